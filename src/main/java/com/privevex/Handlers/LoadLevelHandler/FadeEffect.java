/*
 * Draws a full-screen black rectangle whose transparency ramps over a set time, fading a level in
 * from black or out to black. Each frame the owner calls update with the frame time to advance the
 * shared clock, then effects, which turns the clock into an alpha, ends the fade at its limit and
 * draws. A fade in is chosen at construction. A fade out is started with setFadeOUT(true) and
 * reports its end through getFadeOUTisDone.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.privevex.GamePanel;

public class FadeEffect {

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
	
	public FadeEffect(float t, boolean fadeIN) {

		this.time = t;
		this.fadeIN = fadeIN;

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
		// both need it to exist.
		if(shapeFadeRenderer == null) {

			shapeFadeRenderer = getShapeFadeRenderer();
			if(shapeFadeRenderer == null) {
				shapeFadeRenderer = new ShapeRenderer();
			}
		}
		
		if(fadeIN) {

			color = 1.0f;
			// Alpha runs from 1 down to 0: with time 2 and elapsed 0.5 it is 0.75.
			colorToFade = color - (elapsedTime/ time);
			shapeFadeRenderer.getColor().a = colorToFade;
		}
		
		if(fadeOUT) {

			// Alpha runs from 0 up to 1 and reaches full black when elapsed equals time.
			colorToFade = (elapsedTime/time);
			shapeFadeRenderer.getColor().a = colorToFade;
		}
		
		if(colorToFade <= 0.0f && fadeIN) {
			
			setFadeIN(false);
			
			color = 0.0f;
			colorToFade = 0.0f;
			elapsedTime = 0.0f;
		}
		
		// Alpha is held at exactly 1 so that frames drawn after the fade out ends keep the screen
		// fully covered, since effects keeps calling render.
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
	 * Uses the renderer created in effects, so effects must have run at least once before this is
	 * called.
	 */
	public void render() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		shapeFadeRenderer.setColor(0.0f, 0.0f, 0.0f, colorToFade);
		shapeFadeRenderer.begin(ShapeType.Filled);
		shapeFadeRenderer.rect(0, 0, Gdx.graphics.getWidth() * GamePanel.getZoom(),
				Gdx.graphics.getHeight() * GamePanel.getZoom());
		shapeFadeRenderer.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	public void dispose() {
		// A screen left before its first frame never created the renderer.
		if(shapeFadeRenderer != null) shapeFadeRenderer.dispose();
	}

	public ShapeRenderer getShapeFadeRenderer() {
		return shapeFadeRenderer;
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
