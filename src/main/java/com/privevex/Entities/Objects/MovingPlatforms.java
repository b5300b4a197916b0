/*
 * Platform that moves sideways in one direction, keeping its body and a paired dynamic body at the
 * same x speed, and carries the player. update caps both bodies at 0.8 and drives them right, left
 * or to a stop, based on flags set from the direction string. keyboardInput and touchInput apply
 * the same rules to different input flags: while the player steers, they push the player in the
 * platform's direction; otherwise they give the player the dynamic body's velocity.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Entities.Player;
import com.privevex.Handlers.Manager;

public class MovingPlatforms extends B2DSprite {

    /**
     * Speed cap for both bodies, also used as the scale of the force that pushes the player.
     */
    private static final float MAX_VELOCITY = 0.8f;
    private Player player;

    public MovingPlatforms(Manager manager, Body body, Body dBody, Player player, int ID, String
            direction, float x, float y, boolean visible) {

        super(manager, body);

        this.player = player;

        dynamicBody = dBody;

        id = ID;

        this.x = x;
        this.y = y;

        initalState = visible;

        this.direction = direction;

        /*** Animation ***/
        textureRegions = new TextureRegion[1];
        for (int i = 0; i < textureRegions.length; i++) {
            textureRegions[i] = textureAtlas.findRegion("m_platform" + i);
        }

        // A single frame with zero duration, so the platform always shows m_platform0.
        animation = new Animation(0, textureRegions);

        // Both checks run, so a direction string containing both words moves left, and one
        // containing neither leaves the inherited flags unchanged.
        if (direction.contains("right")) {
            right = true;
            left = false;
        }
        if (direction.contains("left")) {
            left = true;
            right = false;
        }

        width = 16;
        height = 16;
        yHeight = -4;
    }

    @Override
    public void keyboardInput() {

        // Either key pushes the player in the platform's direction, not the key's direction;
        // holding both keys applies the force twice.
        if (player.getLeft()) {

            float tmp = 0;
            float maxFlyVelocity = 16;
            float i = 0.016f;

            // The empty loop only leaves tmp just over 16, after about a thousand steps of 0.016,
            // so the force is the player's x velocity plus or minus about 0.8 * 16 = 12.8, applied
            // at the player's body position.
            for (; tmp <= maxFlyVelocity; tmp += i) {

            }

            if (left) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x - MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x, player.getPlayerBody()
                                .getPosition().y, true);
            }

            if (right) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x + MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x,
                        player.getPlayerBody().getPosition().y, true);
            }

        }
        if (player.getRight()) {

            float tmp = 0;
            float maxFlyVelocity = 16;
            float i = 0.016f;

            for (; tmp <= maxFlyVelocity; tmp += i) {

            }

            if (left) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x - MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x, player.getPlayerBody()
                                .getPosition().y, true);
            }

            if (right) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x + MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x,
                        player.getPlayerBody().getPosition().y, true);
            }

        }

        // With no key held, the player takes the dynamic body's x velocity and adds its y velocity
        // to its own, so it rides along with the platform.
        if (!player.getRight() && !player.getLeft())
            player.getPlayerBody().setLinearVelocity(new Vector2(dynamicBody.getLinearVelocity().x,
                    dynamicBody.getLinearVelocity().y + player.getPlayerBody().getLinearVelocity().y));
    }

    @Override
    public void touchInput() {

        // Same rules as keyboardInput, driven by the touch flags.
        if (player.getTouchInputLeft()) {

            float tmp = 0;
            float maxFlyVelocity = 16;
            float i = 0.016f;

            for (; tmp <= maxFlyVelocity; tmp += i) {

            }

            if (left) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x - MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x, player.getPlayerBody()
                                .getPosition().y, true);
            }

            if (right) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x + MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x,
                        player.getPlayerBody().getPosition().y, true);

            }

        }
        if (player.getTouchInputRight()) {

            float tmp = 0;
            float maxFlyVelocity = 16;
            float i = 0.016f;

            for (; tmp <= maxFlyVelocity; tmp += i) {

            }

            if (left) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x - MAX_VELOCITY * tmp,
                        0, player.getPlayerBody().getPosition().x, player.getPlayerBody()
                                .getPosition().y, true);
            }

            if (right) {

                player.getPlayerBody().applyForce(player.getPlayerBody().getLinearVelocity().x + MAX_VELOCITY * tmp
                        , 0, player.getPlayerBody().getPosition().x,
                        player.getPlayerBody().getPosition().y, true);
            }

        }

        if (!player.getTouchInputRight() && !player.getTouchInputLeft()) {
            player.getPlayerBody().setLinearVelocity(new Vector2(dynamicBody.getLinearVelocity().x,
                    dynamicBody.getLinearVelocity().y + player.getPlayerBody().getLinearVelocity().y));
        }
    }

    @Override
    public void update(float dt) {

        Vector2 vel = body.getLinearVelocity();

        // Caps the x speed at 0.8 either way and gives both bodies the main body's y velocity.
        if (Math.abs(vel.x) > (MAX_VELOCITY)) {
            vel.x = (MAX_VELOCITY * Math.signum(vel.x));
            body.setLinearVelocity(vel.x, vel.y);
            dynamicBody.setLinearVelocity(vel.x, vel.y);
        }

        // After the cap, vel.x lies within plus or minus 0.8, so this runs on every update while
        // right is set.
        if ((right) && (vel.x <= (MAX_VELOCITY))) {

            float tmp = 0;
            float maxFlyVelocity = 1;
            float i = 0.016f;

            // The loop stops with tmp at about 1.008 (63 steps of 0.016), giving a speed of 0.8 /
            // 1.008, about 0.794, just under the cap.
            for (; tmp <= maxFlyVelocity; tmp += i) {


            }
            this.body.setLinearVelocity(MAX_VELOCITY / tmp, this.body.getLinearVelocity().y);
            dynamicBody.setLinearVelocity(MAX_VELOCITY / tmp, dynamicBody.getLinearVelocity().y);
        }

        if ((left) && (vel.x >= -(MAX_VELOCITY))) {

            float tmp = 0;
            float maxFlyVelocity = 1;
            float i = 0.016f;

            for (; tmp <= maxFlyVelocity; tmp += i) {

            }
            // Same speed to the left; each body keeps its own y velocity.
            this.body.setLinearVelocity(-MAX_VELOCITY / tmp, this.body.getLinearVelocity().y);
            dynamicBody.setLinearVelocity(-MAX_VELOCITY / tmp, dynamicBody.getLinearVelocity()
                    .y);
        }

        // Without a direction, both bodies stop completely, vertically as well.
        if (!right && !left) {
            body.setLinearVelocity(0, 0);
            dynamicBody.setLinearVelocity(0, 0);
        }

    }

}
