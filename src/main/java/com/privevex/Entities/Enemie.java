/*
 * Holds the state shared by every enemy and projectile kind: a Box2D body, spawn coordinates,
 * direction flags, animation timers and the enemies atlas, which is taken from the asset manager
 * at construction. Subclasses drive the body through update, and render draws the looping
 * animation at the body position scaled into drawing coordinates. sawMovements turns a saw around
 * an obstacle. It reads eight per-slot sensor flags from myContactListener and swaps the four
 * direction flags. projectileActions and seekingProjectile read the same listener's block and
 * player-projectile counts at slot i, and on a hit or when off camera they send the body back to
 * its spawn point with its timers reset.
 */
package com.privevex.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.myContactListener;

import java.util.Random;

public abstract class Enemie 
{
    //Shared state
    protected static Random random = new Random();
    /**
     * render passes state to getAnimation; type is only stored and read back through its accessors
     * here.
     */
    protected int state = 0;
    protected int type = 0;
    /**
     * Receives the body position at the moment a projectile is stopped, before the body is moved
     * back to spawn, so getVector still reports where that happened.
     */
    protected Vector2 pos = new Vector2();
    protected int playSFXOnce = 0;
    
    /**
     * facingRight chooses between the mirrored and the normal draw in render; while isDead is true
     * render draws nothing.
     */
    protected boolean facingRight;
    protected boolean visible;
    protected boolean isDead;
    public boolean getVisible(){return visible;}
    /**
     * Scales nextDouble, which lies in [0, 1), to the span and shifts it by min, so the result
     * lies in [min, max); for min 2 and max 5 a draw of 0.5 gives 0.5 * 3 + 2 = 3.5. If max is
     * below min the range is negative and the result falls in (max, min].
     */
    protected static double randomInRange(double min, double max) 
    {
        double range = max - min;
        double scaled = random.nextDouble() * range;
        double shifted = scaled + min;
        return shifted; 
    }

    //Animations
    protected Animation<TextureRegion> animation;
    protected Animation<TextureRegion> silosAnimation;
    protected Animation<TextureRegion> fxAnimation;
    private Animation<TextureRegion> getAnimation(int i)
    {
        return animation;
    }
    public Animation<TextureRegion> getSiloAnimation(){return silosAnimation;}

    //HitStates
    public static final String STATIC = "STATIC_OBJECT";
    public static final String PROJECTILE = "PROJECTILE";
    public static final String SEEKING_PROJECTILE = "SEEKING_PROJECTILE";
    
    //Identifiers
    protected String identifier;
    protected String objId;
    protected long id;
    protected long newID;
    protected int ID;
    protected int enemieId;
    protected long hashcode;

    //EnemieMovement
    protected double speed;
    /**
     * x and y hold the spawn point in the body's own world units, since the projectile resets pass
     * them straight to setTransform; timeToFire is the value elapsetTimeToFire is reloaded with
     * after a hit.
     */
    protected float x, y, height , width, velocity, MAX_VELOCITY, timeToFire, elapsetTimeToFire, elapsedTime, fxElapsedTime, alpha;
    protected int angle;
    protected boolean right, left, up, down;
    protected String direction;

    //Animation
    protected TextureAtlas textureAtlas, fxAtlas;
    protected boolean fxVisible;
    protected TextureRegion[] enemieTextureRegion;

    //Box2d
    protected Body body, bodyA, bodyB;
    protected Texture texture;
    
    /**
     * The atlas must already be loaded in Manager's asset manager, because get on a libGDX
     * AssetManager throws for an asset that is not loaded.
     */
    public Enemie(Manager Manager, boolean hasFX) 
    {
        textureAtlas = Manager.manager.get("Sprites/Enemies/Enemies.atlas",TextureAtlas.class);
        
        if(hasFX)
        {
            fxVisible = false;
        }
        
        visible = true;
    }

    /**
     * Both velocity components are compared exactly with zero, so any residual drift, however
     * small, counts as movement; body must be set before this is called.
     */
    public boolean hasMovement()
    {
        if(body.getLinearVelocity().x == 0f && body.getLinearVelocity().y == 0f)
        {
            return false;
        }else
        {
            return true;
        }
    }
    
    /**
     * This two-flag overload leaves right and left as they were, so a horizontal direction set
     * earlier stays in force.
     */
    public void defineDirection(boolean up, boolean down)
    {
        this.up = up;
        this.down = down;
    }
    
    public void defineDirection(boolean right, boolean left, boolean up, boolean down)
    {
        this.right = right;
        this.left = left;
        this.up = up;
        this.down = down;
    }
    
    public void update(float dt){}
    public void updateMenu(float dt){}
    
    public void updateFx(float dt){}
    public void render(SpriteBatch sb)
    {
            // elapsedTime grows by the frame delta on every call, even while dead, and picks the
            // looping key frame; the body position is multiplied by Box2DVars.PPM to get drawing
            // coordinates.
            elapsedTime += Gdx.graphics.getDeltaTime();

            // A negative width makes SpriteBatch draw the region mirrored and extending to the
            // left of the body's x, which flips a sprite that is not facing right.
            if(!facingRight && !isDead)
                sb.draw(getAnimation(state).getKeyFrame(elapsedTime, true), (body.getPosition().x * Box2DVars.PPM), (body.getPosition().y * Box2DVars.PPM), -width, height);
            if(facingRight && !isDead)
                sb.draw(getAnimation(state).getKeyFrame(elapsedTime, true), (body.getPosition().x * Box2DVars.PPM), (body.getPosition().y * Box2DVars.PPM), width, height);
    }
    
