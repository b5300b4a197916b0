/*
 * Opens Settings from the menu and clicks its music and sound-effect toggles and the reset screen.
 * It checks the preferences written, which music plays, which sounds stay loaded, and whether the
 * save file survives.
 */
package com.privevex;

import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.Menu;
import com.privevex.State.ResetData;
import com.privevex.State.Settings;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import org.junit.Test;

import java.util.Collections;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class SettingsTest {

	private static Settings openSettings() {
		start();
		// (291, 65) is the menu's settings button; up to 60 frames are allowed for Settings to
		// come up.
		click(291, 65);
		Settings settings = until(Settings.class, 60);
		frames(2);
		return settings;
	}

	@Test
	public void musicToggleStopsAndRestartsTheMenuTrackAndIsKeptAfterARestart() {
		openSettings();
		assertEquals(Collections.singletonList(MENU_TRACK), playing());

		click(131, 160);
		frames(1);
		assertFalse(GamePanel.prefs.getBoolean("SoundEnabled"));
		assertEquals(Collections.emptyList(), playing());

		// restart() builds a new game but keeps preferences on disk, so the music stays off and
		// the main theme is never even loaded.
		restart();
		frames(2);
		assertFalse(GamePanel.getEnableMusic());
		assertFalse(game.getAssets().manager.isLoaded(game.getAssets().mainTheme));
		assertEquals(Collections.emptyList(), playing());

		click(291, 65);
		until(Settings.class, 60);
		frames(2);
		click(131, 160);
		frames(1);
		assertTrue(GamePanel.prefs.getBoolean("SoundEnabled"));
		assertEquals(Collections.singletonList(MENU_TRACK), playing());
	}

	@Test
	public void sfxToggleUnloadsAndReloadsTheSounds() {
		openSettings();
		String blood = game.getAssets().blood;
		assertTrue(game.getAssets().manager.isLoaded(blood));

		// The same button toggles both ways; the blood sound stands for every sound effect being
		// loaded or unloaded.
		click(160, 160);
		frames(2);
		assertFalse(GamePanel.prefs.getBoolean("SFXEnabled"));
		assertFalse(game.getAssets().manager.isLoaded(blood));

		click(160, 160);
		frames(2);
		assertTrue(GamePanel.prefs.getBoolean("SFXEnabled"));
		assertTrue(game.getAssets().manager.isLoaded(blood));
	}

	/** Clicks the centre of a ResetData button (x in its 640-wide view) at the height ResetData draws it. */
	private static void clickDrawnButton(float x) {
		BitmapFont font = game.getAssets().manager.get("Fonts/Minimal3x5.fnt");
		// The font is set to the 0.8 scale at which ResetData draws, so the measured height
		// matches the screen.
		font.getData().setScale(0.8f);
		// y is 180, less six times the height of the question text, plus half of a 36-px button.
		float y = 180 - new GlyphLayout(font, "ARE YOU SURE YOU WANT TO CONTINUE?").height * 6 + 36 / 2f;
		// Halving x turns the 640-wide view into the 320-wide touch space, so 264 becomes 132.
		click(x / 2, y);
	}

	@Test
	public void resetDataYesDeletesTheSaveAndNoGoesBackToSettings() {
		openSettings();
		Save.loadData();
		assertTrue(Save.saveFile());

		click(186, 160);
		until(ResetData.class, 60);
		// 264 is the button that keeps the save and returns to Settings; 374 deletes it and goes
		// to the menu.
		clickDrawnButton(264);
		until(Settings.class, 60);
		assertTrue(Save.saveFile());

		click(186, 160);
		until(ResetData.class, 60);
		clickDrawnButton(374);
		until(Menu.class, 60);
		assertFalse(Save.saveFile());
		frames(1);
		assertSharedAssetsLive();
	}
}
