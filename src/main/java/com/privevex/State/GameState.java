/*
 * Gives each screen the shared panel, world camera, HUD camera and asset manager, all taken from
 * the state manager's panel when the screen is built. It also declares the four methods every
 * screen must supply.
 */
package com.privevex.State;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.privevex.GamePanel;
import com.privevex.Handlers.BoundedCamera;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.Manager;

/**
 * Game state classes must extend this GameState class
 */
public abstract class GameState {
	
	protected GameStateManager gsm;
	protected GamePanel gamePanel;
	protected BoundedCamera cam;
	protected OrthographicCamera hudCam;
	
	protected Manager assetManager;

	/**
	 * Runs before a subclass body, so the cameras and assetManager can be used in subclass
	 * constructors.
	 */
	protected GameState (GameStateManager gsm) {
		this.gsm = gsm;
		gamePanel = gsm.gamePanel();
		cam = gamePanel.getCam();
		hudCam = gamePanel.getHudCamera();
		
		assetManager = gamePanel.getAssets();
	}
	public abstract void update(float dt);
	public abstract void render(SpriteBatch sb);
	public abstract void handleInput();
	public abstract void dispose();

}