    public int getPlaySFXOnce(){return playSFXOnce;}
    public void setPlaySFXOnce(int i){playSFXOnce = i;}
     
    public void renderFX(SpriteBatch sb){}
    
    public Vector2 getBodyPosition(){return body.getPosition();}
    public Body getBody(){return body;}
    public Body getBodyA(){return bodyA;}
    public Body getBodyB(){return bodyB;}
    
    public void setX(float x){this.x = x;}
    public void setY(float y){this.y = y;}
    public float getX(){return x;}
    public float getY(){return y;}
    
    public String getDirection(){return direction;}
    public void setDirection(String direction){this.direction = direction;}
    public float getTimeToFire(){return timeToFire;}
    public void setTimeToFire(float time){timeToFire = time;}
    public float getElapsetTimeToFire(){return elapsetTimeToFire;}
    public void setElapsetTimeToFire(float time){elapsetTimeToFire = time;}
    public float getElapsedTime(){return elapsedTime;}
    public void setElapsedTime(float dt){elapsedTime = dt;}
    
    public void setID(long newID){this.newID = newID;}
    public long getID(){return id;}
    public long getNewID(){return newID;}
    
    public void setEnemieId(int id){this.enemieId = id;}
    public int getEnemieId(){return enemieId;}
    
    public Vector2 getVector(){return pos;}
    public boolean getRight(){return right;}
    public boolean getLeft(){return left;}
    public boolean getUp(){return up;}
    public boolean getDown(){return down;}
    
    public void setRight(boolean right){this.right = right;}
    public void setLeft(boolean left){this.left = left;}
    public void setUp(boolean up){this.up = up;}
    public void setDown(boolean down){this.down = down;}
    
    public void setVelocity(float velocity){this.velocity = velocity;}
    public float getVelocity(){return velocity;}
    
    public String getObjId(){return objId;}
    
    public float getFxElapsedTime(){return fxElapsedTime;}
    public void setFxElapsedTime(float dt){this.fxElapsedTime = dt;}
    
    public boolean getFxVisible(){return this.fxVisible;}
    public void setFxVisible(boolean fxVisible){this.fxVisible = fxVisible;}
    public void setAlpha(float a){alpha = a;}
    public float getAlpha(){return alpha;}
    
    public void setAngle(int angle){this.angle = angle;}
    public int getAngle(){return angle;}
    
    public double getSpeed(){return speed;}
    public void setSpeed(float speed){this.speed = speed;}
    public int getState(){return state;}
    public void setState(int state){this.state = state;}
    public int getType(){return type;}
    public void setType(int type){this.type = type;}
    /**
     * Both read slot i of the contact listener's per-slot arrays, so i must lie within their
     * bounds or an ArrayIndexOutOfBoundsException is thrown.
     */
    public int getCollisions(int i){return myContactListener.getPlayerCollision()[i];}
    public int getSawCollisions(int i){return myContactListener.getPlayerSawCollision()[i];}
    
    public void setHashcode(long hashcode){this.hashcode = hashcode;}
    public long getHashcode(){return hashcode;}
    
