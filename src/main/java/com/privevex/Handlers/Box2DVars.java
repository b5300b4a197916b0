/*
 * Shared Box2D constants: the pixels-per-metre scale and the category bits used for fixture
 * filtering.
 */
package com.privevex.Handlers;

public class Box2DVars {

    /**
     * Divide pixel values by this to get metres, e.g. 250 pixels becomes 2.5 m.
     */
    public static final float PPM = 100;

    /**
     * Several names share one bit (4 for the blocks and LOCKS, 8 for enemies, projectiles from
     * enemies and moving platforms, 16, 32, 128, 256), so category bits alone cannot tell those
     * fixtures apart.
     */
    public static final short BLOCK1 = 4;
    public static final short BLOCK2 = 4;

    public static final short PLAYER = 2;
    public static final short ENEMIE_SAW = 8;
    public static final short ENEMIE_SPIKE = 8;
    public static final short END = 16;
    public static final short PORTAL = 16;
    public static final short LOCKS = 4;
    public static final short KEYS = 32;
    public static final short SWITCH = 32;
    public static final short JUMP_BLOCKS = 32;
    public static final short D_BLOCKS = 64;
    public static final short PROJECTILE = 512;
    public static final short WANDERING_PATH_H = 256;
    public static final short WANDERING_PATH_V = 256;
    public static final short PATH_H = 128;
    public static final short PATH_V = 128;
    public static final short LANE = 128;
    public static final short BLOOD = 128;
    public static final short ENEMIE_PROJECTILE = 8;
    public static final short M_PLATFORM = 8;
    public static final short START = 16;
}
