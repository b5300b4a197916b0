/*
 * Builds the title screen: it loads the menu tile map, puts a start marker and a player body into
 * a Box2D world, spawns map decorations as sprites, and swaps the running music for the menu
 * theme. Each frame, update advances the buttons, sprites and player, turns a fresh button press
 * into a chosen option and starts a fade-out. Once that fade-out is done, it moves to the chosen
 * state, starts play, or exits. render snaps the camera to the player, draws the title image, the
 * player and sprites in black, then the buttons with a pulsing play button. Saved progress read by
 * loadData decides which level play resumes at.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.privevex.Entities.B2DSprite;
import com.privevex.Entities.Objects.Misc;
import com.privevex.Entities.Objects.Start;
import com.privevex.Entities.Player;
import com.privevex.GamePanel;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

/**
 * @This is the first screen you see when you open the game.
 * It has multiple @Buttons and it also renders the player and animates them on the @Start @Platform.
 */
public class Menu extends GameState {
    /**
     * Vertical gravity of the menu's Box2D world, applied in the constructor.
     */
    public static final float GRAVITY = -6f;
    /**
     * Reused by createPlayer, which overwrites its position and type before creating the body.
     */
    private BodyDef playerBodyDef = new BodyDef();
    /**
     * Lower camera bound passed to cam.setBounds; nothing in this class changes it from 0.
     */
    private float ymin = 0;
    /**
     * 0 while no option has been accepted; becomes 1 for settings, 2 for progress, 3 for info or 4
     * for exit. Any nonzero value blocks further options in handleTouchInput. Starting the game
     * leaves it at 0.
     */
    private int menuState = 0;
    /**
     * Press debounce: 0 means ready, -1 once a press has been handled. It only returns to 0 when
     * no button is held, so holding a button acts once.
     */
    private int touchedCounter = 0;
    /**
     * Direction of the play-button pulse: 0 grows blinkingPlayBtn, 1 shrinks it.
     */
    private int startGameState = 0;
    /**
     * -1 means nothing chosen; 0 exit, 1 info, 2 settings, 3 start, 4 progress. render draws the
     * matching highlighted frame.
     */
    private int currentOption = -1;
    /**
     * Subtracted from the play button's size; the pulse in render moves it between -1 and 17, one
     * step per frame.
     */
    private float blinkingPlayBtn = 0;
    private float elapsedTime = 0;
    //Booleans
    private boolean settingsMenu = false;
    /**
     * Set when the progress option is accepted; update switches to PROGRESS once the fade-out is
     * done.
     */
    private boolean progressMenu = false;
    private boolean infoMenu = false;
    /**
     * While true and the fade-out is done, update fades the music every frame until the fade
     * finishes, then calls load.
     */
    private boolean startGame = false;
    /**
     * Also stops elapsedTime from growing once exit is chosen.
     */
    private boolean exit = false;
    private boolean intro = false;
    //Floats
    private float el = 0;
    //TMX
    private float objMapWidth; // The X position of a TiledMap OBJECT
    private float objMapHeight; // The Y position of a TiledMap OBJECT
    private int tileMapWidth; // The number of tiles Horizontally
    private int tileMapHeight; // The number of tiles Vertically
    /**
     * Taken from the tile width and also used for the vertical camera bound.
     */
    private float tileSize; // The size of a tile
    //Textures
    private Texture titleScr;
    /**
     * Fetched with get only, so the atlas has to be loaded in the asset manager before this screen
     * is built.
     */
    private TextureAtlas guiAtlas;
    //Game
    private TiledMap tileMap;
    private OrthogonalTiledMapRenderer tmr;
    /**
     * Created here and flagged (setSettings, setProgress, setInfo) before the matching state
     * switch.
     */
    private Settings settings;
    private Progress progress;
    private Info info;
    private World world;
    private Body playerBody;
    private Player player;
    /**
     * Decorations from the map's Objects layer; only visible ones are updated and drawn.
     */
    private Array<B2DSprite> b2DSprites;
    /**
     * Its completed fade-out gates every state change and the exit in update.
     */
    private FadeEffect fadeEffect;
    /**
     * The start marker's position plus 0.08 on each axis, in Box2D units; stays 0 if the map has
     * no startLevel object.
     */
    private float playerStartX, playerStartY;
    private WorldButtons worldButtons;
    //Determining the button position across the platform.
    private float startGameHeight;
    /**
     * Base button size in HUD pixels; the play button is drawn at twice this size.
     */
    private float startGameWidth;
    //Save
    private double[] completionTime;
    private boolean[] levelComplete;
    private int[] levelNumber;
    private String lastLevel;
    private int lastLevelNumber;
    private int totalDeath;

