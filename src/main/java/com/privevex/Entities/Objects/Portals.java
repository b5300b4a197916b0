/*
 * Portal sprite on a Box2D body that stores the portalA and portalB numbers it links and animates
 * eight frames, portal0 to portal7, at 24 per second.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

public class Portals extends B2DSprite {

    public Portals(Manager manager, Body body, long ID, int portalA, int portalB, boolean visible) {

        super(manager, body);

        initalState = visible;

        id = ID;

        this.portalA = portalA;
        this.portalB = portalB;

        this.visible = visible;

        /*** Animation ***/
        textureRegions = new TextureRegion[8];
        for (int i = 0; i < textureRegions.length; i++) {
            textureRegions[i] = textureAtlas.findRegion("portal" + i);
        }

        animation = new Animation(1 / 24f, textureRegions);

        width = 16;
        height = 16;
    }

    @Override
    public void render(SpriteBatch sb) {
        // Uses the looping key frame, drawn width by height and centred on the body, without the
        // xWidth and yHeight offsets.
        sb.draw(animation.getKeyFrame(this.elapsedTime, true), (body.getPosition().x * Box2DVars.PPM) -
                width / 2, (body.getPosition().y * Box2DVars.PPM) - height / 2, width, height);
    }
}
