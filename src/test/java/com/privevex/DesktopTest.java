/*
 * Drives the desktop keyboard shortcuts and screen clicks through GameHarness, then checks the
 * state on top of the stack, the saved data, the camera and the shared assets. Each test begins
 * with start(), which wipes the save, the preferences and local storage, so no test depends on
 * another having run first.
 */
package com.privevex;

import com.badlogic.gdx.Input;
import com.privevex.Handlers.Constants;
import com.privevex.Handlers.JSON.ParticleJSON;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.Info;
import com.privevex.State.LevelSelect;
import com.privevex.State.Menu;
import com.privevex.State.Play;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class DesktopTest {

	/**
	 * Reads Play's private chooseLevel flag by reflection; it is true while the level list is
	 * showing.
	 */
	private static boolean listOpen(Play play) {
		return field(play, "chooseLevel");
	}

	@Test
	public void escAndF1OpenTheLevelListUntilPressedAgainAndAClickPlaysTheLevel() {
		start();
		Play play = play(1);
		// Each key must open the list and the same key must close it again; ESCAPE comes round
		// twice to show the toggle still works after a full open and close.
		for (int key : new int[] {Input.Keys.ESCAPE, Input.Keys.F1, Input.Keys.ESCAPE}) {
			tapKey(key);
			frames(10);
			assertTrue(listOpen(play));
			tapKey(key);
			frames(2);
			assertFalse(listOpen(play));
		}
		tapKey(Input.Keys.F1);
		// touch() maps (32, 280) of the 320x360 space to window pixels (32/320*1280,
		// (360-280)/360*720) = (128, 160).
		click(32, 280); // "5 - Enter the Tunnel"
		frames(1);
		// A different Play object on top shows the chosen level was built afresh, not the old one
		// kept.
		assertNotSame(play, state());
		assertTrue(state() instanceof Play);
		assertEquals(5, LevelSelect.level);
	}

	@Test
	public void rRestartsTheLevelDTogglesTheDebugViewFAndVZoomAndMSavesAndGoesToTheMenu() {
		start();
		Play first = play(2);
		// Taken before R replaces this Play, so its manager can still be queried after the level
		// is gone.
		Manager levelListAssets = field(field(first, "levelList"), "manager");
		teleport(-20, 18); // dies, and its blood is still flying when R is pressed
		frames(5);
		tapKey(Input.Keys.R);
		assertNotSame(first, state());
		assertTrue(state() instanceof Play);
		assertEquals(2, LevelSelect.level);
		assertFalse("the level left is disposed", levelListAssets.manager.isLoaded(levelListAssets.font));
		assertSharedAssetsLive();

		frames(1);
		tapKey(Input.Keys.D);
		assertTrue(Play.debug);
		tapKey(Input.Keys.D);
		assertFalse(Play.debug);

		press(Input.Keys.F);
		frames(10);
		release(Input.Keys.F);
		// Ten frames of F must end at zoom exactly 0.8, and ten of V must bring it back to 1.
		assertEquals(0.8f, GamePanel.getCam().zoom, 1e-6);
		press(Input.Keys.V);
		frames(10);
		release(Input.Keys.V);
		assertEquals(1f, GamePanel.getCam().zoom, 1e-6);

		// 120 frames make the saved remaining time drop more than 1 below the starting 5400;
		// reloading checks what M wrote to disk, not the copy in memory.
		frames(120);
		tapKey(Input.Keys.M);
		assertTrue(state() instanceof Menu);
		Save.loadData();
		assertTrue(Save.data.getRemainingTime() < 5400 - 1);
	}

	@Test
	public void bloodStainsKeepTheNewest36() {
		start();
		ParticleJSON stains = new ParticleJSON();
		// Forty stains with x = 0..39 are saved one after another.
		for (int i = 0; i < 40; i++) stains.save(stains.newSpriteDescriptor(i, 0, 0, 0, 4));
		assertEquals(36, stains.list.size());
		// Only the last 36 survive, oldest dropped first, so index i holds x = i + 4, and index 0
		// holds stain 4.
		for (int i = 0; i < 36; i++) assertEquals(i + 4, stains.list.get(i).x, 0);
	}

	@Test
	public void infoLinkButtonsOpenTheGamesPages() {
		start();
		click(249, 65);
		until(Info.class, 60);
		frames(2);
		click(135, 25);
		click(160, 25);
		click(183, 25);
		// openedLinks records each openURI call in order, so the three buttons, left to right,
		// must open these three pages in this order.
		assertEquals(Arrays.asList(Constants.facebook, Constants.twitter, Constants.googlePlay), openedLinks);
		click(17, 36); // back
		until(Menu.class, 60);
		frames(1);
		assertSharedAssetsLive();
	}

	@Test
	public void sSavesEachFrameAsANewPng() throws Exception {
		start();
		// One frame is drawn first so the back buffer holds a frame to read.
		frames(1);
		tapKey(Input.Keys.S);
		tapKey(Input.Keys.S);
		// Screenshot takes the first unused number, so two presses make screenshot1.png and then
		// screenshot2.png.
		for (String name : new String[] {"screenshot1.png", "screenshot2.png"}) {
			byte[] png = Files.readAllBytes(new File(storage, name).toPath());
			// Bytes 1 to 3 of every PNG signature read "PNG" in ASCII.
			assertEquals("PNG", new String(png, 1, 3, "ASCII"));
		}
	}
}
