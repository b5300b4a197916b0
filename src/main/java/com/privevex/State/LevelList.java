/*
 * Draws a clickable two-column list of the levels named in LevelSelect and switches to PLAY with
 * the one picked. update reads the mouse into virtual-resolution coordinates. render draws the
 * list, marks the current and hovered entries, and records a touched entry in tmpSelectLevel. On
 * the next update, handleInput copies that choice into LevelSelect.level and changes state. The
 * font comes from a separate Manager that this class creates itself.
 */
package com.privevex.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.Manager;

public class LevelList {

    private GameStateManager gsm;
    private Manager manager;

    private BitmapFont font;
    private GlyphLayout glyphLayout;
    private ShapeRenderer shapeRenderer;
    private OrthographicCamera camera;


    private Vector3 touchPos;
    private Rectangle rectangle;
    /**
     * Level picked by touch during render; 0 means none, which works because index 0 of levelNames
     * is a placeholder.
     */
    private int tmpSelectLevel;
    private float x;
    private float y;

    public LevelList(GameStateManager gsm) {
        this.gsm = gsm;
        rectangle = new Rectangle();
        manager = new Manager();
        manager.loadFonts();
        manager.manager.finishLoading();
        font = manager.manager.get("Fonts/Minimal3x5.fnt");
        glyphLayout = new GlyphLayout();
        shapeRenderer = new ShapeRenderer();

        // CREATE CAMERA
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 320f, 180f);
        camera.update();

        touchPos = new Vector3();
    }

    public void update(float dt){
        // Runs before the mouse is read, so a pick recorded by the previous render is acted on
        // here.
        handleInput();

        camera.update();
        camera.unproject(touchPos);
        // compute own mouse coordinate to fit with Virtual Resolution
        x = (Gdx.input.getX()/(float)Gdx.graphics.getWidth() * 640f)/2;
        y = (360f - Gdx.input.getY()/(float)Gdx.graphics.getHeight()  * 360f);
        touchPos.set(x, y, 0);

    }

    public void render(SpriteBatch sb){
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.RED);

        // Fills the left half of the window red behind the list.
        shapeRenderer.rect(0, 0, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight());


        shapeRenderer.flush();
        shapeRenderer.end();

        sb.begin();


        font.getData().setScale(0.3f);
        int i = 0;
        for( i = 1; i <= 20 ; i++){
            glyphLayout.setText(font, LevelSelect.levelNames[i]);
            // The hit box for row i is 16 high, starting at y 352 - 16i; for level 1 it spans 336
            // to 352, and its text is drawn from y 344.
            rectangle.set(0, 352 - (i * 16), 64f, 16f);

            if(LevelSelect.level == i){
                font.draw(sb, "*", 8, 360 - (i * 16));
            }
            // check rectangle hit mouse coordinates
            if(rectangle.contains(touchPos.x, touchPos.y)){
                font.draw(sb, ">", 8, 360 - (i * 16));
                if(Gdx.input.isTouched(0)){
                    tmpSelectLevel = i;
                }
            }

            font.draw(sb, i + " - " + LevelSelect.levelNames[i], 16, 360 - (i * 16));

        }
        // second column
        int offset = 0;
        // The second column holds indices 21 up to the last index, 34, with offset restarting the
        // rows at 1 and shifting the markers to x 152 and the text to x 160.
        for( i = 21; i <= LevelSelect.levelNames.length - 1; i++){
            offset++;
            glyphLayout.setText(font, LevelSelect.levelNames[i]);
            rectangle.set(80, 352 - (offset * 16), 64f, 16f);

            if(LevelSelect.level == i){
                font.draw(sb, "*", 152, 360 - (offset * 16));
            }
            // check rectangle hit mouse coordinates
            if(rectangle.contains(touchPos.x, touchPos.y)){
                font.draw(sb, ">", 152, 360 - (offset * 16));
                if(Gdx.input.isTouched(0))
                tmpSelectLevel = i;
            }

            font.draw(sb, i + " - " + LevelSelect.levelNames[i], 160, 360 - (offset * 16));
        }


        sb.flush();

        sb.end();



    }

    public void handleInput(){

        if(tmpSelectLevel == 0 ){
            // DO nothing basically
        }
        else {
            LevelSelect.level = tmpSelectLevel;
            gsm.setState(GameStateManager.PLAY);
        }

    }

    public void dispose(){
        shapeRenderer.dispose();
        font.dispose();
        manager.dispose();
    }
}
