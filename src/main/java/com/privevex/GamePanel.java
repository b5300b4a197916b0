/*
 * Root libGDX application for the game. On start it restores saved data and preferences, then
 * loads images, fonts, and (only if enabled in preferences) music and sound effects, blocking
 * until loading is done. Next it builds the world and HUD cameras and hands per-frame update and
 * rendering to the GameStateManager. The static preferences, asset manager, music and sound fields
 * back the static audio helpers, so create must run before any of them is called. The audio
 * toggles persist under the keys "SoundEnabled" and "SFXEnabled".
 */
package com.privevex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.privevex.Handlers.BoundedCamera;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.MyInputProcessor;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.Screenshot;
import com.privevex.ads.AdController;

/**
 * *****************************************************************************
 * <b>Main application class of the game.</b> Updating and rendering are
 * delegated to the GameStateManager.
 * *****************************************************************************
 */
public class GamePanel extends ApplicationAdapter {

	public BitmapFont font;

	// dimensions
	public static final int V_WIDTH = 640;
	public static final int V_HEIGHT = 360;
	public static final int SCALE = 2;
	/**
	 * Target ratio 640/360 ≈ 1.778, which resize compares against the window's ratio to decide
	 * whether to add side bars or top and bottom bars.
	 */
	public static final float ASPECT_RATIO = (float) V_WIDTH / V_HEIGHT;
	/**
	 * Centred, scaled 640x360 area inside the window, recomputed on every resize.
	 */
	private Rectangle viewport2;

	// world constants
	public static final float STEP = 1 / 60f;

	// physics solver iterations
	public static final int VELOCITY_ITERATIONS = 6;
	public static final int POSITION_ITERATIONS = 2;
	public static final float CAM_SCALE = 2.0f;

	private static SpriteBatch batch;
	public static BoundedCamera cam;
	private OrthographicCamera hudCam;

	public static Manager assetManager;
	/**
	 * Set to 1.6 in create and used to divide V_WIDTH, giving a world camera 640 / 1.6 = 400 units
	 * wide.
	 */
	public static float zoom;

	public static boolean screenshot;
	public static final String TITLE = "No Way Out";

	private Viewport viewport;

	// GameState Manager
	private GameStateManager gsm;
	/**
	 * Assigned only by the constructor.
	 */
	private final AdController adController;
	// Preferences to store game data
	public static Preferences prefs;
	// music & sfx
	public static Music music;

	/**
	 * Handle [Sounds]
	 */
	public static Sound soundFX;
	/**
	 * Number of loaded assets
	 */
	public static int numLoadedAssets;

	public GamePanel(AdController adController) {

		this.adController = adController;
	}

	/**
	 * Stores the default settings on first run.
	 */
	public boolean isFirstTine(String str) {
		// When the key is absent, this writes the key and turns both audio flags on, then flushes,
		// so a fresh install starts with music and SFX enabled.
		if (!prefs.contains(str)) {
			prefs.putBoolean(str, true);
			prefs.putBoolean("SoundEnabled", true);
			prefs.putBoolean("SFXEnabled", true);
			prefs.flush();
		}
		// The key exists after the write, so this returns true whether or not this was the first
		// run.
		return prefs.contains(str);
	}

