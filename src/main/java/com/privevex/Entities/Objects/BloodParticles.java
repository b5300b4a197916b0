package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;

import java.util.Random;
import com.privevex.Handlers.Box2DVars;

/**
 * Pooled blood drop: init() runs on reuse and reset() runs when it is freed.
 */
public class BloodParticles implements Pool.Poolable {
	private Body body;
	private Vector2 vector2;
	private Random rand = new Random();
	private double rndY;
	private float elapsedTime = 0;
	private boolean isStarted;
	private boolean isFinished; 
	private float rndX;
	private float speed;
	private float speed2;
	private float tmpPosX = 0;
	private int counter = 0;
	private long id, newID;
	private Random random = new Random();
	private TextureRegion textureRegion;
	private Rectangle rectangle;
	
	public BloodParticles(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
	
	public void init(Body b,float playerPosX, float playerPosY, boolean playerIsStandingStill, long ID) {

		// Enable isStarted state.
		isStarted = playerIsStandingStill;
		
		// Set bodys identifier as ID.
		id = ID;
	
		// Create body, and set body values.
		body = b;
		rand = new Random();
		
		// RND Y position range.
		rndY = rand.nextDouble();
		double scaledY = rndY * 2 + -2;
		// speed is 2 or 3. It also scales the drawn size: 32 or 48 px.
		speed = 2 + rand.nextInt(2);
		
		// Set the linear velocity of the body to be x = between -1.2/1.2, y = between 1.2/3.2.
		body.setLinearVelocity((float) randomInRange(-1.2f,1.2f),(float) randomInRange(1.2,3.2)); // min,max
		
		// Set the body transform according to their initial incline or decline.
		body.setTransform(new Vector2((b.getLinearVelocity().x/Box2DVars.PPM) + playerPosX, (b.getLinearVelocity().y/Box2DVars.PPM) + playerPosY), 0f);
		
		
		vector2 = new Vector2(b.getPosition().x,b.getPosition().y);
		rectangle = new Rectangle();
		
		// Enable isStarted state, with a new lifetime for a reused drop.
		isStarted = true;
		isFinished = false;
		elapsedTime = 0;
	}  
	/**
	 * Uniform value in [min, max).
	 */
	public double randomInRange(double min, double max) {
		      double range = max - min;
		      double scaled = random.nextDouble() * range;
		      double shifted = scaled + min; // == (rand.nextDouble()*(max-min))+min;
		      return shifted; // == (rand.nextDouble()*(max-min))+min;
		  }
	public void update(float dt) {	
		if(isStarted){
			elapsedTime += Gdx.graphics.getDeltaTime();
			// x speed moves 0.01 toward zero each frame. The fixed step can cross zero, for
			// example 0.005 becomes -0.005.
			if(body.getLinearVelocity().x > 0)
			{	
				body.setLinearVelocity(new Vector2(body.getLinearVelocity().x - 0.01f, body.getLinearVelocity().y));
				tmpPosX = speed;
			}
			if(body.getLinearVelocity().x < 0)
			{	
				body.setLinearVelocity(new Vector2(body.getLinearVelocity().x + 0.01f, body.getLinearVelocity().y));
				tmpPosX = -speed;
			}
			// A drop finishes when its body sleeps, or after 5 s while it still has vertical
			// speed.
			if(!body.isAwake() || (elapsedTime > 5 && body.getLinearVelocity().y != 0))
				isFinished = true;
		}
	}

	/**
	 * The rectangle is refreshed here to the drawn bounds. Before the first render it stays as the
	 * empty Rectangle from init.
	 */
	public void render(SpriteBatch spriteBatch) {
		vector2.set(body.getPosition().x,body.getPosition().y);	
		
		spriteBatch.draw(textureRegion, 
							(vector2.x * Box2DVars.PPM) - (speed)/2, 
							(vector2.y * Box2DVars.PPM) - (speed)/2,
							(speed * 16), 
							(speed * 16));
		
		this.rectangle.set((vector2.x * Box2DVars.PPM) - (speed)/2, (vector2.y * Box2DVars.PPM) - (speed)/2, speed * 16, speed * 16);
	}
	
	/**
	 * Moves the body to the origin, wakes it, and re-rolls speed and velocity. init() replaces
	 * that velocity on the next use.
	 */
	@Override
	public void reset() {
		isFinished = true;		
		isStarted = false;
		
		body.setTransform(new Vector2(0, 0), 0f);
		body.setAwake(true);
		
		rand = new Random();
		speed = 2 +  rand.nextInt(2);
		// Set the linear velocity of the body to be x = between -1/1, y = between 1/3.
		
		body.setLinearVelocity((float) randomInRange(-1,1),(float) randomInRange(1,3)); // min,max
	}

	public Rectangle getRectangle(){
		return rectangle;
	}
	
	public Vector2 getVector2(){
		return vector2;
	}
	public Body getBody(){
		return body;
	}
	
	public boolean getIsFinisched(){
		return isFinished;
	}
	
	public void setIsFinished(boolean state){
		isFinished = state;
	}
	
	public boolean getIsStarted(){
		return isStarted;
	}
	
	public void setIsStarted(boolean state){
		isStarted = state;
	}
	
	public float getElapsedTime(){
		return elapsedTime;
	}
	
	public void setID(long ID){
		newID = ID;
	}
	
	public long getID(){
		return id;
	}
	
	public long getNewID(){
		return newID;
	}
	public void dispose() {
		// The region is the caller's and its texture is shared by every drop, so it stays.
	}
}
