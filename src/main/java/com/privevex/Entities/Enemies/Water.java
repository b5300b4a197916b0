/*
 * Animates a water tile with nine looping frames centred on its own body. Each tile gets a random
 * frame rate, so neighbouring tiles drift out of step. It keeps its own body, id, newID and
 * visible fields, which the getters, render and dispose read.
 */
package com.privevex.Entities.Enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Enemie;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

import java.util.Random;

public class Water extends Enemie{
	private float elapsedTime = 0;
	private Animation<TextureRegion> waterAnimation;
	private int width;
	private int height;
	private boolean visible;
	private Random rnd = new Random();
	private long newID;
	private long id;
	private Body body;
	
	public Water(Manager manager, Body dynamicBody, long ID,boolean visible, boolean effects, String itemsName) {
		super(manager, effects);
		body = dynamicBody;
		id = ID;
		this.visible = visible;
		identifier = itemsName;
		// Random water animation.
		int min = 9;
		// 9 to 11 frames per second, so one loop takes between about 0.82 s and 1.0 s.
		float tmp = min + rnd.nextInt(3);
		enemieTextureRegion = new TextureRegion[9];
		
		for(int i = 0; i < enemieTextureRegion.length; i++)
		{
			enemieTextureRegion[i] = textureAtlas.findRegion("water" + i);
		}
		waterAnimation = new Animation(1f/tmp,enemieTextureRegion);
		width = 16;
		height = 16;
	}
	
	private Animation<TextureRegion> getWaterAnimation(){
		return waterAnimation;
	}

	@Override
	public void update(float dt) {
		// Uses the graphics delta rather than dt.
		elapsedTime += Gdx.graphics.getDeltaTime();
	}
	
	@Override
	public void render(SpriteBatch sb) {
		// Draws the looping key frame unscaled, shifted by half of 16 on each axis so the body
		// position is its centre.
		sb.draw(getWaterAnimation().getKeyFrame(elapsedTime,true), 
				body.getPosition().x * Box2DVars.PPM -(width/2),
				body.getPosition().y * Box2DVars.PPM -(height/2));
	}
	
	/**
	 * Frees this tile's body. The atlas belongs to the asset manager and the world to the level.
	 */
	@Override
	public void dispose() {
		// After this the body is gone, so render, getBody and getBodyPosition must not be called.
		body.getWorld().destroyBody(body);
	} 
	
	@Override
	public String getIdentifier() {
		return identifier;	
	}
	
	@Override
	public Vector2 getBodyPosition(){
		return body.getPosition();
	}
	
	@Override
	public Body getBody() {
		return body;
	}

	public void setAnimation(int state){
		this.state = state;
	}

	@Override
	public void setID(long ID){
		this.newID = ID;
	}
	
	@Override
	public long getID(){
		return id;
	}
	
	@Override
	public long getNewID(){
		return newID;
	}
	
	@Override
	public boolean getVisible(){
		return visible;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
}
