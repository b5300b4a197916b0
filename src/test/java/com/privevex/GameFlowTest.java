/*
 * Walks the game through its screens (the menu, the intro, the levels, game over, the ending and
 * the pause menu) by clicks and key presses. At each step it checks the save file, the remaining
 * time and which music plays. playing() lists only the tracks playing now, so comparing it with a
 * one-element list shows exactly one track is on.
 */
package com.privevex;

import com.badlogic.gdx.Input;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.GameOver;
import com.privevex.State.Intro;
import com.privevex.State.LevelSelect;
import com.privevex.State.Menu;
import com.privevex.State.Play;
import com.privevex.State.TheEnd;
import org.junit.Test;

import java.util.Collections;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class GameFlowTest {

	private static void clickPlay() {
		// (249, 184) maps to window pixel (996, 352).
		click(249, 184);
	}

	@Test
	public void playWithoutASaveRunsTheIntroWhichCreatesTheSaveAndOpensLevelOne() {
		start();
		frames(2);
		clickPlay();
		until(Intro.class, 120);
		// The save does not exist yet while the intro runs; it is expected to exist only once
		// level one has opened.
		assertFalse(Save.saveFile());
		assertEquals(Collections.singletonList(GAME_TRACK), playing());

		// Up to 3000 frames give the intro time to end by itself.
		Play play = until(Play.class, 3000);
		assertSharedAssetsLive();
		assertTrue(Save.saveFile());
		assertEquals(1, LevelSelect.level);
		// A new save starts at exactly 5400 left, so no tolerance is needed.
		assertEquals(5400, Save.data.getRemainingTime(), 0);
		frames(2);
		assertSame(play, state());
		assertEquals(Collections.singletonList(GAME_TRACK), playing());
	}

	@Test
	public void playWithTimeLeftResumesAfterTheHighestCompletedLevel() {
		start();
		menuWithSave(100);
		clickPlay();
		until(Play.class, 120);
		// menuWithSave marked levels 1 and 2 as done, so play resumes at level 3.
		assertEquals(3, LevelSelect.level);
	}

	@Test
	public void theClockRunningOutEndsInGameOverThenMenuAndTheNextPlayStartsOver() {
		start();
		// With only 0.05 left, GameOver must follow the level's opening within 10 frames.
		menuWithSave(0.05);
		clickPlay();
		until(Play.class, 120);
		until(GameOver.class, 10);
		assertEquals(0, Save.data.getRemainingTime(), 0);
		assertTrue(Save.data.getEndGame());

		until(Menu.class, 2000);
		frames(2);
		assertSharedAssetsLive();
		assertEquals(Collections.singletonList(MENU_TRACK), playing());
		clickPlay();
		until(Intro.class, 120);
		// After the clock has run out, the next Play goes back to the intro with no save file, as
		// on a first run.
		assertFalse(Save.saveFile());
	}

	@Test
	public void theEndOfLevel34LeadsToTheEndWhichMarksTheGameEndedAndReturnsToMenu() {
		start();
		play(34);
		teleport(440, 18);
		TheEnd end = until(TheEnd.class, 600);
		assertTrue(Save.data.getEndGame());
		tapKey(Input.Keys.R); // replays the ending before its fades have drawn a frame
		assertNotSame(end, state());
		// Up to 10000 frames cover the ending running back to the menu.
		until(Menu.class, 10000);
		assertSharedAssetsLive();
		Save.loadData();
		assertTrue(Save.data.getEndGame());
	}

	@Test
	public void pKeyPausesAndThePauseMenuTogglesSoundAndGoesHomeSavingTheTime() {
		start();
		menuWithSave(100);
		clickPlay();
		Play play = until(Play.class, 120);
		frames(61);
		assertEquals(Collections.singletonList(GAME_TRACK), playing());
		tapKey(Input.Keys.P);
		// Play's private pause flag, read by reflection.
		assertTrue((Boolean) field(play, "pause"));
		tapKey(Input.Keys.P);
		assertFalse((Boolean) field(play, "pause"));
		// The third P leaves the game paused, so the pause menu's buttons can be clicked.
		tapKey(Input.Keys.P);
		frames(2);

		// At y 160 in the pause menu, x 145 turns music off, x 174 turns sound effects off and x
		// 117 goes home.
		click(145, 160);
		frames(2);
		assertFalse(GamePanel.prefs.getBoolean("SoundEnabled"));
		assertEquals(Collections.emptyList(), playing());
		click(174, 160);
		frames(2);
		assertFalse(GamePanel.prefs.getBoolean("SFXEnabled"));

		// The HUD time is read just before going home; the reloaded save must match it within
		// 1e-9.
		double time = ((com.privevex.Entities.HUD) field(play, "hud")).getTime();
		click(117, 160);
		until(Menu.class, 10);
		frames(1);
		assertSharedAssetsLive();
		Save.loadData();
		assertEquals(time, Save.data.getRemainingTime(), 1e-9);
		assertTrue(time < 5400);
	}

	@Test
	public void mInALevelAndEscInThePauseMenuSaveTheTimeAndLeaveOnlyTheMenuTrackPlaying() {
		start();
		menuWithSave(100);
		for (int key : new int[] {Input.Keys.M, Input.Keys.ESCAPE}) {
			clickPlay();
			until(Play.class, 120);
			frames(61);
			assertEquals(Collections.singletonList(GAME_TRACK), playing());
			// ESCAPE leaves only from the pause menu, so the game is paused first.
			if (key == Input.Keys.ESCAPE) tapKey(Input.Keys.P);
			double time = ((com.privevex.Entities.HUD) field(state(), "hud")).getTime();
			tapKey(key);
			until(Menu.class, 10);
			Save.loadData();
			// The 0.02 tolerance leaves room for the one frame that tapKey renders, 1/60 ≈ 0.017.
			assertEquals(time, Save.data.getRemainingTime(), 0.02);
			frames(2);
			// Back on the menu, the game track must be unloaded and GamePanel.music must be the
			// main theme.
			assertFalse(game.getAssets().manager.isLoaded(game.getAssets().gameTheme));
			assertSame(game.getAssets().manager.get(game.getAssets().mainTheme), GamePanel.music);
			assertEquals(Collections.singletonList(MENU_TRACK), playing());
		}
	}
}
