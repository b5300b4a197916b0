/*
 * Moves a saw around an anchor on an arm. The constructor receives two physics bodies: bodyA is
 * the anchor the arm is drawn from, and bodyB is the saw. It turns the direction string, saw size
 * and arm length into flags, draw scales and a pipe texture index. Each update sets bodyB's
 * velocity from a growing angle, and render draws the arm rotated by that angle plus a spinning
 * saw at bodyB.
 */
package com.privevex.Entities.Enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.Enemie;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.myContactListener;

public class Circular_Saw extends Enemie{

	private TextureRegion[] pipe;
	private float scale_saw;
	private float scale_arm;
	private boolean visible;
	private float size;
	private float x, y;
	private int newAngle;
	private int state = 0;
	private float cx, cy, xx, yy;
	private int scaleSaw;
	private int distance;
	private int side;
	private String direction;
	private int type = 0;
	private int ID;
	private int anchorX;
	private int anchorY;
	private float arm_length;

	private static final float MAX_VELOCITY = 2;


	public Circular_Saw(Manager manager, Body bodyA, Body bodyB, int size, float arm_length, String dir, int angle, int state, int ID, float xx, float yy, boolean playFX) {
		super(manager, playFX);
		this.ID = ID;
		this.angle = angle;
		this.state = state;
		direction = dir;
		this.arm_length = arm_length;
		x = xx;
		y = yy;

		this.bodyA = bodyA;
		this.bodyB = bodyB;

		
		pos.x = this.bodyB.getPosition().x;
		pos.y = this.bodyB.getPosition().y;
		newAngle = angle;

		enemieTextureRegion = new TextureRegion[3];
		for(int i = 0; i < enemieTextureRegion.length; i ++){
			enemieTextureRegion[i] = textureAtlas.findRegion("saw" + i);

		}

		pipe = new TextureRegion[3];
		for(int i = 0; i < pipe.length; i ++){
			pipe[i] = textureAtlas.findRegion("pipe0" + i);

		}
		visible = true;

		// If the direction contains both words, the later "down" check wins. If it contains
		// neither, the flags keep their prior values and update moves nothing unless
		// defineDirection sets one.
		if(direction.contains("up")){
			up = true;
			down = false;
		}

		if(direction.contains("down")){
			down = true;
			up = false;
		}

		// Only sizes 16, 32 and 48 set a scale. Any other size leaves scaleSaw at 0, which skips
		// every arm setting below and draws the saw at zero scale.
		if(size == 16){
			scaleSaw = 1;

		}

		if(size == 32){
			scaleSaw = 2;

		}

		if(size == 48){
			scaleSaw = 3;
			
		}

		// arm_length is in world units and PPM converts it to pixels. The exact float comparison
		// matches only lengths that come to 16, 32, 48 or 64 pixels; any other length leaves
		// scale_arm and distance at 0. distance picks the pipe region, so a 64 pixel arm uses pipe
		// index 2.
		if(scaleSaw > 0 &&  (arm_length * Box2DVars.PPM) == 16){
			scale_arm = 2f;
			distance = 0;
		}

		if(scaleSaw > 0 &&  (arm_length * Box2DVars.PPM) == 32){
			scale_arm = 2f;
			distance = 0;
		}

		if(scaleSaw > 0 &&  (arm_length * Box2DVars.PPM) == 48){
			scale_arm = 3f;
			distance = 1;
		}
		
		if(scaleSaw > 0 &&  (arm_length * Box2DVars.PPM) == 64){
			scale_arm = 4f;
			distance = 2;
		}
		
		this.width = 32f;
		this.height = 32f;
	}


	private TextureRegion getSawTextureRegion(int state){
		for(int i = 0; i < enemieTextureRegion.length; i ++){
			if(enemieTextureRegion[state] == enemieTextureRegion[i]){
				return enemieTextureRegion[i];
			}
		}
		return null;
	}

	private TextureRegion getPipeTextureRegion(int distance){
		for(int i = 0; i < pipe.length; i ++){
			if(pipe[distance] == pipe[i]){
				return pipe[i];
			}
		}
		return null;
	}
	
	
	/**
	 * Sets the inherited body's velocity along the tangent of a circle around center. The offset
	 * to center is turned 90 degrees counterclockwise, normalized and scaled. For a body at (0,0)
	 * with center (1,0), the offset becomes (0,1), so velocity 2 gives (0,2).
	 */
	public void updateCircular(float velocity, Vector2 center) {
		Vector2 dir = center.cpy().sub(body.getPosition()).rotate90(1).nor();
        Vector2 force = dir.scl(velocity);
        body.setLinearVelocity(force.x, force.y);
	}

