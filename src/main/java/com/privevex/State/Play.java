/*
 * Runs one playable level. The constructor loads the Tiled map for LevelSelect.level and turns its
 * tile layers into static Box2D blocks and path edges. It turns its object layers into bodies
 * wrapped by sprite and enemy objects, then sets up the player, contact listener, HUD, transitions
 * and cameras. Each update steps the physics world, then worldEvents applies contact data that
 * myContactListener keeps in static arrays, indexed by each object's position in the static lists
 * here. playerDeadEvents, savingPlayerDeadEvents and finishLevelEvents or theEndEvent drive death,
 * restart, saving and level changes, and render draws map layers and entities back to front with
 * the HUD last. Every create method that reads a map layer depends on createWalls having loaded
 * tileMap first.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.privevex.Entities.B2DSprite;
import com.privevex.Entities.Enemie;
import com.privevex.Entities.Enemies.Circular_Saw;
import com.privevex.Entities.Enemies.Projectiles;
import com.privevex.Entities.Enemies.Saw;
import com.privevex.Entities.Enemies.SeekingProjectiles;
import com.privevex.Entities.Enemies.Spikes;
import com.privevex.Entities.Enemies.Water;
import com.privevex.Entities.HUD;
import com.privevex.Entities.Objects.DestructableBlocks;
import com.privevex.Entities.Objects.End;
import com.privevex.Entities.Objects.JumpingBlocks;
import com.privevex.Entities.Objects.Keys;
import com.privevex.Entities.Objects.Locks;
import com.privevex.Entities.Objects.Misc;
import com.privevex.Entities.Objects.MovingPlatforms;
import com.privevex.Entities.Objects.Particles;
import com.privevex.Entities.Objects.Portals;
import com.privevex.Entities.Objects.Start;
import com.privevex.Entities.Player;
import com.privevex.Entities.PlayerInput;
import com.privevex.GamePanel;
import com.privevex.Handlers.Backgrounds;
import com.privevex.Handlers.BoundedCamera;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.JSON.ParticleJSON;
import com.privevex.Handlers.LoadLevelHandler.Phrases;
import com.privevex.Handlers.LoadLevelHandler.TheEndEffects;
import com.privevex.Handlers.LoadLevelHandler.TransitionScreen;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldStats;
import com.privevex.Handlers.myContactListener;

/**
 * Holds the whole per-level scene: map, physics world, entity lists, and the flags that sequence
 * the start, death and end transitions.
 */
public class Play extends GameState {

	/*****************************************************************
	 *  TiledMap
	 */

	private TiledMap tileMap;
	/**
	 * Tile width in pixels, read from the map's tilewidth property; multiplied by the tile counts
	 * it gives the map size in pixels, e.g. 100 tiles × 16 = 1600 px, which bounds the camera and
	 * the outOfBounds tests.
	 */
	private float tileSize;
	private OrthogonalTiledMapRenderer tmr;

	private Player player;
	private BodyDef playerBodyDef = new BodyDef();
	private Body playerBody;
	/**
	 * Wandering saws whose map object has key=true; when a key is collected, worldEvents sets the
	 * velocity of each one whose enemie id equals the key's object id.
	 */
	private Array<Enemie> enemieArray;
	/**
	 * Portals and locks only; worldEvents scans this list to find the partner portal to teleport
	 * to and the locks a collected key toggles.
	 */
	private Array<B2DSprite> b2DSpriteComparator;

	private int tileMapWidth;
	private int tileMapHeight;

	private float playerStartX;
	private float playerStartY;

	private myContactListener contactListener;
	private HUD hud;
	private Pause pauseMenu;
	private Phrases phrases;

	// Background
	private Texture[] bg;

	// Camera
	private BoundedCamera box2Dcam;

	private float elapsedTime = 0;

	// Box2D
	public static final float GRAVITY = -6;
	private World world;
	private Box2DDebugRenderer box2DDebugRenderer;
	private ShapeRenderer shapeRenderer;

	/**
	 * Death, level-start and level-end transitions; the death one drives the world reset, the
	 * start one holds back player updates while visible, and the end one gates the switch to the
	 * next level.
	 */
	private TransitionScreen deathTransition;
	private TransitionScreen startLevelTransition;
	private TransitionScreen endLevelTransition;
	/**
	 * True while the level-start sequence runs; it makes the camera snap to the player (lerp 1)
	 * and suppresses the non-one-use FX drawing, and is cleared after 60 updates counted by
	 * timeToStartEvents.
	 */
	private boolean startAllEvents;
	/**
	 * Set once the death transition has reset the world; it also snaps the camera and is cleared
	 * together with startAllEvents when the count reaches 60.
	 */
	private boolean restartAllEvents;
	public static boolean startEveryThing;
	public static boolean startTransitionEvent;
	/**
	 * Start-sequence frame counter; it starts at 0, so the first sequence ends after 60 updates,
	 * then it is set to -1, so a later sequence after a death needs 61 updates to reach 60 again.
	 */
	private int timeToStartEvents;

	private PlayerInput playerInput;
	private LevelList levelList;
	public static boolean debug = false;
	private float ymin = 0;
	/**
	 * Tile layer indices passed to the map renderer: 6 and 7 are drawn behind every sprite, 0 to 3
	 * between the player pass and the projectile pass, and 4 and 5 over everything but the HUD.
	 */
	private int[] backgroundLayers = { 6, 7 };
	private int[] foregroundLayers = { 4, 5 };
	private int[] blockLayer = { 0, 1, 2, 3 };

	// Enemies
	public static Array<Enemie> enemies;
	/**
	 * These lists are static so other classes can reach them through the getters at the end; each
	 * constructor replaces them with new empty arrays, and each entity is built with its future
	 * position in its list, the same index worldEvents uses when reading the listener's arrays.
	 */
	public static Array<Enemie> enemiesForeground;
	public static Array<B2DSprite> b2DSprites;
	public static Array<Enemie> projectileEnemie;
	public static Array<Enemie> sawsEnemie;

	/**
	 * Decorative Misc sprites from the Objects layer; they have no bodies and are culled by their
	 * stored map position through staticObjectsOnCamera.
	 */
	private Array<B2DSprite> staticObjects;

	// Keyboard
	public static boolean releaseAllKeys;

	public static int level = 1;

	/**
	 * Gates the one-time blood burst on death: 0 lets the burst fire, it then becomes 1 and in the
	 * same call -1 so later dead frames skip it, and it returns to 0 when the death transition
	 * finishes.
	 */
	private int bloodCounter = 0;

	private float objMapWidth;
	private float objMapHeight;

	private boolean pause = false;

	/**
	 * Frame counter shared by every portal waiting to re-enable after the player passed through;
	 * reset to 0 whenever one portal re-enables after more than 10 counts.
	 */
	private float tmp = 0;

	/**
	 * Makes death statistics save once per death: 0 while alive, 1 during the save, then -1 until
	 * the player is alive again.
	 */
	private int counter = 0;
	private boolean chooseLevel = false;

	/**
	 * Edge detector for the touch restart input: 0 after each revival, -1 once the input is seen
	 * released, and 1 only when it is pressed after that release, so a press still held from
	 * before the death does not restart.
	 */
	private int restartInputTouch = 0;
	private TheEndEffects theEndEffects;
	private int theEndCounter = 0;
	private Texture cityParallaxTex;
	private Backgrounds backgroundParalax;

	// Particles!!
	private static final Array<Particles> activeParticles = new Array<Particles>();
	/**
	 * Creates particle bodies when the pool has no free object: each is a tiny dynamic box in the
	 * BLOOD category that collides only with BLOCK1 fixtures. newObject reads world, playerBody
	 * and objectAtlas, so nothing may be obtained before the constructor has created the world and
	 * the player and fetched the atlas.
	 */
	private final Pool<Particles> particlesPool = new Pool<Particles>() {
		@Override
		protected Particles newObject() {
			BodyDef projBodyDef = new BodyDef();
			projBodyDef.type = BodyDef.BodyType.DynamicBody;
			Body particleBody = world.createBody(projBodyDef);

			PolygonShape shape = new PolygonShape();
			shape.setAsBox(0.005f, 0.005f);

			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.isSensor = false;
			fixtureDef.friction = 1;
			fixtureDef.restitution = 0.2f;
			fixtureDef.density = 0.8f;
			fixtureDef.filter.categoryBits = Box2DVars.BLOOD;
			fixtureDef.filter.maskBits = Box2DVars.BLOCK1;

			// Box2D copies the shape into the fixture, so the shape can be disposed right after
			// createFixture; every create method below relies on the same rule.
			particleBody.createFixture(fixtureDef).setUserData("particles");
			shape.dispose();

			// Starts at the player's position in pixels (body meters × PPM); renderParticles moves
			// the body again after obtaining it.
			return new Particles(objectAtlas, particleBody,
					playerBody.getPosition().x * Box2DVars.PPM,
					playerBody.getPosition().y * Box2DVars.PPM, true,
					activeParticles.size);
		}
	};

	// Level backgrounds
	private String[] levelBG;
	/**
	 * Set in the constructor when LevelSelect.level matches an entry of levelBG; render draws the
	 * parallax city only while it equals the current level number.
	 */
	private String currentLevelBG = "";
	private ParticleJSON spriteDescriptor = new ParticleJSON();
	private TextureAtlas objectAtlas;
	private TextureAtlas guiAtlas;
	private int missileFX;
	private int bloodFX;
	private int getKeyFX;
	private int changeLevelFX;
	/**
	 * Camera follow factor, set by render each frame before it moves the camera toward the player.
	 */
	private float lerp;
	private int jumpFX;
	private int deadFX;
	private int increaseBG = 0;
	private Texture currentBG;

	/**
	 * Build order matters: createWalls loads tileMap and must run first, startLevel fills
	 * playerStartX/Y before createPlayer reads them, and the player must exist before moving
	 * platforms, seeking projectiles and jumping blocks, which receive the player reference.
	 */
	public Play(GameStateManager gsm) {
		super(gsm);

		// Clears the saved blood decals so stains from the previous level are not drawn on this
		// one.
		spriteDescriptor.list.clear();
		spriteDescriptor.reset();

		/* Load music */
		if (GamePanel.getEnableMusic()) {
			// The game theme is loaded and started only when it is not already loaded, so
			// restarting or moving to the next level keeps the current music running.
			if (!assetManager.manager.isLoaded(assetManager.gameTheme)) {

				Music music = GamePanel.music;
				music.setVolume(0.1f);

				assetManager.loadSelectedMusic(assetManager.gameTheme);
				GamePanel.playMusic(true, assetManager.gameTheme);
			}
		}

		// AssetManager.get throws if these atlases were not loaded earlier; this class only
		// fetches them.
		objectAtlas = assetManager.manager.get("Sprites/Objects/Objects.atlas");
		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");

		// Entry 1 of assetsMap is the full-screen background that render draws first at 640×360.
		String assetName = assetManager.assetsMap.get(1);
		assetManager.loadImage(assetName);
		currentBG = assetManager.manager.get(assetName);

		// Reset so the zoom keys start from the widest view, which is also their upper clamp in
		// zoom().
		cam.zoom = 1;

		/* Box2D Initialization */
		world = new World(new Vector2(0, GRAVITY), true);

		// The debug renderer, the Box2D camera and the level list exist only on desktop; their
		// later uses sit behind the same application-type check.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			box2DDebugRenderer = new Box2DDebugRenderer();
		}

		shapeRenderer = new ShapeRenderer();

		/* Create entity lists */
		enemies = new Array<Enemie>();
		enemieArray = new Array<Enemie>();
		enemiesForeground = new Array<Enemie>();
		sawsEnemie = new Array<Enemie>();
		projectileEnemie = new Array<Enemie>();
		b2DSprites = new Array<B2DSprite>();
		b2DSpriteComparator = new Array<B2DSprite>();
		staticObjects = new Array<B2DSprite>();

		/* Load level */

		createWalls();
		// Must precede createPlayer: it sets playerStartX and playerStartY from the object named
		// startLevel, and they stay 0 when the Start layer is missing.
		startLevel();
		createPlayer(playerStartX, playerStartY);
		// From here on, each create method reads one object layer by name and returns early when
		// the layer is absent.
		createObjects();
		createMovingPlatforms();
		createDestructableBlocks();
		createKeys();
		createLocks();
		createSpikes();
		createEnemiesProjectile();
		createSeekingProjectile();
		createWanderingSaws();
		createCircularSaws();
		createJumpingBlocks();
		createWater();
		createPortal();
		endLevel();
		createTestBlocks();

		player.setPlayerDeath(WorldStats.getplayerDeaths());
		player.setLevel(LevelSelect.level);
		WorldStats.setCurrentLevel(player.getLevel());

		// The listener is created for each level, and its static flags and counters are reset here
		// so a death or level-change flag left from the previous level cannot fire at once.
		contactListener = new myContactListener();
		world.setContactListener(contactListener);
		myContactListener.setPlayerDead(false);
		myContactListener.numFootContacts = 0;
		myContactListener.numEndLevelContacts = 0;
		myContactListener.changeLevel = false;
		player.setPlayerIsDead(false);

		/* Create HUD */
		hud = new HUD(assetManager);
		phrases = new Phrases(assetManager, player, guiAtlas);

