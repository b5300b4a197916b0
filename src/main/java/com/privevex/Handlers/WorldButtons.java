/*
 * Turns the first three touch pointers into button and control flags for the game screens. Each
 * update call rescales the pointers to a y-up space 320 wide and 360 high, tests them against
 * fixed rectangles and stores one boolean per button, which callers read through the getters. Most
 * buttons use contains and fire only in a frame with a new touch, while left, right and jump stay
 * true as long as a pointer is held. Call update each frame before reading the getters.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

// -------------------------------------------------------------------
// WorldButtons.java class that handles the level buttons and touch
// input
// -------------------------------------------------------------------

public class WorldButtons {
	// camera with a 320 x 180 viewport
	private OrthographicCamera camera;
	/**
	 * Static, so all instances share one point, and each update overwrites it with pointer 0
	 * unprojected through the 320 by 180 camera, so its y runs 0 to 180 while y0 runs 0 to 360.
	 */
	public static Vector3 touchPoint;
	private Vector3 vec;
	private int counter = 0, touchedCounter = 0;
	
	// boolean buttons with their functions in the world
	private boolean back, jump, pausePlay, pauseSFX, pauseMusic, settingsSFX, settingsMusic, info, settings, progress, home, pause, facebook, 
			twitter, googlePlay, startGame, exitGame, left, right, restart, sfxButton, resetData, yes, no, selectLevel; 
	
	// scaled positions of the first three touch pointers
	private float x0, x1, x2, y0, y1, y2;
	
	// -----------------------------------------------------
	// constructor for buttons
	// -----------------------------------------------------
	public WorldButtons() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 320, 180);
		camera.update();
		touchPoint = new Vector3();
		vec = new Vector3();
	}
	
	// -----------------------------------------------------
	// true if a pointer was just touched inside the given
	// bounds (with a 5 unit margin)
	// -----------------------------------------------------
	public boolean contains(int x, int w, int y, int h) {
		// Arguments are left, right, top and bottom in the scaled space, since y0 must lie below y
		// and above h. Example: back uses contains(8, 27, 55, 18), so a pointer at x 3 to 32 and y
		// 13 to 60 counts. justTouched reports a new touch in this frame on any pointer, not only
		// the one being tested.
		if (Gdx.input.isTouched(0) && x0 > x - 5 && x0 < w + 5 && y0 < y + 5 && y0 > h - 5 && Gdx.input.justTouched() == true 
				|| Gdx.input.isTouched(1) && x1 > x - 5 && x1 < w + 5 && y1 < y + 5 && y1 > h - 5 && Gdx.input.justTouched() == true
				|| Gdx.input.isTouched(2) && x2 > x - 5 && x2 < w + 5 && y2 < y + 5 && y2 > h - 5 && Gdx.input.justTouched() == true) {
			return true;
		} else {
			return false;
		}
	}
	
	// -----------------------------------------------------
	// Update for the buttons, gives location to each button
	// -----------------------------------------------------
	public void update(float dt) {
		camera.update();
		touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touchPoint);
		
		// Dividing by the screen width gives 0 to 1, and times 640 / 2 gives 0 to 320; on a 1280
		// wide screen, x 640 becomes 160.
		x0 = (Gdx.input.getX(0) / (float)Gdx.graphics.getWidth()) * 640 / 2;
		x1 = (Gdx.input.getX(1) / (float)Gdx.graphics.getWidth()) * 640 / 2;
		x2 = (Gdx.input.getX(2) / (float)Gdx.graphics.getWidth()) * 640 / 2;
		
		// Screen y grows downward, so subtracting from 360 flips it to y-up over 0 to 360; on a
		// 720 high screen, y 180 becomes 270.
		y0 = 360 - ((Gdx.input.getY(0) / (float)Gdx.graphics.getHeight()) * 360);
		y1 = 360 - ((Gdx.input.getY(1) / (float)Gdx.graphics.getHeight()) * 360);
		y2 = 360 - ((Gdx.input.getY(2) / (float)Gdx.graphics.getHeight()) * 360);
		
		// Some regions overlap, such as home and settingsMusic at x 117 to 132, so several flags
		// can be true in the same frame.
		facebook = contains(130, 140, 37, 13);
		twitter = contains(155, 165, 37, 13);
		googlePlay = contains(178, 188, 37, 13);
		startGame = contains(224, 274, 234, 134);
		exitGame = contains(190, 220, 94, 36);
		info = contains(234, 264, 94, 36);
		settings = contains(276, 306, 94, 36);
		no = contains(122, 141, 120, 84);
		yes = contains(177, 196, 120, 84);
		progress = contains(297, 316, 351, 315);
		back = contains(8, 27, 55, 18);
		home = contains(108, 127, 180, 143);
		pauseMusic = contains(136, 155, 180, 143);
		pauseSFX = contains(165, 183, 180, 143);
		pausePlay = contains(191, 210, 180, 143);
		pause = contains(296, 320, 360, 325);
		resetData = contains(177, 196, 180, 143);
		settingsMusic = contains(122, 141, 180, 143);
		settingsSFX = contains(150, 169, 180, 143);
		selectLevel = contains(296, 316, 320, 292);
		
		// Held controls skip justTouched, so they stay true in every frame the pointer is down;
		// bounds are strict with no margin, so x exactly 48 is neither left nor right.
		left = (Gdx.input.isTouched(0) && x0 > 0 && x0 < 48 && y0 < 76 && y0 > 0)
				|| (Gdx.input.isTouched(1) && x1 > 0 && x1 < 48 && y1 < 76 && y1 > 0)
				|| (Gdx.input.isTouched(2) && x2 > 0 && x2 < 48 && y2 < 76 && y2 > 0);
		
		right = (Gdx.input.isTouched(0) && x0 > 48 && x0 < 96 && y0 < 76 && y0 > 0)
				|| (Gdx.input.isTouched(1) && x1 > 48 && x1 < 96 && y1 < 76 && y1 > 0)
				|| (Gdx.input.isTouched(2) && x2 > 48 && x2 < 96 && y2 < 76 && y2 > 0);
		
		jump = (Gdx.input.isTouched(0) && x0 > 260 && x0 < 320 && y0 < 76 && y0 > 0)
				|| (Gdx.input.isTouched(1) && x1 > 260 && x1 < 320 && y1 < 76 && y1 > 0)
				|| (Gdx.input.isTouched(2) && x2 > 260 && x2 < 320 && y2 < 76 && y2 > 0);
		
		// Same rectangle as jump, but the justTouched check makes it true only in a frame with a
		// new touch, so holding the button does not repeat it.
		restart = (Gdx.input.isTouched(0) && x0 > 260 && x0 < 320 && y0 < 76 && y0 > 0 && Gdx.input.justTouched() == true)
				|| (Gdx.input.isTouched(1) && x1 > 260 && x1 < 320 && y1 < 76 && y1 > 0 && Gdx.input.justTouched() == true)
				|| (Gdx.input.isTouched(2) && x2 > 260 && x2 < 320 && y2 < 76 && y2 > 0 && Gdx.input.justTouched() == true);
		
		sfxButton = (Gdx.input.isTouched(0) && x0 > 145 && x0 < 173 && y0 < 192 && y0 > 132 && Gdx.input.justTouched() == true)
				|| (Gdx.input.isTouched(1) && x1 > 145 && x1 < 173 && y1 < 192 && y1 > 132 && Gdx.input.justTouched() == true) 
				|| (Gdx.input.isTouched(2) && x2 > 145 && x2 < 173 && y2 < 192 && y2 > 132 && Gdx.input.justTouched() == true);
	}
	
	public Vector3 getTouchPoint() { return touchPoint; }
	
	public boolean facebook() { return facebook; }
	
	public boolean twitter() { return twitter; }
	
	public boolean googlePlay() { return googlePlay; }
	
	public boolean selectLevel() { return selectLevel; }
	
	public boolean settingsFx() { return settingsSFX; }
	
	public boolean settingsMusic() { return settingsMusic; }
	
	public boolean pauseMusic() { return pauseMusic; }
	
	public boolean pauseSFX() { return pauseSFX; }
	
	public boolean pausePlay() { return pausePlay; }
	
	public boolean progress() { return progress; }
	
	public boolean no() { return no; }
	
	public boolean yes() { return yes; }
	
	public boolean startGame() { return startGame; }
	
	public boolean backGame() { return back; }
	
	public boolean exitGame() { return exitGame; }
	
	public boolean info() { return info; }
	
	public boolean settings() { return settings; }
	
	public boolean left() { return left; }
	
	public boolean right() { return right; }
	
	public boolean jump() { return jump; }
	
	public boolean restart() { return restart; }
	
	/**
	 * A setter changes a flag only until the next update recomputes it from input.
	 */
	public void setRestart(boolean r) { restart = r; }
	
	public boolean pause() { return pause; }
	
	public void setPause(boolean p) { pause = p; }
	
	public boolean home() { return home; }
	
	public void setHome(boolean h) { home = h; }
	
	public boolean sfx() { return sfxButton; }
	
	public void setSfx(boolean s) { sfxButton = s; }
	
	public boolean resetData() { return resetData; }
	
	/**
	 * Sets resetData.
	 */
	public void setPlay(boolean p) { resetData = p; }
	
	public void dispose() {}
}
