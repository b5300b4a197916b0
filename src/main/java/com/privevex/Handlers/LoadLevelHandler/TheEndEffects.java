/*
 * Fades a full-screen rectangle of a single grey level in or out over a set time. update advances
 * a shared clock by the frame time, then effects converts the clock to an alpha, ends the fade at
 * its limit and draws. setRgb picks the grey level and setTime the length. A fade out is started
 * with setFadeOUT(true) and reports completion through getFadeOUTisDone.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class TheEndEffects {

	private boolean fadeIN;
	private boolean fadeOUT;
	private boolean effectDone;
	private boolean fadeOUTisDone;
	private boolean fadeINisDone;
	private ShapeRenderer shapeFadeRenderer;
	
	private float color;
	private float colorToFade;
	private float time;
	private float elapsedTime;
	
	// used in case we need to set a specific color
	private float rgbColor;
	
	public TheEndEffects(float t, boolean fade) {

		this.time = t;
		this.fadeIN = fade;

	}

	public void update(float dt) {
		
		// Both directions share one clock, so with both flags on it advances by twice dt per call.
		if(this.fadeIN) {
			elapsedTime += dt;
		}
		
		if(this.fadeOUT) {
			elapsedTime += dt;
		}
		
		if(this.fadeIN && elapsedTime >= 0.0) {
			effectDone = false;
		}
	}
	
	public void effects() {

		// The renderer is created on the first frame drawn, fading in or out. effects() and render()
		// both need it.
		if(shapeFadeRenderer == null) {

			shapeFadeRenderer = getShapeFadeRenderer();
			if(shapeFadeRenderer == null) {
				shapeFadeRenderer = new ShapeRenderer();
			}
		}
		
		if(fadeIN) {

			color = 1.0f;
			// Alpha runs from 1 down to 0: with time 3 and elapsed 1.5 it is 0.5.
			colorToFade = color - (elapsedTime/ time);
			shapeFadeRenderer.getColor().a = colorToFade;
		}
		
		if(fadeOUT) {

			// Alpha runs from 0 up to 1 and reaches full cover when elapsed equals time.
			colorToFade = (elapsedTime/time);
			shapeFadeRenderer.getColor().a = colorToFade;
		}
		
		if(colorToFade <= 0.0f && fadeIN) {
			
			setFadeIN(false);
			
			color = 0.0f;
			colorToFade = 0.0f;
			elapsedTime = 0.0f;
		}
		
		// Alpha is held at 1 so that later frames stay fully covered, since effects keeps calling
		// render after the fade ends.
		if(colorToFade >= 1.f && fadeOUT) {
			
			setFadeOUT(false);

			elapsedTime = 0.0f;
				
			
			colorToFade = 1.0f;
			color = 1.0f;
			
			setFadeOUTiSDone(true);
			
		}
		render();
		
	}
	
	/**
	 * Uses the renderer created in effects, so effects must run before this.
	 */
	public void render() {
		
		// 128 gives about 0.5 on each channel, a mid grey, and 255 gives white.
		float rgb = rgbColor / 255f;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		shapeFadeRenderer.setColor(rgb, rgb, rgb, colorToFade);
		shapeFadeRenderer.begin(ShapeType.Filled);
		shapeFadeRenderer.rect(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		shapeFadeRenderer.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	public void dispose() {
		// An effect that never drew a frame never created the renderer.
		if(shapeFadeRenderer != null) shapeFadeRenderer.dispose();
	}

	public ShapeRenderer getShapeFadeRenderer() {
		return shapeFadeRenderer;
	}
	
	/**
	 * Alpha divides the running clock by time, so a new value changes the alpha from the next
	 * effects call, even mid-fade.
	 */
	public void setTime(float t) {
		this.time = t;
	}
	
	public void setRgb(float c) {
		this.rgbColor = c;
	}
	
	public void setFadeIN(boolean fadeIN) {
		this.fadeIN = fadeIN;
	}

	public boolean getFadeIn() {
		return fadeIN;
	}

	public void setFadeOUT(boolean fadeOUT) {
		this.fadeOUT = fadeOUT;
	}
	
	public void setFadeOUTiSDone(boolean fadeOUTisDone) {
		this.fadeOUTisDone = fadeOUTisDone;
	}
	
	public boolean getFadeOUTisDone() {
		return fadeOUTisDone;
	}

	public void setFadeINiSDone(boolean done) {
		this.fadeINisDone = done;
	}

	
	public boolean getFadeINisDone() {
		return fadeINisDone;
	}
}
