/*
 * Reveals a string one character at a time. update adds frame time times fontSpeed to elapsedTime,
 * and render draws the prefix up to elapsedTime truncated to int. When elapsedTime rounds to the
 * index of a newline, update raises count and recomputes changeLine for callers to read. Once the
 * whole string is shown, isFinished stays true.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Typewriter {

	private BitmapFont font;
    private GlyphLayout glyphLayout;
	private String string = new String();
	private float elapsedTime = 0, cursorTime = 0, blinkingCursor = 0;
	private float animeElapsedTime = 0;
	private char[] array;
    private float fontSpeed = 0;
    private int count, changeLine;
    private boolean newLine;
    private int counter = 0;
    private boolean isFinished = false;

	public Typewriter(String string, BitmapFont font, float fontSpeed) {
		this.font = font;
		this.string = string;
        this.fontSpeed = fontSpeed;
        this.array = string.toCharArray();
        this.glyphLayout = new GlyphLayout();
	}

    /**
     * Counts matching characters, e.g. "a\nb\n" with '\n' gives 2; an empty string gives 0.
     */
    public static int countOccurrences(String haystack, char needle) {
        int count = 0;
        for (int i=0; i < haystack.length(); i++) {
            if (haystack.charAt(i) == needle) {
                count++;
            }
        }
        return count;
    }

    /**
     * Recomputes the line offset, then resets cursorTime once more than 0.016 s has built up in
     * blinkingCursor.
     */
    public void changeLine(){
        setChangeLine();
        blinkingCursor += Gdx.graphics.getDeltaTime();
        if (blinkingCursor > 0.016){
            cursorTime = 0;
            blinkingCursor = 0;
        }
    }

	public void update(float dt) {
        for (int i = 0; i < array.length; i++){
            // This runs every frame, so count rises on each frame in which elapsedTime rounds to a
            // newline's index: at 60 fps with fontSpeed 10 it moves about 0.17 per frame and stays
            // on one index for several frames.
            if (array[i] == '\n' && i == Math.round(elapsedTime)){
                count++;
                changeLine();
            }
        }
		// fontSpeed is characters per second, e.g. 20 reveals a 40-character string in about 2
		// seconds.
		if (elapsedTime < string.length()){
            elapsedTime += Gdx.graphics.getDeltaTime() * fontSpeed;
            cursorTime += Gdx.graphics.getDeltaTime() * fontSpeed;
        }
		// Clamped to the length so the substring in render never ends past the string.
		if (elapsedTime >= string.length()){
            animeElapsedTime += Gdx.graphics.getDeltaTime();
            elapsedTime = string.length();
            isFinished = true;
        }
	}

    /**
     * The scale is set on the font's shared data, so it carries over to any other text drawn with
     * this font.
     */
    public void render(SpriteBatch sb, float x, float y, float scale) {
        glyphLayout.setText(font, string);
        font.getData().setScale(scale);
        font.draw(sb, string.substring(0, (int) elapsedTime), x, y);
    }
    public int getCount(){ return count; }

    public void setCount(int p){ count = p; }

    public void setChangeLine(){
        // Integer division: count 3 gives 8 and count 4 gives 16, so the offset grows by 8 every
        // second newline.
        changeLine = ((count/2) * 8);
    }

    public int getChangeLine(){ return changeLine; }

    public boolean isFinished(){return isFinished;}


	/**
	 * Disposes the font passed in, so no other user may draw with it afterwards.
	 */
	public void dispose() {
		font.dispose();
	}
}
