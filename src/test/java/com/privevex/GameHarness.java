package com.privevex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Player;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.State.GameState;
import com.privevex.State.LevelSelect;
import com.privevex.State.Play;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Runs GamePanel headless from assets/, one frame per call, on the test thread. Gdx.gl is a stand-in
 * that reports every shader compiled; the window is 1280x720 at 60 fps; keys, touches, audio, links,
 * preferences and local storage are stand-ins the tests can drive and read.
 */
public class GameHarness {

	/** File names of the menu and game tracks, as playing() reports them. */
	public static final String MENU_TRACK = "Artist Two - The Recon Mission.mp3";
	public static final String GAME_TRACK = "Artist Three - megasong.mp3";

	public static final File storage;
	public static Application.ApplicationType type = Application.ApplicationType.Desktop;
	public static int exits;
	public static int ads;
	public static final List<String> openedLinks = new ArrayList<String>();
	public static final List<FakeMusic> tracks = new ArrayList<FakeMusic>();
	public static final List<String> soundsPlayed = new ArrayList<String>();
	public static GamePanel game;

	private static final Set<Integer> held = new HashSet<Integer>();
	private static final Set<Integer> justPressed = new HashSet<Integer>();
	private static final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	private static boolean touched, justTouched;
	private static int touchX, touchY;
	private static InputProcessor processor;
	private static final Object NONE = new Object();
	private static final Map<Class<?>, Object> ZERO = Map.of(boolean.class, false, int.class, 0, long.class, 0L, float.class, 0f, double.class, 0d);

