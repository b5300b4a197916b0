/*
 * Animates a full-height block from the left edge, whose drawn width x grows or shrinks by speed
 * pixels per update, to cover or uncover the view. The event picks the motion: 0 covers and then
 * uncovers, 1 only uncovers from 704, and 2 only covers from 0. The atlas constructor leaves state
 * at -1, so nothing moves until setState supplies the state that event checks. When a motion ends,
 * visible turns false. During the death cover, restartObjects is raised near full coverage for the
 * caller to read and clear.
 */
package com.privevex.Handlers.LoadLevelHandler;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TransitionScreen {

	private boolean visible;
	private int state;
	private float x;
    private float x2;
    private int speed;
    private int event;
    private boolean restartObjects;

    private TextureAtlas textureAtlas;

    /**
     * Sets no atlas and event -1, so update moves nothing until startEvent and setState are
     * called.
     */
    public TransitionScreen() {
    	event = -1;
    	speed = 4;
    	visible = true;
    	state = 0; //dead
    }

    public TransitionScreen(TextureAtlas atlas, int event) {
    	speed = 20;
    	this.event = event;
    	this.textureAtlas = atlas;
    	if (event == 0) {
    		deathTransition();
    	}
    	if (event == 1) {
    		startLevel();
    	}
    	if (event == 2) {
    		endLevel();
    	}
    	visible = true;
    	state = -1;
    }

    public void startLevel() {
    	x = 704;
    }
    public void endLevel() {
    	x = 0;
    }
    public void deathTransition() {
    	x = 0;
    	restartObjects = false;
    }

    public void update(float dt) {

    	// This check runs before moving. With speed 20 from 0, x reaches 640 on the 32nd step, and
    	// the next update sets restartObjects while the block still covers the view.
    	if ( x >= 640) {
    		if (event == 0 && state == 0) {
    			restartObjects = true;
    		}
    	}
    	if (visible) {
    		if (event == 0) {
	    		if (state == 0) {
	    			if (x < 704) {
	    				x += speed;
	    				if (x >= 704) state = 1;
	    			}
	    		}
	    		if (state == 1) {
	    	    	if (x > 0) {
	    	    		x -= speed;     	
	    			}
	     			// Resetting to event 0 and state 0 lets the same death cover run again once
	     			// visible is set true.
	     			if (x <= 0) { // if object reach the wall from any side
	     				visible = false;
	     				event = 0;
	     				state = 0;
	     			}
	    		}
    		}
    		
        	if (event == 1) {
        		if (state == 1) {
	    	    	if (x > 0) {
	    	    		x -= speed;     	
	    			}
	     			if (x <= 0) { // if object reach the wall from any side
	     				visible = false;
	     				event = -1;
	     				state = -1;
	     			}		
        		}
        	}

	    	if (event == 2) {
	    		if (state == 2) {
		    	    if (x < 704) {
		    	    	x += speed;        			
		    	    	if (x >= 704) { // if object reach the wall from any side
			     			visible = false;
			     			event = -1;
		     				state = -1;
		     			}
		    		}     		
	    		}
	    	}
    	}
    }

    public void render(SpriteBatch sb) {

    	// 640 / 640 * 360 is integer arithmetic giving 360, so the block spans the full 360-high
    	// view.
    	sb.draw(textureAtlas.findRegion("block0"), 0, 0, x, 640 / 640 * 360);
    }

    public void dispose() {
    	// The atlas is the level's, from the shared asset manager, so it stays.
    }

    public boolean getVisible() {return visible;}
    public void setVisible(boolean vis) {visible = vis;}
	
    public boolean getRestartObjects() {return restartObjects;}
    public void setRestartObjects(boolean restartObjects) {this.restartObjects = restartObjects;}
    public void setState(int newstate) {state = newstate;}
    public int getState() {return state;}
    public void startEvent(int newEvent) {event = newEvent;}
    public int getStartEvent() {return event;}
}