	@Override
	public void update(float dt) {
		elapsedTime += Gdx.graphics.getDeltaTime();

		// swing the saw around its anchor, 2 degrees per frame
		if(up){
			speed += 2f;
			alpha = angle - (float)speed;
			xx = (float) Math.cos(alpha * MathUtils.degRad) * 32;
			yy = (float) Math.sin(alpha * MathUtils.degRad) * 32;
			// The velocity has length 32 and points opposite alpha. Because alpha moves 2 degrees
			// per call, its direction keeps turning and the path curves round. With angle 90, the
			// first call gives alpha 88 and a velocity of about (-1.1, -32.0).
			bodyB.setLinearVelocity(-xx, -yy);
		}

		if(down){
			speed += 2f;
			alpha = angle + (float)speed;
			xx = (float) Math.cos(alpha * MathUtils.degRad) * 32;
			yy = (float) Math.sin(alpha * MathUtils.degRad) * 32;
			// Alpha grows here and the velocity is not negated, so the saw turns the other way. If
			// defineDirection sets both flags, both branches run and speed grows by 4 per call.
			bodyB.setLinearVelocity(xx, yy);
		}


	}

	@Override
	public void render(SpriteBatch sb) {
		// The pipe's origin is the left middle of the region, placed at bodyA, so rotating by
		// alpha swings it around the anchor. scale_arm stretches it along its length, and the up
		// branch mirrors it with a negative width.
		if(down){
			sb.draw(getPipeTextureRegion(distance),  bodyA.getPosition().x * Box2DVars.PPM, bodyA.getPosition().y * Box2DVars.PPM - (height/4), 0, (height/4), width/2, height/2, scale_arm, 2, alpha);
		}

		if(up){
			sb.draw(getPipeTextureRegion(distance),  bodyA.getPosition().x * Box2DVars.PPM, bodyA.getPosition().y * Box2DVars.PPM - (height/4), 0, (height/4), -width/2, height/2, scale_arm, 2f, alpha);
		}

		// The saw is centred on bodyB and spins 480 degrees per second of elapsedTime,
		// independently of the swing angle.
		sb.draw(getSawTextureRegion(state),  bodyB.getPosition().x * Box2DVars.PPM - (width/4), bodyB.getPosition().y * Box2DVars.PPM - (height/4), (width/4), (height/4), width/2, height/2, scaleSaw, scaleSaw, 480 * elapsedTime);

	}
	
	@Override
	public void defineDirection(boolean up, boolean down){
		this.up = up;
		this.down = down;
	}

	@Override
	public int getCollisions(int collId) {
		return myContactListener.getPlayerCollisionForeground()[collId];
	}

	@Override
	public int getType() {
		return this.type;
	}
	
	@Override
	public void setType(int value){
		this.type = value;
	}

	@Override
	public int getState() {
		return this.state;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setAlpha(float value) {
		this.alpha = value;

	}

	@Override
	public float getAlpha() {
		return this.alpha;
	}

	@Override
	public void setAngle(int angle) {
		this.angle = angle;

	}

	@Override
	public int getAngle() {
		// Returns the angle captured at construction. setAngle changes the angle update uses, not
		// this value.
		return this.newAngle;
	}

	@Override
	public void setElapsedTime(float value) {
		this.elapsedTime = value;
	}

	@Override
	public float getElapsedTime() {
		return this.elapsedTime;
	}


	@Override
	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Override
	public String getDirection() {
		return this.direction;
	}

	@Override
	public Body getBodyB() {
		return this.bodyB;
	}

	@Override
	public Body getBodyA() {
		return this.bodyA;
	}

	@Override
	public Vector2 getVector() {
		return this.pos;
	}

	@Override
	public double getSpeed() {
		return this.speed;
	}
	
	@Override
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	

	@Override
	public void dispose() {
		// Both bodies are removed from their world, so getBodyA and getBodyB must not be used
		// after dispose.
		bodyA.getWorld().destroyBody(bodyA);
		bodyB.getWorld().destroyBody(bodyB);
	}
}
