/*
 * Draws one texture as a scrolling, tiling background. Each constructor sets the texture to repeat
 * in both axes, so source rectangles that start or reach past its edges tile it instead of
 * clamping. update moves a signed offset by speed times frame time and wraps it back to 0. The
 * render overloads either stretch the drawn height by that offset, or shift the source origin by
 * it (or by a value the caller passes) so the tiles appear to slide.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Backgrounds {

    private Texture texture;
    private TextureAtlas textureAtlas;
    private Animation animation;
    private TextureRegion[] textureRegion;
    private float elapsedTime;
    /**
     * Scroll offset in texels, kept by update below 640 in magnitude; render truncates it to int
     * before use.
     */
    private float countTime;
    private OrthographicCamera camera;
    private String direction;
    private float speed;
    private boolean repeat;
    private boolean isAnimation;
    private int option;

    /**
     * speed is offset change per second; only the exact string "right" makes the offset decrease.
     */
    public Backgrounds(Texture texture, boolean repeat, String direction, float speed) {
        this.texture = texture;
        this.repeat = repeat;
        // Repeat wrap is what lets the render overloads ask for source regions larger than, or
        // offset beyond, the texture and still get a tiled image.
        this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        this.direction = direction;
        this.speed = speed;
        camera = new OrthographicCamera();
        // 640 by 360 viewport with y pointing up.
        camera.setToOrtho(false, 640f, 360f);
    }

    public Backgrounds(Texture texture, boolean repeat, String direction) {
        this.texture = texture;
        this.repeat = repeat;
        this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        this.direction = direction;
        this.speed = 20f;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 640f, 360f);
    }

    /**
     * Leaves direction null and speed at its default 0, so update never moves the offset for a
     * background built this way.
     */
    public Backgrounds(Texture texture, boolean repeat){
        this.texture = texture;
        this.repeat = repeat;
        this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, 640f, 360f);
    }

    /**
     * Runs once per frame before render, so the offset used in drawing already includes this
     * frame's time.
     */
    public void update(){

        camera.update();
        if (isAnimation) elapsedTime += Gdx.graphics.getDeltaTime();
        // The offset returns to 0 once it reaches 640 either way. "right" moves it negative and any
        // other direction, or none, moves it positive, by speed per second. For example, speed 20
        // at 60 fps changes it by about 0.33 per frame.
        if (Math.abs(countTime) >= 640f) countTime = 0;
        else if ("right".equals(direction)) countTime -= Gdx.graphics.getDeltaTime() * speed;
        else countTime += Gdx.graphics.getDeltaTime() * speed;

    }

    public void render(SpriteBatch sb, float x, float y) {
        // Draws at a fixed width of 656 and a height of 376 plus the truncated offset, so the
        // image stretches or shrinks vertically as the offset changes, e.g. offset -100.7 gives
        // height 276.
        sb.draw(texture, 0 + x, 0 + y, 656, (int) countTime + 376);
    }

    /**
     * Source origin starts one full texture width or height in, which with repeat wrap samples
     * like 0, and the region is mapWidth by mapHeight, drawn at that size; a 64-wide texture over
     * mapWidth 640 tiles 10 times.
     */
    public void render(SpriteBatch sb, float x, float y, float mapWidth, float mapHeight, boolean vertical) {
        // works only with vertical place
        if (vertical) sb.draw(texture, x, y, texture.getWidth(), texture.getHeight() + (int) countTime, (int) mapWidth, (int) mapHeight);
            // works only with horizontal place
        else sb.draw(texture, x, y, texture.getWidth() + (int) countTime, texture.getHeight(), (int) mapWidth, (int) mapHeight);
    }

    /**
     * Same drawing as above, but the shift comes from the caller's value, truncated to int,
     * instead of the offset kept by update.
     */
    public void render(SpriteBatch sb, float x, float y, float mapWidth, float mapHeight, boolean vertical, float speed) {
        // works only with vertical place
        if (vertical) sb.draw(texture, x, y, texture.getWidth(), texture.getHeight() + (int) speed, (int) mapWidth, (int) mapHeight);
            // works only with horizontal place
        else sb.draw(texture, x, y, texture.getWidth() + (int) speed, texture.getHeight(), (int) mapWidth, (int) mapHeight);
    }

    /**
     * Caller supplies the source origin, and the shift is added to the y or x part of it.
     */
    public void render(SpriteBatch sb, float x, float y, int scrX, int scrY, float mapWidth, float mapHeight, boolean vertical, float speed) {
        // works only with vertical place
        if (vertical) sb.draw(texture, x, y, scrX, scrY + (int) speed, (int) mapWidth, (int) mapHeight);
            // works only with horizontal place
        else sb.draw(texture, x, y, scrX + (int) speed, scrY, (int) mapWidth, (int) mapHeight);
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * Disposes the texture handed to the constructor, so the caller must not draw with it
     * afterwards.
     */
    public void dispose() {
        texture.dispose();
        if(textureAtlas != null)
            textureAtlas.dispose();
    }
}
