/*
 * Decorative sprite at a fixed position that animates index atlas frames named name0, name1 and so
 * on, each lasting 1/animationSpeed seconds; for example, a speed of 12 gives 1/12 s.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Manager;

public class Misc extends B2DSprite {

    public Misc(Manager manager, Vector2 vector2Pos, String name, int index, float animationSpeed,
                boolean visible) {

        super(manager, vector2Pos);


        initalState = visible;

        textureRegions = new TextureRegion[index];
        for (int i = 0; i < textureRegions.length; i++) {
            textureRegions[i] = textureAtlas.findRegion(name + i);
        }

        animation = new Animation(1 / animationSpeed, textureRegions);

        // Shifts the drawing offset by half the inherited width and height.
        xWidth = width / 2;
        yHeight = height / 2;
    }
}
