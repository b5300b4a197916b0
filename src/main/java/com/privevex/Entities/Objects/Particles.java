/*
 * Pooled blood particle tied to a Box2D body, drawn as a square atlas region with random size,
 * colour and rotation. update slows its horizontal motion and marks it finished, and render draws
 * it and refreshes its bounds rectangle. reset, which a libgdx Pool calls when the particle is
 * freed, rerolls the look, deactivates the body and moves it to the origin.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;

import java.util.Random;
import com.privevex.Handlers.Box2DVars;

public class Particles implements Pool.Poolable {


    private boolean isFinished;
    private boolean isStarted;

    private Vector2 vector2;
    private Rectangle rectangle;

    private TextureAtlas textureAtlas;

    public float x;
    public float y;
    public float width;
    public float height;

    private int rndColor;

    public Body body;

    /**
     * Seconds left before a moving particle may finish; update counts it down by the frame delta.
     */
    public float life = 2f;
    private float elapsedTime = 0;
    private float angle = 0;

    private Random rand;
    private Random randomColor;
    private Random rndAngle;

    private Random random = new Random();

    private long id;
    /**
     * Set by setID while id keeps the constructor value, so getID and getNewID can differ.
     */
    private long newID;

    /**
     * Creates a new blood particle with a random size, color and angle
     */
    public Particles(TextureAtlas textureAtlas, Body body, float x, float y, boolean isStarted,
                     long ID) {

        this.textureAtlas = textureAtlas;

        this.body = body;

        this.isStarted = isStarted;

        this.id = ID;

        rand = new Random();
        randomColor = new Random();
        rndAngle = new Random();

        // 4 + nextInt(8) gives 4 to 11 pixels; height is never set, and the particle is drawn
        // width by width.
        width = rand.nextInt(12 - 4) + 4;

        angle = rndAngle.nextInt(360 - 0) + 0;

        // 0 to 3, selecting region blood0 to blood3.
        rndColor = randomColor.nextInt(4 - 0) + 0;

        vector2 = new Vector2(body.getPosition().x, body.getPosition().y);
        rectangle = new Rectangle();

        // Overrides the isStarted argument, so every new particle starts active.
        this.isStarted = true;
        isFinished = false;

    }

    /**
     * Slows the particle down horizontally and marks it as finished once its body sleeps or its life has run out.
     *
     * @param dt
     */
    public void update(float dt) {

        life -= Gdx.graphics.getDeltaTime();

        if (isStarted) {

            // Each call moves the x speed 0.01 toward zero, but below 0.01 the two checks cancel:
            // 0.025 goes to 0.015, then 0.005, where the first check makes it -0.005 and the
            // second adds 0.01 back.
            if (body.getLinearVelocity().x > 0) {
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x - 0.01f, body
                        .getLinearVelocity().y));
            }
            if (body.getLinearVelocity().x < 0) {
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x + 0.01f, body
                        .getLinearVelocity().y));
            }

            // An awake particle whose life is spent finishes only while it still moves vertically;
            // otherwise it waits for Box2D to put the body to sleep.
            if (!body.isAwake() || (life <= 0 && body.getLinearVelocity().y != 0)) {

                isFinished = true;

            }
        }
    }

    /**
     * Random function
     *
     * @param min minimum number
     * @param max maximum number
     */
    public double randomInRange(double min, double max) {
        // Returns a value in [min, max); for example, min 2, max 5 and nextDouble 0.5 give 3.5.
        double range = max - min;
        double scaled = random.nextDouble() * range;
        double shifted = scaled + min;
        return shifted;
    }

    /**
     * Renders the particle
     *
     * @param sb
     */
    public void render(SpriteBatch sb) {

        if (isStarted) {

            vector2.set(body.getPosition().x, body.getPosition().y);

            sb.draw(textureAtlas.findRegion("blood" + rndColor), vector2.x * Box2DVars.PPM - width / 2,
                    vector2.y * Box2DVars.PPM - width / 2, 0 + width / 2, width / 2, width, width, 1, 1, angle);

            // getRectangle matches the drawn bounds only after a render.
            rectangle.set(vector2.x * Box2DVars.PPM - width / 2, vector2.y * Box2DVars.PPM - width / 2, width, width);
        }
    }

    @Override
    public void reset() {

        // Deactivated and moved to the origin so an idle pooled body takes part in no collisions.
        body.setActive(false);

        life = 2f;

        width = rand.nextInt(12 - 4) + 4;

        rndColor = randomColor.nextInt(4 - 0) + 0;

        angle = rndAngle.nextInt(360 - 0) + 0;

        body.setTransform(new Vector2(0, 0), 0);

        vector2.set(body.getPosition().x, body.getPosition().y);
        rectangle = new Rectangle();

        // A reused particle is ready to draw at once.
        isStarted = true;
        isFinished = false;

    }

    public void dispose() {
        // The atlas is the level's, from the asset manager, and stays for the other particles.
    }

    public float getSize() {
        return width;
    }

    public float getAngle() {
        return angle;
    }

    public int getColor() {
        return rndColor;
    }

    public boolean getIsFinisched() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public Rectangle getRectangle() {

        return this.rectangle;
    }

    public void setID(long ID) {
        newID = ID;
    }

    public long getID() {
        return id;
    }

    public long getNewID() {
        return newID;
    }
}
