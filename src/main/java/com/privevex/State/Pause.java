/*
 * Draws and drives the pause overlay shown over a running level: a dark translucent screen, a
 * centred title and four buttons (menu, music, sound effects, play) whose 0 or 1 atlas suffix
 * picks the image drawn. Each update refreshes WorldButtons and then runs handleInput. The home
 * button, or Escape on desktop, stores the level and remaining time in Save.data, stops or unloads
 * the theme, saves and switches to the menu state. Otherwise the music and sound toggles are kept
 * in step with the GamePanel settings. The play button or P clears the pause flag, which the owner
 * reads through getPause.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.privevex.Entities.HUD;
import com.privevex.GamePanel;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

public class Pause {

	/**
	 * music and sfx hold each toggle's state from the last frame its button was not pressed: true
	 * when the button showed 0, the enabled image; on the press frame the GamePanel setting is
	 * flipped from this snapshot.
	 */
	private boolean music;
	private boolean sfx;

	/**
	 * Cleared by the P key or the play button; the owning screen reads and resets it through
	 * getPause and setPause.
	 */
	private boolean pause;

	private String[] text;

	private GameStateManager gsm;

	private HUD hud;
	private GlyphLayout glyphLayout;

	private TextureAtlas guiAtlas;
	private BitmapFont font;

	private WorldButtons worldButtons;

	private Color color;

	private int height;
	private int width;
	private int space;

	/**
	 * Each button field is the suffix joined to its atlas region name, as in "musicButton0"; for
	 * music and sound effects 1 is the image for the setting being off.
	 */
	private int backMenuButton;
	private int playButton;
	private int musicButton;
	private int sfxButton;

	//Constructor
	public Pause(GameStateManager gsm, Manager assetManager, HUD hud) {
		pause = true;
		text = new String[] {"GAME PAUSED"};

		this.gsm = gsm;

		this.hud = hud;
		glyphLayout = new GlyphLayout();

		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");
		font = assetManager.manager.get("Fonts/Minimal3x5.fnt");

		worldButtons = new WorldButtons();

		// Black at about 90% opacity, so the level stays faintly visible behind the overlay.
		color = new Color(0, 0, 0, 0.90196078431372549019607843137255f);

		pause = false;

		height = 36;
		width = 36;
		space = 28;

		backMenuButton = 0;
		playButton = 0;
		musicButton = 0;
		sfxButton = 0;

		//Check if Sound & Music enable or disable from the settings.
		if(GamePanel.getEnableSFX()) sfxButton = 0;
		else sfxButton = 1;

		// The starting images follow the saved settings, so the overlay opens showing the current
		// music and sound state.
		if(GamePanel.getEnableMusic()) musicButton = 0;
		else musicButton = 1;

	}

	public void update(float dt) {
		worldButtons.update(dt);
		handleInput();

	}

	public void render(SpriteBatch sb, ShapeRenderer shapeRenderer) {

		//TRANSPARENT SCREEN BACKGROUND
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		// Blending is enabled only while the rectangle is drawn, so its alpha darkens the scene
		// behind it; it is disabled again before the text and buttons.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(color);
		shapeRenderer.rect(0, 0, Gdx.graphics.getWidth() * 640 / GamePanel.getZoom(), Gdx.graphics.getHeight() * 360 / GamePanel.getZoom());
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		//TRANSPARENT SCREEN BACKGROUND

		sb.begin();

		font.getData().setScale(1.2f);
		glyphLayout.setText(font, text[0]);
		// The title is centred on x 320 by subtracting half its width measured at scale 1.2, and
		// sits two line heights above y 180.
		font.draw(sb, text[0], 320 - glyphLayout.width / 2, 180 + glyphLayout.height * 2);

		//Buttons
		sb.draw(guiAtlas.findRegion("menuButton" + backMenuButton), 320 - width / 2 - space * 3, 180 - height, width, width);
		// With width 36 and space 28 the buttons sit at y 144 and x 218 (menu), 274 (music), 330
		// (sound effects) and 384 (play).
		sb.draw(guiAtlas.findRegion("musicButton" + musicButton), 320 - width / 2 - space, 180 - height, width, height);
		sb.draw(guiAtlas.findRegion("sfxButton" + sfxButton), 320 - width / 2 + space, 180 - height, width, height);
		sb.draw(guiAtlas.findRegion("playButton" + playButton), width + 320 + space, 180 - height, width, height);
		//Buttons

		sb.end();

	}

	/**
	 * The P and Escape keys only work on desktop. Escape leaves the way the home button does.
	 */
	public void handleInput() {

		boolean escape = false;
		// Keyboard shortcuts are read only on desktop; on other platforms escape stays false and
		// only the buttons act.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
				pause = false;
			}

			escape = Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE);
		}

		if(worldButtons.home() || escape) {
			Save.data.getLevel();
			// The current Play.level and the HUD's remaining time go into Save.data before
			// Save.saveData runs, so the save includes them.
			Save.data.setLeve(Play.level);
			Save.data.getTotalDeaths();
			Save.data.getDeathsByLevel();
			Save.data.setRemainingTime(hud.getTime());

			
			// With music on, the theme is stopped before it is unloaded; with music off, it is
			// unloaded only if the manager still holds it.
			if(GamePanel.getEnableMusic()) {
				GamePanel.playMusic(false, GamePanel.assetManager.gameTheme);
				GamePanel.assetManager.manager.unload(GamePanel.assetManager.gameTheme);
			} else if(GamePanel.assetManager.manager.isLoaded(GamePanel.assetManager.gameTheme)) {
				GamePanel.assetManager.unloadSelectedMusic(GamePanel.assetManager.gameTheme);
			}

			Save.saveData();
			gsm.setState(GameStateManager.MENU);

		} else {
			
			// On frames without a press, sfx records whether the button shows 0; on a press frame
			// these lines are skipped, so sfx keeps the state from before the press.
			if(sfxButton == 1) if(!worldButtons.pauseSFX()) sfx = false;
			if(sfxButton == 0) if(!worldButtons.pauseSFX()) sfx = true;

			if(worldButtons.pauseSFX() && sfx == true) sfxButton = 1;
			if(worldButtons.pauseSFX() && sfx == false) sfxButton = 0;

			// sfxButton is set from the GamePanel setting every frame, replacing the value chosen
			// just above. Example: with sound on, sfx is true; on the press frame the button goes
			// to 1 and back to 0 here, enableSFX(false) runs below, and the next frame shows 1.
			if(GamePanel.getEnableSFX()) sfxButton = 0;
			if(!GamePanel.getEnableSFX()) sfxButton = 1;
			
			if(worldButtons.pauseSFX() && !GamePanel.getEnableSFX() && sfx == false) GamePanel.enableSFX(true);
			if(worldButtons.pauseSFX() && GamePanel.getEnableSFX() && sfx == true) GamePanel.enableSFX(false);

			if(musicButton == 1) if(!worldButtons.pauseMusic()) music = false;
			if(musicButton == 0) if(!worldButtons.pauseMusic()) music = true;

			if(worldButtons.pauseMusic() && music == true) musicButton = 1;
			if(worldButtons.pauseMusic() && music == false) musicButton = 0;

			// Every frame the theme is told to play or stop to match the setting, and the music
			// image follows it, mirroring the sound-effects logic.
			if(GamePanel.getEnableMusic()) {
				GamePanel.playMusic(true, GamePanel.assetManager.gameTheme);
				musicButton = 0;
			}
			
			if(!GamePanel.getEnableMusic()) {
				GamePanel.playMusic(false, GamePanel.assetManager.gameTheme);
				musicButton = 1;
			}
			
			if(worldButtons.pauseMusic() && !GamePanel.getEnableMusic() && music == false) GamePanel.enableMusic(true, GamePanel.assetManager.gameTheme);
			if(worldButtons.pauseMusic() && GamePanel.getEnableMusic() && music == true) GamePanel.enableMusic(false, GamePanel.assetManager.gameTheme);

			// The flag is cleared only when pausePlay is true and pause() is false in the same
			// frame.
			if(worldButtons.pausePlay()) if(!worldButtons.pause()) pause = false;
		}
	}

	//Getters & Setters
	public boolean getPause() { return pause; }
	public void setPause(boolean pause) {this.pause = pause; }
	//Getters & Setters

	//Dispose
	public void dispose() {
		// The font and atlas are the shared asset manager's and the HUD is the level's to dispose.
		worldButtons.dispose();
	}
	//Dispose

}