    /**
     * Loads assets and music, resets the flags, builds the world from the map, positions the
     * camera and reads the save.
     */
    public Menu(GameStateManager gsm) {
        super(gsm);

        // The field has no initializer, so at this point it is null and the title image is always
        // loaded and fetched.
        if (titleScr == null) {
            assetManager.loadImage("Menu/TitleScr.png");
            titleScr = assetManager.manager.get("Menu/TitleScr.png");
        }

        //Load GUI Atlas
        guiAtlas = assetManager.manager.get("GUI/GUI.atlas");

        //Play Music
        if (GamePanel.getEnableMusic()) {
            // The main theme is loaded on demand so that playMusic below has a track to start.
            if (!assetManager.manager.isLoaded(assetManager.mainTheme))
                assetManager.loadSelectedMusic(assetManager.mainTheme);

            // The rock track or the game track is stopped before it is unloaded, and the menu
            // track is then played with looping requested.
            if (assetManager.manager.isLoaded(assetManager.endTheme)) {
                GamePanel.playMusic(false, assetManager.endTheme);
                assetManager.unloadSelectedMusic(assetManager.endTheme);
            }
            if (assetManager.manager.isLoaded(assetManager.gameTheme)) {
                GamePanel.playMusic(false, assetManager.gameTheme);
                assetManager.unloadSelectedMusic(assetManager.gameTheme);
            }

            GamePanel.playMusic(true, assetManager.mainTheme);
        }

        // Each overlay flag is cleared so no state switch fires until a new press sets one.
        settingsMenu = false;
        settings = new Settings(gsm);
        progressMenu = false;
        progress = new Progress(gsm);
        infoMenu = false;
        info = new Info(gsm);
        startGame = false;
        intro = false;
        exit = false;
        //Set camera zoom
        cam.zoom = 1.2f;
        //Box2D world
        world = new World(new Vector2(0, GRAVITY), true);
        b2DSprites = new Array();
        fadeEffect = new FadeEffect(0.5f, true);
        // The calls that follow must keep their order. createWalls loads the map that startLevel,
        // createObjects and the camera bounds read, and startLevel sets the start used by
        // createPlayer. The -0.08 passed to createPlayer cancels startLevel's +0.08 on y only. The
        // camera's upper bound is the map height in pixels minus 2.
        worldButtons = new WorldButtons();
        //Create the Walls
        createWalls();
        //Create the Menu Start Platform
        startLevel();
        //Set player to start level
        createPlayer(playerStartX, playerStartY - 0.08f);
        //Create objects around the map
        createObjects();
        //Set bounds for camera
        cam.setBounds(0, tileMapWidth * tileSize, ymin, tileMapHeight * tileSize - 2);

        // Without a save file, the save arrays stay null and lastLevelNumber stays 0.
        if (Save.saveFile()) {
            loadData();
        }
        //The Sprite size
        startGameHeight = 44f;
        startGameWidth = 44f;
    }

    /**
     * Loads all the progression of the player from the Save file to the @Menu array.
     */
    public void loadData() {
        // The three arrays must hold at least LevelSelect.levelNames.length entries, and
        // levelComplete needs an entry at index 1.
        completionTime = Save.data.getTime();
        levelComplete = Save.data.getCompleted();
        levelNumber = Save.data.getLevel();
        totalDeath = Save.data.getTotalDeaths();
        // Later indices overwrite earlier ones, so the level after the highest completed one is
        // chosen; the last level has none after it. The second check runs afterwards and can force
        // level 1 back while entry 1 of levelComplete is false.
        for (int i = 0; i < LevelSelect.levelNames.length; i++) {
            // Example: with levelComplete true only at 0 and 1, i = 0 picks level 1 and i = 1
            // picks level 2. The loop ends with lastLevelNumber 2.
            if (levelComplete[i] && i + 1 < LevelSelect.levelNames.length) {
                lastLevel = LevelSelect.levelNames[i + 1];
                lastLevelNumber = (i + 1);
            }
            if (levelNumber[i] == 1 && !levelComplete[1]) {
                lastLevel = LevelSelect.levelNames[1];
                lastLevelNumber = 1;
            }
        }
    }

