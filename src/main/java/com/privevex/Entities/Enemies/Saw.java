/*
 * Moves a saw in a straight line or holds it still, depending on words in its direction string.
 * The constructor turns those words into four direction flags and a draw scale. Each update then
 * sets the body's velocity from the flags at a per-instance MAX_VELOCITY, and render draws the saw
 * spinning at the body's position.
 */
package com.privevex.Entities.Enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Enemie;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

public class Saw extends Enemie {


	private float x, y;
	private int sawS;
	private int scaleSaw;
	private String direction;
	private boolean visible;

	public Saw(Manager manager, Body bodyB, int size, int state, String dir, float velocity, float xx, float yy, int index, boolean playFX) {
		super(manager, playFX);
		x = xx;
		y = yy;
		enemieId = index;
		this.state = state;

		this.sawS = size;


		direction = dir;

		body = bodyB;
		this.MAX_VELOCITY = velocity;
		enemieTextureRegion = new TextureRegion[3];
		for(int i = 0; i < enemieTextureRegion.length; i ++){
			enemieTextureRegion[i] = textureAtlas.findRegion("saw" + i);

		}

		// Later checks override earlier ones: "left" beats "right", "down" beats "up", and "fixed"
		// clears all four. A direction such as "rightup" sets right and up for a diagonal path.
		if(direction.contains("right")){
			right = true;
			left = false;
		}

		if(direction.contains("left")){
			left = true;
			right = false;
		}

		if(direction.contains("up")){
			up = true;
			down = false;
		}



		if(direction.contains("down")){
			down = true;
			up = false;
		}
		if(direction.contains("fixed")){
			left = false;
			right = false;
			up = false;
			down = false;
		}

		// Any size other than 16, 32 or 48 leaves scaleSaw at 0, and the saw is drawn at zero
		// scale.
		if(size == 16){
			scaleSaw = 1;

		}

		if(size == 32){
			scaleSaw = 2;

		}

		if(size == 48){
			scaleSaw = 3;

		}


		width = 16f;
		height = 16f;
		visible = true;

	}

	private TextureRegion getTextureRegion(int state){
		for(int i = 0; i < enemieTextureRegion.length; i ++){
			if(enemieTextureRegion[state] == enemieTextureRegion[i]){
				return enemieTextureRegion[i];
			}
		}
		return null;
	}

	/**
	 * Advances only the spin time, so the saw turns without touching its body.
	 */
	@Override
	public void updateMenu(float dt) {
		elapsedTime += Gdx.graphics.getDeltaTime();

	}

	@Override
	public void update(float dt) {
		elapsedTime += Gdx.graphics.getDeltaTime();
		
		// For a fixed saw the body's velocity is never set here.
		if(!direction.contains("fixed")){
			
			Vector2 vel = body.getLinearVelocity();

			if(Math.abs(vel.x) > MAX_VELOCITY){
				vel.x = Math.signum(vel.x) * MAX_VELOCITY;
				body.setLinearVelocity(	vel.x, vel.y );
			}
	
			// With right and up together, the velocity becomes (MAX_VELOCITY, MAX_VELOCITY). The
			// single-axis checks below zero the other component only when one direction is set,
			// and no flags at all stop the body.
			if(right && vel.x <= MAX_VELOCITY){
				body.setLinearVelocity(MAX_VELOCITY, body.getLinearVelocity().y);
			}

			if(left && vel.x >= -MAX_VELOCITY){
				body.setLinearVelocity(-MAX_VELOCITY, body.getLinearVelocity().y);
			}

			if(up && vel.y <= MAX_VELOCITY){
				body.setLinearVelocity(body.getLinearVelocity().x, MAX_VELOCITY);
			}

			if(down && vel.y >= -MAX_VELOCITY){
				body.setLinearVelocity(body.getLinearVelocity().x, -MAX_VELOCITY);
			}

			if(!left && !right && up){
				body.setLinearVelocity(0, MAX_VELOCITY);
			}
			if(!left && !right && down){
				body.setLinearVelocity(0, -MAX_VELOCITY);
			}
			if(!right && !down && !up && left){
				body.setLinearVelocity(-MAX_VELOCITY, 0);
			}

			if(!down && !up && !left && right){
				body.setLinearVelocity(MAX_VELOCITY, 0);
			}

			if(!right && !down && !up && !left){
				body.setLinearVelocity(0,0);
			}

		}

	}

	@Override
	public void render(SpriteBatch sb) {

		// Only x is shifted by half the width to centre the sprite. The rotation grows by 480
		// degrees per second of elapsedTime.
		sb.draw(getTextureRegion(state),  (body.getPosition().x * Box2DVars.PPM) - width/2,  Box2DVars.PPM * body.getPosition().y,  width/2, height/2 , width/1, height/1, scaleSaw, scaleSaw, 480 * elapsedTime);

	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void defineDirection(boolean right, boolean left, boolean up, boolean down){
		this.right = right;
		this.left = left;
		this.up = up;
		this.down = down;
	}


	@Override
	public float getX(){
		return x;
	}

	@Override
	public float getY(){
		return y;
	}

	@Override
	public void setDirection(String dir){
		this.direction = dir;
	}

	@Override
	public String getDirection(){
		return this.direction;
	}

	@Override
	public int getEnemieId() {
		return enemieId;
	}

	@Override
	public void setVelocity(float value) {
		// The new speed takes effect on the next update, which rebuilds the velocity from it.
		this.MAX_VELOCITY = value;

	}

	@Override
	public float getVelocity() {
		return this.MAX_VELOCITY;
	}

	@Override
	public void dispose() {
		body.getWorld().destroyBody(body);
	}

}
