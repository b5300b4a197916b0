/*
 * A confirmation screen for erasing the save, with a three-line warning and No and Yes buttons. No
 * sets backSettings and starts a fade-out that ends in the settings state. Yes, only when a save
 * file exists, sets resetData, deletes the file, sets LevelSelect.level back to 1 and fades out to
 * the menu. When no file exists, Yes changes only its button image.
 */
package com.privevex.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

public class ResetData extends GameState {

	/**
	 * Only set by the buttons; once the fade-out finishes, update reads them to choose the next
	 * state.
	 */
	private boolean resetData;
	private boolean backSettings;

	private  String[] text;

	private FadeEffect fadeEffect;

	private TextureAtlas guiAtlas;
	private BitmapFont font;

	private GlyphLayout glyphLayout;
	private WorldButtons worldButtons;

	private int width;
	private int height;
	private int noButton;
	/**
	 * noButton and yesButtons are the 0 or 1 atlas suffixes; a press sets 1 to show the pressed
	 * image.
	 */
	private int yesButtons;
	private int space;

	//Constructor
	public ResetData(GameStateManager gsm) {
		super(gsm);
		text = new String[] {"WARNING!", "THIS WILL ERASE ALL DATA.", "ARE YOU SURE YOU WANT TO CONTINUE?"};

		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");
		font = assetManager.manager.get("Fonts/Minimal3x5.fnt");

		fadeEffect = new FadeEffect(0.5f, true);
		glyphLayout = new GlyphLayout();

		worldButtons = new WorldButtons();

		resetData = false;
		backSettings = false;

		noButton = 0;
		yesButtons = 0;
		height = 36;
		width = 36;
		space = 28;

		// The existing save is loaded when the screen opens if the file is present.
		if(Save.saveFile()) Save.loadData();
	}

	@Override
	public void update(float dt) {
		worldButtons.update(dt);
		// Input is handled before the fade update, so a fade-out started by a press advances in
		// the same call.
		handleInput();

		fadeEffect.update(dt);
		// The flag that was set chooses the target: No returns to Settings and Yes goes to
		// the Menu.
		if(fadeEffect.getFadeOUTisDone()) {
			if(backSettings) gsm.setState(GameStateManager.SETTINGS);
			if(resetData) gsm.setState(GameStateManager.MENU);
		}
	}

	@Override
	public void render(SpriteBatch sb) {

		Gdx.gl.glClearColor(0, 0, 0, 1);//RGBA
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		Gdx.gl20.glEnable(GL20.GL_BLEND);

		sb.begin();

		font.getData().setScale(1.2f);
		glyphLayout.setText(font, text[0]);
		font.draw(sb, text[0], 320 - glyphLayout.width / 2, glyphLayout.height * 2 + 180);

		font.getData().setScale(0.8f);
		glyphLayout.setText(font, text[1]);
		font.draw(sb, text[1], 320 - glyphLayout.width / 2, glyphLayout.height / 2 + 180);
		glyphLayout.setText(font, text[2]);
		// text[2] is measured last at scale 0.8, and the buttons below take their y from that
		// height.
		font.draw(sb, text[2], 320 - glyphLayout.width / 2, 180 - glyphLayout.height);

		// With width 36 and space 28, No is drawn at x 246 and Yes at x 356, both six text[2] line
		// heights below y 180.
		sb.draw(guiAtlas.findRegion("noButton" + noButton), 320 - width / 2 - space * 2, 180 - glyphLayout.height * 6, width, height);
		sb.draw(guiAtlas.findRegion("yesButton" + yesButtons), width + 320, 180 - glyphLayout.height * 6, width, height);

		sb.end();
		fadeEffect.effects();

		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);

	}

	@Override
	public void handleInput() {

		if(worldButtons.no())  {
			noButton = 1;
			fadeEffect.setFadeOUT(true);
			backSettings = true;
		}

		if(worldButtons.yes()) {
			yesButtons = 1;

			// Without a save file, Yes sets no flag and starts no fade, so the screen stays open.
			if(Save.saveFile()) {
				resetData = true;
				Save.deleteFile();
				// The level selection goes back to 1 so play restarts from the first level after
				// the erase.
				LevelSelect.level = 1;
				fadeEffect.setFadeOUT(true);
			}
		}


	}

	//Getters & Setters
	public boolean getResetData() { return resetData; }
	public void setResetData(boolean resetData) { this.resetData = resetData; }
	//Getters & Setters

	//Dispose
	@Override
	public void dispose() {
		fadeEffect.dispose();
		worldButtons.dispose();
		// The font and the GUI atlas belong to the shared asset manager, which the next screen uses.
	}
	//Dispose


}
