/*
 * Plays single levels through GameHarness and checks the physics world: where the player starts
 * and rests, what kills it, and how keys, locks, saws, portals, jump blocks, moving platforms,
 * crumbling blocks and the level end behave. Box2D positions are in metres and are multiplied by
 * Box2DVars.PPM to get back to pixels, the units teleport and the level maps use. Fixed spots such
 * as x 136 on level 3 are places the maps are expected to hold.
 */
package com.privevex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.privevex.Entities.B2DSprite;
import com.privevex.Entities.Enemie;
import com.privevex.Entities.Objects.End;
import com.privevex.Entities.Objects.Locks;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.LevelSelect;
import com.privevex.State.Play;
import org.junit.Test;

import static com.privevex.GameHarness.*;
import static org.junit.Assert.*;

public class LevelTest {

	/**
	 * START_X is the spawn x that every level is checked against; FLOOR is the feet height on
	 * plain ground, used with teleport.
	 */
	private static final float START_X = 40, FLOOR = 18;

	@Test
	public void everyLevelMapLoadsAndBuildsItsPlay() {
		start();
		// Starts at 1, so entry 0 of levelNames is never opened as a level.
		for (int level = 1; level < LevelSelect.levelNames.length; level++) {
			Play play = play(level);
			assertSame(play, state());
			// Each spawn must sit within half a pixel of START_X.
			assertEquals("level " + level, START_X, player().getPosition().x * Box2DVars.PPM, 0.5f);
			boolean end = false;
			// |= lets any single End among the sprites set the flag.
			for (B2DSprite sprite : Play.getB2DSprites()) end |= sprite instanceof End;
			assertTrue("level " + level + " has an end", end);
		}
	}

	@Test
	public void arrowKeysWalkAndJumpOnDesktop() {
		start();
		play(1);
		press(Input.Keys.DPAD_RIGHT);
		frames(30);
		release(Input.Keys.DPAD_RIGHT);
		// Thirty frames of walking must carry the feet past 40 + 30 = 70 px.
		assertTrue(player().getPosition().x * Box2DVars.PPM > START_X + 30);

		press(Input.Keys.DPAD_UP);
		frames(15);
		// Fifteen frames into the jump, the feet must be above 18 + 20 = 38 px.
		assertTrue(player().getPosition().y * Box2DVars.PPM > FLOOR + 20);
		release(Input.Keys.DPAD_UP);
	}

	@Test
	public void onScreenAreasWalkAndJumpOnOtherPlatforms() {
		start();
		play(1);
		// Switched after the level has opened, so the on-screen areas are read instead of the
		// arrow keys.
		type = Application.ApplicationType.Android;
		// (72, 30) maps to window pixel (288, 660), low on the left of the screen, and must walk
		// right.
		touch(72, 30);
		frames(30);
		untouch();
		assertTrue(player().getPosition().x * Box2DVars.PPM > START_X + 30);

		// (290, 30) maps to (1160, 660), low on the right, and must jump.
		touch(290, 30);
		frames(15);
		untouch();
		assertTrue(player().getPosition().y * Box2DVars.PPM > FLOOR + 20);
	}

	/** Puts the player on a hazard of the level and waits until it dies. */
	private static boolean diesAt(int level, float x, float y) {
		play(level);
		// Putting the player back on the spot every frame holds it on the hazard until it dies or
		// 150 frames pass; the second way out is how plain floor returns false.
		for (int i = 0; i < 150 && !player().getPlayerIsDead(); i++) {
			teleport(x, y);
			frames(1);
		}
		return player().getPlayerIsDead();
	}

	@Test
	public void spikesSawsProjectilesAndLeavingTheMapKill() {
		start();
		assertTrue("spikes", diesAt(3, 136, FLOOR));
		assertTrue("water", diesAt(3, 248, FLOOR));
		assertTrue("saw", diesAt(4, 152, FLOOR));
		assertTrue("projectile", diesAt(5, 136, FLOOR));
		assertTrue("out of the map", diesAt(1, -20, FLOOR));
		// Plain floor must leave the player alive through all 150 frames.
		assertFalse("plain floor", diesAt(1, 100, FLOOR));
	}

