/*
 * Draws animated game objects that pair a looping TextureRegion animation with either a Box2D body
 * or a fixed position in physics units. Each frame a caller advances elapsedTime through update
 * and then draws through render, which scales the position by Box2DVars.PPM into pixels. The
 * timers, flags and portal fields are plain state that subclasses and other game code read and
 * write through the accessors. The fx, reverse-fx and input methods are empty here for subclasses
 * to fill in. platformMovements steers moving platforms from per-object contact arrays in
 * myContactListener and the sprite list in Play.
 */
package com.privevex.Entities;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.myContactListener;
import com.privevex.State.Play;

public class B2DSprite
{
    /**
     * render draws at body when it is set. dynamicBody is never assigned in this class; here it is
     * only read by getDynamicBody and dispose.
     */
    protected Body body, dynamicBody;
    /**
     * Used by render only when body is null. The Vector2 constructor keeps the caller's instance,
     * so later changes to that vector move the drawing.
     */
    protected Vector2 vector2Pos = new Vector2();
    protected float x;
    protected float y;
    /**
     * xWidth and yHeight are pixel offsets added after render centres the frame on the position.
     * width and height are the frame size used for that centring.
     */
    protected float xWidth;
    protected float yHeight;
    protected float width;
    protected float height;

    protected String direction;

    /**
     * Drives the key frame of animation. getAnimationIsFinished reads it halved.
     */
    protected float elapsedTime;
    protected float fxElapsedTime;
    protected float reverseElapsedTime;

    protected TextureAtlas textureAtlas;
    protected TextureAtlas fxAltas;

    protected TextureRegion[] textureRegions;
    protected TextureRegion[] textureRegionsReverse;

    protected Animation<TextureRegion> animation;
    protected Animation<TextureRegion> fxAnimation;
    protected Animation<TextureRegion> animationReverse;

    protected float lockFxTimer;
    protected float counterFxTimer;

    protected int objID;
    protected float objValue;
    protected long id;

    protected int portalA;
    protected int portalB;

    protected int playSFXOnce;

    protected boolean right;
    protected boolean left;
    protected boolean up;
    protected boolean down;

    protected boolean visible;
    protected boolean fxVisible;
    protected boolean reverseFxVisible;
    protected boolean isColliding;
    protected boolean initalState;
    protected boolean oposite;
    protected boolean passedPortal;
    protected boolean useJustOnce;


    /**
     * Leaves body null, so render falls back to vector2Pos and getPosition cannot be used on such
     * a sprite.
     */
    public B2DSprite( Manager manager, Vector2 vector2Pos )
    {
        this.vector2Pos = vector2Pos;
        textureAtlas = manager.manager.get( "Sprites/Objects/Objects.atlas" );
        visible = true;
        fxVisible = false;
        oposite = false;
    }

    public B2DSprite( Manager manager, Body body )
    {
        this.body = body;
        textureAtlas = manager.manager.get( "Sprites/Objects/Objects.atlas" );
        this.body.getPosition().x = this.x;
        this.body.getPosition().y = this.y;
        visible = true;
        fxVisible = false;
        oposite = false;
    }


    public void update( float dt )
    {
        // Time accumulates only while visible. Hiding resets it to 0, so a shown-again sprite
        // restarts at its first frame. The step comes from Gdx.graphics.getDeltaTime, not the dt
        // argument.
        if ( visible )
            elapsedTime += Gdx.graphics.getDeltaTime();
        else
            elapsedTime = 0;
    }

    public void updateFx( float dt ) {}

    public void render( SpriteBatch sb )
    {
        // Converts the centre from physics units to pixels, then subtracts half the frame size so
        // the frame is centred. Example: a body at x 2 with width 32 and xWidth 0 draws its left
        // edge at 2 * PPM - 16.
        if( body != null )
            sb.draw( animation.getKeyFrame( elapsedTime, true ), this.body.getPosition().x * Box2DVars.PPM - width / 2 + xWidth, body.getPosition().y * Box2DVars.PPM - height / 2 + yHeight );
        else
            sb.draw( animation.getKeyFrame( elapsedTime, true ), this.vector2Pos.x * Box2DVars.PPM - width / 2 + xWidth, vector2Pos.y * Box2DVars.PPM - height / 2 + yHeight );
    }

    public void renderFX( SpriteBatch sb ) {}

    public void updateReverseFx( float dt ) {}

    public void renderReverseFX( SpriteBatch sb ) {}

    public void defineDirection( boolean right, boolean left ) // used for dynamic movement
    {
        this.right = right;
        this.left = left;
    }

    public Body getDynamicBody() { return this.dynamicBody;}

    public Body getBody() { return this.body;}

    public Vector2 getVector2Pos()
    {
        return vector2Pos;
    }

    /**
     * Needs a non-null body; the Vector2 constructor's sprites must use getVector2Pos instead.
     */
    public Vector2 getPosition()
    {
        return this.body.getPosition();
    }

    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight() { return  height;}

    public boolean getVisible() { return this.visible; }

    public void setVisible( boolean visible ) { this.visible = visible; }

    public long getID()
    {
        return id;
    }

    public void setID(long id)
    {
        this.id = id;
    }

    public boolean getCollision() { return this.isColliding; }

    public void setCollision( boolean isColliding ) { this.isColliding = isColliding; }

    public float getLockFxTimer() { return this.lockFxTimer; }

