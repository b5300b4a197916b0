/*
 * Sprite bound to a physics body that draws nothing; its update and render are empty, and the
 * state argument is not stored.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Manager;

public class Start extends B2DSprite {

    public Start(Manager manager, Body body, int state) {

        super(manager, body);

    }

    public void update() {

    }

    @Override
    public void render(SpriteBatch sb) {

    }
}
