/*
 * Shows the saved game statistics and a back button. When a save file exists, the constructor
 * calls loadData, which reads Save.data and fills statsArray in a fixed order: level number, level
 * name, formatted remaining time, total deaths and, only at end of game, "Gameover". render draws
 * those entries by index under the same save-file check. The back button starts a fade-out, and
 * update switches to the menu once the fade has finished.
 */
package com.privevex.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

public class Progress extends GameState {

	/**
	 * Read from the save; when true, statsArray holds a fifth entry, which render draws in red.
	 */
	private boolean endGame;
	private boolean progress;

	private String[] text;
	private String lastLevel;
	private String time;

	private int[] levelNumber;
	private int totalDeath;
	private int lastLevelNumber;

	private boolean[] levelComplete;

	private double remainingTime;

	/**
	 * Entries in order: "N:" level number, level name, formatted time, total deaths, then
	 * "Gameover" only at end of game.
	 */
	private Array statsArray;

	private FadeEffect fadeEffect;
	private TextureAtlas guiAtlas;
	private BitmapFont font;
	private GlyphLayout glyphLayout;

	private WorldButtons worldButtons;

	private int width;
	private int height;
	/**
	 * 0 or 1 suffix of the "leftButton" atlas region; set to 1 once back is pressed.
	 */
	private int pressed;

	//Constructor
	public Progress(GameStateManager gsm) {
		super(gsm);
		progress = true;
		text = new String[] {"GAME STATISTICS"};

		statsArray = new Array<Object>();

		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");
		font = assetManager.manager.get("Fonts/Minimal3x5.fnt");

		fadeEffect = new FadeEffect(0.5f, true);
		glyphLayout = new GlyphLayout();

		worldButtons = new WorldButtons();

		progress = false;

		height = 36;
		width = 36;
		pressed = 0;

		// Without a save file statsArray stays empty, and render skips the stats block under the
		// same check.
		if(Save.saveFile()) {
			loadData();
		}
	}

	public String formatTime(double totalPlayTime) {
		// Formats the time as hours:minutes:seconds:hundredths
		String formatter = "%%0%dd";
		int digits = 1;
		String milli = String.format(String.format(formatter, digits), (long) (totalPlayTime * 100) % 100);
		String seconds = String.format(String.format(formatter, digits), (long) totalPlayTime % 60);
		String minutes = String.format(String.format(formatter, digits), (long) (totalPlayTime % 3600) / 60);
		String hours = String.format(String.format(formatter, digits), (long) totalPlayTime / 3600);
		return time = hours + ":" + minutes+":"+seconds+":"+milli;
	}

	public void loadData() {
		levelComplete = Save.data.getCompleted();
		levelNumber = Save.data.getLevel();
		totalDeath = Save.data.getTotalDeaths();
		remainingTime = Save.data.getRemainingTime();
		endGame = Save.data.getEndGame();

		// lastLevel ends as the level after the highest completed index (the last level has none
		// after it). If level 1 is not complete, an entry of 1 in the level array points it back
		// to level 1.
		for(int i = 0; i < LevelSelect.levelNames.length; i++) {

			// Both arrays are indexed up to levelNames.length and levelComplete[1] is read on
			// every pass, so the saved arrays must be at least that long; if no pass matches,
			// lastLevel stays null and lastLevelNumber stays 0.
			if(levelComplete[i] && i + 1 < LevelSelect.levelNames.length) {
				lastLevel = LevelSelect.levelNames[i+1];
				lastLevelNumber = i+1;
			}

			if(levelNumber[i] == 1 && levelComplete[1] != true) {
				lastLevel = LevelSelect.levelNames[1];
				lastLevelNumber = 1;
			}
		}

		// render reads these entries by position, and loadData only appends, so it is meant to run
		// once per screen.
		statsArray.add(lastLevelNumber + ":");
		statsArray.add(lastLevel);
		statsArray.add(formatTime(remainingTime));
		statsArray.add(totalDeath);

		if(endGame) statsArray.add("Gameover");

	}

	@Override
	public void update(float dt) {
		worldButtons.update(dt);
		handleInput();

		fadeEffect.update(dt);
		// The fade-out is started only by the back button, so the menu state is set only after a
		// press.
		if(fadeEffect.getFadeOUTisDone()) gsm.setState(GameStateManager.MENU);

	}

	@Override
	public void render(SpriteBatch sb) {

		Gdx.gl.glClearColor(0, 0, 0, 1);//RGBA
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		Gdx.gl20.glEnable(GL20.GL_BLEND);

		font.getData().setScale(1.2f);
		glyphLayout.setText(font, text[0]);

		sb.begin();

		// With width 36 the back button is drawn at (18, 18), near the bottom-left corner.
		sb.draw(guiAtlas.findRegion("leftButton" + pressed), width + 0 - width / 2, width + 0 - width / 2, width, width);

		font.draw(sb, text[0], 320 - glyphLayout.width / 2, glyphLayout.height * 4 + 180);

		if(Save.saveFile()) {
			font.getData().setScale(0.8f);
			// The layout is measured again at scale 0.8 from the title text, so the stat positions
			// come from the title's width at that scale rather than from each stat's own width.
			glyphLayout.setText(font, text[0]);

			if(endGame) {
				font.setColor(Color.RED);
				// Index 4 exists only when endGame is true, the same flag that guards this draw.
				font.draw(sb, String.valueOf(statsArray.get(4)), 320 - glyphLayout.width / 4, glyphLayout.height * 2 + 180 + 10);
				font.setColor(Color.WHITE);
			}

			font.draw(sb, String.valueOf(statsArray.get(0)), 320 - glyphLayout.width / 2, glyphLayout.height / 2 + 180 - height / 2 + 10);
			font.draw(sb, String.valueOf(statsArray.get(1)), 320 - glyphLayout.width / 4, glyphLayout.height / 2 + 180 - height / 2 + 10);

			sb.draw(guiAtlas.findRegion("clock0"), 320 - glyphLayout.width / 2, 180 - glyphLayout.height - height - 10, 24, 24);
			font.draw(sb, String.valueOf(statsArray.get(2)), 320 - glyphLayout.width / 4, 180 - glyphLayout.height / 2 - height + 2);

			sb.draw(guiAtlas.findRegion("skull0"), 320 - glyphLayout.width / 2, 180 - glyphLayout.height * 2 - height * 2 + 2, 24, 24);
			font.draw(sb, String.valueOf(statsArray.get(3)), 320 - glyphLayout.width / 4, 180 - glyphLayout.height - glyphLayout.height - height * 2 + height - 16);
		}

		sb.end();
		// The fade is drawn after the batch has ended, so it covers the whole screen.
		fadeEffect.effects();

		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);

	}

	@Override
	public void handleInput() {
		if(worldButtons.backGame())  {
			pressed = 1;
			// The state does not change here; update waits for the fade-out to finish.
			fadeEffect.setFadeOUT(true);
		}

	}

	//Getters & Setters
	public boolean getProgress() { return progress; }
	public void setProgress(boolean progress) { this.progress = progress; }
	//Getters & Setters

	//Dispose
	@Override
	public void dispose() {
		fadeEffect.dispose();
		worldButtons.dispose();
		// The stats are cleared here; the font and atlas are left to the asset manager.
		statsArray.clear();
		// The font and the GUI atlas belong to the shared asset manager, which the next screen uses.
	}
	//Dispose
}