    public void setLockFxTimer( float lockFxTimer ) { this.lockFxTimer = lockFxTimer; }

    public float getCounterFxTimer() { return counterFxTimer; }

    public void setCounterFxTimer( float counterFxTimer ) { this.counterFxTimer = counterFxTimer; }

    public float getElapsedTime() { return elapsedTime; }

    public void setElapsedTime( float elapsedTime ) { this.elapsedTime = elapsedTime; }

    public int getObjID()
    {
        return this.objID;
    }

    public String getDirection()
    {
        return this.direction;
    }

    public float getObjValue()
    {
        return this.objValue;
    }

    public Animation<TextureRegion> getAnimation()
    {
        return animation;
    }

    public Animation<TextureRegion> getFxAnimation()
    {
        return fxAnimation;
    }

    public boolean getAnimationIsFinished()
    {
       // Samples the frame index at half of elapsedTime and compares it with the last index of
       // textureRegions. Example: with 4 regions, frame duration d and a non-looping play mode,
       // the index reaches 3 once elapsedTime / 2 reaches 3d, so the check turns true at
       // elapsedTime 6d.
       return animation.getKeyFrameIndex( elapsedTime / 2f ) >= ( textureRegions.length - 1 );
    }

    public boolean getFxAnimationIsFinished()
    {
        // Same half-time test as getAnimationIsFinished, but on fxElapsedTime, still measured
        // against the length of textureRegions.
        return fxAnimation.getKeyFrameIndex( fxElapsedTime / 2f ) >= ( textureRegions.length - 1 );
    }

    public void setReverseElapsedTime( float reverseElapsedTime )
    {
        this.reverseElapsedTime = reverseElapsedTime;
    }

    public float getReverseElapsedTime()
    {
        return reverseElapsedTime;
    }

    public boolean getInitialState() {return this.initalState; }

    public void setInitalState( boolean initalState ) { this.initalState = initalState; }

    public void setOposite( boolean oposite ) { this.oposite = oposite; }

    public boolean getOposite()
    {
        return this.oposite;
    }

    public float getFxElapsedTime()
    {
        return this.fxElapsedTime;
    }

    public void setFxElapsedTime( float fxElapsedTime )
    {
        this.fxElapsedTime = fxElapsedTime;
    }

    public boolean getFxVisible()
    {
        return fxVisible;
    }

    public void setFxVisible( boolean fxVisible )
    {
        this.fxVisible = fxVisible;
    }

    public boolean getReverseFxVisible()
    {
        return reverseFxVisible;
    }

    public void setReverseFxVisible( boolean reverseFxVisible )
    {
        this.reverseFxVisible = reverseFxVisible;
    }

    public int getPortalA() { return this.portalA; }

    public void setPortalA( int portalA )
    {
        this.portalA = portalA;
    }

    public int getPortalB() { return this.portalB; }

    public void setPortalB( int portalB )
    {
        this.portalB = portalB;
    }

    public boolean getPassedPortal()
    {
        return this.passedPortal;
    }

    public void setPassedPortal( boolean passedPortal )
    {
        this.passedPortal = passedPortal;
    }

    public boolean getUseJustOnce() { return this.useJustOnce; }

    public void setUseJustOnce( boolean useJustOnce )
    {
        this.useJustOnce = useJustOnce;
    }

    public int getPlaySFXOnce( ) { return this.playSFXOnce; }

    public void setPlaySFXOnce( int playSFXOnce ) { this.playSFXOnce = playSFXOnce; }

    /*--------------------------------------*/

    public void platformMovements( int obj ) // used for dynamic movement
    {
        // Acts only when this body's user data hashes equal to the sprite at index obj in Play's
        // list. obj also indexes every contact array below, so it must be in range for all of
        // them.
        if( this.body.getUserData().hashCode() == Play.getB2DSprites().get(obj).hashCode() )
        {
            // A 1 in the left-ground slot with 0 on the right flips a right-moving platform to
            // left. The next check mirrors this for a left-moving one. Both checks run in turn, so
            // the second sees the flags the first may just have set.
            if( right && myContactListener.m_LeftGroundDetected()[obj] == 1 &&
                    myContactListener.m_RightGroundDetected()[obj] == 0 )
            {
                right = false;
                left = true;

            }
            if( left && myContactListener.m_LeftGroundDetected()[obj] == 0 &&
                    myContactListener.m_RightGroundDetected()[obj] == 1 )
            {
                left = false;
                right = true;
            }
            // The platform takes player input only while the contact count for obj is above zero.
            // Desktop builds route it to keyboardInput and all other application types to
            // touchInput.
            if( myContactListener.getPlayerOnMovingPlatform()[obj] > 0 )
            {
                if( Gdx.app.getType() == Application.ApplicationType.Desktop )
                    keyboardInput();
                else
                    touchInput();
            }
        }
    }

    public void keyboardInput() {}

    public void touchInput() {}

    /**
     * Frees this sprite's own bodies. The atlas and its textures belong to the asset manager and
     * the world to the level, so both stay for the other sprites.
     */
    public void dispose()
    {
        // body is null for sprites made with the Vector2 constructor. dynamicBody stays null
        // unless something outside this class sets it. Each body is removed through its own world.
        if( body != null )
            body.getWorld().destroyBody( body );

        if( dynamicBody != null )
            dynamicBody.getWorld().destroyBody( dynamicBody );
    }
}
