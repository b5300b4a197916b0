/*
 * Shows a random taunt in the middle of the screen each time the player dies. update watches the
 * player's death flag, picks one phrase index per death and stores it in WorldStats, and grows or
 * shrinks the text scale according to a font state set from outside. render lays out the chosen
 * phrase at the current scale and draws it only while a death is being shown, with a backing box
 * while the font state is not -1.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.Entities.Player;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.WorldStats;

import java.util.Random;

public class Phrases {

	private Player player;
	private BitmapFont font;
	private TextureAtlas textureAtlas;
	private GlyphLayout glyphLayout;
	
	private String[] phrases = {
	"HOW  COULD  YOU  DO  THAT  TO  ME?", "YOU  ARE  DEAD", "OWNED",
	"OBLITERATED", "ERADICATED", "ANNIHILATED", "ERASED", "WIPED OUT", "WASTED", "WHAT?!?!?",  "TRY AGAIN!!" ,"NOOB",
	"GOOD LUCK...", "HA  HA  HA", ":)", "LOL", "DID  I  DO  THAT?", "OMG", "C´MON!!", "ALMOST  THERE..","NEXT  TIME  YOU  WILL  MAKE  IT..",
	"NICE", "YOU  DID  YOUR  BEST", "MAYBE  A  LITTLE  BIT  MORE  TO  THE  LEFT",
	"THIS  HURTS,  YOU  KNOW  THAT  RIGHT?",
	"SADISTIK  LITTLE  GUY",
	"IS  THAT  IT  ?",
	"IT  MUST  BE  WIZARDRY", "SMILE..","THIS  MUST  BE  HELL", "ITS  ALL  GOOD"};
		
	/**
	 * Index into phrases; it can equal the array length right after a pick, and update wraps that
	 * value to 0.
	 */
	private int phrasesCounter = 0;
	/**
	 * 0 means waiting for a death; -1 means a phrase has been chosen for this death and is shown.
	 * It returns to 0 once the player is alive again.
	 */
	private int counter = 0;

	// size of fonts
	private float scaleFont = 0.1f;
	private float currentTextScale = 1.2f;

	private boolean finishPhrase = false;
	
	/**
	 * 0 grows the text, and 1 shrinks it and then returns to -1, which also hides the box behind
	 * the text.
	 */
	private int fontState = -1;
	
	private Random rnd;
	
	public Phrases(Manager manager, Player player, TextureAtlas textureAtlas) {
		
		this.player = player;
		
		this.font = manager.manager.get("Fonts/Minimal3x5.fnt");
		this.textureAtlas = textureAtlas;
		glyphLayout = new GlyphLayout();
		
		phrasesCounter = WorldStats.getCounter();
		WorldStats.setCounter(phrasesCounter);
		
		rnd = new Random();
		
		// nextInt gives 0 to length-1, so the pick lands in 1 to length.
		phrasesCounter = rnd.nextInt(phrases.length) + 1;
	}

	public void update(float dt) {
		// growing / shrinking text effect driven by the font state
		if(getFontState() == 0) {
			// Steps are taken per call, so the speed follows the frame rate: starting from 0.1, it
			// takes about 11 calls to reach 1.2.
			if(scaleFont < currentTextScale) { scaleFont += 0.1f; } else { scaleFont = currentTextScale; }}
		
		if(getFontState() == 1) {
			if(scaleFont > 0) { scaleFont -= 0.1f; } else { scaleFont = 0.001f; setFontState(-1);}
		}
		
		// counter goes from 0 to 1 to -1 within one call, so only the first frame of a death picks
		// a phrase.
		if (player.getPlayerIsDead() == true && counter == 0) {
		counter += 1; 
		if(counter == 1) { 
		
			phrasesCounter = rnd.nextInt(phrases.length) + 1;
			
			WorldStats.setCounter(phrasesCounter);
			counter = -1;
		}
	}

		if (player.getPlayerIsDead() == false) { counter = 0; }

		if(phrasesCounter >= phrases.length) {phrasesCounter = 0; }
	}
	
	public void render(SpriteBatch sb) {
		
		for(int i = 0; i < phrases.length; i++){
			font.getData().setScale(scaleFont);
			
			if(i == phrasesCounter) {
				
			glyphLayout.setText(font, phrases[i]);
			}
		}

		// The bound on phrasesCounter covers a frame where the pick equals the array length and
		// update has not yet wrapped it.
		if(counter == -1 && phrasesCounter < phrases.length) {
			
			float w = glyphLayout.width / 2 + scaleFont * 10;
			float h = glyphLayout.height / 2 + scaleFont * 20;
		
			if(getFontState() != -1) {
			sb.draw(textureAtlas.findRegion("empty"), 320 - w + 4, 180 - h / 2,glyphLayout.width + scaleFont * 10 , glyphLayout.height + scaleFont * 10);
			}
			
			font.setColor(Color.BLACK);
			font.draw(sb, phrases[phrasesCounter], 320 - glyphLayout.width / 2,  glyphLayout.height / 2 + 180);
			font.setColor(Color.WHITE);
		}
	}

	// Public Methods and stuff
	public void dispose() {
		// The player and atlas are the level's, and the font the shared asset manager's, so they stay.
	}

	// Getters / Setters method

	public float getFontScale() {
		return scaleFont;
	}
	
	public void setFontScale(float s) {
		scaleFont = s;
	}
	
	public float getFontState() {
		return fontState;
	}
	
	public void setFontState(int fontState) {
		this.fontState = fontState;
	}
	
	public void setFinishPhrase(boolean state) {
		this.finishPhrase = state;
	}
	
	public boolean getFinishPhrase() {
		return finishPhrase;
	}

}