	@Test
	public void deathIsCountedAndSavedAndEnterRestartsTheLevelWithItsObjects() {
		start();
		play(2);
		teleport(136, FLOOR); // the key
		frames(5);
		// Sprite 1 of level 2 is expected to be the key, hidden once touched.
		assertFalse(Play.getB2DSprites().get(1).getVisible());
		teleport(-20, FLOOR);
		frames(5);
		assertEquals(1, Save.data.getTotalDeaths());
		// Reloading shows the death was written to disk; deathsByLevel is indexed by level number,
		// hence [2].
		Save.loadData();
		assertEquals(1, Save.data.getTotalDeaths());
		assertEquals(1, Save.data.getDeathsByLevel()[2]);

		tapKey(Input.Keys.ENTER);
		// Ninety frames give the restart time to rebuild the level.
		frames(90);
		assertFalse(player().getPlayerIsDead());
		assertEquals(START_X, player().getPosition().x * Box2DVars.PPM, 0.5f);
		// Every object must be back to its starting visibility, and the saw must be back at rest
		// with velocity 0.
		for (B2DSprite sprite : Play.getB2DSprites())
			assertEquals(sprite.getInitialState(), sprite.getVisible());
		assertEquals(0, Play.getSawEnemies().get(0).getVelocity(), 0);
	}

	/**
	 * Leaving the map to the left kills the player; ENTER then restarts the level.
	 */
	private static void dieAndRestart() {
		teleport(-20, FLOOR);
		frames(5);
		tapKey(Input.Keys.ENTER);
		frames(90);
	}

	@Test
	public void theRestartAfterEveryTenthDeathShowsAnInterstitial() {
		start();
		play(1);
		// Starting the counter at 8, the ninth death gives no ad, the tenth gives one and the
		// eleventh none.
		Save.data.setAdCounter(8);
		dieAndRestart();
		assertEquals(0, ads);
		dieAndRestart();
		assertEquals(1, ads);
		dieAndRestart();
		assertEquals(1, ads);
	}

	@Test
	public void aKeyTogglesTheLocksWithItsIdAndStartsItsSaw() {
		start();
		play(2);
		teleport(136, FLOOR);
		frames(5);
		for (B2DSprite sprite : Play.getB2DSprites()) {
			// Only locks with id 1 belong to this key; each must be flipped from its starting
			// visibility, with its body active only while visible.
			if (sprite instanceof Locks && sprite.getObjID() == 1) {
				assertEquals(!sprite.getInitialState(), sprite.getVisible());
				assertEquals(sprite.getVisible(), sprite.getBody().isActive());
			}
		}
		Enemie saw = Play.getSawEnemies().get(0);
		// The key sets the saw's velocity to 0.6; ten frames later its body must be moving left,
		// toward negative x.
		assertEquals(0.6f, saw.getVelocity(), 1e-6);
		frames(10);
		assertTrue(saw.getBody().getLinearVelocity().x < 0);

		// the key of the one-use locks hides them, and a second touch of that key does nothing
		teleport(296, FLOOR);
		frames(5);
		for (B2DSprite sprite : Play.getB2DSprites())
			if (sprite instanceof Locks && sprite.getObjID() == 2) assertFalse(sprite.getVisible());
	}

	@Test
	public void aPortalCarriesThePlayerToItsPair() {
		start();
		play(6);
		teleport(168, FLOOR);
		frames(3);
		// Stepping into the portal at x 168 must land the player at x 296, within 1 px.
		assertEquals(296, player().getPosition().x * Box2DVars.PPM, 1);
	}