    /**
     * @param dt The @deltaTime of the game.
     *           Manages user inputs, @Map Camera movement, @Fade effects when changing @State, etc.
     */
    @Override
    public void update(float dt) {
        // The buttons are updated first so that handleTouchInput later in this frame reads this
        // frame's presses.
        worldButtons.update(dt);
        // Update the Sprites
        if (b2DSprites != null) for (int i = 0; i < b2DSprites.size; i++) {
            B2DSprite b2DSprite = b2DSprites.get(i);
            if (b2DSprite.getVisible()) {
                b2DSprite.update(dt);
            }
        }

        // Keyboard input is only read on desktop; touch handling below runs on every platform.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            handleInput();
        }

        if (!exit) {
            elapsedTime += Gdx.graphics.getDeltaTime();
        }

        player.update(dt);

        handleTouchInput();

        // Nothing is switched until the fade-out started by a press has finished, so the screen is
        // dark when the state changes.
        if(fadeEffect.getFadeOUTisDone()){
            if (settingsMenu) gsm.setState(GameStateManager.SETTINGS);
            if(progressMenu) gsm.setState(GameStateManager.PROGRESS);
            if (infoMenu) gsm.setState(GameStateManager.INFO);
            // musicFadeDone is polled every frame, so load runs on the first frame the music fade
            // reports done. With music disabled, load runs at once.
            if (startGame) {
                if (GamePanel.getEnableMusic()) {
                    GamePanel.fadeMusic();
                    if (GamePanel.musicFadeDone()) {
                        if (assetManager.manager.isLoaded(assetManager.mainTheme))
                            assetManager.manager.unload(assetManager.mainTheme);

                        load();
                    }
                } else load();
            }

            // The main theme is unloaded, then the asset manager is disposed and cleared before
            // the application is asked to exit.
            if (exit) {
                if (assetManager.manager.isLoaded(assetManager.mainTheme))
                    assetManager.manager.unload(assetManager.mainTheme);

                assetManager.dispose();
                assetManager.manager.clear();
                Gdx.app.exit();
            }
        }

