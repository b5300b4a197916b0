/*
 * libGDX input listener that copies pointer positions and touch state into MyInput2, and mirrors
 * left, right and up keys into both MyInput2's key array and Player's static key flags. Each
 * handler returns true, so the event counts as handled and processors after this one in a
 * multiplexer never receive it.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.privevex.Entities.Player;

public class MyInputProcessor extends InputAdapter {
	
	
	public static boolean left;
	public static boolean right;
	public static boolean jump;
	private String message = "No gesture performed yet";

	/**
	 * Moving without pressing updates the position but leaves the down flag as it was.
	 */
	public boolean mouseMoved(int x, int y) {
		MyInput2.x = x;
		MyInput2.y = y;
		return true;
	}
	
	/**
	 * Dragging keeps down true and tracks the latest position.
	 */
	public boolean touchDragged(int x, int y, int pointer) {
		MyInput2.x = x;
		MyInput2.y = y;
		MyInput2.down = true;
		return true;
	}
	
	/**
	 * Pointer and button are ignored, so any finger or mouse button sets the same single down
	 * flag.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		MyInput2.x = x;
		MyInput2.y = y;
		MyInput2.down = true;
		return true;
	}
	
	/**
	 * Any pointer lifting clears down, even while other fingers are still touching.
	 */
	public boolean touchUp(int x, int y, int pointer, int button) {
		MyInput2.x = x;
		MyInput2.y = y;
		MyInput2.down = false;
		return true;
	}


	/**
	 * The up arrow is the jump key; each pressed key sets MyInput2 and Player together so the two
	 * stay in step.
	 */
	public boolean keyDown(int keycode) {


		if(keycode == Input.Keys.DPAD_LEFT) {
			MyInput2.setKey(MyInput2.LEFT, true);
            Player.leftKey = true;
		}

		if(keycode == Input.Keys.DPAD_RIGHT) {
			MyInput2.setKey(MyInput2.RIGHT, true);
            Player.rightKey = true;
		}

		if(keycode == Input.Keys.DPAD_UP) {
			MyInput2.setKey(MyInput2.JUMP, true);
            Player.jumpKey = true;
		}

		// Back only writes a log line; returning true still marks it handled.
		if(keycode == Input.Keys.BACK) {
			Gdx.app.log("im on the keydown", "");

		}
		return true;
	}

	/**
	 * Clears the same flags keyDown sets, for the same three keys.
	 */
	public boolean keyUp(int keycode) {
		if(keycode == Input.Keys.DPAD_LEFT) {
			MyInput2.setKey(MyInput2.LEFT, false);
            Player.leftKey = false;
		}
		if(keycode == Input.Keys.DPAD_RIGHT) {
			MyInput2.setKey(MyInput2.RIGHT, false);
            Player.rightKey = false;
		}
		if(keycode == Input.Keys.DPAD_UP) {
			MyInput2.setKey(MyInput2.JUMP, false);
            Player.jumpKey = false;
		}

		return true;
	}


}