    public void setIdentifier(String identifier)
    {
        
    }
    //SawSensor movements.
    public void sawMovements(int i)
    {
        // Each block pairs the current direction with one pattern of the eight sensor flags for
        // slot i and, on a match, leaves exactly one direction true. The flags always come in
        // equal pairs here: left ground up and down, right ground up and down, both up sensors and
        // both down sensors. The blocks are plain ifs, but no later block for the new direction
        // accepts the pattern that produced it, so with one flag set at most one turn happens per
        // call; with no match the flags stay as they are.
        if(this.right == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 1 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.up = false;
            this.right = false;
            this.left = true;
        }
        
       // For example, moving right with the left ground pair at 1, the right ground pair at 0, the
       // up sensors at 1 and the down sensors at 0 turns the saw upward.
       if(this.right == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 1 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 1 && myContactListener.is_sw_rightUPSensordDetected()[i] == 1 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.left = false;
            this.right = false;
            this.up = true;
        }
       
       if(this.right == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 1 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 1 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 1)
        {
            this.up = false;
            this.left = false;
            this.right = false;
            this.down = true;
        }
        
        // Moving up with no ground contact and only the down sensors set turns the saw down; the
        // next two blocks choose left or right by which ground pair reads 1.
        if(this.up == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 1 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 1)
        {
            this.up = false;
            this.left = false;
            this.right = false;
            this.down = true;
        }
        
        if(this.up == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 1 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 1 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 1)
        {
            this.up = false;
            this.down = false;
            this.right = false;
            this.left = true;
        }
        if(this.up == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 1 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 1 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 1)
        {
            this.up = false;
            this.down = false;
            this.left = false;
            this.right = true;
        }
        
        // Moving down mirrors the upward cases, with the up sensors set instead of the down
        // sensors and the ground pairs deciding between up, left and right.
        if(this.down == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 1 && myContactListener.is_sw_rightUPSensordDetected()[i] == 1 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.left = false;
            this.right = false;
            this.up = true;
        }
        
        if(this.down == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 1 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_RightGroundUPDetected()[i] == 0 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_leftUPSensordDetected()[i] == 1 && myContactListener.is_sw_rightUPSensordDetected()[i] == 1 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.up = false;
            this.right = false;
            this.left = true;
        }
        
        if(this.down == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 1 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_leftUPSensordDetected()[i] == 1 && myContactListener.is_sw_rightUPSensordDetected()[i] == 1 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.up = false;
            this.left = false;
            this.right = true;
        }
        
        // Moving left is only checked with the right ground pair set; the up or down sensors then
        // pick up or down, and with neither set the saw turns right.
        if(this.left == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 1 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.up = false;
            this.left = false;
            this.right = true;
        }
        
        if(this.left == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 1 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_leftUPSensordDetected()[i] == 1 && myContactListener.is_sw_rightUPSensordDetected()[i] == 1 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 0 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 0)
        {
            this.down = false;
            this.right = false;
            this.left = false;
            this.up = true;
        }
        
        if(this.left == true && myContactListener.is_sw_LeftGroundUPDetected()[i] == 0 && myContactListener.is_sw_LeftGroundDOWNDetected()[i] == 0 && myContactListener.is_sw_RightGroundUPDetected()[i] == 1 && 
            myContactListener.is_sw_RightGroundDOWNDetected()[i] == 1 && myContactListener.is_sw_leftUPSensordDetected()[i] == 0 && myContactListener.is_sw_rightUPSensordDetected()[i] == 0 && 
                myContactListener.is_sw_leftDOWNSensorDetected()[i] == 1 && myContactListener.is_sw_rightDOWNSensorDetected()[i] == 1)
        {
            this.up = false;
            this.right = false;
            this.left = false;
            this.down = true;
        }
        
    }
    
    public String getIdentifier(){return identifier;}
    
    /**
     * Needs body, silosAnimation and the spawn x and y to be set; elapsedTime is the same clock
     * that render advances, so the silo frame index follows the drawn animation.
     */
    public void projectileActions(int i, boolean outOfCamera)
    {
            // && binds tighter than ||, so this fires on a block count above 1 once the silo
            // animation has reached frame 3, on any player-projectile contact at once, or off
            // camera once frame 3 is reached.
            if(myContactListener.blockDetected()[i] > 1 && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3 || myContactListener.getPlayerProjectileCollision()[i] > 0 
                    || outOfCamera && this.getSiloAnimation().getKeyFrameIndex(elapsedTime) >= 3)
            {
                pos.set(body.getPosition());
                fxVisible = true;
                body.setLinearVelocity(new Vector2(0,0));
                
                if(body.getLinearVelocity().x == 0 && body.getLinearVelocity().y == 0)
                {
                    // Zeroing elapsedTime restarts the silo animation at frame 0 and zeroing
                    // fxElapsedTime restarts the effect; elapsetTimeToFire is reloaded with
                    // timeToFire, the body is placed at spawn with angle 0, and slot i's block and
                    // player-projectile counts are zeroed.
                    elapsedTime = 0;
                    fxElapsedTime = 0;
                    elapsetTimeToFire = timeToFire;
                    body.setTransform(new Vector2(this.x, this.y), 0);
                    myContactListener.blockDetected()[i] = 0;
                    myContactListener.getPlayerProjectileCollision()[i] = 0;
                }
            }
    }
    
    public void seekingProjectile(int i, boolean outOfCamera)
    {
        // Unlike projectileActions, one block contact or leaving the camera is enough, with no
        // wait on the silo animation frame.
        if(myContactListener.blockDetected()[i] > 0 || outOfCamera || myContactListener.getPlayerProjectileCollision()[i] > 0 )
            {
                pos.set(body.getPosition());
                    fxVisible = true;
                body.setLinearVelocity(new Vector2(0,0));
                
                if(body.getLinearVelocity().x == 0 && body.getLinearVelocity().y == 0)
                {
                    elapsedTime = 0;
                    fxElapsedTime = 0;
                    elapsetTimeToFire = timeToFire;
                    body.setTransform(new Vector2(this.x, this.y), 0);
                    myContactListener.blockDetected()[i] = 0;
                    myContactListener.getPlayerProjectileCollision()[i] = 0;
                }
            }
    }
    
/**
 * fxAtlas and texture are dereferenced without a check, so they must be set before this runs; the
 * loop over enemieTextureRegion is skipped only when that array is null.
 */
public void dispose() 
{
        textureAtlas.dispose();
        fxAtlas.dispose();
        texture.dispose();
    
        if(enemieTextureRegion != null)
        {
            
            for(TextureRegion tex : enemieTextureRegion)
            {
                tex.getTexture().dispose();
            }
        }
 }

}