	static {
		try {
			storage = java.nio.file.Files.createTempDirectory("nwo-test").toFile();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		new HeadlessApplication(new ApplicationAdapter() {});
		final Application app = Gdx.app;
		final Graphics graphics = Gdx.graphics;
		final Files files = Gdx.files;
		GL20 gl = stand(GL20.class, null, (m, a) -> {
			String n = m.getName();
			if (n.startsWith("glGen") || n.startsWith("glCreate")) return 1;
			if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
				((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
			if (m.getReturnType() == String.class) return "";
			return NONE;
		});
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.app = stand(Application.class, app, (m, a) -> {
			switch (m.getName()) {
				case "getType": return type;
				case "exit": exits++; return null;
				case "getPreferences": return preferences.computeIfAbsent((String) a[0],
						name -> new HeadlessPreferences(new FileHandle(new File(storage, name))));
				default: return NONE;
			}
		});
		Gdx.graphics = stand(Graphics.class, graphics, (m, a) -> {
			switch (m.getName()) {
				case "getWidth": case "getBackBufferWidth": return GamePanel.V_WIDTH * GamePanel.SCALE;
				case "getHeight": case "getBackBufferHeight": return GamePanel.V_HEIGHT * GamePanel.SCALE;
				case "getDeltaTime": case "getRawDeltaTime": return 1 / 60f;
				case "getFramesPerSecond": return 60;
				case "getGL20": return gl;
				default: return NONE;
			}
		});
		Gdx.files = stand(Files.class, files, (m, a) -> m.getName().equals("getLocalStoragePath") ? storage.getPath() + File.separator : NONE);
		Gdx.input = stand(Input.class, null, (m, a) -> {
			switch (m.getName()) {
				case "isKeyPressed": return (Integer) a[0] == Input.Keys.ANY_KEY ? !held.isEmpty() : held.contains(a[0]);
				case "isKeyJustPressed": return justPressed.contains(a[0]);
				case "isTouched": return touched && (a == null || (Integer) a[0] == 0);
				case "justTouched": return justTouched;
				case "getX": return a == null || (Integer) a[0] == 0 ? touchX : 0;
				case "getY": return a == null || (Integer) a[0] == 0 ? touchY : 0;
				case "setInputProcessor": processor = (InputProcessor) a[0]; return null;
				case "getInputProcessor": return processor;
				default: return NONE;
			}
		});
		Gdx.audio = stand(Audio.class, null, (m, a) -> {
			if (m.getName().equals("newMusic")) {
				FakeMusic music = new FakeMusic(((FileHandle) a[0]).name());
				tracks.add(music);
				return music;
			}
			String name = ((FileHandle) a[0]).name();
			return stand(Sound.class, null, (sm, sa) -> {
				if (sm.getName().equals("play")) soundsPlayed.add(name);
				return NONE;
			});
		});
		Gdx.net = stand(Net.class, null, (m, a) -> {
			if (m.getName().equals("openURI")) openedLinks.add((String) a[0]);
			return m.getReturnType() == boolean.class ? true : NONE;
		});
	}

	/** Starts the game as a first run would: no save, no preferences, level 1, no key held. */
	public static GamePanel start() {
		Save.deleteFile();
		Save.data = null;
		for (File f : storage.listFiles()) f.delete();
		type = Application.ApplicationType.Desktop;
		exits = 0;
		ads = 0;
		openedLinks.clear();
		tracks.clear();
		soundsPlayed.clear();
		held.clear();
		justPressed.clear();
		touched = justTouched = false;
		LevelSelect.level = 1;
		Player.leftKey = Player.rightKey = Player.jumpKey = false;
		return restart();
	}

	/** Starts the program again, keeping the save and the preferences on disk. */
	public static GamePanel restart() {
		preferences.clear();
		game = new GamePanel(() -> ads++);
		game.create();
		return game;
	}

	/** Renders n frames; a key or touch counts as just pressed in the first of them only. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
			justPressed.clear();
			justTouched = false;
		}
	}

	/** Runs frames until the state on top is of the given class, at most max frames. */
	public static <T extends GameState> T until(Class<T> stateClass, int max) {
		for (int i = 0; i < max && !stateClass.isInstance(state()); i++) frames(1);
		return stateClass.cast(state());
	}

	public static void press(int key) {
		held.add(key);
		justPressed.add(key);
		if (processor != null) processor.keyDown(key);
	}

	public static void release(int key) {
		held.remove(key);
		if (processor != null) processor.keyUp(key);
	}

	/** Presses a key for one frame and lets it go. */
	public static void tapKey(int key) {
		press(key);
		frames(1);
		release(key);
	}

	/** Holds a touch at (x, y) of WorldButtons' 320x360 space, y up. */
	public static void touch(float x, float y) {
		touched = justTouched = true;
		touchX = Math.round(x / 320 * 1280);
		touchY = Math.round((360 - y) / 360 * 720);
	}

	public static void untouch() {
		touched = false;
	}

	/** Touches (x, y) for one frame and lets go. */
	public static void click(float x, float y) {
		touch(x, y);
		frames(1);
		untouch();
	}

	/** Saves levels 1 and 2 as completed with the given time left, and opens the Menu on that save. */
	public static void menuWithSave(double remainingTime) {
		Save.loadData();
		Save.data.getCompleted()[1] = true;
		Save.data.getCompleted()[2] = true;
		Save.data.setRemainingTime(remainingTime);
		Save.saveData();
		gsm().setState(GameStateManager.MENU);
		frames(2);
	}

	/** Opens a level from a fresh save, as the level list does, and waits out its start transition. */
	public static Play play(int level) {
		if (Save.data == null) Save.loadData();
		LevelSelect.level = level;
		gsm().setState(GameStateManager.PLAY);
		frames(61);
		return (Play) state();
	}

	public static Player player() {
		return field(state(), "player");
	}

	/** Puts the player's feet at (x, y) pixels, at rest. */
	public static void teleport(float x, float y) {
		Body body = player().getPlayerBody();
		body.setTransform(x / Box2DVars.PPM, y / Box2DVars.PPM, 0);
		body.setLinearVelocity(0, 0);
	}

	public static GameState state() {
		Stack<GameState> states = field(field(game, "gsm"), "gameStates");
		return states.peek();
	}

	public static GameStateManager gsm() {
		return field(game, "gsm");
	}

	/**
	 * Fails unless the atlases, font and images that every screen takes from the shared asset
	 * manager are still loaded with live textures (a disposed texture's handle is 0).
	 */
	public static void assertSharedAssetsLive() {
		Manager assets = game.getAssets();
		for (String name : new String[] {assets.guiAtlas, assets.objectsAtlas, assets.enemiesAtlas, assets.playerAtlas, assets.font, assets.hud})
			if (!assets.manager.isLoaded(name)) throw new AssertionError("unloaded: " + name);
		// The atlas and font pages are textures of the manager too.
		for (String name : assets.manager.getAssetNames())
			if (assets.manager.getAssetType(name) == Texture.class && assets.manager.get(name, Texture.class).getTextureObjectHandle() == 0)
				throw new AssertionError("disposed: " + name);
	}

	/** Names of the music files playing now. */
	public static List<String> playing() {
		List<String> names = new ArrayList<String>();
		for (FakeMusic m : tracks) if (m.isPlaying()) names.add(m.name);
		return names;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(o);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		throw new IllegalArgumentException(name);
	}

	private interface Answer {
		Object answer(Method m, Object[] a) throws Exception;
	}

	/** An implementation of type that answers through answer, or passes on to real when it says NONE. */
	@SuppressWarnings("unchecked")
	private static <T> T stand(Class<T> type, T real, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class) return m.invoke(real != null ? real : answer, a);
			Object r = answer.answer(m, a);
			if (r != NONE) return r;
			if (real != null) return m.invoke(real, a);
			return ZERO.get(m.getReturnType());
		});
	}

	/** Music that only records what the game asks of it. */
	public static class FakeMusic implements Music {
		public final String name;
		private boolean playing, looping, disposed;
		private float volume = 1;

		FakeMusic(String name) {
			this.name = name;
		}

		public void play() { if (!disposed) playing = true; }
		public void pause() { playing = false; }
		public void stop() { playing = false; }
		public boolean isPlaying() { return playing && !disposed; }
		public void setLooping(boolean isLooping) { looping = isLooping; }
		public boolean isLooping() { return looping; }
		public void setVolume(float volume) { this.volume = volume; }
		public float getVolume() { return volume; }
		public void setPan(float pan, float volume) { this.volume = volume; }
		public void setPosition(float position) {}
		public float getPosition() { return 0; }
		public void dispose() { disposed = true; playing = false; }
		public void setOnCompletionListener(OnCompletionListener listener) {}
	}
}
