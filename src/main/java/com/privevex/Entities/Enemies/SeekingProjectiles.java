/*
 * Runs a fixed launcher that turns to face the player and fires a rocket that homes in on the
 * player. When the rocket stops, it plays an explosion with a random size and rotation. Each
 * update aims from the launcher's stored x,y, clamps and then steers the body's velocity, and
 * makes the body active or inactive depending on whether it moved. The first update after the body
 * goes inactive calls restart to pick new explosion values. updateFx and renderFX then play that
 * explosion while fxVisible is set.
 */
package com.privevex.Entities.Enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Enemie;
import com.privevex.Entities.Player;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

import java.util.Random;

public class SeekingProjectiles extends Enemie {

	// variables
	
	private Player player;
	private double angle;
	private double projectileAngle;
	private TextureRegion[] silos;
	private static final float MAX_VELOCITY = 1.6f;
	private TextureRegion[] textureRegions;
	private int counter = 0;
	/**
	 * Explosion draw size in pixels until the first restart picks a value from 24 to 31.
	 */
	private int rndNum = 32;
	private float fxAngle = 0;
	private Random rnd = new Random();
	
	// constructor
	
	public SeekingProjectiles(Manager manager,Player player , Body dynamicBody, int ID, float nX, float nY, String itemsName, boolean effects){
		super(manager, effects);

		// Set ID to global.
		
		body = dynamicBody;
		// The body starts inactive; update makes it active once its velocity read is nonzero.
		body.setActive(false);
		this.x = nX;
		this.y = nY;
		this.ID = ID;
		identifier = itemsName;
		this.player = player;
		
		// Set projectile silo animation.
		
		silos = new TextureRegion[7];
		for(int i = 0; i < silos.length; i++){
			silos[i] = textureAtlas.findRegion("turret" + i);
		} silosAnimation = new Animation(1f/14f,silos);
		
		// Set height and width sizes values.
		
		width = 16f;
		height = 16f;
		elapsedTime = 0;
		elapsetTimeToFire = 0;
		
		// Set fx animation.
		
		int min = 6;
		// Frame rate is 6 to 9 per second, so the five explosion frames last from about 0.56 s to
		// 0.83 s.
		float tmp = min + rnd.nextInt(4);
		textureRegions = new TextureRegion[5];
		for(int i = 0; i < textureRegions.length; i++){
			textureRegions[i] = textureAtlas.findRegion("explosionFX" + i);
		} fxAnimation = new Animation(1f/tmp, textureRegions);
	}
	//update(float dt)
	@Override
	public void update(float dt) {
		// Firering timer.
		elapsedTime += Gdx.graphics.getDeltaTime();
		// Counts updates rather than seconds, and stops at timeToFire.
		if(elapsetTimeToFire < timeToFire)
			elapsetTimeToFire += 1;
			
		// Turn projectile towards player.
		angle = Math.atan2(((player.getPosition().y * Box2DVars.PPM)) - (y * Box2DVars.PPM), ((player.getPosition().x * Box2DVars.PPM) - 8f) - (x * Box2DVars.PPM));
		// Converts radians to degrees and adds 90 for the launcher sprite's rotation, so the 0
		// degree example draws the launcher at 90 degrees.
		projectileAngle = (((angle) * 57.29577951308232) + 90);
		angle = angle * 57.29577951308232;
		
		// Clamp the velocity if it is above maximum velocity
		final Vector2 vel = body.getLinearVelocity();
		// If either axis is over 1.6, both axes are set to 1.6 with their own signs, so (3, 0.5)
		// becomes (1.6, 1.6).
		if (Math.abs(vel.x) > MAX_VELOCITY || Math.abs(vel.y) > MAX_VELOCITY) {
			vel.x = Math.signum(vel.x) * MAX_VELOCITY;
			vel.y = Math.signum(vel.y) * MAX_VELOCITY;
			body.setLinearVelocity(vel.x, vel.y);
		}
		// From launcher frame 3 on, about 3/14 s after start, each update replaces the velocity
		// with a 1.6-long vector toward the player, which makes the rocket home.
		if(getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
			body.setLinearVelocity((float) Math.cos(angle * MathUtils.degRad) * MAX_VELOCITY,
			(float) Math.sin(angle * MathUtils.degRad) * MAX_VELOCITY);
		}
		// Check if the rocket is at rest and set SFX accordingly.
		if (vel.x == 0 && vel.y == 0){
			body.setActive(false);
			playSFXOnce = 0;
		}
		else {
			body.setActive(true);
			// Counts updates in a row with motion, and goes back to 0 while at rest.
			playSFXOnce += 1;
			setPlaySFXOnce(playSFXOnce);
		}
		counter();
		setPlaySFXOnce(playSFXOnce);
	}
	
