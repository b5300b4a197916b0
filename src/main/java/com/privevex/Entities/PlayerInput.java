package com.privevex.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.WorldButtons;

/**
 * Handles player input and GUI graphics for the Player class.
 */
public class PlayerInput {

    // The player class reference.
    private Player player;

    // Whether the level is currently restarting.
    private boolean isRestarting;

    // What frame of the button we are on.
    private int leftButton;
    /**
     * Each button value is 0 for released and 1 for pressed, and is appended to the region name,
     * e.g. "rightButton1".
     */
    private int rightButton;
    private int jumpButton;
    private int restartButton;

    // Width and height of the sprite region we are trying to use.
    private int width;
    /**
     * Region size and draw size, 36x36 pixels.
     */
    private int height;

    // Texture atlas for player input.
    private TextureAtlas playerInputAtlas;

    // Button states for touch input.
    private WorldButtons worldButtons;

    /**
     * Constructor for the player input.
     *
     * @param manager ( Used to initiate manager instance.
     * @param player  ( players body.
     */
    public PlayerInput(Manager manager, final Player player) {

        // Only read for the death flag in render(), which is static and so the same for every
        // Player.
        this.player = player;

        // Load the GUI texture atlas from the asset manager.
        playerInputAtlas = manager.manager.get("GUI/GUI.atlas");

        // Set up button state variables.
        worldButtons = new WorldButtons();

        // Initialize variables for the region that we will be using
        // for the buttons from our texture atlas.
        width = 36;
        height = 36;

        // Is the player currently in the process of restarting?
        isRestarting = false;

    }

    /**
     * Must run before render(), so the drawn frame matches this frame's presses from this class's
     * own WorldButtons.
     */
    public void update(float dt) {

        // Update the buttons during the logic phase.
        worldButtons.update(dt);

        // Pick the released (0) or pressed (1) frame of each button.
        if (!worldButtons.right()) {
            // Any value other than 0 or 1 would name a region that is not looked up anywhere else.
            rightButton = 0;
        } else {
            rightButton = 1;
        }

        if (!worldButtons.left()) {
            leftButton = 0;
        } else {
            leftButton = 1;
        }

        if (!worldButtons.jump()) {
            jumpButton = 0;
        } else {
            jumpButton = 1;
        }

        if (!worldButtons.restart()) {
            restartButton = 0;
        } else {
            restartButton = 1;
        }
    }

    /**
     * Exactly one set of buttons is drawn, and none at all while dead and restarting.
     */
    public void render(SpriteBatch sb) {

        /**
         * While the player is alive draw the movement buttons, otherwise
         * draw the restart button.
         */
        if (!player.getPlayerIsDead()) {
            // Buttons sit at y = 18. Left at x = 48 and right at x = 112 leave a 28 px gap between
            // the 36 px buttons.
            sb.draw(playerInputAtlas.findRegion("leftButton" + leftButton), 48, 18, width, height);
            sb.draw(playerInputAtlas.findRegion("rightButton" + rightButton), 112, 18, width, height);
            sb.draw(playerInputAtlas.findRegion("jumpButton" + jumpButton), 560, 18, width, height);

        // We have died, and we are now currently able to restart
        // by player input.
        } else if(player.getPlayerIsDead() && !isRestarting) {
            // Drawn in the jump button's slot (x = 560), which is free because the movement
            // buttons are hidden while dead.
            sb.draw(playerInputAtlas.findRegion("restartButton" + restartButton), 560, 18, width, height);
        }
    }

            /**
             * dispose() <- Disposing system resources.
             */
            public void dispose() {

                // Dispose of the world buttons instance. The atlas belongs to the asset manager.
                worldButtons.dispose();
            }

    /**
     * Setters and getters
     */
    // Sets whether the level is currently restarting.
    public void setRestartButton(boolean isRestarting) {

        // While true, a dead player gets no buttons drawn at all.
        this.isRestarting = isRestarting;
    }
}