		// Camera limits in pixels: x from 0 to the map width and y from ymin to the map height
		// less 2 px. Example: a 100×30 map of 16 px tiles gives x in 0..1600 and y in 0..478.
		cam.setBounds(0, tileMapWidth * tileSize, ymin, (tileMapHeight * tileSize) - 2);

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			box2Dcam = new BoundedCamera();
			// The debug camera works in meters, so its view is 6.4 by 3.6 scaled by the zoom ratio
			// and its bounds are the pixel bounds divided by PPM.
			box2Dcam.setToOrtho(false,
					6.4f * cam.zoom / GamePanel.getZoom(),
					3.6f * cam.zoom / GamePanel.getZoom());
			box2Dcam.setBounds(0, (tileMapWidth * tileSize) / Box2DVars.PPM,
					ymin, (tileMapHeight * tileSize) / Box2DVars.PPM + 2);
		}

		// Every level begins with the start sequence active and the static event flags cleared.
		startAllEvents = true;
		restartAllEvents = false;
		startEveryThing = false;
		startTransitionEvent = false;

		// The three transitions differ only by the id passed in: 0 for death, 1 for the level
		// start and 2 for the level end, the same ids later passed to startEvent.
		deathTransition = new TransitionScreen(objectAtlas, 0);
		startLevelTransition = new TransitionScreen(objectAtlas, 1);
		endLevelTransition = new TransitionScreen(objectAtlas, 2);
		pauseMenu = new Pause(gsm, assetManager, hud);
		// Keyboard shortcuts stay blocked until update sees a frame with no key held.
		releaseAllKeys = true;

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			levelList = new LevelList(gsm);
		}
		playerInput = new PlayerInput(assetManager, player);

		// Loads saved data when Save.saveFile() reports a save, before any death or remaining time
		// is written during play.
		if (Save.saveFile()) {
			Save.loadData();
		}

		// Only the last entry of LevelSelect.levelNames gets end effects; theEndEvent and the
		// endLevel checks in render run only on that level, so theEndEffects is not touched while
		// null on other levels.
		if (LevelSelect.level == LevelSelect.levelNames.length - 1) {
			theEndEffects = new TheEndEffects(1, true);
			theEndEffects.setFadeOUT(true);
		}

		// Level numbers, as strings, that get the parallax city background; with only "1" listed,
		// only level 1 draws it.
		levelBG = new String[] { "1" };

		increaseBG = 0;

		String levelString = Integer.toString(LevelSelect.level);

		for (int i = 0; i < levelBG.length; i++) {
			if (levelBG[i].contentEquals(levelString)) {
				currentLevelBG = levelBG[i];

				// The parallax texture is loaded once per Play instance from assetsMap entry 0.
				if (cityParallaxTex == null) {
					assetManager.loadImage(assetManager.assetsMap.get(0));
					cityParallaxTex = assetManager.manager.get(assetManager.assetsMap.get(0));
					backgroundParalax = new Backgrounds(cityParallaxTex, true);
				}
			}
		}

		// Sound counters start at 0 for each level; changeLevelFX is the one this class
		// increments, once per frame of the level-end sequence, before passing it to
		// playSoundOnce.
		missileFX = 0;
		bloodFX = 0;
		getKeyFX = 0;
		changeLevelFX = 0;
		jumpFX = 0;
		deadFX = 0;
	}

	/**
	 * Prints each map layer's index and name, the indices that backgroundLayers, foregroundLayers
	 * and blockLayer refer to.
	 */
	public void getTileMapLayers() {
		for (int i = 0; i < tileMap.getLayers().getCount(); i++) {
			System.out.println(i + " : " + tileMap.getLayers().get(i).getName());
		}
	}

	/**
	 * Called once per update while startAllEvents is set; update ends the sequence when the count
	 * reaches 60.
	 */
	public void eventStart() {
		timeToStartEvents++;
	}

	/* Restart world objects */
	private void restartObjects() {

		// Puts each b2DSprite back in its level-start state after a death: sprites with a stored
		// spawn x are moved back and get their direction again, and visibility and body activity
		// return to the sprite's initial state with every FX timer cleared.
		for (int i = 0; i < b2DSprites.size; i++) {
			B2DSprite b2DSprite = b2DSprites.get(i);

			// Sprites whose stored x is 0 are not moved.
			if (b2DSprite.getX() != 0) {

				if (b2DSprite.getDirection().contains("left")) {
					b2DSprite.defineDirection(false, true);

				}
				if (b2DSprite.getDirection().contains("right")) {
					b2DSprite.defineDirection(true, false);
				}

				b2DSprite.getBody().setTransform(
						new Vector2(b2DSprite.getX(), b2DSprite.getY()), 0);
				// Both the main body and the dynamic body return to the stored spawn point.
				b2DSprite.getDynamicBody().setTransform(
						new Vector2(b2DSprite.getX(), b2DSprite.getY()), 0);
			}

			// The two tests together reduce to getInitialState(): sprites that start visible are
			// shown and reactivated whatever their current visibility.
			if ((!b2DSprite.getVisible() && b2DSprite.getInitialState())
					|| (b2DSprite.getVisible() && b2DSprite.getInitialState())) {
				b2DSprite.setVisible(true);
				b2DSprite.setElapsedTime(0f);
				b2DSprite.getBody().setActive(true);
				b2DSprite.setCollision(false);
				b2DSprite.setFxVisible(false);
				b2DSprite.setFxElapsedTime(0);
				b2DSprite.setReverseFxVisible(false);
				b2DSprite.setReverseElapsedTime(0);
				b2DSprite.setOposite(false);
				b2DSprite.setPassedPortal(false);
				b2DSprite.setPlaySFXOnce(0);
				b2DSprite.setLockFxTimer(0);
				b2DSprite.setCounterFxTimer(0);
			}

			// Likewise reduces to !getInitialState(): sprites that start hidden are hidden again
			// and their bodies deactivated.
			if (((b2DSprite.getVisible() && !b2DSprite.getInitialState())
					|| (!b2DSprite.getVisible() && !b2DSprite.getInitialState()))) {
				b2DSprite.setVisible(false);
				b2DSprite.setElapsedTime(0f);
				b2DSprite.getBody().setActive(false);
				b2DSprite.setCollision(false);
				b2DSprite.setFxVisible(false);
				b2DSprite.setFxElapsedTime(0);
				b2DSprite.setReverseFxVisible(false);
				b2DSprite.setReverseElapsedTime(0);
				b2DSprite.setOposite(false);
				b2DSprite.setPassedPortal(false);
				b2DSprite.setPlaySFXOnce(0);
				b2DSprite.setLockFxTimer(0);
				b2DSprite.setCounterFxTimer(0);
			}
		}
	}

	/* Restart Enemies */
	private void restartEnemies() {
		// Saws with a stored spawn x go back there and take their direction from the direction
		// string, later matches winning; those with an enemie id above -1 get velocity 0, so a
		// key-driven saw stands still until its key is collected again.
		for (int i = 0; i < sawsEnemie.size; i++) {
			Enemie tempEnemie = sawsEnemie.get(i);

			if (tempEnemie.getX() != 0) {

				if (tempEnemie.getDirection().contains("left")) {
					tempEnemie.defineDirection(false, true, false, false);

				}
				if (tempEnemie.getDirection().contains("right")) {
					tempEnemie.defineDirection(true, false, false, false);
				}
				if (tempEnemie.getDirection().contains("up")) {
					tempEnemie.defineDirection(false, false, true, false);
				}
				if (tempEnemie.getDirection().contains("down")) {
					tempEnemie.defineDirection(false, false, false, true);
				}
				if (tempEnemie.getEnemieId() > -1) {
					tempEnemie.setVelocity(0);
				}
				tempEnemie.setElapsedTime(0);
				tempEnemie.getBody().setTransform(
						new Vector2(tempEnemie.getX(), tempEnemie.getY()), 0);
			}
		}
		// Projectiles return to their spawn with zero velocity and cleared fire, animation and FX
		// timers; only straight projectiles (null identifier) take their direction from the
		// direction string.
		for (int i = 0; i < projectileEnemie.size; i++) {
			Enemie tempEnemie = projectileEnemie.get(i);

			// Unlike saws, a projectile is reset when either stored coordinate is non-zero.
			if (tempEnemie.getX() != 0 || tempEnemie.getY() != 0) {

				if (tempEnemie.getIdentifier() == null) {
					if (tempEnemie.getDirection().contains("left")) {
						tempEnemie.defineDirection(false, true, false, false);

					}
					if (tempEnemie.getDirection().contains("right")) {
						tempEnemie.defineDirection(true, false, false, false);
					}
					if (tempEnemie.getDirection().contains("up")) {
						tempEnemie.defineDirection(false, false, true, false);
					}
					if (tempEnemie.getDirection().contains("down")) {
						tempEnemie.defineDirection(false, false, false, true);
					}
				}
				tempEnemie.getBody().setLinearVelocity(new Vector2(0, 0));
				// Clears this projectile's block-hit entry in the listener, indexed by the same
				// position i in projectileEnemie.
				if (myContactListener.blockDetected()[i] >= 1) {
					myContactListener.blockDetected()[i] = 0;
				}
				tempEnemie.setElapsetTimeToFire(0);
				tempEnemie.setElapsedTime(0);
				tempEnemie.setFxElapsedTime(0);
				tempEnemie.setFxVisible(false);
				tempEnemie.getBody().setTransform(
						new Vector2(tempEnemie.getX(), tempEnemie.getY()), 0);

			}

		}

		// Circular saws: the body from getBodyB() goes back to the stored vector with no velocity,
		// and speed, alpha and elapsed time are zeroed; up and down map to the two-argument
		// direction setter.
		for (Enemie enemie : enemiesForeground) {
			if (enemie.getDirection().contains("up")) {
				enemie.defineDirection(true, false);
			}
			if (enemie.getDirection().contains("down")) {
				enemie.defineDirection(false, true);
			}
			enemie.getBodyB().setTransform(
					new Vector2(enemie.getVector().x, enemie.getVector().y), 0);
			enemie.getBodyB().setLinearVelocity(new Vector2(0, 0));
			enemie.setSpeed(0);
			enemie.setAlpha(0);
			enemie.setAngle(enemie.getAngle());
			enemie.setElapsedTime(0);

		}

	}

	/**
	 * Zoom keys: F zooms in by 0.05 per frame down to 0.8 and V zooms out up to 1. Example: at
	 * 0.82 one F frame gives 0.77, and the next F frame clamps it to 0.8.
	 */
	private void zoom() {
		// zoom
		if (Gdx.input.isKeyPressed(Input.Keys.F)) {
			if (cam.zoom <= 0.8f) {
				cam.zoom = 0.8f;
			} else {
				cam.zoom -= 0.05f;
			}
		}

		if (Gdx.input.isKeyPressed(Input.Keys.V)) {
			if (cam.zoom >= 1) {
				cam.zoom = 1;
			} else {
				cam.zoom += 0.05f;
			}
		}
	}

	/**
	 * Tests a body position in meters against the map in pixels, with one tile of slack below and
	 * left of the map. Example with 16 px tiles and a 100-tile-wide map: x*PPM of -10 is inside,
	 * -17 is out, and 1600 is out because the right edge is exclusive.
	 */
	public boolean outOfBounds(float x, float y) {

		if (y * Box2DVars.PPM < -tileSize || x * Box2DVars.PPM < -tileSize
				|| x * Box2DVars.PPM >= tileMapWidth * tileSize
				|| y * Box2DVars.PPM >= tileMapHeight * tileSize) {
			return true;
		}
		return false;
	}

	/**
	 * Player variant: no slack at the lower and left edges, and a dead player also counts as out
	 * of bounds, so playerDeadEvents treats both cases alike.
	 */
	public boolean outOfBounds() {

		// The x<0 test skips the PPM factor; scaling by a positive PPM would not change the sign.
		if (player.getPlayerBody().getPosition().y * Box2DVars.PPM < 0
				|| player.getPlayerBody().getPosition().x < 0
				|| player.getPlayerBody().getPosition().x * Box2DVars.PPM >= tileMapWidth * tileSize
				|| player.getPlayerBody().getPosition().y * Box2DVars.PPM >= tileMapHeight * tileSize
				|| player.getPlayerIsDead()) {
			return true;
		}
		return false;
	}

	/**
	 * True when the body lies inside the zoomed view plus a 48 px margin on every side, so objects
	 * partly off screen still update and draw. Example: camera at x=320 with a 640 px view at zoom
	 * 1 accepts x from -48 to 688 px.
	 */
	public boolean onCamera(Body body) {

		float cameraX = cam.viewportWidth * cam.zoom;

		float cameraY = cam.viewportHeight * cam.zoom;

		if (cam.position.x - (cameraX / 2) - 48 <= body
				.getPosition().x * Box2DVars.PPM
				&& cam.position.x + (cameraX / 2) + 48 >= body
						.getPosition().x * Box2DVars.PPM
				&& cam.position.y - (cameraY / 2) - 48 <= body
						.getPosition().y * Box2DVars.PPM
				&& cam.position.y + (cameraY / 2) + 48 >= body
						.getPosition().y * Box2DVars.PPM) {
			return true;
		}

		return false;
	}

	/**
	 * Same test with no margin; worldEvents uses it to play projectile sounds only for projectiles
	 * inside the zoomed view.
	 */
	public boolean soundIsOnCamera(Body body) {

		float cameraX = cam.viewportWidth * cam.zoom;

		float cameraY = cam.viewportHeight * cam.zoom;

		if (cam.position.x - (cameraX / 2) <= body.getPosition().x
				* Box2DVars.PPM
				&& cam.position.x + (cameraX / 2) >= body.getPosition().x
						* Box2DVars.PPM
				&& cam.position.y - (cameraY / 2) <= body.getPosition().y
						* Box2DVars.PPM
				&& cam.position.y + (cameraY / 2) >= body.getPosition().y
						* Box2DVars.PPM) {
			return true;
		}

		return false;
	}

	/**
	 * Culls by a fixed map position in meters; the 16 px margin applies only on the left and
	 * bottom, and the right and top bounds are exclusive.
	 */
	public boolean staticObjectsOnCamera(Vector2 vector2Pos) {

		float camera = cam.viewportWidth * cam.zoom;

		float cameraY = cam.viewportHeight * cam.zoom;

		if (cam.position.x - camera / 2 - 16 <= vector2Pos.x
				* Box2DVars.PPM
				&& cam.position.x + camera / 2 + 16 > vector2Pos.x
						* Box2DVars.PPM
				&& cam.position.y - cameraY / 2 - 16 <= vector2Pos.y
						* Box2DVars.PPM
				&& cam.position.y + cameraY / 2 > vector2Pos.y * Box2DVars.PPM) {
			return true;
		}

		return false;
	}

	/**
	 * Screen-pixel variant that tests only the horizontal range, with 16 px of slack on both
	 * sides.
	 */
	public boolean isOnCamera(float x, float y) {

		float cameraX = cam.viewportWidth * cam.zoom;

		float cameraY = cam.viewportHeight * cam.zoom;

		if (cam.position.x - (cameraX / 2) - 16 <= x
				&& cam.position.x + (cameraX / 2) + 16 > x) {
			return true;
		}

		return false;
	}

	/**
	 * Per-frame order: physics step, start sequence, player, worldEvents, death handling, death
	 * saving, level end or final-level end, touch controls and HUD. Pausing skips all of it and
	 * updates only the pause menu; desktop level selection also skips physics.
	 */
	@Override
	public void update(float dt) {
		if (!pause) {
			elapsedTime += dt;

			if (!chooseLevel) {

				// Set the delta time for this loop to a constant (for all
				// devices)
				world.step(GamePanel.STEP, GamePanel.VELOCITY_ITERATIONS, GamePanel.POSITION_ITERATIONS);
				// The step size comes from GamePanel.STEP, not dt, so simulation speed does not
				// depend on frame time; forces are cleared after each step.
				world.clearForces();

				// Clears the death transition's restart-objects flag at the start of the frame
				// after playerDeadEvents acted on it.
				if (restartAllEvents) {
					deathTransition.setRestartObjects(false);
				}
				// During the start sequence the death transition is forced visible in state -1
				// with the restart button released, the start transition is driven, and the frame
				// count advances.
				if (startAllEvents) {
					if (!deathTransition.getVisible()) {
						deathTransition.setVisible(true);
						deathTransition.setState(-1);
						playerInput.setRestartButton(false);
					}

					if (startLevelTransition.getVisible()) {
						startLevelTransition.startEvent(1);
						startLevelTransition.setState(1);

					}
					eventStart();

					// After 60 counted updates both sequences end and the counter goes to -1.
					if (timeToStartEvents == 60) {
						startAllEvents = false;
						restartAllEvents = false;
						timeToStartEvents = -1;
					}

				}
				// update player
				if (!startLevelTransition.getVisible()) {
					player.update(dt);
				}
				worldEvents(dt);
				playerDeadEvents();
				savingPlayerDeadEvents();

				// Every level but the last uses the normal level-end flow; the last runs
				// theEndEvent instead.
				if (LevelSelect.level < LevelSelect.levelNames.length - 1) {
					finishLevelEvents();
				} else {
					theEndEvent(dt);
				}

				playerInput.update(dt);

				if (!player.getPlayerIsDead()) {
					hud.update(dt);
				} else {
					hud.updateWhileDead(dt);
				}

			} else {
				// Level selection only exists on desktop, where levelList was created.
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					levelList.update(dt);
					hud.selectLevelUpdate(dt);
				}
			}
		} else {
			pauseMenu.update(dt);
		}

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// Check keyboard events
			if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
				// On desktop R requests PLAY again at any time, even while paused.
				gsm.setState(GameStateManager.PLAY);
			}

			// Handle keyboard input once all keys have been released
			if (!releaseAllKeys) {
				// InputKeyboard runs only while releaseAllKeys is clear.
				InputKeyboard();
			}

			// Re-enable keyboard input when no key is pressed
			if (releaseAllKeys && !Gdx.input.isKeyPressed(-1)) {
				// -1 is libGDX's Input.Keys.ANY_KEY, so the block lifts only on a frame with no
				// key down.
				releaseAllKeys = false;
			}
		}

		// On Android only the pause state is synced with the HUD button and menu.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			InputTouch();
		}

		zoom();
		// Runs every frame, paused or not, and ends the game once either the saved remaining time
		// or the HUD clock reaches 0.
		timeOver();
	}

	public void timeOver() {
		// Stores exactly 0 rather than the HUD's value before saving and switching to GAMEOVER.
		if (Save.data.getRemainingTime() <= 0 || hud.getTime() <= 0) {
			Save.data.setRemainingTime(0);
			Save.saveData();
			gsm.setState(GameStateManager.GAMEOVER);
		}
	}

	/**
	 * Spawns value particles at vector2 (meters): each is taken from the pool, activated, given a
	 * velocity from randomInRange(-1.2, 1.2) for x and randomInRange(1.2, 3.2) for y, and placed
	 * at the point offset by that velocity divided by PPM, so each starts a little way along its
	 * direction of flight.
	 */
	public void renderParticles(int value, Vector2 vector2) {
		for (int i = 0; i < value; i++) {
			Particles item = particlesPool.obtain();
			item.body.setActive(true);
			item.setIsStarted(true);
			item.body.setLinearVelocity(new Vector2(
					(float) item.randomInRange(-1.2f, 1.2f),
					(float) item.randomInRange(1.2, 3.2)));
			item.body
					.setTransform(new Vector2(vector2.x
							+ item.body.getLinearVelocity().x
							/ Box2DVars.PPM, vector2.y
							+ item.body.getLinearVelocity().y
							/ Box2DVars.PPM), 0);
			// Tags the particle with its body's hash code, the same kind of value the particle
			// loop in worldEvents compares with body.hashCode().
			item.setID(item.body.hashCode());
			activeParticles.add(item);
		}
	}

	/**
	 * Back-to-front order: fixed background and parallax, tile layers 6 and 7, decorations, saws,
	 * b2DSprites with their FX, enemies, the player, tile layers 0 to 3, projectiles, particles,
	 * blood decals, circular saws, tile layers 4 and 5, the debug view, then HUD and overlays with
	 * hudCam.
	 */
	@Override
	public void render(SpriteBatch batch) {

		// Clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		// Camera
		if (!startAllEvents || !restartAllEvents) {
			lerp = 0.1024f;
		}
		// This test runs after the first and wins: lerp is 1, a camera snap, whenever the start or
		// restart sequence runs, and 0.1024 otherwise. Example: camera at x=100 and player at 200
		// px with lerp 0.1024 gives 110.24 px.
		if (startAllEvents || restartAllEvents) {
			lerp = 1;
		}

		// A reference, not a copy: Vector3.lerp below changes cam.position in place, so the debug
		// camera later uses the updated position.
		Vector3 position = cam.position;

		// On the final level, once the end is reached, the camera stops following the player.
		if (!endLevel(myContactListener.getChangeLevel())) {
			Vector3 lerp3 = cam.position.lerp(new Vector3(player.getPosition().x * Box2DVars.PPM,
					player.getPosition().y * Box2DVars.PPM, 0), lerp);
			cam.setPosition(lerp3.x, lerp3.y, 0);
			cam.update();
		}

		batch.begin();
		// Drawn with whatever projection the batch holds at begin(), which the end of the previous
		// frame leaves as hudCam, or as cam after the final-level end.
		batch.draw(currentBG, 0, 0, 640, 360);// x,y,width,height

		String levelString = Integer.toString(LevelSelect.level);

		// The parallax layer scrolls at half the camera's x.
		if (currentLevelBG.contentEquals(levelString)) {
			backgroundParalax.render(batch, 0, 30, cityParallaxTex.getWidth(),
					cityParallaxTex.getHeight(), 640,
					360, false, 0.5f * cam.position.x);
		}
		// Changing the projection while drawing flushes the background draws under the old matrix;
		// the world passes below then use cam.
		batch.setProjectionMatrix(cam.combined);
		batch.end();

		// Render
		tmr.setView(cam);

		// background layers
		tmr.render(backgroundLayers);

		// draw sprites

		batch.begin();

		// Static objects have no body, so they are culled by their stored position.
		for (int i = 0; i < staticObjects.size; i++) {

			B2DSprite staticObj = staticObjects.get(i);

			if (staticObjectsOnCamera(staticObj.getVector2Pos())
					&& staticObj.getVisible()) {
				staticObj.render(batch);
			}
		}

		for (int i = 0; i < sawsEnemie.size; i++) {

			Enemie tempEnemie = sawsEnemie.get(i);

			if (onCamera(tempEnemie.getBody()) && tempEnemie.getVisible()) {
				tempEnemie.render(batch);
			}
		}

		// One-use sprites always draw their FX. Others draw the FX when hidden and not toggled
		// back, or the reverse FX when visible and toggled back, but neither during the start or
		// restart sequence.
		for (int i = 0; i < b2DSprites.size; i++) {
			B2DSprite b2DSprite = b2DSprites.get(i);
			if (onCamera(b2DSprite.getBody())) {
				if (b2DSprite.getVisible())
					b2DSprite.render(batch);

				if (b2DSprite.getUseJustOnce()) {
					b2DSprite.renderFX(batch);
				}

				if (!startAllEvents && !restartAllEvents) {
					if (!b2DSprite.getUseJustOnce()) {

						if (!b2DSprite.getVisible()
								&& !b2DSprite.getOposite()) {
							b2DSprite.renderFX(batch);
						}
						if (b2DSprite.getVisible() && b2DSprite.getOposite()) {
							b2DSprite.renderReverseFX(batch);
						}
					}
				}

			}

		}

		for (int i = 0; i < enemies.size; i++) {
			Enemie tempEnemie = enemies.get(i);
			if (onCamera(tempEnemie.getBody()) && tempEnemie.getVisible()) {
				tempEnemie.render(batch);
			}
		}

		// draw player
		player.render(batch);

		batch.end();

		// block layers
		tmr.render(blockLayer);

		// Second sprite pass after the block tiles, so projectiles, particles and blood appear in
		// front of the solid tiles.
		batch.begin();

		for (int i = 0; i < projectileEnemie.size; i++) {
			Enemie tempEnemie = projectileEnemie.get(i);
			if (tempEnemie.getIdentifier() == null
					&& onCamera(tempEnemie.getBody())) {
				if (tempEnemie.getVisible()) {
					tempEnemie.render(batch);
				}
				if (tempEnemie.getFxVisible()) {
					tempEnemie.renderFX(batch);
				}
			}

			// Seeking projectiles are drawn without the camera test, wherever they are.
			if (tempEnemie.getIdentifier() == Enemie.SEEKING_PROJECTILE) {
				tempEnemie.render(batch);
				if (tempEnemie.getFxVisible()) {
					tempEnemie.renderFX(batch);
				}
			}

		}

		// Only started particles draw; finished ones are removed from this list in worldEvents.
		for (int i = 0; i < activeParticles.size; i++) {
			Particles item = activeParticles.get(i);
			if (item.getIsStarted()) {
				item.render(batch);
			}
		}

		int length = spriteDescriptor.list.size();

		for (int i = 0; i < length; i++) {
			// Each saved decal draws the region "blood" followed by its color value, rotated by
			// its angle about the centre of its size × size square at scale 1.
			batch.draw(
					objectAtlas.findRegion("blood"
							+ spriteDescriptor.list.get(i).color),
					spriteDescriptor.list.get(i).x,
					spriteDescriptor.list.get(i).y,
					spriteDescriptor.list.get(i).size / 2 + 0,
					spriteDescriptor.list.get(i).size / 2,
					spriteDescriptor.list.get(i).size,
					spriteDescriptor.list.get(i).size, 1f, 1f,
					spriteDescriptor.list.get(i).angle);
		}

		// Circular saws are culled by getBodyB() rather than getBody().
		for (int i = 0; i < enemiesForeground.size; i++) {
			Enemie tempEnemie = enemiesForeground.get(i);
			if (onCamera(tempEnemie.getBodyB()) && tempEnemie.getVisible()) {
				tempEnemie.render(batch);
			}
		}
		batch.end();

		// foreground layers
		tmr.render(foregroundLayers);

		// The desktop debug overlay, toggled with D, draws the physics world with the meter-scale
		// camera centred on the same point as cam.
		if (debug && Gdx.app.getType() == Application.ApplicationType.Desktop) {
			box2Dcam.setPosition(position.x / Box2DVars.PPM, position.y
					/ Box2DVars.PPM);
			box2Dcam.update();
			box2DDebugRenderer.render(world, box2Dcam.combined);

		}

		// render to Hud
		batch.setProjectionMatrix(hudCam.combined);
		batch.begin();

		hud.render(batch);
		playerInput.render(batch);
		deathTransition.render(batch);
		startLevelTransition.render(batch);
		endLevelTransition.render(batch);
		phrases.render(batch);

		// Final-level end effects draw in the HUD pass.
		if (endLevel(myContactListener.getChangeLevel())) {
			theEndEffects.effects();
		}

		batch.end();

		if (Gdx.app.getType() == Application.ApplicationType.Desktop
				&& chooseLevel == true) {
			levelList.render(batch);
		}

		if (pause) {
			pauseMenu.render(batch, shapeRenderer);
		}

		// After the final-level end the player is drawn once more with cam, over the HUD and end
		// effects.
		if (endLevel(myContactListener.getChangeLevel())) {
			batch.setProjectionMatrix(cam.combined);
			batch.begin();
			player.render(batch);
			batch.end();
			cam.update();
		}
		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);

	}

	/**
	 * True only when b is set and the current level is the last in LevelSelect.levelNames; render
	 * uses it to freeze the camera and draw the end effects.
	 */
	public boolean endLevel(boolean b) {
		if (b && LevelSelect.level == LevelSelect.levelNames.length - 1) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the contact results once per unpaused frame after the physics step: portal teleports
	 * and re-enabling, key pickups that toggle locks and start saws, destructible-block state, FX
	 * timers, projectile and saw logic, enemy damage states, decorations, particles, transitions
	 * and the HUD stopwatch.
	 */
	public void worldEvents(float dt) {

		for (int i = 0; i < b2DSprites.size; i++) {
			B2DSprite b2DSprite = b2DSprites.get(i);
			if (b2DSprite.getVisible()) {

				b2DSprite.update(dt);

				// The hash test passes only for sprites given setID(body.hashCode()) at creation:
				// portals, destructible blocks, moving platforms, keys and jumping blocks; End,
				// Start and Locks are not given that id here.
				if (b2DSprite.getBody().hashCode() == b2DSprite.getID()) {
					b2DSprite.platformMovements(i);
				}

				if (!player.getPlayerIsDead()) {
					// A positive entry at index i means the listener recorded the player touching
					// this portal; i is also the index the portal received when it was built with
					// b2DSprites.size.
					if (b2DSprite.getBody().hashCode() == b2DSprite.getID()
							&& myContactListener.getCurrentPortalHash()[i] > 0) {

						for (B2DSprite o : b2DSpriteComparator) {

							// Partner lookup: a portal pairs with any sprite in
							// b2DSpriteComparator whose ids cross-match its own, e.g. a portal
							// with A=1 and B=2 pairs with one whose B is 1 or whose A is 2.
							if (b2DSprite.getPortalA() == o.getPortalB()
									|| b2DSprite.getPortalB() == o.getPortalA()) {

								// The exit offset follows the jump state: 0.08 world units above
								// the partner while jumping, 0.08 below otherwise.
								if (player.getIsJumping()) {
									player.getPlayerBody().setTransform(
											new Vector2(o.getBody()
													.getPosition().x, o
													.getBody().getPosition().y
													+ 0.08f), 0);

								} else {
									player.getPlayerBody().setTransform(
											new Vector2(o.getBody()
													.getPosition().x, o
													.getBody().getPosition().y
													- 0.08f), 0);

								}

								// Vertical speed is divided by 2.2 on exit, e.g. -3 becomes about
								// -1.36; horizontal speed is kept.
								player.getPlayerBody().setLinearVelocity(
										new Vector2(player.getPlayerBody()
												.getLinearVelocity().x, player
												.getPlayerBody()
												.getLinearVelocity().y / 2.2f));

								// The exit portal is switched off and marked passed, so the player
								// now overlapping it is not sent straight back.
								o.getBody().setActive(false);
								o.setPassedPortal(true);
							}
						}
					}

					// A passed portal the player no longer touches re-enables once the shared tmp
					// counter exceeds 10, on the 11th counting frame.
					if (b2DSprite.getBody().hashCode() == b2DSprite.getID()
							&& myContactListener.getCurrentPortalHash()[i] <= 0) {
						if (b2DSprite.getPassedPortal()) {

							tmp++;
							if (tmp > 10) {
								b2DSprite.setPassedPortal(false);
								b2DSprite.getBody().setActive(true);
								tmp = 0;
							}

						}
					}
				}
				// Key pickup, first part: saws in enemieArray whose enemie id equals the key's
				// object id take the key's value as their velocity.
				if (b2DSprite.getBody().hashCode() == b2DSprite.getID()
						&& myContactListener.getCurrentKeyHash()[i] > 0) {

					for (Enemie e : enemieArray) {
						if (e.getEnemieId() == b2DSprite.getObjID()) {
							e.setVelocity(b2DSprite.getObjValue());
						}
					}

				}

				// Second part: every lock or portal with the same object id is toggled. Reusable
				// ones flip visibility and body activity, with oposite marking that they were
				// turned back on, and one-use ones are only hidden. The key is then hidden, its
				// listener entry cleared so the pickup runs once, and its FX and sound started.
				if (b2DSprite.getBody().hashCode() == b2DSprite.getID()
						&& myContactListener.getCurrentKeyHash()[i] > 0) {

					for (B2DSprite o : b2DSpriteComparator) {
						if (b2DSprite.getObjID() == o.getObjID()) {
							if (!o.getUseJustOnce()) {
								if (o.getVisible()) {
									o.setVisible(false);
									o.getBody().setActive(false);
									o.setOposite(false);
									o.setElapsedTime(0);
									o.setLockFxTimer(0);

								} else {
									o.setVisible(true);
									o.getBody().setActive(true);
									o.setOposite(true);
									o.setReverseElapsedTime(0);
								}

							}
						}
						if (b2DSprite.getObjID() == o.getObjID()) {
							if (o.getUseJustOnce()) {
								o.setVisible(false);
								o.getBody().setActive(false);
							}
						}
					}

					b2DSprite.setVisible(false);
					b2DSprite.getBody().setActive(false);
					myContactListener.getCurrentKeyHash()[i] = 0;
					myContactListener.currentKeyHash[i] = 0;
					b2DSprite.setFxVisible(true);
					b2DSprite.setReverseFxVisible(true);
					b2DSprite.setPlaySFXOnce(1);
					if (GamePanel.getEnableSFX()) {
						GamePanel.playSoundOnce(b2DSprite.getPlaySFXOnce(),
								"Sound/Fx/getKey.wav", 1f);
					}

				}

				// Destructible block: a recorded contact marks collision; once the block is no
				// longer visible, its contact entry and state are cleared so restartObjects can
				// bring it back.
				if (b2DSprite.getBody().hashCode() == b2DSprite.getID()
						&& myContactListener.getCurrentDblockHash()[i] > 0) {
					b2DSprite.setCollision(true);

					if (!b2DSprite.getVisible()) {
						myContactListener.getCurrentDblockHash()[i] = 0;
						myContactListener.currentDblockHash[i] = 0;
						b2DSprite.setCollision(false);
						b2DSprite.setElapsedTime(0);
					}
				}

			}

			// FX bookkeeping runs for every sprite, visible or not: reusable sprites start the FX
			// when hidden and not toggled back, and run the reverse FX whenever oposite is set,
			// since the second condition reduces to getOposite().
			if (!b2DSprite.getUseJustOnce()) {
				if (!b2DSprite.getVisible() && !b2DSprite.getOposite()) {
					b2DSprite.setFxVisible(true);
				}

				if (b2DSprite.getFxVisible()) {
					b2DSprite.updateFx(dt);
				}

				if (b2DSprite.getVisible() && b2DSprite.getOposite()
						|| !b2DSprite.getVisible() && b2DSprite.getOposite()) {
					b2DSprite.setReverseFxVisible(true);
				}

				if (b2DSprite.getReverseFxVisible()) {
					b2DSprite.updateReverseFx(dt);
				}
			}

			// One-use sprites update their FX every frame, and the FX is switched on once they are
			// hidden and not toggled back.
			if (b2DSprite.getUseJustOnce()) {

				if (!b2DSprite.getVisible() && !b2DSprite.getOposite()) {
					b2DSprite.setFxVisible(true);
				}

				b2DSprite.updateFx(dt);
			}

		}

		for (int i = 0; i < projectileEnemie.size; i++) {

			Enemie tempEnemie = projectileEnemie.get(i);

			if (tempEnemie.getVisible()) {
				// Compares the body's user data with the list entry; the create methods set each
				// projectile as its own body's user data, so this holds for them.
				if (tempEnemie.getBody().getUserData().hashCode() == projectileEnemie
						.get(i).hashCode()) {

					// Projectiles
					if (tempEnemie.getIdentifier() == null) {
						// Straight projectiles play their sound only when SFX is on and they are
						// inside the view, then act with their list index i, the index given at
						// creation, and whether the body has left the map.
						if (GamePanel.getEnableSFX()
								&& soundIsOnCamera(tempEnemie.getBody())) {
							GamePanel.playSoundOnce(
									tempEnemie.getPlaySFXOnce(),
									"Sound/Fx/projectile.wav", 0.1f);
						}

						tempEnemie.projectileActions(i, outOfBounds(tempEnemie
								.getBody().getPosition().x, tempEnemie
								.getBody().getPosition().y));

					}

					// Seeking Projectiles
					if (tempEnemie.getIdentifier() == Enemie.SEEKING_PROJECTILE) {
						tempEnemie.seekingProjectile(i, outOfBounds(tempEnemie
								.getBody().getPosition().x, tempEnemie
								.getBody().getPosition().y));

						if (GamePanel.getEnableSFX()
								&& soundIsOnCamera(tempEnemie.getBody())) {
							GamePanel.playSoundOnce(
									tempEnemie.getPlaySFXOnce(),
									"Sound/Fx/seek_projectile.wav", 0.1f);
						}
					}

				}
				// update runs for every visible projectile, whatever the branches above did.
				tempEnemie.update(dt);
			}

			if (tempEnemie.getFxVisible()) {
				tempEnemie.updateFx(dt);
			}
		}

		for (int i = 0; i < sawsEnemie.size; i++) {

			Enemie tempEnemie = sawsEnemie.get(i);

			// Saws built here set themselves as their body's user data, so this test holds for
			// them; only saws with a null identifier move by sawMovements.
			if (tempEnemie.getBody().getUserData().hashCode() == sawsEnemie
					.get(i).hashCode()) {

				// Saws

				if (tempEnemie.getIdentifier() == null) {
					tempEnemie.sawMovements(i);
				}

				// Damage states only move forward: collision count 1 moves type 0 to 1, and count
				// 2 moves type 1 to 2; a count of 2 while still at type 0 changes nothing.
				if (tempEnemie.getSawCollisions(i) == 1
						&& tempEnemie.getType() == 0) {
					tempEnemie.setType(1);
					tempEnemie.setState(tempEnemie.getType());
				}
				if (tempEnemie.getSawCollisions(i) == 2
						&& tempEnemie.getType() == 1) {
					tempEnemie.setType(2);
					tempEnemie.setState(tempEnemie.getType());
				}

				// STATIC saws simulate only near the camera: their bodies are deactivated outside
				// the view plus its 48 px margin and reactivated inside it.
				if (tempEnemie.getIdentifier() == Enemie.STATIC) {

					if (!onCamera(tempEnemie.getBody())) {
						tempEnemie.getBody().setActive(false);

					} else {
						tempEnemie.getBody().setActive(true);

					}

				}

				tempEnemie.update(dt);
			}

		}

		// Enemies use the same forward-only damage progression, and STATIC ones are active only
		// near the camera.
		for (int i = 0; i < enemies.size; i++) {

			Enemie tempEnemie = enemies.get(i);
			if (tempEnemie.getVisible()) {
				if (tempEnemie.getBody().getUserData().hashCode() == enemies
						.get(i).hashCode()) {

					if (tempEnemie.getCollisions(i) == 1
							&& tempEnemie.getType() == 0) {
						tempEnemie.setType(1);
						tempEnemie.setState(tempEnemie.getType());
					}
					if (tempEnemie.getCollisions(i) == 2
							&& tempEnemie.getType() == 1) {
						tempEnemie.setType(2);
						tempEnemie.setState(tempEnemie.getType());
					}

				}

				if (tempEnemie.getIdentifier() == Enemie.STATIC) {

					if (!onCamera(tempEnemie.getBody())) {
						tempEnemie.getBody().setActive(false);

					} else {
						tempEnemie.getBody().setActive(true);

					}

				}
				tempEnemie.update(dt);
			}
		}

		// Circular saws update only when visible, but their damage-state check runs whether
		// visible or not, against getBodyB()'s user data.
		for (int i = 0; i < enemiesForeground.size; i++) {
			Enemie tempEnemie = enemiesForeground.get(i);
			if (tempEnemie.getVisible()) {
				tempEnemie.update(dt);
			}
			if (tempEnemie.getBodyB().getUserData().hashCode() == enemiesForeground
					.get(i).hashCode()) {

				if (tempEnemie.getCollisions(i) == 1
						&& tempEnemie.getType() == 0) {
					tempEnemie.setType(1);
					tempEnemie.setState(tempEnemie.getType());
				}
				if (tempEnemie.getCollisions(i) == 2
						&& tempEnemie.getType() == 1) {
					tempEnemie.setType(2);
					tempEnemie.setState(tempEnemie.getType());
				}

			}

		}

		// Decorations animate only while on camera.
		for (int i = 0; i < staticObjects.size; i++) {
			B2DSprite staticObj = staticObjects.get(i);

			if (staticObjectsOnCamera(staticObj.getVector2Pos())
					&& staticObj.getVisible()) {
				staticObj.update(dt);
			}
		}

		// Backwards, so a removal does not shift the next particle past the loop.
		for (int i = activeParticles.size - 1; i >= 0; i--) {
			Particles tmpBP = activeParticles.get(i);

			if (tmpBP.getNewID() == tmpBP.body.hashCode()
					&& tmpBP.getIsStarted()) {
				tmpBP.update(dt);
			}

			// A finished particle leaves the active list and returns to the pool; if its body has
			// come to rest it is first stored as a blood decal with its position, angle, color and
			// size, so the stain stays after the particle is gone.
			if (tmpBP.getNewID() == tmpBP.body.hashCode()
					&& tmpBP.getIsFinisched()) {
				if (!tmpBP.body.isAwake()) {
					ParticleJSON.desc = spriteDescriptor.newSpriteDescriptor(
							tmpBP.getRectangle().x, tmpBP.getRectangle().y,
							(int) tmpBP.getAngle(), tmpBP.getColor(),
							(int) tmpBP.getSize());
					spriteDescriptor.save(ParticleJSON.desc);

					activeParticles.removeIndex(i);
					particlesPool.free(tmpBP);
				} else {
					activeParticles.removeIndex(i);
					particlesPool.free(tmpBP);
				}
			}
		}

		// The start and death transitions never advance on the same frame, chosen by whether the
		// player is dead; the end transition advances alongside either while a level change is
		// flagged.
		if (!player.getPlayerIsDead())
			startLevelTransition.update(dt);
		if (player.getPlayerIsDead())
			deathTransition.update(dt);
		if (myContactListener.getChangeLevel())
			endLevelTransition.update(dt);

		// hud.stopWatch() is called only while the player is alive and no level change is flagged.
		if (!player.getPlayerIsDead() && !myContactListener.changeLevel) {
			hud.stopWatch();
		}
		phrases.update(dt);
	}

	/**
	 * Death state machine: a listener death flag, a dead player or an out-of-bounds position
	 * deactivates the player and marks it dead. It then bursts blood once and waits for a restart
	 * while the death transition is in state -1. It resets the world when the transition asks and
	 * revives the player once the transition has finished.
	 */
	public void playerDeadEvents() {
		if (!myContactListener.isPlayerDead() && !player.getPlayerIsDead()
				&& !outOfBounds()) {
			// Alive case: the body is reactivated every frame.
			playerBody.setActive(true);
		} else {
			playerBody.setActive(false);
			player.setPlayerIsDead(true);

			if (player.getPlayerIsDead()) {
				releaseAllKeys = true;
				if (bloodCounter >= 0) {
					phrases.setFontState(0);
					renderParticles(12, playerBody.getPosition());
					particlesPool.clear();
					bloodCounter++;
					if (GamePanel.getEnableSFX()) {
						GamePanel.playSoundOnce(bloodCounter,
								"Sound/Fx/blood.mp3", 1f);
					}
				}
				// Goes straight to -1 after the single burst, so the burst test fails until
				// revival resets the counter to 0.
				if (bloodCounter >= 1) {
					bloodCounter = -1;
				}

				if (player.getTouchInputRestart() && restartInputTouch == -1) {
					restartInputTouch = 1;
				}
				if (!player.getTouchInputRestart()) {
					restartInputTouch = -1;
				}

				// Restart accepts Enter or a fresh touch only while the death transition is in
				// state -1, so presses during the transition are ignored.
				if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)
						&& deathTransition.getState() == -1
						|| restartInputTouch == 1
						&& deathTransition.getState() == -1) {

					deathTransition.startEvent(0);
					deathTransition
							.setState(deathTransition.getStartEvent());
					playerInput.setRestartButton(true);

					// An interstitial ad is requested when the saved counter is 10;
					// savingPlayerDeadEvents cycles it through 1 to 10, one step per death.
					if (Save.data.getAdCounter() == 10) {
						gamePanel.getAdController().showInterstitial();
					}

				}

				// When the transition asks for a reset, the player returns to the level start with
				// no velocity, and all enemies and objects are restored.
				if (deathTransition.getRestartObjects()) {

					phrases.setFontState(1);

					playerBody.setLinearVelocity(new Vector2(0, 0));

					playerBody
							.setTransform(new Vector2(playerStartX, playerStartY), 0);

					restartEnemies();

					restartObjects();
					restartAllEvents = true;
				}

				// Once the transition is no longer visible the player revives: counters reset, the
				// start sequence begins again and both death flags clear.
				if (!deathTransition.getVisible()) {
					phrases.setFinishPhrase(true);

					deathTransition.startEvent(-1);
					bloodCounter = 0;
					restartInputTouch = 0;
					startAllEvents = true;
					myContactListener.setPlayerDead(false);
					player.setPlayerIsDead(false);

				}
			}
		}

	}

	/**
	 * Writes death statistics and remaining time once per death, guarded by counter.
	 */
	public void savingPlayerDeadEvents() {
		if (player.getPlayerIsDead() && counter == 0) {
			counter++;
			if (counter == 1) {

				// Adds Deaths///////////////////////////////
				player.setPlayerDeath(1);

				// Values below 10 count up and 10 wraps to 1. Example: 9 becomes 10, which
				// triggers the ad in playerDeadEvents, and the next death writes 1.
				if (Save.data.getAdCounter() < 10)
					Save.data.setAdCounter(Save.data.getAdCounter() + 1);
				else
					Save.data.setAdCounter(1);
				// Increase Total Deaths
				Save.data.setTotalDeaths(Save.data.getTotalDeaths() + 1);
				// Increase Deaths by level
				Save.data.setDeathsByLevel(Save.data.getDeathsByLevel()[LevelSelect.level] + 1);
				// Set time left
				Save.data.setRemainingTime(hud.getTime());
				// Save Data
				Save.saveData();
				counter = -1;
			}
		}
		if (!player.getPlayerIsDead()) {
			counter = 0;
		}
	}

	/**
	 * Normal level end: once the listener flags a level change with at least one end contact, the
	 * player freezes and the end transition runs. When that transition is no longer visible, the
	 * level is marked complete and saved, LevelSelect.level advances and PLAY is requested again.
	 * loadLevel builds its map path from that number.
	 */
	public void finishLevelEvents() {
		if (myContactListener.getChangeLevel()
				&& myContactListener.numEndLevelContacts >= 1) {

			player.getPlayerBody().setActive(false);
			if (GamePanel.getEnableSFX()) {
				// changeLevelFX grows every frame of this sequence and is passed as the counter to
				// playSoundOnce.
				changeLevelFX++;
				GamePanel.playSoundOnce(changeLevelFX,
						"Sound/Fx/changeLevel.mp3", 1f);

			}

			endLevelTransition.startEvent(2);
			endLevelTransition.setState(endLevelTransition.getStartEvent());

			if (!endLevelTransition.getVisible()) {
				releaseAllKeys = true;
				// Set Level Complete///////////////////////////////
				Save.data.getCompleted()[LevelSelect.level] = true;
				Save.data.setCompleted(true);
				Save.data.setRemainingTime(hud.getTime());
				// Save Data
				Save.saveData();
				// Update to the next level///////////////////////////////
				LevelSelect.level++;

				myContactListener.changeLevel = false;
				player.setLevel(LevelSelect.level);
				tileMap.dispose();
				gsm.setState(GameStateManager.PLAY);
			}
		}
	}

	/**
	 * Final-level end: saves the remaining time on the first frame, freezes the player and runs
	 * the end effects. It switches to THEEND once they have faded out, and, with music on, once
	 * the music fade is also done.
	 */
	public void theEndEvent(float dt) {
		if (myContactListener.getChangeLevel()
				&& myContactListener.numEndLevelContacts >= 1) {

			// theEndCounter keeps growing, so only the first frame matches 1 and saves.
			theEndCounter++;
			if (theEndCounter == 1) {
				Save.data.setRemainingTime(hud.getTime());
				Save.saveData();
			}

			playerBody.setActive(false);

			theEndEffects.setRgb(255f);

			theEndEffects.setTime(2f);

			if (GamePanel.getEnableMusic()) {
				if (theEndEffects.getFadeOUTisDone()) {
					if (GamePanel.musicFadeDone()) {
						gsm.setState(GameStateManager.THEEND);
					}
				} else {
					GamePanel.fadeMusic();
					theEndEffects.update(dt);
				}
			} else {
				if (theEndEffects.getFadeOUTisDone()) {
					gsm.setState(GameStateManager.THEEND);
				} else {
					theEndEffects.update(dt);
				}
			}
		}
	}

	/**
	 * Builds a static circular sensor, offset 0.08 from the object's x and y, that only the player
	 * touches. The object name gives the portal's A id and the optional type property its B id, 0
	 * when absent; both must parse as integers.
	 */
	public void createPortal() {

		MapLayer ml = tileMap.getLayers().get("Portal");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {
			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			// objMapWidth and objMapHeight hold the object's x and y converted from pixels to
			// meters; every create method reuses these two fields as scratch.
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.08f);
			Body portalBody = world.createBody(cdef);

			FixtureDef cfdef = new FixtureDef();
			CircleShape cs = new CircleShape();
			cs.setRadius(0.06f);
			cfdef.shape = cs;
			cfdef.isSensor = true;
			cfdef.filter.categoryBits = Box2DVars.PORTAL;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			portalBody.createFixture(cfdef).setUserData("portal");

			String portalA_ID = mo.getName();
			int portalA = Integer.parseInt(portalA_ID);
			int portalB;
			String type = mo.getProperties().get("type", String.class);
			if (mo.getProperties().containsKey("type")) {
				portalB = Integer.parseInt(type);
			} else {
				portalB = 0;
			}

			// b2DSprites.size is the index this portal will occupy, the index worldEvents uses for
			// the listener's portal array.
			B2DSprite c = new Portals(assetManager, portalBody,
					b2DSprites.size, portalA, portalB, true);
			portalBody.setUserData(c);
			c.setID(c.getBody().hashCode());

			b2DSprites.add(c);
			// Portals also join b2DSpriteComparator so the partner lookup in worldEvents can find
			// them.
			b2DSpriteComparator.add(c);

			cs.dispose();
		}
	}

	/**
	 * Each destructible block is a thin static edge loop, centred on its 16 px tile, that only the
	 * player and enemy projectiles collide with.
	 */
	public void createDestructableBlocks() {

		float ts = 16;

		// Create map layer blocks
		MapLayer ml = tileMap.getLayers().get("DestructableBlocks");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			// Adding half a 16 px tile (8 px) to the object's x and y centres the body. Example:
			// x=32 px gives (32+8)/PPM.
			cdef.position.set(objMapWidth + (ts / 2) / Box2DVars.PPM,
					objMapHeight + (ts / 2) / Box2DVars.PPM);
			Body dblockBody = world.createBody(cdef);

			ChainShape cs = new ChainShape();
			// Closed loop across the tile's width from the body centre up 0.08.
			Vector2[] v = {
					new Vector2(-(ts / 2) / Box2DVars.PPM, 0),
					new Vector2((ts / 2) / Box2DVars.PPM, 0),
					new Vector2((ts / 2) / Box2DVars.PPM, 0.08f),
					new Vector2(-(ts / 2) / Box2DVars.PPM,
							0.08f),
					new Vector2(-(ts / 2) / Box2DVars.PPM, 0) };
			cs.createChain(v);

			FixtureDef cfdef = new FixtureDef();
			cfdef.shape = cs;
			cfdef.friction = 0;
			cfdef.restitution = 0;
			cfdef.density = 0;
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.D_BLOCKS;
			cfdef.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE;
			dblockBody.createFixture(cfdef).setUserData("dBlocks");

			B2DSprite s = new DestructableBlocks(assetManager, dblockBody,
					b2DSprites.size, true, false);
			dblockBody.setUserData(s);
			s.setID(s.getBody().hashCode());
			b2DSprites.add(s);

			cs.dispose();
		}
	}

	/**
	 * Each platform has two bodies at one spot: a kinematic one carrying the solid loop the player
	 * stands on, and a dynamic one with thin sensors 0.12 left and right of centre that touch
	 * PATH_H tiles. Both have gravity scale 0 and both hold the MovingPlatforms sprite as user
	 * data.
	 */
	public void createMovingPlatforms() {

		float w = 16;
		float h = 16;

		// Create moving platforms from the map layer
		MapLayer ml = tileMap.getLayers().get("MovingPlatforms");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			BodyDef def = new BodyDef();
			cdef.type = BodyDef.BodyType.KinematicBody;
			def.type = BodyDef.BodyType.DynamicBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.04f);
			def.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.04f);
			Body mplatformBody = world.createBody(cdef);
			Body dinamicbody = world.createBody(def);

			ChainShape cs = new ChainShape();
			// Vertices are filled out of order to trace a closed rectangle w wide and h/2 tall
			// around the centre; with 16 and 16 that is 16 by 8 px, converted to meters.
			Vector2[] v = new Vector2[5];
			v[0] = new Vector2(-(w / 2) / Box2DVars.PPM, -(h / 4)
					/ Box2DVars.PPM);
			v[3] = new Vector2(-(w / 2) / Box2DVars.PPM, (h / 4)
					/ Box2DVars.PPM);
			v[2] = new Vector2((w / 2) / Box2DVars.PPM, (h / 4)
					/ Box2DVars.PPM);
			v[1] = new Vector2((w / 2) / Box2DVars.PPM, -(h / 4)
					/ Box2DVars.PPM);
			v[4] = new Vector2(-(w / 2) / Box2DVars.PPM, -(h / 4)
					/ Box2DVars.PPM);

			cs.createChain(v);

			FixtureDef cfdef = new FixtureDef();
			cfdef.shape = cs;
			cfdef.friction = 0;
			cfdef.restitution = 0;
			cfdef.density = 0;
			mplatformBody.setGravityScale(0);
			dinamicbody.setGravityScale(0);
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.M_PLATFORM;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			mplatformBody.createFixture(cfdef).setUserData("moving_Platform");

			FixtureDef l_groundUP = new FixtureDef();
			PolygonShape l_groundUP_shape = new PolygonShape();
			l_groundUP_shape.setAsBox(0.001f, 0.04f,
					new Vector2(-0.12f, 0), 0);
			l_groundUP.shape = l_groundUP_shape;
			l_groundUP.isSensor = true;
			l_groundUP.filter.categoryBits = Box2DVars.M_PLATFORM;
			l_groundUP.filter.maskBits = Box2DVars.PATH_H;

			Fixture fixture3 = dinamicbody.createFixture(l_groundUP);
			fixture3.setUserData("m_leftGround");

			FixtureDef r_groundDOWN = new FixtureDef();
			PolygonShape r_groundDOWN_shape = new PolygonShape();
			r_groundDOWN_shape.setAsBox(0.001f, 0.04f,
					new Vector2(0.12f, 0), 0);
			r_groundDOWN.shape = r_groundDOWN_shape;
			r_groundDOWN.isSensor = true;
			r_groundDOWN.filter.categoryBits = Box2DVars.M_PLATFORM;
			r_groundDOWN.filter.maskBits = Box2DVars.PATH_H;

			Fixture fixture4 = dinamicbody.createFixture(r_groundDOWN);
			fixture4.setUserData("m_rightGround");

			B2DSprite s = new MovingPlatforms(assetManager, mplatformBody,
					dinamicbody, player, b2DSprites.size, mo.getName(),
					cdef.position.x, cdef.position.y, true);
			mplatformBody.setUserData(s);
			dinamicbody.setUserData(s);
			s.setID(s.getBody().hashCode());

			b2DSprites.add(s);

			cs.dispose();
			r_groundDOWN_shape.dispose();
			l_groundUP_shape.dispose();
		}
	}

	// Create projectiles along map
	private void createEnemiesProjectile() {

		// Each projectile is a dynamic, gravity-free body with two sensor fixtures sharing one
		// circle: one masked to blocks and destructible blocks, one to the player. The object name
		// (left, right, up, down) sets the circle offset.
		MapLayer ml = tileMap.getLayers().get("Projectiles");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth, objMapHeight);
			cdef.type = BodyDef.BodyType.DynamicBody;
			Body projectileBody = world.createBody(cdef);
			projectileBody.setGravityScale(0);

			FixtureDef fixtureProjectileBody = new FixtureDef();
			CircleShape circleShape = new CircleShape();
			circleShape.setRadius(0.04f);
			fixtureProjectileBody.shape = circleShape;
			if (mo.getName().equals("left")) {
				circleShape.setPosition(new Vector2(0.04f, 0.08f));
			}
			if (mo.getName().equals("right")) {
				circleShape.setPosition(new Vector2(0.12f, 0.08f));
			}
			if (mo.getName().equals("up")) {
				circleShape.setPosition(new Vector2(0.08f, 0.04f));
			}
			if (mo.getName().equals("down")) {
				circleShape.setPosition(new Vector2(0.08f, 0.12f));
			}

			fixtureProjectileBody.isSensor = true;
			fixtureProjectileBody.filter.categoryBits = Box2DVars.ENEMIE_PROJECTILE;
			fixtureProjectileBody.filter.maskBits = Box2DVars.BLOCK1 | Box2DVars.D_BLOCKS;
			projectileBody.createFixture(fixtureProjectileBody).setUserData(
					"projectileBody");
			
			// time to fire
			String type = mo.getProperties().get("type", String.class);
			// Float.parseFloat throws on a null or non-numeric string, so every projectile object
			// needs a numeric type property, used as its time to fire.
			float timeToFire = Float.parseFloat(type);

			Projectiles pe = new Projectiles(assetManager, projectileBody,
					projectileEnemie.size, mo.getName(), cdef.position.x,
					cdef.position.y, timeToFire, "projectile", true);
			projectileBody.setUserData(pe);
			projectileEnemie.add(pe);

			// Sensor for hitting the Player
			FixtureDef fixProjectileBody = new FixtureDef();
			// The same circle, with its offset, is reused for the player-hit fixture, and it is
			// disposed only after both fixtures exist.
			fixProjectileBody.shape = circleShape;
			fixProjectileBody.isSensor = true;
			fixProjectileBody.filter.categoryBits = Box2DVars.ENEMIE_PROJECTILE;
			fixProjectileBody.filter.maskBits = Box2DVars.PLAYER;
			projectileBody.createFixture(fixProjectileBody).setUserData(
					"projectileHitPlayer");
			circleShape.dispose();
		}
	}

	// Create seeking projectile along map
	private void createSeekingProjectile() {

		// Seeking projectiles use the same two-fixture layout with a smaller circle at a fixed
		// offset; they receive the player and the SEEKING_PROJECTILE identifier that worldEvents
		// and render branch on.
		MapLayer ml = tileMap.getLayers().get("SeekingProjectile");
		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth, objMapHeight);
			cdef.type = BodyDef.BodyType.DynamicBody;
			Body projectileBody = world.createBody(cdef);
			projectileBody.setGravityScale(0);

			FixtureDef fixtureProjectileBody = new FixtureDef();
			CircleShape circleShape = new CircleShape();
			circleShape.setRadius(0.025f);
			circleShape
			.setPosition(new Vector2(0.08f, 0.08f));
			fixtureProjectileBody.shape = circleShape;

			fixtureProjectileBody.isSensor = true;
			fixtureProjectileBody.filter.categoryBits = Box2DVars.ENEMIE_PROJECTILE;
			fixtureProjectileBody.filter.maskBits = Box2DVars.BLOCK1 | Box2DVars.D_BLOCKS;
			projectileBody.createFixture(fixtureProjectileBody).setUserData(
					"projectileBody");

			SeekingProjectiles pe = new SeekingProjectiles(assetManager, player, projectileBody,
					projectileEnemie.size, cdef.position.x, cdef.position.y,
					Enemie.SEEKING_PROJECTILE, true);
			projectileBody.setUserData(pe);
			projectileEnemie.add(pe);

			// Sensor for hitting the Player
			FixtureDef fixProjectileBody = new FixtureDef();
			fixProjectileBody.shape = circleShape;
			fixProjectileBody.isSensor = true;
			fixProjectileBody.filter.categoryBits = Box2DVars.ENEMIE_PROJECTILE;
			fixProjectileBody.filter.maskBits = Box2DVars.PLAYER;
			projectileBody.createFixture(fixProjectileBody).setUserData(
					"projectileHitPlayer");
			circleShape.dispose();
		}
	}

	private void endLevel() {

		// Level-end sensor: a flat box with half-size 0.08 by 0.02 whose lower-left corner sits at
		// the object position, touching only the player. Its type defaults to 2 when the object
		// has no type property.
		MapLayer ml = tileMap.getLayers().get("End");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth, objMapHeight);
			Body body = world.createBody(cdef);

			FixtureDef cfdef = new FixtureDef();
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(0.08f, 0.02f, new Vector2(0.08f, 0.02f), 0);
			cfdef.shape = shape;
			cfdef.isSensor = true;
			cfdef.filter.categoryBits = Box2DVars.END;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			body.createFixture(cfdef).setUserData("end");

			int type;
			String t = mo.getProperties().get("type", String.class);
			if (!mo.getProperties().containsKey("type")) {
				type = 2;
			} else {
				type = Integer.parseInt(t);
			}

			B2DSprite s = new End(assetManager, body, mo.getName(), type,
					true);
			body.setUserData(s);
			b2DSprites.add(s);

			shape.dispose();
		}
	}

	private void startLevel() {

		// Each Start object gets an inactive body, so it takes part in no collisions; only the one
		// named startLevel becomes a Start sprite and sets the player spawn.
		MapLayer ml = tileMap.getLayers().get("Start");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth, objMapHeight);
			Body body = world.createBody(cdef);

			body.setActive(false);

			FixtureDef cfdef = new FixtureDef();
			CircleShape cshape = new CircleShape();
			cshape.setRadius(0.06f);
			cshape.setPosition(new Vector2(0.08f, 0.08f));
			cfdef.shape = cshape;
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.START;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			body.createFixture(cfdef).setUserData("start");

			if (mo.getName().equals("startLevel")) {
				B2DSprite s = new Start(assetManager, body, 0);
				body.setUserData(s);
				b2DSprites.add(s);

				// Spawn is the start body's position plus 0.08 on both axes; with several
				// startLevel objects the last one wins.
				playerStartX = s.getPosition().x + 0.08f;
				playerStartY = s.getPosition().y + 0.08f;
			}

			cshape.dispose();
		}
	}

	/**
	 * Decorative objects with no physics body: type is required and picks the sprite index, and
	 * the optional speed property sets the animation speed, defaulting to that index.
	 */
	private void createObjects() {

		// Create decorative objects from the map layer
		MapLayer ml = tileMap.getLayers().get("Objects");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			Vector2 vector2Pos = new Vector2();
			vector2Pos.set(objMapWidth, objMapHeight);

			String type = mo.getProperties().get("type", String.class);
			int index = Integer.parseInt(type);

			// animation sequence
			int animSpeed = index;
			String speed = mo.getProperties().get("speed", String.class);
			if (speed != null) {
				animSpeed = Integer.parseInt(speed);
			}

			B2DSprite s = new Misc(assetManager, vector2Pos, mo.getName(),
					index, animSpeed, true);
			staticObjects.add(s);
		}

	}

	/**
	 * The player body is a box 5 px wide and 9 px tall, offset up by its half-height so the body
	 * origin sits at its bottom edge, plus a small foot sensor at that origin. The box collides
	 * with blocks, saws, the end, keys and destructible blocks; the foot leaves END out.
	 */
	private void createPlayer(float x, float y) {

		playerBodyDef.position.set(x, y);
		playerBodyDef.type = BodyDef.BodyType.DynamicBody;
		playerBody = world.createBody(playerBodyDef);

		float width = 2.5f;
		float height = 4.5f;
		// create player.

		PolygonShape bodyShape = new PolygonShape();
		bodyShape.setAsBox(width / Box2DVars.PPM, height / Box2DVars.PPM,
				new Vector2(0, height / Box2DVars.PPM), 0);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.restitution = 0f;
		fixtureDef.friction = 0f;
		fixtureDef.shape = bodyShape;
		fixtureDef.filter.categoryBits = Box2DVars.PLAYER;
		fixtureDef.filter.maskBits = Box2DVars.BLOCK1 | Box2DVars.ENEMIE_SAW | Box2DVars.END | Box2DVars.KEYS | Box2DVars.D_BLOCKS;

		playerBody.createFixture(fixtureDef).setUserData("player");

		CircleShape footShape = new CircleShape();
		footShape.setRadius(0.02f);
		footShape.setPosition(new Vector2(0, 0));
		fixtureDef.shape = footShape;
		fixtureDef.filter.categoryBits = Box2DVars.PLAYER;
		// The same FixtureDef is reused for the foot; isSensor is set only now, after the box
		// fixture was created solid.
		fixtureDef.filter.maskBits = Box2DVars.BLOCK1 | Box2DVars.ENEMIE_SAW | Box2DVars.KEYS | Box2DVars.D_BLOCKS;
		fixtureDef.isSensor = true;
		playerBody.createFixture(fixtureDef).setUserData("foot");

		bodyShape.dispose();
		footShape.dispose();

		// The player wraps the finished body, and the body's user data points back to it.
		player = new Player(assetManager, playerBody, x, y);
		playerBody.setUserData(player);

	}

	/**
	 * Each spike is a static sensor circle offset inside its tile by the direction word in its
	 * name; a type containing spiked moves the circle again. The type property is required, since
	 * contains is called on it.
	 */
	private void createSpikes() {
		// Create spikes from the map layer
		MapLayer ml = tileMap.getLayers().get("Spikes");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth, objMapHeight);
			cdef.type = BodyDef.BodyType.StaticBody;
			Body spikeBody = world.createBody(cdef);

			FixtureDef spikeDef = new FixtureDef();
			CircleShape circleShape = new CircleShape();
			circleShape.setRadius(0.05f);
			spikeDef.shape = circleShape;

			if (mo.getName().contains("up")) {
				circleShape.setPosition(new Vector2(0.08f,
						0.05f));
			}
			if (mo.getName().contains("down")) {
				circleShape.setPosition(new Vector2(0.08f,
						0.11f));
			}
			if (mo.getName().contains("left")) {
				circleShape.setPosition(new Vector2(0.05f,
						0.08f));
			}
			if (mo.getName().contains("right")) {
				circleShape.setPosition(new Vector2(0.11f,
						0.08f));
			}
			String type = mo.getProperties().get("type", String.class);
			// Checks run in order and later matches overwrite earlier offsets, so a name with two
			// direction words ends at the last one's position.
			if (mo.getName().contains("up") && type.contains("spiked")) {
				circleShape.setPosition(new Vector2(0.05f,
						0.04f));
			}
			if (mo.getName().contains("right") && type.contains("spiked")) {
				circleShape.setPosition(new Vector2(0.13f,
						0.04f));
			}
			if (mo.getName().contains("left") && type.contains("spiked")) {
				circleShape.setPosition(new Vector2(0.04f,
						0.12f));
			}
			if (mo.getName().contains("down") && type.contains("spiked")) {
				circleShape.setPosition(new Vector2(0.11f,
						0.12f));
			}
			spikeDef.isSensor = true;
			spikeDef.filter.categoryBits = Box2DVars.ENEMIE_SPIKE;
			spikeDef.filter.maskBits = Box2DVars.PLAYER;
			spikeBody
			.createFixture(spikeDef).setUserData("spikes");

			// Spikes join enemies, which worldEvents updates and render draws each frame.
			Enemie s = new Spikes(assetManager, spikeBody,
					mo.getName(), type, false, Enemie.STATIC);
			spikeBody.setUserData(s);
			enemies.add(s);

			circleShape.dispose();
		}
	}


	/**
	 * Each circular saw is a static anchor body at the object's centre and a dynamic, gravity-free
	 * saw body 0.08 below it. A distance joint joins them, its length taken in pixels from the
	 * length property. The size, type and length properties are required integers.
	 */
	private void createCircularSaws() {

		// Create circular saws from the map layer
		MapLayer ml = tileMap.getLayers().get("SawC");
		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + 0.08f,
					objMapHeight + 0.08f);
			cdef.type = BodyDef.BodyType.StaticBody;
			Body sawBodyGround = world.createBody(cdef);
			sawBodyGround.setGravityScale(0);

			// saw ground
			// just to attach the saw to...
			FixtureDef fixtureSawBodyGround = new FixtureDef();
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(0.08f, 0.08f, new Vector2(0,
					0), 0);
			fixtureSawBodyGround.shape = shape;
			fixtureSawBodyGround.friction = 0;

			fixtureSawBodyGround.isSensor = false;

			// saw
			BodyDef sawBodydef = new BodyDef();
			sawBodydef.position.set(objMapWidth + 0.08f,
					objMapHeight);
			sawBodydef.type = BodyDef.BodyType.DynamicBody;
			Body sawBody = world.createBody(sawBodydef);
			sawBody.setGravityScale(0);
			String saw_size = mo.getProperties().get("size", String.class);
			int sawSize = Integer.parseInt(saw_size);

			// Parse to see if the rotate 360 degress or any axis
			String angle = mo.getProperties().get("type", String.class);
			int angleXY = Integer.parseInt(angle);

			// saw's path
			String length = mo.getProperties().get("length", String.class);
			int lengthProperties = Integer.parseInt(length);

			CircleShape circleShape = new CircleShape();
			// Saw radius is size/2.5 pixels; size 32 gives 12.8 px, i.e. 12.8/PPM in meters.
			circleShape.setRadius((sawSize / 2.5f) / Box2DVars.PPM);

			FixtureDef fixtureSawBody = new FixtureDef();
			fixtureSawBody.shape = circleShape;
			fixtureSawBody.isSensor = true;
			fixtureSawBody.filter.categoryBits = Box2DVars.ENEMIE_SAW;
			fixtureSawBody.filter.maskBits = Box2DVars.PLAYER;
			sawBody.createFixture(fixtureSawBody).setUserData(
					"sawBodyForeground");

			BodyDef sawBodyPipeDef = new BodyDef();
			sawBodyPipeDef.position.set(objMapWidth + 0.08f,
					objMapHeight);
			sawBodyPipeDef.type = BodyDef.BodyType.DynamicBody;

			// collideConnected false keeps the anchor and the saw from colliding with each other.
			DistanceJointDef defJoint = new DistanceJointDef();
			defJoint.bodyA = sawBodyGround;
			defJoint.bodyB = sawBody;
			defJoint.length = lengthProperties / Box2DVars.PPM;
			defJoint.collideConnected = false;
			world.createJoint(defJoint);

			// defJoint.length is already in meters here, and enemiesForeground.size is this saw's
			// index in that list.
			Circular_Saw s = new Circular_Saw(assetManager, sawBodyGround,
					sawBody, sawSize, defJoint.length, mo.getName(), angleXY, 0,
					enemiesForeground.size, cdef.position.x, cdef.position.y,
					false);
			sawBody.setUserData(s);
			enemiesForeground.add(s);

			shape.dispose();
			circleShape.dispose();
		}

	}


	/**
	 * Each wandering saw is a dynamic, gravity-free body with a sensor circle. Unless its name
	 * contains fixed or its free property is true, eight thin sensors detect WANDERING_PATH_H
	 * tiles and the type property sets its velocity, 0 when absent; otherwise velocity is 0. The
	 * size and id properties are required integers.
	 */
	private void createWanderingSaws() {

		// Create map layer wandering saws
		MapLayer ml = tileMap.getLayers().get("SawsW");
		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			// The body sits 0.08 right of the object's x and 0.16 below its y, and the circle is
			// shifted up 0.08 from there.
			cdef.position.set(objMapWidth + 0.08f,
					objMapHeight - 0.16f);
			cdef.type = BodyDef.BodyType.DynamicBody;
			Body sawBody = world.createBody(cdef);
			sawBody.setGravityScale(0);

			// saw
			String saw_size = mo.getProperties().get("size", String.class);
			int sawSize = Integer.parseInt(saw_size);

			String tmpId = mo.getProperties().get("id", String.class);
			int id = Integer.parseInt(tmpId);

			CircleShape circleShape = new CircleShape();
			circleShape.setRadius((sawSize / 2.5f) / Box2DVars.PPM);
			circleShape.setPosition(new Vector2(0, 0.08f));
			FixtureDef fixtureSawBody = new FixtureDef();
			fixtureSawBody.shape = circleShape;
			fixtureSawBody.isSensor = true;
			fixtureSawBody.filter.categoryBits = Box2DVars.ENEMIE_SAW;
			fixtureSawBody.filter.maskBits = Box2DVars.PLAYER;
			sawBody.createFixture(fixtureSawBody).setUserData("sawBody");
			circleShape.dispose();

			String free = mo.getProperties().get("free", String.class);
			boolean isFree;
			if (mo.getProperties().containsKey("free")) {
				isFree = Boolean.parseBoolean(free);

			} else {
				isFree = false;
			}

			float velocity;

			// saws that follow a path get path sensors
			if (!mo.getName().contains("fixed") && !isFree) {
				// left up
				FixtureDef l_groundUP = new FixtureDef();
				// Four vertical slivers at x ±0.2 (at two heights each) and four horizontal
				// slivers above and below follow, each with its own user-data name so contacts can
				// tell them apart.
				PolygonShape l_groundUP_shape = new PolygonShape();
				l_groundUP_shape.setAsBox(0.001f,
						0.04f, new Vector2(-0.2f,
								0.12f), 0);
				l_groundUP.shape = l_groundUP_shape;
				l_groundUP.isSensor = true;
				l_groundUP.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				l_groundUP.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture = sawBody.createFixture(l_groundUP);
				fixture.setUserData("sw_leftGroundUP");
				// left down
				FixtureDef l_groundDOWN = new FixtureDef();
				PolygonShape l_groundDOWN_shape = new PolygonShape();
				l_groundDOWN_shape.setAsBox(0.001f,
						0.04f, new Vector2(-0.2f,
								0.04f), 0);
				l_groundDOWN.shape = l_groundDOWN_shape;
				l_groundDOWN.isSensor = true;
				l_groundDOWN.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				l_groundDOWN.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture2 = sawBody.createFixture(l_groundDOWN);
				fixture2.setUserData("sw_leftGroundDOWN");

				// right up
				FixtureDef r_groundUP = new FixtureDef();
				PolygonShape r_groundUP_shape = new PolygonShape();
				r_groundUP_shape.setAsBox(0.001f,
						0.04f, new Vector2(0.2f,
								0.12f), 0);
				r_groundUP.shape = r_groundUP_shape;
				r_groundUP.isSensor = true;
				r_groundUP.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				r_groundUP.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture5 = sawBody.createFixture(r_groundUP);
				fixture5.setUserData("sw_rightGroundUP");

				// right down
				FixtureDef r_groundDOWN = new FixtureDef();
				PolygonShape r_groundDOWN_shape = new PolygonShape();
				r_groundDOWN_shape.setAsBox(0.001f,
						0.04f, new Vector2(0.2f,
								0.04f), 0);
				r_groundDOWN.shape = r_groundDOWN_shape;
				r_groundDOWN.isSensor = true;
				r_groundDOWN.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				r_groundDOWN.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture6 = sawBody.createFixture(r_groundDOWN);
				fixture6.setUserData("sw_rightGroundDOWN");

				// more inputs
				FixtureDef R_UpSensor = new FixtureDef();
				PolygonShape R_UpSensor_shape = new PolygonShape();
				R_UpSensor_shape.setAsBox(0.04f,
						0.001f, new Vector2(0.04f, 0.28f), 0);
				R_UpSensor.shape = R_UpSensor_shape;
				R_UpSensor.isSensor = true;
				R_UpSensor.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				R_UpSensor.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture7 = sawBody.createFixture(R_UpSensor);
				fixture7.setUserData("sw_RightUpSensor");

				FixtureDef L_UpSensor = new FixtureDef();
				PolygonShape L_UpSensor_shape = new PolygonShape();
				L_UpSensor_shape.setAsBox(0.04f,
						0.001f, new Vector2(-0.04f,
								0.28f), 0);
				L_UpSensor.shape = L_UpSensor_shape;
				L_UpSensor.isSensor = true;
				L_UpSensor.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				L_UpSensor.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture8 = sawBody.createFixture(L_UpSensor);
				fixture8.setUserData("sw_LeftUpSensor");

				FixtureDef R_DownSensor = new FixtureDef();
				PolygonShape R_DownSensor_shape = new PolygonShape();
				R_DownSensor_shape.setAsBox(0.04f,
						0.001f, new Vector2(0.04f,
								-0.12f), 0);
				R_DownSensor.shape = R_DownSensor_shape;
				R_DownSensor.isSensor = true;
				R_DownSensor.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				R_DownSensor.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture9 = sawBody.createFixture(R_DownSensor);
				fixture9.setUserData("sw_RightDownSensor");

				FixtureDef L_DownSensor = new FixtureDef();
				PolygonShape L_DownSensor_shape = new PolygonShape();
				L_DownSensor_shape.setAsBox(0.04f,
						0.001f, new Vector2(-0.04f,
								-0.12f), 0);
				L_DownSensor.shape = L_DownSensor_shape;
				L_DownSensor.isSensor = true;
				L_DownSensor.filter.categoryBits = Box2DVars.ENEMIE_SAW;
				L_DownSensor.filter.maskBits = Box2DVars.WANDERING_PATH_H;

				Fixture fixture10 = sawBody.createFixture(L_DownSensor);
				fixture10.setUserData("sw_LeftDownSensor");

				r_groundUP_shape.dispose();
				r_groundDOWN_shape.dispose();
				l_groundUP_shape.dispose();
				l_groundDOWN_shape.dispose();
				R_DownSensor_shape.dispose();
				R_UpSensor_shape.dispose();
				L_DownSensor_shape.dispose();
				L_UpSensor_shape.dispose();

				// velocity
				String type = mo.getProperties().get("type", String.class);
				if (mo.getProperties().containsKey("type")) {
					velocity = Float.parseFloat(type);

				} else {
					velocity = 0;
				}
			} else {
				velocity = 0;
			}

			// key=true adds the saw to enemieArray, so a key with a matching object id can set its
			// velocity.
			String stringKey = mo.getProperties().get("key", String.class);
			boolean hasKey;
			if (mo.getProperties().containsKey("key")) {
				hasKey = Boolean.parseBoolean(stringKey);
			} else {
				hasKey = false;
			}

			Saw s = new Saw(assetManager, sawBody, sawSize, 0, mo.getName(),
					velocity, cdef.position.x, cdef.position.y, id, false);
			sawBody.setUserData(s);
			sawsEnemie.add(s);
			if (hasKey)
				enemieArray.add(s);

		}
	}

	/**
	 * Each key is a small static sensor circle touched only by the player. Its name is the
	 * required integer id that locks and saws are matched on, and the optional type property is
	 * the velocity given to matching saws, 0 when absent.
	 */
	private void createKeys() {

		// Create map layer keys
		MapLayer ml = tileMap.getLayers().get("Keys");
		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {
			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.08f);
			Body keyBody = world.createBody(cdef);

			FixtureDef cfdef = new FixtureDef();
			CircleShape cs = new CircleShape();
			cs.setRadius(0.03f);
			cfdef.shape = cs;
			cfdef.isSensor = true;
			cfdef.filter.categoryBits = Box2DVars.KEYS;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			keyBody.createFixture(cfdef).setUserData("keys");

			String keyId = mo.getName();
			int id = Integer.parseInt(keyId);
			float value;
			String type = mo.getProperties().get("type", String.class);
			if (mo.getProperties().containsKey("type")) {
				value = Float.parseFloat(type);
			} else {
				value = 0;
			}

			B2DSprite c = new Keys(assetManager, keyBody,
					b2DSprites.size, true, id, value);
			keyBody.setUserData(c);
			c.setID(c.getBody().hashCode());

			b2DSprites.add(c);

			cs.dispose();
		}
	}

	/**
	 * Each lock is a static 16 px square loop that the player, enemy projectiles and blood collide
	 * with. Its name is the required integer id keys match on; type sets the lock's value (true
	 * when absent) and oneUse whether a key only hides it (false when absent).
	 */
	private void createLocks() {
		// Create locks from the map layer
		float ts = 16;

		MapLayer ml = tileMap.getLayers().get("Locks");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + (ts / 2) / Box2DVars.PPM,
					objMapHeight + (ts / 2) / Box2DVars.PPM);
			Body lockBody = world.createBody(cdef);

			FixtureDef cfdef = new FixtureDef();
			ChainShape cs = new ChainShape();
			Vector2[] v = new Vector2[5];
			v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
					/ Box2DVars.PPM);
			v[3] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
					/ Box2DVars.PPM);
			v[2] = new Vector2((ts / 2) / Box2DVars.PPM, (ts / 2)
					/ Box2DVars.PPM);
			v[1] = new Vector2((ts / 2) / Box2DVars.PPM, -(ts / 2)
					/ Box2DVars.PPM);
			v[4] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
					/ Box2DVars.PPM);

			cs.createChain(v);

			cfdef.shape = cs;
			cfdef.friction = 0;
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.LOCKS;
			cfdef.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD;
			lockBody.createFixture(cfdef).setUserData("locks");

			String name = mo.getName();
			int id = Integer.parseInt(name);
			boolean value;
			boolean userJustOnce;

			String type = mo.getProperties().get("type", String.class);
			String oneUse = mo.getProperties().get("oneUse", String.class);

			if (mo.getProperties().containsKey("type")) {
				value = Boolean.parseBoolean(type);
			} else {
				value = true;
			}

			if (mo.getProperties().containsKey("oneUse")) {
				userJustOnce = Boolean.parseBoolean(oneUse);
			} else {
				userJustOnce = false;
			}

			B2DSprite s = new Locks(assetManager, lockBody,
					b2DSprites.size, value, userJustOnce, id);
			lockBody.setUserData(s);
			b2DSprites.add(s);
			// Locks join b2DSpriteComparator so key pickups in worldEvents can find them.
			b2DSpriteComparator.add(s);

			cs.dispose();
		}

	}

	/**
	 * Solid rectangles of any size, sized by the object's width and height in pixels. Example:
	 * x=32 and width=48 centre the body at (32+24)/PPM with a 48 px wide loop. They use the BLOCK1
	 * category and block1 tag, like tile blocks.
	 */
	private void createTestBlocks() {

		// Create solid blocks of any size from the map layer
		MapLayer ml = tileMap.getLayers().get("testBlocks");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			float width = mo.getProperties().get("width", Float.class);
			float height = mo.getProperties().get("height", Float.class);
			cdef.position.set(objMapWidth + (width / 2) / Box2DVars.PPM,
					objMapHeight + (height / 2) / Box2DVars.PPM);

			FixtureDef cfdef = new FixtureDef();
			ChainShape cs = new ChainShape();
			Vector2[] v = new Vector2[5];
			v[0] = new Vector2(-(width / 2) / Box2DVars.PPM, -(height / 2)
					/ Box2DVars.PPM);
			v[3] = new Vector2(-(width / 2) / Box2DVars.PPM, (height / 2)
					/ Box2DVars.PPM);
			v[2] = new Vector2((width / 2) / Box2DVars.PPM, (height / 2)
					/ Box2DVars.PPM);
			v[1] = new Vector2((width / 2) / Box2DVars.PPM, -(height / 2)
					/ Box2DVars.PPM);
			v[4] = new Vector2(-(width / 2) / Box2DVars.PPM, -(height / 2)
					/ Box2DVars.PPM);

			cs.createChain(v);

			cfdef.shape = cs;
			cfdef.friction = 0;
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.BLOCK1;
			cfdef.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD | Box2DVars.PROJECTILE;
			world.createBody(cdef).createFixture(cfdef).setUserData("block1");
			cs.dispose();
		}
	}

	/**
	 * Each water tile is a static sensor circle 0.1 below the tile centre, with the spike category
	 * and the spikes user-data tag, so its contacts carry the same tag as spike contacts.
	 */
	private void createWater() {

		float ts = 16;

		// Create water from the map layer
		MapLayer ml = tileMap.getLayers().get("Water");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + (ts / 2) / Box2DVars.PPM,
					objMapHeight + (ts / 2) / Box2DVars.PPM);
			Body waterBody = world.createBody(cdef);

			FixtureDef spikeDef = new FixtureDef();
			CircleShape circleShape = new CircleShape();
			circleShape.setPosition(new Vector2(0, -0.1f));

			circleShape.setRadius(0.06f);
			spikeDef.shape = circleShape;
			spikeDef.isSensor = true;
			spikeDef.filter.categoryBits = Box2DVars.ENEMIE_SPIKE;
			spikeDef.filter.maskBits = Box2DVars.PLAYER;
			waterBody.createFixture(spikeDef).setUserData("spikes");

			// Unlike spikes, water gets its index in enemies and an id equal to its body's hash.
			Enemie s = new Water(assetManager, waterBody,
					enemies.size, true, false, Enemie.STATIC);

			waterBody.setUserData(s);
			s.setID(s.getBody().hashCode());
			enemies.add(s);

			circleShape.dispose();

		}

	}

	/**
	 * Each jumping block has a static body and a kinematic body at the same spot; only the
	 * kinematic one gets the solid 16 px loop, and both carry the JumpingBlocks sprite as user
	 * data.
	 */
	private void createJumpingBlocks() {
		float w = 16;
		float h = 16;

		// Create jumping blocks from the map layer
		MapLayer ml = tileMap.getLayers().get("JumpBlocks");

		if (ml == null)
			return;

		for (MapObject mo : ml.getObjects()) {

			BodyDef cdef = new BodyDef();
			BodyDef def = new BodyDef();
			cdef.type = BodyDef.BodyType.StaticBody;
			def.type = BodyDef.BodyType.KinematicBody;
			objMapWidth = mo.getProperties().get("x", Float.class)
					/ Box2DVars.PPM;
			objMapHeight = mo.getProperties().get("y", Float.class)
					/ Box2DVars.PPM;
			cdef.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.08f);
			def.position.set(objMapWidth + 0.08f, objMapHeight
					+ 0.08f);
			Body jumpBody = world.createBody(cdef);
			Body dynamicJumpBody = world.createBody(def);

			ChainShape cs = new ChainShape();
			Vector2[] v = new Vector2[5];
			v[0] = new Vector2(-(w / 2) / Box2DVars.PPM, -(h / 2)
					/ Box2DVars.PPM);
			v[3] = new Vector2(-(w / 2) / Box2DVars.PPM, (h / 2)
					/ Box2DVars.PPM);
			v[2] = new Vector2((w / 2) / Box2DVars.PPM, (h / 2)
					/ Box2DVars.PPM);
			v[1] = new Vector2((w / 2) / Box2DVars.PPM, -(h / 2)
					/ Box2DVars.PPM);
			v[4] = new Vector2(-(w / 2) / Box2DVars.PPM, -(h / 2)
					/ Box2DVars.PPM);

			cs.createChain(v);

			FixtureDef cfdef = new FixtureDef();
			cfdef.shape = cs;
			cfdef.friction = 0;
			cfdef.restitution = 0;
			cfdef.density = 0;
			jumpBody.setGravityScale(0);
			dynamicJumpBody.setGravityScale(0);
			cfdef.isSensor = false;
			cfdef.filter.categoryBits = Box2DVars.JUMP_BLOCKS;
			cfdef.filter.maskBits = Box2DVars.PLAYER;
			dynamicJumpBody.createFixture(cfdef).setUserData("jumpBlocks");

			B2DSprite c = new JumpingBlocks(assetManager, player,
					jumpBody, dynamicJumpBody, b2DSprites.size, true);
			jumpBody.setUserData(c);
			dynamicJumpBody.setUserData(c);
			c.setID(c.getBody().hashCode());

			b2DSprites.add(c);

			cs.dispose();
		}
	}

	// Loads tiled map
	private void loadLevel() {
		// Load next level
		String tmpMap = "Maps/Level" + LevelSelect.level + ".tmx";
		// The map path is Maps/Level followed by the current level number and .tmx; if loading
		// fails it logs the path and asks the app to exit, and tileMap stays unset.
		try {
			tileMap = new TmxMapLoader().load(tmpMap);
		} catch (Exception e) {
			System.out.println("Cannot load file:" + tmpMap);
			Gdx.app.exit();
		}
	}

	/**
	 * Loads the map and builds every tile-based collider; width and height are read in tiles and
	 * tilewidth in pixels. All eight tile layers looked up by name are passed on unchecked, so
	 * each map must contain them.
	 */
	private void createWalls() {
		// loads the map of the current level
		loadLevel();

		// collect information, width and height
		tileMapWidth = tileMap.getProperties().get("width", Integer.class);

		tileMapHeight = tileMap.getProperties().get("height", Integer.class);
		tileSize = tileMap.getProperties().get("tilewidth", Integer.class);

		// The renderer draws the whole map; render picks layers by index through the arrays near
		// the top.
		tmr = new OrthogonalTiledMapRenderer(tileMap);

		// Create map layer blocks
		TiledMapTileLayer block1Layer = (TiledMapTileLayer) tileMap.getLayers()
				.get("BLOCK1");
		createBlocks(block1Layer, Box2DVars.BLOCK1);

		TiledMapTileLayer slopeLayer = (TiledMapTileLayer) tileMap.getLayers()
				.get("SLOPE_BLOCK");
		createSlope(slopeLayer, Box2DVars.BLOCK1);

		TiledMapTileLayer downStairLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("DOWN_BLOCK");
		createDownStair(downStairLayer, Box2DVars.BLOCK1);

		TiledMapTileLayer upStairLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("UP_BLOCK");
		createUpStair(upStairLayer, Box2DVars.BLOCK1);

		TiledMapTileLayer sawHPathLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("PATH_H");
		createSawHPathBlocks(sawHPathLayer, Box2DVars.PATH_H);

		TiledMapTileLayer sawVPathLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("PATH_V");
		createSawVPathBlocks(sawVPathLayer, Box2DVars.PATH_V);

		TiledMapTileLayer wanderingSawHPathLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("WANDERING_PATH_H");
		createWanderingSawHPathBlocks(wanderingSawHPathLayer, Box2DVars.WANDERING_PATH_H);

		TiledMapTileLayer wanderingSawVPathLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("WANDERING_PATH_V");
		createWanderingSawVPathBlocks(wanderingSawVPathLayer, Box2DVars.WANDERING_PATH_V);

	}

	/**
	 * One static body per filled cell, centred in the cell, with a closed square edge loop; libGDX
	 * counts rows upward from the bottom, matching Box2D's y. Example: col 3, row 2 with 16 px
	 * tiles gives a centre of (56/PPM, 40/PPM).
	 */
	private void createBlocks(TiledMapTileLayer layer, short bits) {

		// tile size in pixels
		float ts = layer.getTileWidth();

		// body
		BodyDef blockBodyDef;
		// fixture
		FixtureDef fd;

		// collect cell information from entire width and height of
		// the layer
		for (int row = 0; row < layer.getHeight(); row++) {

			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				// Empty cells, or cells without a tile, get no body.
				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[5];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[3] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[2] = new Vector2((ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[4] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);

				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				// Only the player, enemy projectiles, blood and projectiles collide with tile
				// blocks; saws are not in this mask.
				fd.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD | Box2DVars.PROJECTILE;

				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("block1");
				cs.dispose();
			}
		}
	}

	/**
	 * Same full-square geometry as createBlocks; only the user-data tag block2 differs.
	 */
	private void createSlope(TiledMapTileLayer layer, short bits) {

		float ts = layer.getTileWidth();

		BodyDef blockBodyDef;

		FixtureDef fd;

		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[5];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[3] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[2] = new Vector2((ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[4] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);

				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD | Box2DVars.PROJECTILE;

				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("block2");
				cs.dispose();
			}
		}
	}

	/**
	 * The loop covers the lower half of the cell, from its bottom edge to its centre line.
	 */
	private void createDownStair(TiledMapTileLayer layer, short bits) {

		float ts = layer.getTileWidth();

		BodyDef blockBodyDef;
		FixtureDef fd;

		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[5];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				v[2] = new Vector2((ts / 2) / Box2DVars.PPM, 0);
				v[3] = new Vector2(-(ts / 2) / Box2DVars.PPM, 0);
				v[4] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);

				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD | Box2DVars.PROJECTILE;
				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("block2");
				cs.dispose();
			}
		}
	}

	/**
	 * The loop runs across the cell width from the centre line up 0.08.
	 */
	private void createUpStair(TiledMapTileLayer layer, short bits) {

		float ts = layer.getTileWidth();

		BodyDef blockBodyDef;
		FixtureDef fd;

		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[5];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, 0);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, 0);
				v[2] = new Vector2((ts / 2) / Box2DVars.PPM, 0.08f);
				v[3] = new Vector2(-(ts / 2) / Box2DVars.PPM, 0.08f);
				v[4] = new Vector2(-(ts / 2) / Box2DVars.PPM, 0);

				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.PLAYER | Box2DVars.ENEMIE_PROJECTILE | Box2DVars.BLOOD | Box2DVars.PROJECTILE;

				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("block2");
				cs.dispose();
			}
		}
	}

	/**
	 * Horizontal saw paths: one open edge through each cell's centre, full cell width, that only
	 * ENEMIE_SAW fixtures collide with.
	 */
	private void createSawHPathBlocks(TiledMapTileLayer layer, short bits) {

		// tile size in pixels
		float ts = layer.getTileWidth();

		// body
		BodyDef blockBodyDef;
		// fixture
		FixtureDef fd;

		// collect cell information from entire width and height of
		// the layer
		for (int row = 0; row < layer.getHeight(); row++) {

			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();

				Vector2[] v = new Vector2[2];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, 0);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, 0);
				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.ENEMIE_SAW;
				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("path");
				cs.dispose();
			}
		}
	}

	/**
	 * Vertical saw paths: one open edge along each cell's left side, top to bottom.
	 */
	private void createSawVPathBlocks(TiledMapTileLayer layer, short bits) {

		// tile size in pixels
		float ts = layer.getTileWidth();

		// body
		BodyDef blockBodyDef;
		// fixture
		FixtureDef fd;

		// collect cell information from entire width and height of
		// the layer
		for (int row = 0; row < layer.getHeight(); row++) {

			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();

				Vector2[] v = new Vector2[2];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.ENEMIE_SAW;
				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("path");
				cs.dispose();
			}
		}
	}

	/**
	 * Wandering horizontal paths: one open edge along each cell's top side.
	 */
	private void createWanderingSawHPathBlocks(TiledMapTileLayer layer,
			short bits) {

		float ts = layer.getTileWidth();

		BodyDef blockBodyDef;

		FixtureDef fd;

		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[2];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2((ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);

				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.ENEMIE_SAW;

				fd.isSensor = false;

				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("path");
				cs.dispose();
			}
		}
	}

	/**
	 * Wandering vertical paths: one open edge along each cell's left side, as for PATH_V but in
	 * the category passed in.
	 */
	private void createWanderingSawVPathBlocks(TiledMapTileLayer layer,
			short bits) {

		float ts = layer.getTileWidth();

		BodyDef blockBodyDef;

		FixtureDef fd;

		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {

				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				if (cell == null || cell.getTile() == null) {
					continue;
				}

				// Create block body
				blockBodyDef = new BodyDef();
				blockBodyDef.type = BodyDef.BodyType.StaticBody;
				blockBodyDef.position.set(((col + 0.5f) * ts)
						/ Box2DVars.PPM, ((row + 0.5f) * ts)
						/ Box2DVars.PPM);

				ChainShape cs = new ChainShape();
				Vector2[] v = new Vector2[2];
				v[0] = new Vector2(-(ts / 2) / Box2DVars.PPM, (ts / 2)
						/ Box2DVars.PPM);
				v[1] = new Vector2(-(ts / 2) / Box2DVars.PPM, -(ts / 2)
						/ Box2DVars.PPM);
				cs.createChain(v);

				fd = new FixtureDef();
				fd.friction = 0;
				fd.restitution = 0;
				fd.density = 0;
				fd.shape = cs;
				fd.filter.categoryBits = bits;
				fd.filter.maskBits = Box2DVars.ENEMIE_SAW;

				fd.isSensor = false;
				Body blockBody = world.createBody(blockBodyDef);
				blockBody.createFixture(fd).setUserData("path");
				cs.dispose();
			}
		}
	}

	/**
	 * Keeps pause in step with the HUD pause button and the pause menu: the HUD button pauses, and
	 * closing the menu unpauses and clears the HUD flag.
	 */
	public void InputTouch() {

		if (hud.getHudPause() && !pause) {
			pause = true;
			pauseMenu.setPause(true);
		} else if (!pauseMenu.getPause() && pause) {
			pause = false;
			hud.setHudPause(false);
		}

	}

	/**
	 * Desktop shortcuts, run only after all keys were released once. Level selection toggles from
	 * the HUD or F1; otherwise plus and minus change increaseBG, and at most one of D (debug), M
	 * (save and menu), R (restart) or P (pause) acts per frame, checked in that order.
	 */
	public void InputKeyboard() {

		if (hud.getLevelSelect() && chooseLevel == false
				|| Gdx.input.isKeyJustPressed(Input.Keys.F1) && !chooseLevel) {
			chooseLevel = true;
		} else if (!hud.getLevelSelect() && chooseLevel == true
				|| Gdx.input.isKeyJustPressed(Input.Keys.F1) && chooseLevel) {
			chooseLevel = false;
		} else {
			// increaseBG stays within bg's index range; plus also needs bg to be set.
			if (Gdx.input.isKeyJustPressed(Input.Keys.PLUS) && bg != null && increaseBG < bg.length - 1)
				increaseBG++;
			if (Gdx.input.isKeyJustPressed(Input.Keys.MINUS) && increaseBG > 0)
				increaseBG--;

			if (Gdx.input.isKeyJustPressed(Input.Keys.D) && debug == false) {

				debug = true;

			} else if (debug == true && Gdx.input.isKeyJustPressed(Input.Keys.D)) {
				debug = false;
			}

			else if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {

				// Saves Play.level, not LevelSelect.level, together with the HUD time before
				// returning to the menu.
				Save.data.setLeve(level);

				Save.data.setRemainingTime(hud.getTime());
				// Save Data
				Save.saveData();
				gsm.setState(GameStateManager.MENU);

			} else if (Gdx.input.isKeyPressed(Input.Keys.R)) {
				gsm.setState(GameStateManager.PLAY);
			}

			else if (Gdx.input.isKeyJustPressed(Input.Keys.P) && !pause) {
				pause = true;

			} else if (Gdx.input.isKeyJustPressed(Input.Keys.P) && pause) {
				pause = false;
			}

		}
	}

	/**
	 * Toggles the debug overlay on D, the same toggle InputKeyboard performs.
	 */
	@Override
	public void handleInput() {

		if (Gdx.input.isKeyJustPressed(Input.Keys.D) && debug == false) {

			debug = true;

		} else if (debug == true && Gdx.input.isKeyJustPressed(Input.Keys.D)) {
			debug = false;
		}

	}

	/**
	 * Frees what this level created; desktop-only objects are disposed only on desktop. Active
	 * particles are disposed and the list cleared, since the list is static and would otherwise
	 * carry them into the next level.
	 */
	@Override
	public void dispose() {

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			box2DDebugRenderer.dispose();
		}
		hud.dispose();
		world.dispose();

		player.dispose();
		tileMap.dispose();
		tmr.dispose();

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			levelList.dispose();
		}

		b2DSpriteComparator.clear();
		shapeRenderer.dispose();

		deathTransition.dispose();
		startLevelTransition.dispose();
		endLevelTransition.dispose();
		phrases.dispose();

		playerInput.dispose();
		// The object and GUI atlases belong to the shared asset manager, which the next level uses.

		particlesPool.clear();

		if (activeParticles != null) {
			for (int i = 0; i < activeParticles.size; i++) {
				activeParticles.get(i).dispose();
			}
		}
		activeParticles.clear();

		if (bg != null) {
			for (int i = 0; i < bg.length; i++) {
				bg[i].dispose();
			}
		}

		if (theEndEffects != null) {
			theEndEffects.dispose();
		}

		pauseMenu.dispose();
	}

	/**
	 * These accessors return the live static arrays, so callers see, and can change, the current
	 * level's entities.
	 */
	public static Array<Enemie> getProjectileEnemie() {
		return projectileEnemie;
	}

	public static Array<Enemie> getSawEnemies() {
		return sawsEnemie;
	}

	public static Array<Enemie> getEnemies() {
		return enemies;
	}

	public static Array<Enemie> getEnemiesForeground() {
		return enemiesForeground;
	}

	public static Array<B2DSprite> getB2DSprites() {
		return b2DSprites;
	}

	public static Array<Particles> getParticles() {
		return activeParticles;
	}
}