	//render(SpriteBatch sb)
	@Override
	public void render(SpriteBatch sb) {
		// Initialize height and width values.
		float tHeight = 16f;
		float tWidth = 16f;
		
		// Render the rocket only when the projectile is ready to fire.
		if(getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
			// Drawn at the body position, scaled 0.7 by 0.6 and rotated by angle without the 90
			// degree offset.
			sb.draw(textureAtlas.findRegion("rocket0"),  
					((body.getPosition().x * Box2DVars.PPM)),
					(body.getPosition().y * Box2DVars.PPM),
					width/2,height/2,
					width, 
					height, 
					0.7f, 
					0.6f,
					(float)angle);
		}
		
		// Render the silos animation.
		sb.draw(silosAnimation.getKeyFrame(elapsedTime, false), 
				(x*Box2DVars.PPM),
				(y*Box2DVars.PPM),
				(tWidth/2),
				tHeight/2, 
				tWidth,
				tWidth,
				1f,
				1f,
				(float) projectileAngle);
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Runs restart only on the first update of each rest, because counter returns to 0 whenever
	 * the body is active.
	 */
	public void counter(){
		if(!body.isActive()){
			counter += 1;
			if(counter == 1)
				restart();
		}
		else
			counter = 0;
	}
	
	public void restart(){
		
		// Random Exaplosion animation size values.
		int min = 24;
		// Picks a frame rate of 8 to 11 per second, an angle of 0 to 359 degrees and a size of 24
		// to 31 pixels.
		float tmp = 8 + rnd.nextInt(4);
		float tmpAngle = 0 + rnd.nextInt(360);
		rndNum = min + rnd.nextInt(8);
		
		// Set the values for Exaplosion animation randomness.
		fxAnimation.setFrameDuration(1f/tmp);
		fxAngle = tmpAngle;
	}
	@Override
	public void updateFx(float dt) {
		// Advances only while fxVisible, and uses the graphics delta rather than dt, as update
		// does.
		if(fxVisible)
			fxElapsedTime += Gdx.graphics.getDeltaTime();
	}


	@Override
	public void renderFX(SpriteBatch sb) {
		int size = rndNum;
		// The offset uses integer division, so size 24 shifts by 6 pixels and rotates about (12,
		// 12). Once the animation ends, fxVisible is cleared, which also stops updateFx.
		if(!fxAnimation.isAnimationFinished(fxElapsedTime))
			sb.draw(fxAnimation.getKeyFrame(fxElapsedTime), (pos.x * Box2DVars.PPM) - (size/4), (pos.y * Box2DVars.PPM) - (size/4), (0) + (size/2), (size / 2), (size), (size), 1f, 1f, fxAngle);
		else
			fxVisible = false;
	}
	
	@Override
	public void dispose() {
		// The atlas belongs to the asset manager and stays for the other sprites.
	}

	//Setters and Getters.
	@Override
	public void setX(float x) {this.x = x;}
	@Override
	public void setY(float y) {this.y = y;}
	@Override
	public float getX() {return x;}
	@Override
	public float getY() {return y;}
	@Override
	public float getTimeToFire() {return timeToFire;}
	@Override
	public float getElapsetTimeToFire() {return elapsetTimeToFire;}
	@Override
	public void setElapsetTimeToFire(float elapsetTimeToFire) {this.elapsetTimeToFire = elapsetTimeToFire;}
	@Override
	public void setTimeToFire(float timeToFire) {this.timeToFire = timeToFire;}
	@Override
	public void setElapsedTime(float elapsedTime) {this.elapsedTime = elapsedTime;}
	@Override
	public void setDirection(String direction) {this.direction = direction;}
	@Override
	public String getDirection() {return direction;}
	/**
	 * Stores newID, while getID returns the separate id field.
	 */
	@Override
	public void setID(long ID) {newID = ID;}
	@Override
	public long getID() {return id;}
	@Override
	public long getNewID() {return newID;}
	@Override
	public String getObjId() {return objId;}
}
