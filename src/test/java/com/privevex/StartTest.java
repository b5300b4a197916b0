/*
 * Drives the whole game through GameHarness helpers: each test calls start(), then advances
 * frames, clicks screen coordinates and waits with until for a given state class before checking
 * fields it reads by reflection. The static Save.data is shared between the game and the tests, so
 * tests edit it, save it, or null it before restart() to control what the next start loads.
 */
package com.privevex;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.SaveData.Data;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.LevelSelect;
import com.privevex.State.Menu;
import com.privevex.State.Progress;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class StartTest {

	@Test
	public void createLoadsStartUpAssetsAndShowsTheMenuWithItsPlayerOnTheStartPlatform() {
		start();
		frames(2);

		Menu menu = (Menu) state();
		assertTrue(game.getAssets().manager.isLoaded("GUI/GUI.atlas"));
		assertTrue(game.getAssets().manager.isLoaded("Fonts/Minimal3x5.fnt"));
		// The first background path is compared without its "LevelBackgrounds/" folder prefix.
		assertEquals("1_cityParallax.png", game.getAssets().assetsMap.get(0).substring("LevelBackgrounds/".length()));
		assertEquals("LevelBackgrounds/2_background.png", game.getAssets().assetsMap.get(1));
		// Menu.tmx puts startLevel at tile (10, 6): the player stands 0.08 m right of its corner.
		Body player = field(menu, "playerBody");
		assertEquals(1.68f, player.getPosition().x, 0.001f);
		assertEquals(0.96f, player.getPosition().y, 0.001f);
	}

	@Test
	public void progressShowsTheSavedLevelTimeAndDeathsAndBackReturnsToMenu() {
		start();
		menuWithSave(3723.5);
		Save.data.setTotalDeaths(7);

		click(306, 333); // progress button, top right
		Progress progress = until(Progress.class, 60);
		Object stats = field(progress, "statsArray");
		// 3723.5 seconds splits into 1 hour, 2 minutes, 3 seconds and 50 hundredths, giving
		// "1:2:3:50".
		assertEquals("[3:, " + LevelSelect.levelNames[3] + ", 1:2:3:50, 7]", stats.toString());

		click(17, 36); // back
		until(Menu.class, 60);
		assertTrue(state() instanceof Menu);
		frames(1);
		assertSharedAssetsLive();
	}

	@Test
	public void aSaveWithTheLastLevelCompletedOpensTheMenuAndProgress() {
		start();
		Save.loadData();
		Arrays.fill(Save.data.getCompleted(), true);
		Save.saveData();
		gsm().setState(GameStateManager.MENU);
		frames(2);
		click(306, 333);
		Progress progress = until(Progress.class, 60);
		Array<Object> stats = field(progress, "statsArray");
		// With every level completed, the shown entry is the last index (length - 1), not one past
		// the end.
		assertEquals(LevelSelect.levelNames.length - 1 + ":", stats.get(0));
	}

	@Test
	public void aSaveFromABuildWithFewerLevelsOrUnreadableStillStartsTheMenu() throws Exception {
		start();
		Save.loadData();
		for (String name : new String[] {"completionTime", "levelComplete", "deathsByLevel", "levelNumber"}) {
			Field field = Data.class.getDeclaredField(name);
			field.setAccessible(true);
			// Each of the four arrays is cut to 21 entries of the same component type, so the
			// written save holds fewer levels than levelNames.
			Object all = field.get(Save.data), fewer = java.lang.reflect.Array.newInstance(all.getClass().getComponentType(), 21);
			System.arraycopy(all, 0, fewer, 0, 21);
			field.set(Save.data, fewer);
		}
		Save.saveData();
		// Clearing the in-memory data makes restart read the file just written.
		Save.data = null;
		restart();
		frames(2);
		assertTrue(state() instanceof Menu);
		assertEquals(LevelSelect.levelNames.length, Save.data.getCompleted().length);
		// The regrown arrays must cover every level, with the newly added last one numbered 1.
		assertEquals(1, Save.data.getLevel()[LevelSelect.levelNames.length - 1]);

		Files.write(new File(storage, "NWOdata.dat").toPath(), "not a save".getBytes("ASCII"));
		Save.data = null;
		restart();
		frames(2);
		assertTrue(state() instanceof Menu);
		// An unreadable file still yields fresh data, whose remaining time is 5400.
		assertEquals(5400, Save.data.getRemainingTime(), 0);
	}

	@Test
	public void exitButtonEndsTheApplication() {
		start();
		click(205, 65);
		// The window closes after the frame that asks, once the menu has faded out.
		for (int i = 0; i < 60 && exits == 0; i++) frames(1);
		assertEquals(1, exits);
		assertFalse(game.getAssets().manager.isLoaded("GUI/GUI.atlas"));
	}
}
