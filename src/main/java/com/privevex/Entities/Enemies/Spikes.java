/*
 * Draws a fixed spike tile at its body's position, rotated according to a direction word, using
 * frame state of three atlas regions named after type. dispose removes only its body from the
 * world.
 */
package com.privevex.Entities.Enemies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Enemie;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

public class Spikes extends Enemie {
	private int width;
	private int height;
	
	//Constructor
	public Spikes(Manager manager, Body dynamicBody, String dir, String type, boolean effects, String itemsName) {
		super(manager, effects);
		body = dynamicBody;
		identifier = itemsName;
		
		//Animation
		enemieTextureRegion = new TextureRegion[3];
		for(int i = 0; i < enemieTextureRegion.length; i++)
		{
			enemieTextureRegion[i] = textureAtlas.findRegion(type+ i);
		}	
		width = 16;
		height = 16;
				
		// Set Spikes angle direction.
		if(dir.contentEquals("left")){angle = 270;}
		if(dir.contentEquals("right")){angle = 90;}
		if(dir.contentEquals("upR")){angle = 45;}
		if(dir.contentEquals("upL")){angle = -45;}
		if(dir.contentEquals("up")){angle = 0;}
		if(dir.contentEquals("down")){angle = 180;}
		if(dir.contentEquals("downL")){angle = 225;}
		if(dir.contentEquals("downR")){angle = -225;}	
	}

	//Helper
	private TextureRegion getTextureRegion(int state){
		// Ends up returning enemieTextureRegion[state]; a state outside 0 to 2 throws on the first
		// comparison.
		for(int i = 0; i < enemieTextureRegion.length; i++)
			if(enemieTextureRegion[state] == enemieTextureRegion[i])
				return enemieTextureRegion[i];
		return null;
	}
	
	//render(SpriteBatch sb)
	@Override
	public void render(SpriteBatch sb) {
		// Rotates about the centre (8, 8) of a 16 by 16 quad whose lower-left corner sits on the
		// body position.
		sb.draw(getTextureRegion(state),
				body.getPosition().x * Box2DVars.PPM, 
				body.getPosition().y * Box2DVars.PPM,
				0 + width / 2,
				width / 2,
				width, 
				width, 
				1f, 
				1f, 
				angle);
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Frees this spike's body only; the world and the manager's atlas stay for the rest of the level.
	 */
	@Override
	public void dispose() {
		// After this the body no longer exists, so render must not run for this spike again.
		body.getWorld().destroyBody(body);
	}
}
