/*
 * Plays an end sequence of sliding and scaling captions followed by scrolling credits. update runs
 * the step for the current transition. Transition 0 slides the first caption across, and 1 slides
 * one caption from the left and another from the right while a third pops up and shrinks in the
 * centre. Transition 2 grows a final caption, and 3, entered only through setCurrentTransition,
 * scrolls the credits. Transition 2 raises getChangeEffect when its caption is full size, and
 * getCreditsEnd reports when the credits have scrolled far enough. The widths that update reads
 * come from glyph layouts filled in render, so the two must alternate.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.privevex.Handlers.Manager;

public class PhrasesEffects {

	private String[] text = {
	"NO WAY OUT", " THANKS ", "FOR",
	" PLAYING",	"TO BE CONTINUED...",};
	
	private String[] credits = {
	"- THANKS TO -",	"\n", "MY  WIFE  MARTA  and  my  cat  shiva  for  putting  up  with  me :)*",
	"PEDRO  MOREIRA", "RITA  FONSECA",	"\n\n",
	"Ivan  Sokolov  -  Rock  Menu  Track",	"Lena_KR  -  Megasong",
	"Marco  Vidal  -  The Recon Mission",
	"for  the  awesome  music  provided", "\n\n","opengameart.org  -  the  art  source", 
	"Orla  for  providing  my  player  sprite  :)",
	"They  bleed  pixels  for  my  art  inspiration (tileset)", "\n\n",
	"all  coders  i´ve  got  help  and  or  ideas  from", "\n\n",
	"LIBGDX  for  the  awesome  framework", "box2D", "TiledMapEditor", "\n\n", 
	"and me  for  finally  finishing  up  a  game... :)", "\n\n", "\n\n",
	"thank  you  all", "bye  bye"};
	
	private BitmapFont font;
	private GlyphLayout glyphA;
	private GlyphLayout glyphB;
	
	// Effects Vector2 Controller
	private float x ,y;
	/**
	 * xx and yy place the right-hand caption of transition 1, which moves leftwards from x=640 in
	 * step with x.
	 */
	private float xx ,yy;
	
	/**
	 * Seconds spent paused at a stop, counted with Gdx delta time rather than the dt passed to
	 * update.
	 */
	private float wait = 0f;
	private float slow = 0f;
	
	private int eventState = 0;
	private int currentText = 0;
	private int currentTransition;
	private float currentTextScale = 2.0f;
	private float scaleFont = 0f;
	
	private int scaleState = -1;
	private boolean changeEffect = false;
	
	private float creditsY = 0f;

	public PhrasesEffects(Manager manager){
		
		this.font = manager.manager.get("Fonts/Minimal3x5.fnt");
		
		glyphA = new GlyphLayout(); glyphB = new GlyphLayout();
		currentText = 0;
		
		xx = 640; yy = 0; y = 0;
	}
	
	public void update(float dt) {
		
		// Scale and offsets are set again on every call, so they stay fixed for the whole
		// transition.
		if(currentTransition == 0) {currentTextScale = 2.f; firstEvent(); }
		
		if(currentTransition == 1) {currentTextScale = 1.f; y = 40f; yy = 24f;	secondEvent(); }
		
		if(currentTransition == 2) {currentTextScale = 2.f; x = 640f; y = 32f; thirdEvent(); }
		
		if(currentTransition == 3) { creditsY += 0.5f; }
		
	}
	
	public void firstEvent() {
		
		if(eventState == 0) {
						
			// The caption is drawn with its right edge at x, so x = 160 + width/2 puts its centre
			// at 160; it moves 14 units per frame to get there, then pauses 0.7 seconds.
			if(x >= 160 + glyphA.width / 2) {
				x = 160 + glyphA.width / 2;
				if(wait <= 0.7f) { wait += Gdx.graphics.getDeltaTime();} 
				else { eventState = 1; wait = 0f; } 
			} else { x += 14; }
		}

		if(eventState == 1) {
			
			// Creeps 1 unit per frame until centred at 320, then pauses 0.7 seconds.
			if(x>= 320 + glyphA.width / 2) {
				x = 320 + glyphA.width / 2;
				if(wait <= 0.7f) { wait += Gdx.graphics.getDeltaTime(); } 
				else { eventState = 2; wait = 0f; }
			} else { x += 1;}
		}

		if(eventState == 2) {
			
			// At 640 + width the caption's left edge is at 640; after a 2 second pause,
			// restartEvent moves on to the next caption with x back at 0.
			if(x>= 640 + glyphA.width) {
				x = 640 + glyphA.width;
				if(wait <= 2f) { wait += Gdx.graphics.getDeltaTime(); } 
				else { restartEvent(); currentTransition = 1; }
			} else { x += 14; }
		}
		
	}
	
	
	public void secondEvent() {
		
		if(eventState == 0) {
			
			// Set on every call in this stage, so the centre caption keeps growing during the
			// first slide.
			scaleState = 0;
			
			if(x >= 160 + glyphA.width / 2) {
				x = 160 + glyphA.width / 2;
				if(wait <= 0.7f) { wait += Gdx.graphics.getDeltaTime(); } 
				else { eventState = 1; wait = 0f; } 
			} else { x += 14; xx -= 14;}
		}
		
		// Leaving the centre pause sets scaleState to 1, which makes the centre caption shrink in
		// render.
		if(eventState == 1) {
			
			if(x>= 320 + glyphA.width / 2) {
				x = 320 + glyphA.width / 2;
				if(wait <= 0.7f) { wait += Gdx.graphics.getDeltaTime(); } 
				else { eventState = 2; wait = 0f; scaleState = 1;}
			} else { x += 1; xx -= 1;}
		}

		if(eventState == 2) {
			
			if(x>= 640 + glyphA.width) {
				x = 640 + glyphA.width;
				if(wait <= 3.2f) { wait += Gdx.graphics.getDeltaTime(); } 
				else { restartEvent(); currentTransition = 2; }
			} else { x += 14; xx -= 14;}
		}
	}
	
	public void thirdEvent() {	currentText = 4; }
	
	/**
	 * Only x is reset, so xx keeps its place, and currentText moves to the second caption.
	 */
	public void restartEvent() {
		
		eventState = 0;
		x = 0;
		wait = 0f;
		
		currentText = 1;
	}
	
	public void render(SpriteBatch sb) {
	
		font.getData().setScale(currentTextScale);
			
			glyphA.setText(font, text[currentText]);
			
			if(currentTransition != 2 && currentTransition != 3) {
			font.draw(sb, glyphA, x - glyphA.width, glyphA.height / 2 + 180 +y);
			}
			
			if(currentTransition == 1) {
				glyphB.setText(font, text[3]);
				font.draw(sb, glyphB, xx, 180 - glyphB.height / 2 -yy);
				
				// The centre caption's scale steps by 0.1 per render call, up to the 1.0 set for
				// this transition.
				if(scaleState == 0) {
				if(scaleFont < currentTextScale) { scaleFont += 0.1f; } else { scaleFont = currentTextScale; }
				
				font.getData().setScale(scaleFont);
				glyphB.setText(font, text[2]);
				font.draw(sb, glyphB, 320 - glyphB.width / 2, glyphB.height / 2 + 180); 
				}
				
				if(scaleState == 1) {
					if(scaleFont > 0) { scaleFont -= 0.1f; } else { scaleFont = 0.001f; scaleState = -1; }		
					
					font.getData().setScale(scaleFont);
					glyphB.setText(font, text[2]);
					font.draw(sb, glyphB, 320 - glyphB.width / 2, glyphB.height / 2 + 180);
			}
		}
			
			if(currentTransition == 2) {
				
				// Starts from whatever scale transition 1 left, near 0, and gains one third per
				// second, so it takes about 6 seconds to pass 2.0; after that changeEffect is set
				// on every frame.
				if(scaleFont <= currentTextScale) { scaleFont += Gdx.graphics.getDeltaTime() / 3; } else { changeEffect = true; } 
				font.getData().setScale(scaleFont);
				glyphA.setText(font, text[currentText]);
				font.draw(sb, glyphA, 320 - glyphA.width / 2, glyphA.height / 2 + 180);
			}
			
			if(currentTransition == 3) {
				
				// The header is drawn at creditsY and each line i sits 32i lower, so the whole
				// list rises 0.5 units per update.
				font.getData().setScale(1f);
				glyphA.setText(font, credits[0]);
				font.draw(sb, glyphA, 320 - glyphA.width / 2, glyphA.height / 2 + creditsY);
				font.getData().setScale(0.6f);
				for(int i = 1; i < credits.length; i++) {
					glyphA.setText(font, credits[i]);
					font.draw(sb, glyphA, 320 - glyphA.width / 2, glyphA.height / 2 + creditsY - i * 32);
					
				} 
			}
	
	}
	
	public boolean getCreditsEnd() {
		// With 0.5 added per update, this first returns true after 2101 updates, a count of frames
		// rather than seconds.
		if(creditsY > 1050) {
			return true;
		}
		else return false;
	}
	
	public boolean getChangeEffect() { return changeEffect;	}
	public void setChangeEffect(boolean state) { changeEffect = state; }
	
	public void setCurrentTransition(int i) { currentTransition = i; };
	public int getCurrentTransition() { return currentTransition; }
	
	public void dispose() {
		font.dispose();
	}
}