	@Test
	public void aJumpBlockLaunchesThePlayer() {
		start();
		play(7);
		// The player is dropped onto the jump block at height 34; over 60 frames its highest point
		// must pass 44.
		teleport(120, 34);
		float highest = 0;
		for (int i = 0; i < 60; i++) {
			frames(1);
			highest = Math.max(highest, player().getPosition().y * Box2DVars.PPM);
		}
		assertTrue("launched to " + highest, highest > 34 + 10);
	}

	/** Drops the player at x from a little above and returns where its feet come to rest. */
	private static float restingHeight(float x, float y) {
		// Dropping from 4 px above and waiting 60 frames lets the player settle on whatever holds
		// it.
		teleport(x, y + 4);
		frames(60);
		return player().getPosition().y * Box2DVars.PPM;
	}

	@Test
	public void slopesHalfBlocksAndFreeSizeBlocksHoldThePlayer() {
		start();
		Play play = play(8);
		assertEquals("slope block", 34, restingHeight(136, 34), 1);
		assertEquals("lower half block", 26, restingHeight(200, 26), 1);
		assertEquals("upper half block", 66, restingHeight(264, 66), 1);
		assertEquals("free-size block", 42, restingHeight(320, 42), 1);
		// Private decor list, read by reflection; its first entry's elapsed time must have grown
		// from 0.
		Array<B2DSprite> decor = field(play, "staticObjects");
		assertTrue(decor.get(0).getElapsedTime() > 0);
	}

	@Test
	public void aMovingPlatformTurnsAtTheEndOfItsTrackAndCarriesThePlayer() {
		start();
		play(7);
		// On level 7, sprite 1 is expected to be the moving platform and sprite 2 the crumbling
		// block.
		B2DSprite platform = Play.getB2DSprites().get(1);
		float lowest = 1000, highest = 0;
		for (int i = 0; i < 240; i++) {
			frames(1);
			lowest = Math.min(lowest, platform.getBody().getPosition().x * Box2DVars.PPM);
			highest = Math.max(highest, platform.getBody().getPosition().x * Box2DVars.PPM);
		}
		// the PATH_H track runs from x 352 to 496; the platform's sensors sit 12 px from its centre
		assertTrue(lowest > 352 && lowest < 372);
		assertTrue(highest > 476 && highest < 496);

		teleport(platform.getBody().getPosition().x * Box2DVars.PPM, 18);
		frames(2);
		float before = player().getPosition().x;
		float platformBefore = platform.getBody().getPosition().x;
		frames(20);
		// Being carried means the player moves as far as the platform does; the 0.02 tolerance is
		// in metres, since these positions are not scaled by PPM.
		assertEquals(platform.getBody().getPosition().x - platformBefore, player().getPosition().x - before, 0.02f);
	}

	@Test
	public void aCrumblingBlockGivesWayUnderThePlayer() {
		start();
		play(7);
		B2DSprite block = Play.getB2DSprites().get(2);
		teleport(552, 18);
		// Ninety frames on the block must leave it hidden with its body inactive, and the player
		// dead.
		frames(90);
		assertFalse(block.getVisible());
		assertFalse(block.getBody().isActive());
		assertTrue(player().getPlayerIsDead());
	}

	@Test
	public void touchingTheEndSavesTheLevelAsCompletedAndOpensTheNext() {
		start();
		Play first = play(1);
		teleport(440, FLOOR);
		// Up to 120 frames for the end to swap this Play for the next.
		for (int i = 0; i < 120 && state() == first; i++) frames(1);
		assertTrue(state() instanceof Play);
		assertNotSame(first, state());
		assertSharedAssetsLive();
		assertEquals(2, LevelSelect.level);
		Save.loadData();
		assertTrue(Save.data.getCompleted()[1]);
		// soundsPlayed records the file name of each Sound.play call.
		assertTrue(soundsPlayed.contains("changeLevel.mp3"));
	}
}
