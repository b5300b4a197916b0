/*
 * Runs a cannon that launches a bullet body in one of four directions and plays a randomized
 * explosion each time the bullet stops. The bullet body starts inactive. update counts calls
 * toward timeToFire and caps the speed. Once the count is reached, the bullet sits at its spawn
 * point and the cannon animation has reached frame 3, update pushes the bullet out. A stopped
 * bullet is deactivated, and counter then calls restart once to re-roll the explosion's speed,
 * size and angle for renderFX.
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

public class Projectiles extends Enemie{
	
	private String objId;
	private int state = 0;
	private boolean left, right, up, down;
	private TextureRegion[] silos;
	private int tmpX;
	private int tmpY = 0;
	private Random rnd = new Random();
	private int counter = 0;
	private int rndNum = 32;
	private float fxAngle = 0;
	private int soundFX = 0;
	
	private static final float MAX_VELOCITY = 1.6f;
	
	private TextureRegion[] textureRegions;

	public Projectiles(Manager manager, Body body, int id, String direction, float px, float py, float timetofire, String objId, boolean playFX) {
		super(manager, playFX);
		
		this.body = body;
		this.body.setActive(false);
		this.timeToFire = timetofire;
		this.x = px;
		this.y = py;
		this.ID = id;
		this.direction = direction;
		this.objId = objId;
		
		silos = new TextureRegion[7];
		
		for(int i = 0; i < silos.length; i ++){
			silos[i] = textureAtlas.findRegion("cannon" + i);
		}
		
		// There are seven frames at 1/14 s each, so frame index 3 arrives about 0.21 s into
		// elapsedTime. The animation does not loop, so the index stays at the last frame after
		// that.
		silosAnimation = new Animation(0.071428575f, silos);		
		
		// tmpX and tmpY shift the bullet and explosion drawing by 4 pixels, and angle rotates both
		// sprites toward the shot.
		if(direction.contentEquals("left")){
			right = true;
			tmpX = -4;
			tmpY = 0;
			this.angle = 0;
		}
		
		if(direction.contentEquals("right")){
			left = true;
			tmpX = 4;
			tmpY = 0;
			this.angle = 180;
		}
		
		if(direction.contentEquals("up")){
			up = true;
			tmpX = 0;
			tmpY = -4;
			this.angle = 90;
		}
		
		if(direction.contentEquals("down")){
			down = true;
			tmpX = 0;
			tmpY = 4;
			this.angle = 270;
		}
		
		width  = 16;
		height = 16; 
		
		elapsedTime = 0; 
		elapsetTimeToFire = 0;
		
		int min = 8;
		int max = 4;
		
		// nextInt(4) plus 8 gives 8 to 11, so each of the five explosion frames lasts between 1/11
		// s and 1/8 s.
		float tmp = rnd.nextInt(max) + min;
		
		
		textureRegions = new TextureRegion[5];
		for(int i = 0; i < textureRegions.length; i ++){
			textureRegions[i] = textureAtlas.findRegion("explosionFX" + i);

		}
		
		fxAnimation = new Animation(1f / tmp, textureRegions);
	}
	
	
	
	@Override
	public void update(float dt) {
		elapsedTime += Gdx.graphics.getDeltaTime();
		
		// The count goes up by one per update call, not per second, and holds once it reaches
		// timeToFire.
		elapsetTimeToFire  = (elapsetTimeToFire < timeToFire) ? elapsetTimeToFire += 1 : elapsetTimeToFire;

		Vector2 vel = body.getLinearVelocity();
		
		
		
		// When either component is over the cap, both are replaced by their sign times 1.6, so (3,
		// 0) becomes (1.6, 0).
		if(Math.abs(vel.x) > MAX_VELOCITY || Math.abs(vel.y) > MAX_VELOCITY){
			vel.x = Math.signum(vel.x) * MAX_VELOCITY;
			vel.y = Math.signum(vel.y) * MAX_VELOCITY;
			body.setLinearVelocity(	vel.x, vel.y );
		}
	
		// A stopped bullet is deactivated and its sound count reset. While it moves, playSFXOnce
		// counts frames in motion and is passed on through setPlaySFXOnce.
		if(vel.x == 0 && vel.y == 0){
			playSFXOnce = 0;
			body.setActive(false);
		}else{
			body.setActive(true);
			playSFXOnce ++;
		}
		
		// The bullet launches only from the exact spawn point, so a bullet that has moved is not
		// pushed again until it is back at x and y.
		if(elapsetTimeToFire == timeToFire && body.getPosition().x == x && body.getPosition().y == y){
			
			if(right && vel.x < MAX_VELOCITY && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
				body.setLinearVelocity(MAX_VELOCITY, body.getLinearVelocity().y);
			}
			
			if(left && vel.x > -MAX_VELOCITY && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
				body.setLinearVelocity(-MAX_VELOCITY, body.getLinearVelocity().y);
			}
			
			if(up && vel.y < MAX_VELOCITY && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
				body.setLinearVelocity(body.getLinearVelocity().x, MAX_VELOCITY);
			}
			
			if(down && vel.y > -MAX_VELOCITY && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
				body.setLinearVelocity(body.getLinearVelocity().x, -MAX_VELOCITY);
			}
		}
		
		counter();
		
		this.setPlaySFXOnce(playSFXOnce);
	}
	
	

	@Override
	public void render(SpriteBatch sb) {
		
		
		if(this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3){
			
			TextureRegion region = textureAtlas.findRegion("bullet" + state);
			
			sb.draw(region,  (body.getPosition().x * Box2DVars.PPM) + tmpX,  (body.getPosition().y * Box2DVars.PPM) + tmpY, width/2, height/2 , width/1, height/1, 0.5f, 0.5f, angle);
		
		}
		
		// The cannon is drawn at the fixed spawn point, not at the bullet body.
		sb.draw(getSiloAnimation().getKeyFrame(elapsedTime, false),  x * Box2DVars.PPM ,  y * Box2DVars.PPM, (width/2) + 0, width/2 , width, width, 1f, 1f, angle);

	}
	
	public void counter(){
		if(!body.isActive()){
			counter ++;
			// counter reaches 1 only on the first inactive update after a moving one, so restart
			// runs once per stop.
			if(counter == 1){
				restart();
			}
		}else{
			counter = 0;
		}
	}
	
	public void restart(){
		
		int min = 24;
		int max = 8;
		int count = 4;
		
		float tmp = rnd.nextInt(count) + max;
		float tmpAngle = rnd.nextInt(360) + 0;
		
		// The explosion is drawn 24 to 31 pixels wide, its frame rate is re-rolled to 8 to 11
		// frames per second, and its angle to 0 to 359 degrees.
		rndNum = rnd.nextInt(max) + min;
		
		fxAnimation.setFrameDuration(1f / tmp);
		
		fxAngle = tmpAngle;
	}

	
	@Override
	public void updateFx(float dt){
		if(fxVisible){
			fxElapsedTime += Gdx.graphics.getDeltaTime();
		}
	}

	
	@Override
	public void renderFX(SpriteBatch sb){
		
		int size = rndNum;
		
		if(!fxAnimation.isAnimationFinished(fxElapsedTime)){
			TextureRegion region = fxAnimation.getKeyFrame(fxElapsedTime);
			sb.draw(region,  (pos.x * Box2DVars.PPM - (size / 4)) + tmpX,  (pos.y * Box2DVars.PPM - (size / 4)) + tmpY, (size/2) + 0, size/2 , size, size, 1f, 1f, fxAngle);
		}else{
			// Clearing fxVisible also stops updateFx from advancing fxElapsedTime.
			fxVisible = false;
		}
	
	}
	
	// right and left are swapped, as in the constructor
	@Override
	public void defineDirection(boolean right , boolean left, boolean up, boolean down){
		this.right = left;
		this.left = right;
		this.up = up;
		this.down = down;

	}
	

	@Override
	public void dispose() {
		// The atlas and its regions' textures belong to the asset manager and stay for the others.
	}


	@Override
	public void setX(float value){
		this.x = value;
	}
	
	@Override
	public void setY(float value){
		this.y = value;
	}
	
	@Override
	public float getX(){
		return this.x;
	}
	
	@Override
	public float getY(){
		return this.y;
	}
	
	@Override
	public float getTimeToFire(){
		return timeToFire;
		
	}
	
	@Override
	public float getElapsetTimeToFire(){
		return elapsetTimeToFire;
	}
	
	@Override
	public void setElapsetTimeToFire(float value){
		this.elapsetTimeToFire = value;
	}
	
	@Override
	public void setTimeToFire(float value){
		this.timeToFire = value;
	}
	
	@Override
	public void setElapsedTime(float value){
		this.elapsedTime = value;
	}

	
	@Override
	public void setDirection(String value){
		this.direction = value;
	}
	
	@Override
	public String getDirection(){
		return this.direction;
	}
	
	@Override
	public void setID(long ID){
		this.newID = ID;
	}

	@Override
	public long getID() {
		// setID writes newID, which is read back through getNewID; this getter returns the
		// separate id field.
		return this.id;
	}

	@Override
	public long getNewID() {
		return this.newID;
	}

	@Override
	public String getObjId() {
		return this.objId;
	}
	
	
	
}
