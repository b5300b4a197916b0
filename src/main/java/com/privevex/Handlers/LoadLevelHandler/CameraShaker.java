/*
 * Shakes an orthographic camera by nudging it a random amount each frame, with a strength that
 * fades to zero over a set duration, then puts it back on a given point. update is driven from the
 * frame loop, and elapsed is the only progress state.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class CameraShaker {

	private float duration;
	private float intensity;

	private float elapsed;
	private boolean start;

	private Random random = new Random();

	/**
	 * This is a plain method, not a constructor, so new CameraShaker() leaves intensity and
	 * duration at 0 until it is called.
	 */
	public void CameraShaker(float intensity, float duration) {
		this.intensity = intensity;
		this.duration = duration;

		elapsed = 0;
		start = false;
	}

	public void update(float delta, OrthographicCamera cam, Vector3 position) {

		if(elapsed < duration) {
			// Strength falls linearly with the time left: intensity 4, zoom 1, duration 1 and
			// elapsed 0.5 give 2, so each axis moves by up to 1 either way.
			float currentPower = intensity * cam.zoom * ((duration - elapsed) / duration);

			float x = (random.nextFloat() - 0.5f) * currentPower;
			float y = (random.nextFloat() - 0.5f) * currentPower;
			cam.translate(-x, -y);

			elapsed += delta;
			
		} else {
			// Elapsed is reset here, so the next call starts a new shake, and getShakeIsFinished
			// is true only until then.
			cam.position.x = position.x;
			cam.position.y = position.y;
			elapsed = 0;
		}
	}

	public boolean getStart() { return start; }
	public void setStart(boolean start) { this.start = start; }

	public float getElapsed() {	return elapsed; }
	public void setElapsed(float elapsed) { this.elapsed = elapsed;	}

	public boolean getShakeIsFinished() { return elapsed >= duration; }

}
