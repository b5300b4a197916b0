/*
 * Plays the ending cutscene: two player figures walk in, run at each other and clash, lightning
 * lifts a dark silhouette, then the screen fades into phrases and credits before returning to the
 * main menu. partState tracks the figures (0 walking in, 1 running together, 2 clash), and
 * currentState tracks the screen (0 opening, 1 fade after lightning, 2 phrases, 3 font fade, 4
 * after it). update moves positions and timers, while render also advances currentState from the
 * effect flags, so both must run each frame for the sequence to progress. Opening the screen
 * records the finished game in the save data and swaps in the end theme.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.privevex.GamePanel;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.PhrasesEffects;
import com.privevex.Handlers.LoadLevelHandler.TheEndEffects;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

import java.util.Random;

public class TheEnd extends GameState {

    // Animation
    private float elapsedTime = 0;
    /**
     * Grows during part 1 and is added to every step, so the two figures speed up as they approach
     * each other.
     */
    private float elapsedTimeToFinish = 0;
    /**
     * Drives the clash frame and grows only on frames where part 2 is reached.
     */
    private float collisionTime = 0;
    private float fontTimer = 0;
    /**
     * Counts at half the frame time; 3.5 starts the fade to black and lightning stops once it
     * passes 7.
     */
    private float rayTimer = 0;
    /**
     * Drops by 0.3 per frame during the lightning; it is subtracted from the y position, so the
     * silhouette rises.
     */
    private float playerLevitaition = 0;
    private Vector3 cameraPosition = new Vector3();
    public final int IDLE = 0;
    public final int WALKING = 1;
    public final int FALLING = 2;
    /**
     * Picks the animation through getPlayerAnimation; this class only assigns IDLE, WALKING or
     * FALLING.
     */
    private int state = IDLE;
    private final float MAXVELOCITYX = 0.5f;
    private int partState = 0;

    //utils
    private int currentState = 0;
    private float finalTimer = 0;
    private String text[] = {"NO WAY OUT", "To be Continued...", "Thanks for Playing", "Credits",
            "Programming & Art", "Sam Rivera", "Music", "Mark Dalton - Rock menu track",
            "Lena_KO - Megasong", "Paul Whitfield - The Recon Mission", "SoundFX"};
    private BitmapFont font;

    // GFX
    private TextureAtlas theEndClashAtlas;
    private TextureAtlas objectAtlas;
    private TextureAtlas playerAtlas;
    private PhrasesEffects phrasesEffects;
    private Animation<TextureRegion> lightAnimation;
    private Random rnd;
    private Animation<TextureRegion> theEndClashAnimation;
    private Animation<TextureRegion> playerRunning;
    private Animation<TextureRegion> playerIdle;
    private Animation<TextureRegion> playerFalling;
    private GlyphLayout glyphLayout;

    // Other
    private WorldButtons worldButtons;

    // Effects
    private TheEndEffects theEndEffects;
    private TheEndEffects theEndFontEffects;
    private TheEndEffects creditsEndEffects;

    // Camera
    private float camPosY;

    /**
     * The A offsets move the figure drawn mirrored on the right; playerBposX moves the left
     * figure.
     */
    private float playerAposX;
    private float playerAposY;
    private float playerBposX;

    public TheEnd(GameStateManager gsm) {
        super(gsm);

        font = assetManager.manager.get("Fonts/Minimal3x5.fnt");

        font.getData().setScale(1F);


        // The field is still null while the constructor runs, so the end assets are always loaded
        // here and the clash atlas is fetched after loading.
        if (theEndClashAtlas == null)
        {
            assetManager.loadTheEndAssets();
            theEndClashAtlas = assetManager.manager.get("Sprites/TheEnd/Clash.atlas");
        }

        // With music on, a loaded game theme is unloaded and stopped before the end theme is
        // loaded and started.
        if (GamePanel.getEnableMusic()) {
            if (assetManager.manager.isLoaded(assetManager.gameTheme)) {
                assetManager.unloadSelectedMusic(assetManager.gameTheme); // Dispose music from previous state
                GamePanel.playMusic(false, assetManager.gameTheme);
            }
            assetManager.loadSelectedMusic(assetManager.endTheme);
            GamePanel.playMusic(true, assetManager.endTheme, false);
        }

        objectAtlas = assetManager.manager.get("Sprites/Objects/Objects.atlas");
        playerAtlas = assetManager.manager.get("Sprites/Player/Player.atlas");

        phrasesEffects = new PhrasesEffects(assetManager);

        TextureRegion[] light = new TextureRegion[2];
        for (int i = 0; i < light.length; i++) {
            light[i] = objectAtlas.findRegion("sciFi" + i);
        }
        lightAnimation = new Animation(1 / 12f, light);
        rnd = new Random();

        TextureRegion[] explosion = new TextureRegion[9];
        for (int i = 0; i < explosion.length; i++) {
            explosion[i] = theEndClashAtlas.findRegion("clash" + i);
        }
        // Nine frames at 18 per second, so the last frame (index 8) is reached after 8/18 ≈ 0.44 s
        // of collisionTime.
        theEndClashAnimation = new Animation(1 / 18f, explosion);

        TextureRegion[] walking = new TextureRegion[6];
        for (int i = 0; i < walking.length; i++) {
            walking[i] = playerAtlas.findRegion("walking0" + i);
        }
        playerRunning = new Animation(1 / 12f, walking);

        TextureRegion[] idle = new TextureRegion[4];
        for (int i = 0; i < idle.length; i++) {
            idle[i] = playerAtlas.findRegion("end0" + i);
        }
        playerIdle = new Animation(1 / 6f, idle);

        TextureRegion[] fallingAnimation = new TextureRegion[3];
        for (int i = 0; i < fallingAnimation.length; i++) {
        }
        // A single-region animation, so any time returns the falling01 frame.
        playerFalling = new Animation(0.0f, playerAtlas.findRegion("falling01"));


        glyphLayout = new GlyphLayout();
        worldButtons = new WorldButtons();


        cameraPosition.set(hudCam.position.x, hudCam.position.y, 0);

        // Effects
        theEndEffects = new TheEndEffects(2.0f, true);
        // theEndEffects covers the opening and is later reused for the fade to black; the other
        // two effects are reconfigured with setRgb, setTime and setFadeOUT when their step begins.
        theEndEffects.setRgb(255f);
        theEndFontEffects = new TheEndEffects(5.0f, true);
        theEndFontEffects.setRgb(0f);
        creditsEndEffects = new TheEndEffects(5.0f, true);
        creditsEndEffects.setRgb(0f);

        hudCam.zoom = 1;
        // The x position is fixed at 320 in render, so only this y value places the camera.
        camPosY = 180;

        playerAposX = 0;
        playerAposY = 0;

        playerBposX = 0;

        playerLevitaition = 0;


        // Save
        Save.data.setEndGame(true);// set end game true
        // Saving at construction records completion as soon as the ending starts, even if it is
        // left early.
        Save.saveData(); // Save game
    }

    /**
     * Returns null for any other value, which this class never assigns to state.
     */
    public Animation<TextureRegion> getPlayerAnimation(int state) {
        if (state == IDLE) {
            return playerIdle;
        } else if (WALKING == state) {
            return playerRunning;
        } else if (FALLING == state) {
            return playerFalling;
        }
        return null;
    }

    @Override
    public void update(float dt) {

        worldButtons.update(dt);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) // Keyboard shortcuts on desktop
        {
            handleInput();
        }

        // Uses the frame delta directly, so looping animations keep running across all parts.
        elapsedTime += Gdx.graphics.getDeltaTime();

        // Part 0 moves by fixed steps per frame, not per second: 304 frames bring Y from 0 to 152,
        // by which point X is about 316.
        if (playerAposY < 152) {
            playerAposX = playerAposX + 1.04f;
            playerAposY = playerAposY + 0.5f;

            state = WALKING;
            partState = 0;
        }

        if (playerAposY >= 152) {
            playerAposY = 152;
            elapsedTimeToFinish += Gdx.graphics.getDeltaTime();

            // After Y reaches 152 this block runs every frame, moving A left and B right by 1.5
            // plus the growing elapsed time.
            playerAposX = playerAposX - 1.5f - elapsedTimeToFinish;
            playerBposX = playerBposX + 1.5f + elapsedTimeToFinish;

            state = WALKING;
            partState = 1;

            theEndEffects.update(dt);

        }

        // Once A passes 16, both are clamped (A 16, B 312). Because the block above moves A again
        // each frame, this clamp repeats every frame, holding part 2 and advancing collisionTime.
        if (playerAposX < 16 && partState == 1) {
            playerAposX = 16;
            playerBposX = 312;

            state = IDLE;
            partState = 2;

            collisionTime += Gdx.graphics.getDeltaTime();

        }

        // The font fade only advances while currentState is 3.
        if (currentState == 3) {

            theEndFontEffects.update(dt); // Make FadeIn, FadeOut transitions
        }

        // Leaving waits for the credits fade-out; with music on, both themes are unloaded too
        // before the menu opens.
        if (GamePanel.getEnableMusic()) {
            if (creditsEndEffects.getFadeOUTisDone()) {
                assetManager.unloadImage("Sprites/TheEnd/Clash.atlas");

                if (assetManager.manager.isLoaded(assetManager.gameTheme)) {
                    assetManager.unloadSelectedMusic(assetManager.gameTheme); // Dispose music from previous state
                }
                assetManager.unloadSelectedMusic(assetManager.endTheme);

                gsm.setState(GameStateManager.MENU); // Main menu
            }
        } else if (creditsEndEffects.getFadeOUTisDone()) {
            assetManager.unloadImage("Sprites/TheEnd/Clash.atlas");

            gsm.setState(GameStateManager.MENU); // Main menu
        }

        // Phrases keep updating for every state from 2 on.
        if (currentState >= 2) {
            phrasesEffects.update(dt);
        }


        if (phrasesEffects.getCreditsEnd()) {
            creditsEndEffects.update(dt); // Make FadeIn, FadeOut transitions
        }


    }

    @Override
    public void render(SpriteBatch sb) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);

        // The projection is set from the previous frame's camera, before the position is set and
        // updated below.
        sb.setProjectionMatrix(hudCam.combined);

        hudCam.position.set(320, camPosY, 0);
        hudCam.update();

        ///////////////////////PLAYER STUFF///////////////////////

        float size = 32;

        sb.begin();
        if (partState != 2) {
            // The left figure is drawn at x = playerBposX and y = 255 - playerAposY, e.g. (312,
            // 103) after the clamp.
            sb.draw(getPlayerAnimation(state).getKeyFrame(elapsedTime, true), 0 + playerBposX, 255 - playerAposY, 28, 28);
        }
        sb.end();

        if (currentState == 0) {
            // The opening effect is drawn between the two figures, so it covers the left figure
            // but not the right one drawn next.
            theEndEffects.effects();
        }

        sb.begin();

        if (partState != 2) {
            // A negative width mirrors the sprite: with A = 16 it spans x 314 to 342, overlapping
            // the left figure at 312 to 340 near the centre.
            sb.draw(getPlayerAnimation(state).getKeyFrame(elapsedTime, true), (320 + size / 2 - 10) + playerAposX, 257 - playerAposY, -28, 28);
        }

        ///////////////////////END CLASH ANIMATION///////////////////////

        if (partState == 2) {
            // The clash frame is drawn at twice its region size, centred on x 320 and raised 16
            // above the figures' line.
            int sizeX = theEndClashAnimation.getKeyFrame(collisionTime).getRegionWidth() * 2;
            int sizeY = theEndClashAnimation.getKeyFrame(collisionTime).getRegionHeight() * 2;

            sb.draw(theEndClashAnimation.getKeyFrame(collisionTime, false), 320 - sizeX / 2, (255 - playerAposY - sizeY / 2) + 16, sizeX, sizeY);
        }

        ///////////////////////LIGHTNING///////////////////////

        if (theEndClashAnimation.getKeyFrameIndex(collisionTime) >= 8 && rayTimer <= 7.0f) {
            // Active from the last clash frame until rayTimer passes 7, about 14 s of real time.
            // Setting FALLING here overrides the IDLE set in update for this frame.
            state = FALLING;

            rayTimer += (Gdx.graphics.getDeltaTime() / 2.0f);
            playerLevitaition = playerLevitaition - 0.3f;

            // Gives a width from 31 to 63 each frame, so the bolt flickers around x 320.
            int rndSize = rnd.nextInt(33) + 31;

            sb.draw(lightAnimation.getKeyFrame(elapsedTime, true), 320 - rndSize / 2, (255 - playerAposY) - 16, rndSize, 360);

            // Player
            sb.setColor(Color.BLACK);
            float width = 28;
            // The silhouette is tinted black by the batch colour and mirrored at x 336 to 308.
            sb.draw(getPlayerAnimation(state).getKeyFrame(elapsedTime, true), 2 + (320 + width / 2), 255 - playerAposY - playerLevitaition, -width, width);
            // The colour must be restored or every later draw in this batch would be black.
            sb.setColor(Color.WHITE);
        }

        // Reached after about 7 s of lightning; rayTimer then stays at or above 3.5, so this
        // reruns every frame, and the checks below run after it in order and can override the
        // state it sets.
        if (rayTimer >= 3.5f) {
            currentState = 1;
            theEndEffects.setRgb(0);
            theEndEffects.setTime(7);
            theEndEffects.setFadeOUT(true);
        }

        // Once the fade to black is done, this moves the state to 2 each frame after the step
        // above.
        if (theEndEffects.getFadeOUTisDone()) {
            currentState = 2;
        }

        if (currentState == 2) { // Call the phrases animation
            phrasesEffects.render(sb); // Call phrases animations
        }

        // The phrases effect signals when the font fade should start; it is set up with a 2 s
        // duration.
        if (phrasesEffects.getChangeEffect()) {
            currentState = 3;
            theEndFontEffects.setRgb(0f);
            theEndFontEffects.setTime(2.0f);
            theEndFontEffects.setFadeOUT(true);
        }

        // Credits finishing starts a 5 s fade-out, and update opens the menu once it is done.
        if (phrasesEffects.getCreditsEnd()) {
            creditsEndEffects.setRgb(0f);
            creditsEndEffects.setTime(5.0f);
            creditsEndEffects.setFadeOUT(true);
        }

        sb.end();

        // Effects draw after sb.end() so they overlay the whole frame.
        if (currentState == 1) {
            theEndEffects.effects(); //After fadeOut
        }

        if (currentState == 3) {

            theEndFontEffects.effects(); //After fadeOut
        }

        // When the font fade is done, the phrases move to transition 3 and the state leaves 3, so
        // this runs once per fade.
        if (currentState == 3 && theEndFontEffects.getFadeOUTisDone()) {
            phrasesEffects.setCurrentTransition(3);

            currentState = 4;
        }

        if (phrasesEffects.getCreditsEnd()) {
            creditsEndEffects.effects(); //After fadeOut
        }


        hudCam.update();


        // Blending is switched off again so following screens start from the same GL state.
        Gdx.gl.glDisable(GL20.GL_BLEND);
        Gdx.gl20.glDisable(GL20.GL_BLEND);
    }

    @Override
    public void handleInput() {
        // Desktop-only shortcut: R restarts this ending, stopping the playing track first if the
        // end theme is loaded.
        if (Gdx.input.isKeyPressed(Input.Keys.R)) {
            if (assetManager.manager.isLoaded(assetManager.endTheme)) {
                GamePanel.music.stop();
            }
            gsm.setState(GameStateManager.THEEND);
        } else if (Gdx.input.isKeyPressed(Input.Keys.M)) {
            // M opens the play state with level 34; the level is assigned after setState returns.
            gsm.setState(GameStateManager.PLAY);
            LevelSelect.level = 34;
        }
    }

    @Override
    public void dispose() {
        worldButtons.dispose();
        // The font and atlases belong to the shared asset manager; the clash atlas is unloaded
        // before the menu opens.
        theEndEffects.dispose();
        theEndFontEffects.dispose();
        creditsEndEffects.dispose();
    }
}
