/*
 * Plays the game-over scene: a drifting space background, then a planet that explodes while the
 * HUD camera shakes, then a growing title that starts a fade-out. The constructor loads the
 * scene's atlases, builds the 22-frame explosion, records the HUD camera position that render
 * restores each frame, and saves the ended flag. render advances the timers that move the sequence
 * on through currentState and fontElapsedTime. Once the fade-out finishes, update unloads the
 * scene's assets, reloads the save and goes to the menu.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.privevex.Handlers.LoadLevelHandler.CameraShaker;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;

public class GameOver extends GameState{

	// Stopwatch 
	private float elapsedTime = 0;
	/**
	 * Summed in update from the frame delta. The explosion starts when it reaches 3 s, and it is
	 * also passed to the camera shaker.
	 */
	private float tmpElapsedTime = 0;
	/**
	 * Counts only after the explosion ends, sets the title's scale, and starts the fade-out at 10.
	 */
	private float fontElapsedTime = 0;
	
	private int count = 0;
	private int currentState = 0; // The beginning is the exposion, it finishes by writing the text
		
	private Vector3 cameraPosition;
		
	private String[] text = new String[]{"Gameover"};

	// assets	
	private TextureAtlas guiAtlas;
	private BitmapFont font;
	private TextureAtlas gameOverAtlas;
	private TextureAtlas explosionAtlas;
	private Animation<TextureRegion> explosionAnimation;

	// others	
	private FadeEffect fadeEffect;
	private GlyphLayout glyphLayout;
	private WorldButtons worldButtons;
	private CameraShaker cameraShaker;
		
	public GameOver(GameStateManager gsm) {
		super(gsm);
		cameraPosition = new Vector3();
		// textures
		// menu
		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");

		// Fonts
		font = assetManager.manager.get("Fonts/Minimal3x5.fnt");
		// The font comes from the shared asset manager, so a scale left by another screen is reset
		// here before the title grows it.
		font.getData().setScale(1);
			
		if (gameOverAtlas == null) {
			// Backgrounds
			assetManager.loadGameOverAssets();
			gameOverAtlas = assetManager.manager.get("Sprites/GameOver/GameOverAtlas.atlas");
			// Explosion
			explosionAtlas = assetManager.manager.get("Sprites/GameOver/Explosions.atlas");
		}
			
		// Sound Music
			
		if (GamePanel.getEnableMusic()) {
		    if (assetManager.manager.isLoaded(assetManager.gameTheme)) {
		    	assetManager.unloadSelectedMusic(assetManager.gameTheme);
				GamePanel.playMusic(false, assetManager.gameTheme);
		    }
		}
		
			
		// Animations

		TextureRegion[] explosion = new TextureRegion[22];
		for (int i = 0; i < explosion.length; i++) {	
			explosion[i] = explosionAtlas.findRegion("explosion" + i);
		}
		// 22 frames at 1/11 s each make the explosion last 2 s.
		explosionAnimation = new Animation( 0.09090909f, explosion);
		
		// Classes
		//-----------------------------------------------
		//Fade effect
		float fadeSpeed = 5f;
		fadeEffect = new FadeEffect(fadeSpeed, true);
		
		glyphLayout = new GlyphLayout();
		
		worldButtons = new WorldButtons();
		
		count = 0;
		
		cameraShaker = new CameraShaker();
		cameraShaker.CameraShaker(20, 10);
		
		cameraPosition.set(hudCam.position.x, hudCam.position.y, 0);
		
		Save.data.setEndGame(true);
		Save.saveData();
	}
	@Override
	public void update(float dt) {
		worldButtons.update(dt);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {handleInput();}

		fadeEffect.update(dt);
		tmpElapsedTime += Gdx.graphics.getDeltaTime();
		
		if (fadeEffect.getFadeOUTisDone()) {
				
			// Unload not needed assets in the future

			// Texture atlas
				assetManager.unloadImage("Sprites/GameOver/GameOverAtlas.atlas");
				assetManager.unloadImage("Sprites/GameOver/Explosions.atlas");
				
			// Music
				// We should have only one music loaded at a time
				if (GamePanel.getEnableMusic()) {
					String selectedMusic = assetManager.gameTheme;
				    if (assetManager.manager.isLoaded(selectedMusic)) {assetManager.manager.unload(selectedMusic);}
				} 
			// Reloading replaces the in-memory Data with the file's copy, which the constructor
			// already saved with the ended flag. The menu is requested only if that file exists.
			Save.loadData();
			if (Save.saveFile()) {gsm.setState(GameStateManager.MENU);}
		}		
	}
	@Override
	public void render(SpriteBatch sb) {	
	 	Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		
		sb.setProjectionMatrix(hudCam.combined);
		// The camera goes back to its saved position each frame. The matrix was taken above,
		// before this reset, so the new position only counts after hudCam.update below.
		hudCam.position.x = cameraPosition.x; 
		hudCam.position.y = cameraPosition.y;
		sb.begin();
		count++;		
		
		sb.draw(gameOverAtlas.findRegion("spaceBG"), 0, 0, 640, 360);
		// Integer division moves the far planets 1 pixel left every 64 frames and the stars 1
		// pixel right every 32. At frame 640, for example, they sit at 22 and 84.
		sb.draw(gameOverAtlas.findRegion("farPlanets"), 32 - ( count / 64 ), 0, gameOverAtlas.findRegion("farPlanets").getRegionWidth() * 2, gameOverAtlas.findRegion("farPlanets").getRegionHeight() * 2);
		sb.draw(gameOverAtlas.findRegion("stars"), 64 + ( count / 32 ), 0, gameOverAtlas.findRegion("stars").getRegionWidth() * 2, gameOverAtlas.findRegion("stars").getRegionHeight() * 2);
							
		// Before the 3 s mark the planet is drawn whole; after it, explosionRender decides whether
		// the planet still shows.
		if ( tmpElapsedTime >= 3) {
			explosionRender(sb);
		} else {
			// render the planet with no explosion yet
			sb.draw(gameOverAtlas.findRegion("planet"), 254, 116, 128, 128);
		}

		if (currentState == 1) {
			fontElapsedTime += Gdx.graphics.getDeltaTime();
			// The scale equals the seconds since the explosion ended, so the text starts near zero
			// and is 10 times its size when the fade-out begins.
			float textSize = fontElapsedTime;

			font.getData().setScale(textSize);
			glyphLayout.setText(font, text[0]);
			// Centered on 320, 180, the middle of the 640 by 360 view, using the layout measured
			// at the new scale.
			font.draw(sb, glyphLayout, 320 - glyphLayout.width / 2 , 180 + glyphLayout.height / 2 );
		}
		if (fontElapsedTime >= 10) {fadeEffect.setFadeOUT(true);}
		
		sb.end();
		fadeEffect.effects();
		hudCam.update();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);
	}
		
	
	public void explosionRender(SpriteBatch sb) {
		elapsedTime += Gdx.graphics.getDeltaTime();
		// The planet stays behind the first 12 frames, about 1.09 s of explosion, and then
		// disappears.
		if (explosionAnimation.getKeyFrameIndex(elapsedTime) < 12 ) {
			// render the planet with no explosion yet
			sb.draw(gameOverAtlas.findRegion("planet"), 254, 116, 128, 128);
		}
		// Frame 21, the last one, is reached at about 1.91 s and is never drawn. From then on no
		// explosion frame shows and the shaker is no longer updated.
		if (explosionAnimation.getKeyFrameIndex(elapsedTime) < 21 ) {
			sb.draw(explosionAnimation.getKeyFrame(elapsedTime, false), -60, -208, 768, 768);
			cameraShaker.update(tmpElapsedTime, hudCam, cameraPosition);
		}
		// True once elapsedTime passes 2 s; the title then starts growing in render.
		if (explosionAnimation.isAnimationFinished(elapsedTime)) {currentState = 1;}
	}
	@Override
	public void handleInput() {
		// Reached only on desktop: R asks for the GAMEOVER state again and M for the menu.
		if (Gdx.input.isKeyPressed(Input.Keys.R)) {gsm.setState(GameStateManager.GAMEOVER);}
		else if  (Gdx.input.isKeyPressed(Input.Keys.M)) {gsm.setState(GameStateManager.MENU);}
	}
	@Override
	public void dispose() {
		// some classes	
		fadeEffect.dispose();
		worldButtons.dispose();
		// The font and atlases belong to the shared asset manager; this screen unloads its own
		// two atlases before it returns to the menu.
	}
}
