/*
 * Shows the credits screen: headed lists of names in three columns and centered blocks, a back
 * button and three link icons, under a fade effect. handleInput runs on every update. The back
 * button switches to its pressed image and starts the fade-out, and update moves to the menu once
 * the fade-out is done. Each link icon opens the address held for it in Constants.
 */
package com.privevex.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.Handlers.Constants;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.WorldButtons;

public class Info extends GameState {
	
	private boolean info;
	
	// Text
	private String[] title;
	private String[] programming;
	private String[] music;
	private String[] soundFX;
	private String[] art;
	private String[] thanks;
	private String libgdx;
	
	// assets
	private TextureAtlas guiAtlas;
	private BitmapFont font;
	
	// others
	private FadeEffect fadeEffect;
	private GlyphLayout glyphLayout;
	private WorldButtons worldButtons;
	
	// Menu Buttons
	private int height;
	/**
	 * Side of the square back button, in view pixels.
	 */
	private int width;
	/**
	 * Suffix of the back button's region: 0 normally, 1 once pressed.
	 */
	private int backButton;
	
	public Info(GameStateManager gsm) {
		super(gsm);
		// textures
		// menu
		guiAtlas = assetManager.manager.get("GUI/GUI.atlas");
		
		// Fonts
		font = assetManager.manager.get("Fonts/Minimal3x5.fnt");
		
		// Classes

		fadeEffect = new FadeEffect(0.5f, true);
		glyphLayout = new GlyphLayout();
		
		worldButtons = new WorldButtons();
		
		info = false;

		title = new String[]{"INFO", "NO WAY OUT"};
		programming = new String[]{"PROGRAMMING AND ART","Sam Porter" };
		music = new String[]{"MUSIC", "Ivan Petrovsky", "Lina_K", "Felix Moreau"};
		soundFX = new String[]{"SOUNDFX", "soundsample"};
		art = new String[]{"SOME OF THE ART", "Pixelmonk", "Nova", "superpowers-html5"};
		thanks = new String[]{"THANKS ", "Maria Lopes", "Tiago Reis", "Marta Silva"};
		libgdx = "Powered by libGDX";
			
		height = 36;
		width = 36;
		backButton = 0;
	}
	@Override
	public void update(float dt) {
		worldButtons.update(dt);
		handleInput();
		fadeEffect.update(dt);
		// Leaving only after the fade-out completes lets the pressed button and the fade be seen
		// first.
		if (fadeEffect.getFadeOUTisDone()) {gsm.setState(GameStateManager.MENU);}
	}
	@Override
	public void render(SpriteBatch sb) {
	 	Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		sb.begin();
		
		// width - width / 2 is 18, so the 36-pixel button sits 18 pixels in from the bottom-left
		// corner.
		sb.draw(guiAtlas.findRegion("leftButton" + backButton), 0 + width - width / 2, 0 + width - width / 2, width, width);
				
		// Title No Way Out
		font.getData().setScale(1.2f);
		// The title's height is measured at scale 1.2. Every later row is placed at a multiple of
		// the 0.6-scale height below the top edge at 360.
		glyphLayout.setText(font, title[0]);
		font.draw(sb, title[0], 320 - glyphLayout.width / 2, 360 - glyphLayout.height);
		font.getData().setScale(0.6f);		
		glyphLayout.setText(font, title[1]);
		font.draw(sb, title[1], 320 - glyphLayout.width / 2, 360 - glyphLayout.height * 4.5f);
		
		// Programing and Art
		glyphLayout.setText(font, programming[0]);
		// The font is shared through the asset manager, so each red header is followed by a switch
		// back to white, leaving later text and other screens in white.
		font.setColor(Color.RED);
		font.draw(sb, programming[0], 320 - glyphLayout.width / 2, 360 - glyphLayout.height * 8);
		font.setColor(Color.WHITE);
		glyphLayout.setText(font, programming[1]);
		font.draw(sb, programming[1], 320 - glyphLayout.width / 2, 360 - glyphLayout.height * 9.5f);

		// Music
		float musicPos = 106;
		// Columns are centered on 106, 320 and 534, roughly one sixth, one half and five sixths of
		// the 640-wide view.
		glyphLayout.setText(font, music[0]);
		font.setColor(Color.RED);
		font.draw(sb, music[0], musicPos - glyphLayout.width / 2, 360 - glyphLayout.height * 12);
		font.setColor(Color.WHITE);
		for (int i = 1; i < music.length; i++) {
			glyphLayout.setText(font, music[i]);
			// Names sit 15 pixels apart below a 12.3-height offset. The third name, for example,
			// is 45 pixels below that offset.
			font.draw(sb, music[i], musicPos - glyphLayout.width / 2, 360 - glyphLayout.height * 12.3f - 15 * i);
		}
		
		// SoundFX
		float effectsPos = 320;
		glyphLayout.setText(font, soundFX[0]);
		font.setColor(Color.RED);
		font.draw(sb, soundFX[0], effectsPos - glyphLayout.width / 2, 360 - glyphLayout.height * 13.5f);
		font.setColor(Color.WHITE);
		glyphLayout.setText(font, soundFX[1]);
		font.draw(sb, soundFX[1], effectsPos - glyphLayout.width / 2, 360 - glyphLayout.height * 15);

		// Art
		float artPos = 534;
		glyphLayout.setText(font, art[0]);
		font.setColor(Color.RED);
		font.draw(sb, art[0], artPos - glyphLayout.width / 2, 360 - glyphLayout.height * 12);
		font.setColor(Color.WHITE);
		for (int i = 1; i < art.length; i++) {
			glyphLayout.setText(font, art[i]);
			font.draw(sb, art[i], artPos - glyphLayout.width / 2, 360 - glyphLayout.height * 12.3f - 15 * i);
		}

		// Thanks
		glyphLayout.setText(font, thanks[0]);
		font.setColor(Color.RED);
		font.draw(sb, thanks[0], 320 - glyphLayout.width / 2, 360 - glyphLayout.height * 20);
		font.setColor(Color.WHITE);
		for (int i = 1; i < thanks.length; i++) {
			glyphLayout.setText(font, thanks[i]);
			font.draw(sb, thanks[i], 320 - glyphLayout.width / 2, 360 - glyphLayout.height * 20.3f - 15 * i);
		}
			
		// Powered by libGDX
		glyphLayout.setText(font, libgdx);
		// Uses the art column's center, so this line sits under that column near the bottom.
		font.draw(sb, libgdx, artPos - glyphLayout.width / 2, 360 - glyphLayout.height * 27.6f);
		
		// logos
		float size =  24;
		// facebook
		sb.draw(guiAtlas.findRegion("facebookButton0"), 320 - 2 * size - size / 2, 0 + size - size / 2, size, size);
		// twitter
		sb.draw(guiAtlas.findRegion("twitterButton0"), 320 - size / 2, 0 + size - size / 2, size, size);
		// google play
		sb.draw(guiAtlas.findRegion("googlePlayButton0"), 320 + 2 * size - size / 2, 0 + size - size / 2, size, size);
		
		sb.end();
		fadeEffect.effects();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_BLEND);
	}
	@Override
	public void handleInput() {
		// A back press takes priority, so the link buttons are not checked in the same update.
		if (worldButtons.backGame()) {
			backButton = 1;
			fadeEffect.setFadeOUT(true); 
		}
		else {
			// facebook
			if (worldButtons.facebook()) {Gdx.net.openURI(Constants.facebook);}
			// twitter
			if (worldButtons.twitter()) {Gdx.net.openURI(Constants.twitter);}
			 // Google play
			if (worldButtons.googlePlay()) {Gdx.net.openURI(Constants.googlePlay);}
		}
	}

	public boolean getInfo() {return info;}
	public void setInfo(boolean info) {this.info = info;}

	@Override
	public void dispose() {
		// some classes	
		fadeEffect.dispose();
		worldButtons.dispose();
		// The font and the GUI atlas belong to the shared asset manager, which the next screen uses.
	}
	
}