        // Advanced after the checks, so those checks see the fade as it stood after the previous
        // frame.
        fadeEffect.update(dt);
    }

    /**
     * Starts the game from the saved level, or from the intro when there is no usable save.
     */
    public void load() {
        // Chooses between resuming the saved level and starting over from the intro.
        intro = true;

        if (Save.saveFile()) {
            // A save resumes only with time remaining and the end not reached. Otherwise it is
            // deleted and play restarts at level 1 through the intro.
            if (Save.data.getRemainingTime() > 0 && !Save.data.getEndGame()) {
                // lastLevelNumber comes from loadData, run in the constructor when the save
                // existed.
                LevelSelect.level = lastLevelNumber;
                gsm.setState(GameStateManager.PLAY);
            } else {
                Save.deleteFile();
                LevelSelect.level = 1;
                intro = true;
                gsm.setState(GameStateManager.INTRO);
            }
        } else {
            Save.deleteFile();
            LevelSelect.level = 1;
            intro = true;
            gsm.setState(GameStateManager.INTRO);
        }
        // The title image is unloaded on every path, since this screen is being left.
        assetManager.unloadImage("Menu/TitleScr.png");
    }

    /**
     * @param batch Renders the @Map with the objects and the @Player with player animation.
     */
    @Override
    public void render(SpriteBatch batch) {
        // The frame is cleared to black and alpha blending is enabled for the overlays drawn
        // below.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);

        // Vector3.lerp changes cam.position in place, and with alpha 1 it becomes the target. The
        // camera snaps to the player's position, converted from Box2D units to pixels with PPM.
        Vector3 newPosition = cam.position.lerp(new Vector3(player.getPosition().x * Box2DVars.PPM, player.getPosition().y * Box2DVars.PPM, 0), 1.0f);
        cam.setPosition(newPosition.x, newPosition.y, 0);

        cam.update();
        //Draw TitleScreen
        batch.setProjectionMatrix(hudCam.combined);
        batch.begin();
        batch.draw(titleScr, 0, 0, 640f, 360f);
        batch.end();
        //
        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        // The black tint multiplies every texture's colour, so the player and sprites come out as
        // black shapes.
        batch.setColor(Color.BLACK);
        //Draw player
        player.render(batch);
        //Draw Sprites
        if (b2DSprites != null) for (int i = 0; i < b2DSprites.size; i++) {
            B2DSprite b2DSprite = b2DSprites.get(i);
            if (b2DSprite.getVisible()) {
                b2DSprite.render(batch);
            }
        }
        // White restores normal texture colours for the buttons.
        batch.setColor(Color.WHITE);
        //Draw StartButton Buttons
        batch.setProjectionMatrix(hudCam.combined);

        // The pulse runs only while the game has not been started. Trace: the value climbs 0 to
        // 17, flips to shrinking, and falls to -1. It then flips back to growing.
        if (!startGame) {
            if (blinkingPlayBtn <= 16 && startGameState == 0) {
                blinkingPlayBtn += 1;
            } else {
                startGameState = 1;
            }
            if (startGameState == 1 && blinkingPlayBtn >= 0) {
                blinkingPlayBtn -= 1;
            } else {
                startGameState = 0;
            }
        }
        // Once the start fade-out is done, the pulse is frozen at 16.
        if (fadeEffect.getFadeOUTisDone() && startGame) {
            blinkingPlayBtn = 16;
        }

        //Start Game
        batch.draw(guiAtlas.findRegion("playButton0"),
                ((640f - (startGameWidth * 2 - blinkingPlayBtn) / 2)) - (128f + startGameWidth / 2) + startGameWidth / 4,
                (180f + blinkingPlayBtn) + (startGameWidth - blinkingPlayBtn / 2) - startGameWidth * 2, startGameWidth * 2 - blinkingPlayBtn, startGameWidth * 2 - blinkingPlayBtn);

        // The highlighted frame is drawn over the same rectangle as the plain one.
        if (currentOption == 3) {
            batch.draw(guiAtlas.findRegion("playButton1"),
                    ((640f - (startGameWidth * 2 - blinkingPlayBtn) / 2)) - (128f + startGameWidth / 2) + startGameWidth / 4,
                    (180f + blinkingPlayBtn) + (startGameWidth - blinkingPlayBtn / 2) - startGameWidth * 2, startGameWidth * 2 - blinkingPlayBtn, startGameWidth * 2 - blinkingPlayBtn);
        }

        //Draw Exit Button
        batch.draw(guiAtlas.findRegion("exitButton0"),
                4f + (640f - startGameWidth * 2 - (128f + startGameWidth / 2 + 16f)),
                (startGameHeight - 4f), startGameWidth, startGameWidth);
        // With size 44, the exit button sits at x 390, y 40.
        if (currentOption == 0) {
            batch.draw(guiAtlas.findRegion("exitButton1"),
                    4f + (640f - startGameWidth * 2 - (128f + startGameWidth / 2 + 16f)),
                    (startGameHeight - 4f), startGameWidth, startGameWidth);
        }
        // Draw Info Button
        batch.draw(guiAtlas.findRegion("infoButton0"),
                4f + (640f - startGameWidth / 2 - (128f + startGameWidth / 2 + 16f) + startGameWidth / 2),
                (startGameHeight - 4f), startGameWidth, startGameWidth);
        // With size 44, the info button sits at x 478, y 40.
        if (currentOption == 1) {
            batch.draw(guiAtlas.findRegion("infoButton1"),
                    4f + (640f - startGameWidth / 2 - (128f + startGameWidth / 2 + 16f) + startGameWidth / 2),
                    (startGameHeight - 4f), startGameWidth, startGameWidth);
        }
        //Draw Settings Button
        batch.draw(guiAtlas.findRegion("settingsButton0"),
                640f + startGameWidth * 2 - (128f + startGameWidth / 2 + 16f),
                startGameHeight - 4f, startGameWidth, startGameWidth);
        // With size 44, the settings button sits at x 562, y 40.
        if (currentOption == 2) {
            batch.draw(guiAtlas.findRegion("settingsButton1"),
                    640f + startGameWidth * 2 - (128f + startGameWidth / 2 + 16f),
                    startGameHeight - 4f, startGameWidth, startGameWidth);
        }

        //Progress Button
        if (Save.saveFile()) {
            // Drawn only when a save exists, matching the save check on the progress press. With
            // size 44 it sits at x 585, y 305 in the top right corner.
            batch.draw(guiAtlas.findRegion("progressButton0"),
                    (640f - startGameWidth) - startGameWidth / 4, (360f - startGameWidth) - startGameWidth / 4,
                    startGameWidth, startGameWidth);
            if (currentOption == 4) {
                batch.draw(guiAtlas.findRegion("progressButton1"),
                        (640f - startGameWidth) - startGameWidth / 4, (360f - startGameWidth) - startGameWidth / 4,
                        startGameWidth, startGameWidth);
            }
        }
        batch.end();

        // Drawn after the batch ends, so the fade covers the whole frame.
        fadeEffect.effects();
        Gdx.gl20.glDisable(GL20.GL_BLEND);
    }

    /**
     * Loads the Menu.tmx level.
     */
    private void loadLevel() {
        // On failure, a message is printed and the application is asked to exit.
        try {
            tileMap = new TmxMapLoader().load("Maps/Menu.tmx");
        } catch (Exception e) {
            System.out.println("Cannot load file: Maps/Menu.tmx");
            Gdx.app.exit();
        }
    }

    /**
     * Loads the menu map, reads its dimensions and walks its block layer.
     */
    private void createWalls() {
        loadLevel();
        // Width and height are in tiles, and tilewidth is in pixels; these feed the camera bounds.
        tileMapWidth = tileMap.getProperties().get("width", Integer.class);
        tileMapHeight = tileMap.getProperties().get("height", Integer.class);
        tileSize = tileMap.getProperties().get("tilewidth", Integer.class);

        tmr = new OrthogonalTiledMapRenderer(tileMap);

        // The BLOCK1 layer must exist and be a tile layer for this cast.
        TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers().get("BLOCK1");
        createBlocks(layer, (short) 4);
    }

    private void createBlocks(TiledMapTileLayer layer, short bits) {
        for (int row = 0; row < layer.getHeight(); row++) {
            for (int col = 0; col < layer.getWidth(); col++) {
                TiledMapTileLayer.Cell cell = layer.getCell(col, row);

                // check if cell exists
                if (cell == null) continue;
                if (cell.getTile() == null) continue;
            }
        }
    }

    /**
     * Creates the new @Start @Platform for the menu.
     */
    public void startLevel() {
        // Each object in the Start layer gets an inactive static body at its map position,
        // converted to Box2D units by PPM. An inactive body takes no part in the simulation.
        MapLayer layer = tileMap.getLayers().get("Start");
        if (layer != null) {
            for (MapObject mapObject : layer.getObjects()) {
                BodyDef bdef = new BodyDef();
                bdef.type = BodyDef.BodyType.StaticBody;
                objMapWidth = mapObject.getProperties().get("x", Float.class) / Box2DVars.PPM;
                objMapHeight = mapObject.getProperties().get("y", Float.class) / Box2DVars.PPM;
                bdef.position.set(objMapWidth, objMapHeight);
                Body body = world.createBody(bdef);
                body.setActive(false);

                // Only the object named startLevel becomes a Start sprite and sets the player
                // start.
                if (mapObject.getName().equals("startLevel")) {
                    B2DSprite startPos = new Start(assetManager, body, 0);
                    playerStartX = startPos.getPosition().x + (0.08f);
                    playerStartY = startPos.getPosition().y + (0.08f);
                }
            }
        }
    }

    /**
     * @param x The horizontal position of the @Player.
     * @param y The vertical position of the @Player.
     *          Create the @Player object.
     */
    public void createPlayer(float x, float y) {
        // The body is made inactive right after creation, so gravity does not move the player.
        playerBodyDef.position.set(x, y);
        playerBodyDef.type = BodyDef.BodyType.DynamicBody;

        playerBody = world.createBody(playerBodyDef);
        playerBody.setActive(false);

        player = new Player(assetManager, playerBody, x, y, "menu");
    }

    /**
     * Creates the objects on the Menu.tmx
     */
    private void createObjects() {
        MapLayer layer = tileMap.getLayers().get("Objects");
        if (layer != null) {
            for (MapObject mapObject : layer.getObjects()) {
                // Each Objects entry becomes a Misc sprite at its position, in Box2D units.
                objMapWidth = mapObject.getProperties().get("x", Float.class) / Box2DVars.PPM;
                objMapHeight = mapObject.getProperties().get("y", Float.class) / Box2DVars.PPM;
                Vector2 sPos = new Vector2();
                sPos.set(objMapWidth, objMapHeight);
                String start = mapObject.getProperties().get("type", String.class);
                // The type property must hold an integer string; speed is optional. Example: type
                // "3" with no speed gives 3 and 3, while speed "5" gives 3 and 5.
                int first = Integer.parseInt(start);
                start = mapObject.getProperties().get("speed", String.class);
                int last = start == null ? first : Integer.parseInt(start);
                B2DSprite s = new Misc(assetManager, sPos, mapObject.getName(), first, last, true);
                b2DSprites.add(s);
            }
        }
    }

    /**
     * Manages the user input on touch screen.
     */
    public void handleTouchInput() {

        // Each pressed button sets currentOption and starts the fade-out. If several are pressed
        // in one frame, the last check wins, so exit has the final say.
        if (worldButtons.progress() && Save.saveFile()) {
            currentOption = 4;
            fadeEffect.setFadeOUT(true);
        }
        if (worldButtons.startGame()) {
            currentOption = 3;
            fadeEffect.setFadeOUT(true);
        }
        if (worldButtons.settings()) {
            currentOption = 2;
            fadeEffect.setFadeOUT(true);
        }
        if (worldButtons.info()) {
            currentOption = 1;
            fadeEffect.setFadeOUT(true);
        }
        if (worldButtons.exitGame()) {
            currentOption = 0;
            fadeEffect.setFadeOUT(true);
        }

        // An option is accepted only on the first frame of a press. touchedCounter goes from 0 to
        // 1, the option is handled, and then it is set to -1.
        if ((worldButtons.startGame() && touchedCounter == 0) || (worldButtons.exitGame() && touchedCounter == 0) ||
                (worldButtons.info() && touchedCounter == 0)|| (worldButtons.settings() && touchedCounter == 0) ||
                (worldButtons.progress() && touchedCounter == 0)) {
            touchedCounter++;
            if (touchedCounter == 1) {
                // Once menuState is nonzero, later presses still fade the screen but no longer
                // choose an option.
                if (menuState == 0) {
                    if(currentOption == 4){
                        progressMenu = true;
                        progress.setProgress(true);
                        menuState = 2;
                    }
                    if (currentOption == 3) {
                        startGame = true;
                    }
                    if (currentOption == 2) {
                        settingsMenu = true;
                        settings.setSettings(true);
                        menuState = 1;
                    }
                    if (currentOption == 1) {
                        infoMenu = true;
                        info.setInfo(true);
                        menuState = 3;
                    }
                    if (currentOption == 0) {
                        exit = true;
                        menuState = 4;
                    }
                }
                touchedCounter = -1;
            }
        }
        // The counter is cleared only when no button, the back button included, is held.
        if (!worldButtons.startGame() && !worldButtons.backGame() && !worldButtons.exitGame() && !worldButtons.settings()
                && !worldButtons.info() && !worldButtons.progress()) {
            touchedCounter = 0;
        }
    }

    /**
     *  Manages the user input on keyboard.
     */
    @Override
    public void handleInput() {
        // R asks the state manager for the menu state again.
        if (Gdx.input.isKeyPressed(Input.Keys.R)) {
            gsm.setState(GameStateManager.MENU);
        }
    }

    @Override
    public void dispose() {
        // Frees the world, map, renderer, fade effect, buttons and player that this screen
        // created.
        world.dispose();
        tileMap.dispose();
        tmr.dispose();
        fadeEffect.dispose();
        worldButtons.dispose();
        player.dispose();
        // The GUI atlas and the title screen belong to the shared asset manager, which the next
        // screen uses; the title screen is unloaded when the game starts.
    }
}
