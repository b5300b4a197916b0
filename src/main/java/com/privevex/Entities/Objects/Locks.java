/*
 * Lock sprite on a Box2D body whose six-frame lock animation plays only while a one-shot collision
 * effect is showing. updateFx runs three timers: elapsedTime for the lock frames, lockFxTimer for
 * the effect, and counterFxTimer, which makes counter() call restart() once each time the body is
 * inactive, rerolling the effect's speed, size and angle. renderFX hides the effect by clearing
 * fxVisible when its animation ends, and the next updateFx then zeroes the timers.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

import java.util.Random;

public class Locks extends B2DSprite {

    private int state = 0;
    private Random rnd = new Random();
    private int counter = 0;
    /**
     * Side length in pixels of the square effect; restart() rerolls it.
     */
    private int rndNum = 16;
    private float fxAngle = 0;

    private TextureRegion[] lockFx;
    private Animation<TextureRegion> lockFXanimation;

    public Locks(Manager manager, Body body, long ID, boolean visible, boolean useJustOnce, int objId) {

        super(manager, body);

        id = ID;
        this.visible = visible;
        objID = objId;

        initalState = visible;
        this.useJustOnce = useJustOnce;

        // A hidden lock starts with an inactive body, so it takes part in no collisions until the
        // body is reactivated.
        if (!visible) {
            body.setActive(false);
        }

        /*** Animation ***/
        textureRegions = new TextureRegion[6];
        for (int i = 0; i < textureRegions.length; i++) {
            textureRegions[i] = textureAtlas.findRegion("lock" + i);
        }

        // Both animations use frames lock0 to lock5 at 16 per second; the reversed one plays them
        // backwards, so lock5 shows first.
        animation = new Animation(1 / 16f, textureRegions);
        animationReverse = new Animation(1 / 16f, textureRegions);
        animationReverse.setPlayMode(Animation.PlayMode.REVERSED);

        /*** Fx ***/
        /*** Animation Fx ***/
        lockFx = new TextureRegion[5];
        for (int i = 0; i < lockFx.length; i++) {
            lockFx[i] = textureAtlas.findRegion("lockFX" + i);
        }

        lockFXanimation = new Animation(1f / 10f, lockFx);

        height = 16;
        width = 16;

        fxVisible = false;
        reverseFxVisible = false;

        elapsedTime = 0;
        fxElapsedTime = 0;
        lockFxTimer = 0;
        counterFxTimer = 0;
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {

        // With the default NORMAL play mode the frame stops at lock5 once elapsedTime passes six
        // frame durations (0.375 s) instead of looping.
        TextureRegion tmpTex = animation.getKeyFrame(this.elapsedTime);

        sb.draw(tmpTex, (body.getPosition().x * Box2DVars.PPM) - width / 2 + this.xWidth, (body.getPosition
                ().y * Box2DVars.PPM) - height / 2 + this.yHeight, width, height);

    }

    @Override
    public void updateFx(float dt) {

        //Collision fx timer
        if (!lockFXanimation.isAnimationFinished(lockFxTimer) && fxVisible) {
            // The lock frames advance only while the effect plays, and they use the frame delta
            // rather than dt.
            elapsedTime += Gdx.graphics.getDeltaTime();
        }

        if (fxVisible) {
            lockFxTimer += Gdx.graphics.getDeltaTime();

            counter();
        }
        else {
            // Zeroing the timers here makes the next effect start from its first frame.
            lockFxTimer = 0;
            counterFxTimer = 0;
        }

    }

    public void counter() {

        if (!body.isActive()) {
            counterFxTimer++;

            // Only the first call after the body goes inactive rerolls the effect; later calls
            // just count up until the body is active again.
            if (counterFxTimer == 1) {
                restart();
            }
        }
        else {
            counterFxTimer = 0;
        }

    }

    public void restart() {
        int min = 16;
        // tmp is 8 to 15, so each effect frame lasts between 1/15 and 1/8 s; 16 + nextInt(8)
        // likewise gives a size of 16 to 23.
        float tmp = rnd.nextInt(16 - 8) + 8;
        fxAngle = rnd.nextInt(360 - 0) + 0;
        rndNum = rnd.nextInt(min - 8) + min;
        lockFXanimation.setFrameDuration(1 / tmp);
    }

    @Override
    public void renderFX(SpriteBatch sb) {

        int size = rndNum;

        if (!lockFXanimation.isAnimationFinished(lockFxTimer)) {

            if (fxVisible) {

                TextureRegion tmpTex = lockFXanimation.getKeyFrame(lockFxTimer);

                // Draws a size-by-size square centred on the body and rotated by fxAngle about its
                // centre; size / 2 is integer division, so a size of 19 gives an offset of 9.
                sb.draw(tmpTex, (body.getPosition().x * Box2DVars.PPM) - size / 2 + this.xWidth, (body.getPosition
                        ().y * Box2DVars.PPM) - size / 2 + this.yHeight, 0 + size / 2, size / 2, size, size, 1, 1, fxAngle);
            }
        }
        else {
            // Once the five effect frames have played, the effect is hidden, and updateFx resets
            // its timers on the next frame.
            fxVisible = false;
        }
    }

    @Override
    public void updateReverseFx(float dt) {
        // Advances the reversed lock animation while reverseFxVisible is set.
        if (animationReverse.getKeyFrameIndex(reverseElapsedTime) >= 0 && reverseFxVisible) {
            reverseElapsedTime += Gdx.graphics.getDeltaTime();
        }

    }

    @Override
    public void renderReverseFX(SpriteBatch sb) {
        if (animationReverse.getKeyFrameIndex(reverseElapsedTime) >= 0) {
            // Draws at the region's own size, offset by the width and height fields.
            sb.draw(animationReverse.getKeyFrame(reverseElapsedTime), (body.getPosition().x * Box2DVars.PPM)
                    - width / 2 + this.xWidth, (body.getPosition().y * Box2DVars.PPM) -
                    height / 2 + this.yHeight);
        }
    }

    @Override
    public void dispose() {
        // The atlas belongs to the asset manager and stays for the other sprites.
    }
}
