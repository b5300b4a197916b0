/*
 * Orthographic camera whose setPosition clamps the centre so the visible area stays inside the
 * stored bounds. The half view size is worked out with the zoom of GamePanel.getCam() rather than
 * this camera's own zoom, so the two must agree for the clamp to match what is shown. Bounds can
 * be changed at any time; they take effect on the next setPosition.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.privevex.GamePanel;

public class BoundedCamera extends OrthographicCamera {

    private float xmin, xmax;
    private float ymin, ymax;

    public BoundedCamera() {
        this(0, 0, 0, 0);
    }

    public BoundedCamera(float xmin, float xmax, float ymin, float ymax){
        setBounds(xmin, xmax, ymin, ymax);
    }

    public void setBounds(float xmin, float xmax, float ymin, float ymax){
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
    }

    public void setPosition(float x, float y){
        setPosition(x, y, 0);
    }

    public void setPosition(float x, float y, float z){
        position.set(x, y, z);
        fixBounds();
    }

    /**
     * Example: xmin 0, viewportWidth 640 and zoom 1 give a minimum x of 320. The max checks run
     * after the min checks, so when the bounds are narrower than the view the max edge wins. The
     * top clamp puts the centre 2 units above ymax minus the half height.
     */
    private void fixBounds(){
        if(position.x < xmin + viewportWidth * GamePanel.getCam().zoom / 2)
            position.x = xmin + viewportWidth * GamePanel.getCam().zoom / 2;
        if(position.x >= xmax - viewportWidth * GamePanel.getCam().zoom / 2)
            position.x = xmax - viewportWidth * GamePanel.getCam().zoom / 2;
        if (position.y < ymin + viewportHeight * GamePanel.getCam().zoom / 2)
            position.y = ymin + viewportHeight * GamePanel.getCam().zoom / 2;
        if(position.y >= ymax - viewportHeight * GamePanel.getCam().zoom / 2)
            position.y = ymax - viewportHeight * GamePanel.getCam().zoom / 2 + 2;
    }
}
