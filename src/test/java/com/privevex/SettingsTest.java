package com.privevex;

import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.Menu;
import com.privevex.State.ResetData;
import com.privevex.State.Settings;
import org.junit.Test;

import java.util.Collections;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class SettingsTest {

	private static final String MENU_TRACK = "Artist Two - The Recon Mission.mp3";

	private static Settings openSettings() {
		start();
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

		click(160, 160);
		frames(2);
		assertFalse(GamePanel.prefs.getBoolean("SFXEnabled"));
		assertFalse(game.getAssets().manager.isLoaded(blood));

		click(160, 160);
		frames(2);
		assertTrue(GamePanel.prefs.getBoolean("SFXEnabled"));
		assertTrue(game.getAssets().manager.isLoaded(blood));
	}

	@Test
	public void resetDataYesDeletesTheSaveAndNoGoesBackToSettings() {
		openSettings();
		Save.loadData();
		assertTrue(Save.saveFile());

		click(186, 160);
		until(ResetData.class, 60);
		click(131, 100);
		until(Settings.class, 60);
		assertTrue(Save.saveFile());

		click(186, 160);
		until(ResetData.class, 60);
		click(186, 100);
		until(Menu.class, 60);
		assertFalse(Save.saveFile());
	}
}
