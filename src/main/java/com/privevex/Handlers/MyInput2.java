/*
 * Static snapshot of pointer and key input: current flags written by the input processor, and
 * copies from the previous frame. update copies current into previous, so the edge queries (now
 * true and before false, or the reverse) only report a change during the frame in which it
 * happened. Call update once per frame after game logic has read these queries.
 */
package com.privevex.Handlers;

public class MyInput2 {

	public static int x;
	public static int y;

	public static boolean down;
	public static boolean pdown;
	public static boolean left;
	public static boolean right;
	public static boolean jump;
	public static boolean pleft;
	public static boolean pright;
	public static boolean pjump;
	public static boolean attack;
	public static boolean pattactk;

	/**
	 * Indices into keys; keys holds 5 slots, and these names cover 0 to 2.
	 */
	public static int LEFT = 0;
	public static int RIGHT = 1;
	public static int JUMP = 2;

	private static final int NUM_KEYS = 5;
	public static boolean[] keys = new boolean[NUM_KEYS];
	public static boolean[] pkeys = new boolean[NUM_KEYS];

	public static void update() {
		pdown = down;
		pleft = left;
		pright = right;
		pjump = jump;
		pattactk = attack;

		for(int i = 0; i < NUM_KEYS; i++) {
			pkeys[i] = keys[i];
		}
	}

	public static boolean isDown() {
		return down;
	}

    public static boolean isJumping() {
        return jump;
    }

	/**
	 * True only on the first frame the left flag is set, e.g. held for three frames gives true
	 * once.
	 */
	public static boolean isLeftPressed() {
		return left && !pleft;
	}

	public static boolean isLeftReleased() {
		return !left && pleft;
	}

	public static boolean isRightPressed() {
		return right && !pright;
	}

	public static boolean isRightReleased() {
		return !right && pright;
	}

	public static boolean isJumpPressed() {
		return jump && !pjump;
	}

	public static boolean isJumpReleased() {
		return !jump && pjump;
	}

	/**
	 * Pointer edge: the touch or click began since the last update.
	 */
	public static boolean isPressed() {
		return down && !pdown;
	}

	public static boolean isReleased() {
		return !down && pdown;
	}

	/**
	 * i must be 0 to 4, or the array access throws.
	 */
	public static void setKey(int i, boolean b) {
		keys[i] = b;
	}

	public static boolean isDown(int i) {
		return keys[i];
	}

	public static boolean isPressed(int i) {
		return keys[i] && !pkeys[i];
	}

}