	public void create() {
		zoom = 1.6f;

		// Saved game data is loaded before the preferences are read.
		if (Save.saveFile()) {
			Save.loadData();
		}

		prefs = Gdx.app.getPreferences("nowayoutPreferences");

		if (prefs != null) {
			isFirstTine("isFirstTime");
		}

		try {

			assetManager = new Manager();

			// Load Images first for loading screen
			assetManager.loadAllImages();

			// Music and SFX are queued only when their preference is on, so an asset that is
			// switched off is not in the manager.
			if (getEnableMusic()) {
				assetManager.loadMusic();
			}
			if (getEnableSFX()) {
				assetManager.loadSoundsFX();
			}
			assetManager.loadFonts();
			// Blocks until every queued asset is loaded, so assets are ready before the first
			// frame.
			assetManager.manager.finishLoading();

		} catch (Exception e) {
			// Any failure while loading logs its cause and exits the application.
			Gdx.app.log("Exception", "" + e.getCause());
			Gdx.app.exit();
		}
		batch = new SpriteBatch();

		font = new BitmapFont();

		cam = new BoundedCamera();
		cam.setToOrtho(false, V_WIDTH / zoom, 223.60248f);

		cam.update();

		hudCam = new OrthographicCamera();
		// The HUD camera uses the full, unzoomed 640x360 virtual size.
		hudCam.setToOrtho(false, V_WIDTH, V_HEIGHT);

		// Created after the cameras and assets exist, since it receives this panel, whose getters
		// return them.
		gsm = new GameStateManager(this);

		// request a frame to be rendered
		Gdx.graphics.requestRendering();

		// input processor for PC version
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Gdx.input.setInputProcessor(new MyInputProcessor());
		}
	}

	public void render() {

		Gdx.gl.glClearColor(0f, 0f, 0f, 1F);
		// Alpha blending is turned on each frame so translucent sprites mix with what is already
		// drawn, and it is turned off again at the end of render.
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// screen update/render
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);

		// PC ONLY Debugging features
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

			// set title with FPS
			Gdx.graphics.setTitle(TITLE + " -- FPS: " + Gdx.graphics.getFramesPerSecond());

			// display FPS
			batch.begin();
			// Draws the FPS counter at (16, 326), near the top left of the 360-high screen.
			font.draw(batch, " " + Gdx.graphics.getFramesPerSecond(), 16, V_HEIGHT - 34);
			batch.end();

			// save a screenshot on key press
			if (Gdx.input.isKeyJustPressed(Input.Keys.S)) {
				Screenshot.saveScreenshot();
			}
		}

		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);

	}

	public void dispose() {
		gsm.dispose();
		font.dispose();
		batch.dispose();
		Gdx.input.setInputProcessor(null);
		// After this the static audio helpers have no manager to use.
		assetManager.dispose();
		assetManager = null;
	}

	public void resize(int width, int height) {

		// Example: a 2000x1080 window has ratio 1.85 > 1.778, so scale = 1080/360 = 3 and crop.x =
		// (2000 - 1920)/2 = 40, giving a 1920x1080 area with 40-pixel side bars.
		float aspectRatio = (float) width / height;
		float scale = 1f;
		Vector2 crop = new Vector2(0f, 0f);

		if (aspectRatio > ASPECT_RATIO) {

			scale = (float) height / V_HEIGHT;
			crop.x = (width - V_WIDTH * scale) / 2f;

		} else if (aspectRatio < ASPECT_RATIO) {

			scale = (float) width / V_WIDTH;
			crop.y = (height - V_HEIGHT * scale) / 2f;
		} else {

			scale = (float) width / V_WIDTH;
		}

		float w = V_WIDTH * scale;
		float h = V_HEIGHT * scale;

		viewport2 = new Rectangle(crop.x, crop.y, w, h);

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	/**
	 * perform Enabling and disabling MUSIC functions.
	 */

	public static void enableMusic(boolean enable, String key) {

		prefs.putBoolean("SoundEnabled", enable);
		prefs.flush();

		if (enable) {

			// Enabling loads the track for the given key. Disabling unloads it and disposes the
			// current music, so music must be set at that point.
			assetManager.loadSelectedMusic(key);

		} else {
			assetManager.unloadSelectedMusic(key);
			music.dispose();
		}
	}

	/**
	 * Plays music when Enabled.
	 */

	public static void playMusic(boolean b, String id) {

		// Does nothing when music is off. Otherwise true fetches the loaded track by id and plays
		// it looping at full volume, and false stops and clears the current track.
		if (getEnableMusic()) {

			if (b) {
				music = assetManager.manager.get(id);
				music.play();
				music.setLooping(true);
				music.setVolume(1.0f);

			} else {
				music.stop();
				music = null;

			}

		}
	}

	/**
	 * Plays music when Enabled.
	 */

	public static void playMusic(boolean b, String id, boolean loop) {

		if (getEnableMusic()) {

			if (b) {
				music = assetManager.manager.get(id);
				music.play();
				music.setLooping(loop);
				music.setVolume(1.0f);

			} else {
				music.stop();
				music = null;

			}

		}
	}

	public static void fadeMusic() {
		/* Slowly fade out music */

		float fade = 0;
		// The step is recomputed on every call as 5 × frame time, about 0.083 at 60 FPS, so a
		// track at volume 1 reaches zero and stops after roughly 12 calls made one per frame.
		fade += 5 * Gdx.graphics.getDeltaTime();

		if (getEnableMusic()) {
			if (music.getVolume() >= fade) {
				float counter = music.getVolume() - fade;
				music.setVolume(counter);
			} else {
				music.setVolume(0);
				music.stop();
			}
		}
	}

	/*
	** Return true when fade is done
     */
	public static boolean musicFadeDone() {
		// Exact comparison, normally met once fadeMusic has set the volume to 0.
		return music.getVolume() == 0f;
	}

	public static boolean getEnableMusic() {

		// libGDX returns false for a missing key, so audio counts as off until isFirstTine has
		// written the defaults.
		return prefs.getBoolean("SoundEnabled");
	}

	/**
	 * perform Enabling and disabling SFX functions.
	 */
	public static void enableSFX(boolean enable) {

		prefs.putBoolean("SFXEnabled", enable);
		prefs.flush();

		if (enable) {
			assetManager.loadSoundsFX();
			// Blocks until the sound effects are loaded, so they can be played right after being
			// enabled.
			assetManager.manager.finishLoading();

		} else {

			assetManager.undloadSoundsFX();
		}
	}

	public static boolean getEnableSFX() {

		return prefs.getBoolean("SFXEnabled");
	}

	public static void playSoundOnce(int c, String key, float vol) {

		if (getEnableSFX()) {

			// Only c == 1 plays a sound. When SFX is off, the last sound played is disposed and
			// cleared.
			if (c == 1) {
				soundFX = assetManager.manager.get(key);
				soundFX.play(vol);
			}

		} else {
			if (soundFX != null) {
				soundFX.dispose();
			}
			soundFX = null;
		}
	}

	/**
	 * Helper Functions
	 */

	public static float getZoom() {
		return zoom;
	}

	public static BoundedCamera getCam() {
		return cam;
	}

	public OrthographicCamera getHudCamera() {
		return hudCam;
	}

	public Manager getAssets() {
		return GamePanel.assetManager;
	}

	/**
	 * @return the adController
	 */
	public AdController getAdController() {
		return adController;
	}

}
