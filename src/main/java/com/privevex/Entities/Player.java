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
import com.privevex.Handlers.WorldButtons;
import com.privevex.Handlers.myContactListener;

/**
 * Player which handles all sprite logic and contains the F.S.M. for this project.
 */

// Player state variables
public class Player {

        // Player speed.
        private float MAX_VELOCITY_X = 1.16f;
        /**
         * Upward speed jump() writes into the velocity vector. A positive y means rising, which
         * playerActions reads as JUMPING.
         */
        private float MAX_VELOCITY_Y = 2.12f;

        // Player key(s) held down logic.
        public static boolean upKey;
        public static boolean downKey;
        public static boolean rightKey;
        public static boolean leftKey;
        public static boolean jumpKey;
        /**
         * Written by falling(). It is static, so every Player instance reads and writes the same
         * flag.
         */
        public static boolean isFalling;

        // Player state integers.
        public static final int IDLE = 0;
        public static final int WALKING = 1;
        public static final int JUMPING = 2;
        public static final int FALLING = 3;
        public static final int DEAD = 4;
        /**
         * Holds one of IDLE..DEAD. The default of 0 means a new Player starts IDLE.
         */
        private int state;

        // Player death boolean.
        private static boolean isDead;

        // Players position.
        private Body playerBody;
        private float x;
        private float y;

        /**
         * Pixel offsets added to the draw position in render(). X is reset to 0 on every state
         * change.
         */
        private float tmpPositionX;
        /**
         * Set only while on the floor (-1.5 for keyboard, -2 for touch), so in the air it keeps
         * the last ground value.
         */
        private float tmpPositionY;

        // Player deaths.
        private int totalDeaths;


        // Is player currently in the process of jumping?
        private boolean isJumping;

        // What state of a jump is the player in?
        private int jumpState;



        // Variables for the player animation.
        private TextureAtlas textureAtlas;
        private Animation<TextureRegion> walking;
        private Animation<TextureRegion> idle;
        private Animation<TextureRegion> jumping;
        private Animation<TextureRegion> falling;
        private Animation<TextureRegion> dead;
        private float elapsedTime;
        private boolean facingRight;
        /**
         * Full frame size. render() draws at half of this, so 32 gives a 16x16 pixel sprite.
         */
        private float width;
        private float height;

        // Button states for touch input.
        private WorldButtons worldButtons;

        // Is the game currently in the menu state?
        private boolean menuState;

        // Current level being held.
        private int level;

        /**
         * Constructor so we can pass in the physics body and let Box2D simulate the physics.
         * @param body ( Body for our player.
         * @param x ( X position of the player.
         * @param y ( Y position of the player.
         */
    public Player(Manager manager, Body body, float x, float y){

        // Set the players physics body and position/spawn.
        this.playerBody = body;
        this.x = x;
        this.y = y;

        // Load the player texture atlas from the asset manager.
        textureAtlas = manager.manager.get("Sprites/Player/Player.atlas");

        // Set up walking animation.
        TextureRegion[] walkingAnimation = new TextureRegion[6];
        for(int i = 0; i < walkingAnimation.length; i++){
            // Region names run "walking00" to "walking05". A missing name gives a null frame
            // rather than an error here.
            walkingAnimation[i] = textureAtlas.findRegion("walking0" + i);
        }
        // 1/12 s per frame, so the six frames loop every 0.5 s.
        walking = new Animation(1/12f, walkingAnimation);

        // Set up idle animation.
        TextureRegion[] idleAnimation = new TextureRegion[6];
        for(int i = 0; i < idleAnimation.length; i++){
            idleAnimation[i] = textureAtlas.findRegion("idle0" + i);
        }
        // 1/6 s per frame, so the six idle frames loop every 1 s.
        idle = new Animation(1/6f, idleAnimation);

        // Set up jumping animations.
        TextureRegion[] jumpingAnimation = new TextureRegion[3];
        for(int i = 0; i < jumpingAnimation.length; i++){

        }
        // A single-frame animation, so the frame duration of 0 never matters. getKeyFrame always
        // returns that one frame.
        jumping = new Animation(0, textureAtlas.findRegion("jumping02"));

        // Set up falling animations
        TextureRegion[] fallingAnimation = new TextureRegion[3];
        for(int i = 0; i < fallingAnimation.length; i++){

        }
        falling = new Animation(0, textureAtlas.findRegion("falling01"));

        // Set up dead animation
        dead = new Animation(0, textureAtlas.findRegion("dead06"));

        // Initialize player animation variables.
        elapsedTime = 0;
        facingRight = true;
        width = 32;
        height = 32;

        // Set up button state variables.
        worldButtons = new WorldButtons();
    }

        /**
         * Secondary constructor for the player shown in the menu state; only the idle animation is loaded.
         * @param manager
         * @param body
         * @param x
         * @param y
         * @param gamestate
         */
        public Player(Manager manager, Body body, float x, float y, String gamestate) {

            // Set the players physics body and position/spawn.
            this.playerBody = body;
            this.x = x;
            this.y = y;


            // Same atlas as the game constructor, but only the idle frames are looked up below.
            textureAtlas = manager.manager.get("Sprites/Player/Player.atlas");


            // Set up idle animation.
            TextureRegion[] idleAnimation = new TextureRegion[6];
            for (int i = 0; i < idleAnimation.length; i++) {
                idleAnimation[i] = textureAtlas.findRegion("idle0" + i);
            }
            // Only idle exists for this player. State must stay IDLE (0), and it does, because
            // update() never runs the action methods while menuState is set.
            idle = new Animation(1 / 6f, idleAnimation);

            // Initialize player animation variables.
            elapsedTime = 0;
            facingRight = true;
            // 40 draws at 20x20 pixels in the menu, against 16x16 in play.
            width = 40;
            height= 40;

            // Are we currently in the menu state?
            this.menuState = true;

            // Set up button state variables.
            worldButtons = new WorldButtons();
        }


    // We need to check what animation frame to draw first before we render, otherwise you get weird behavior.
    private Animation<TextureRegion> getAnimation(int state){

        // The order of tests does not matter, since the constants are distinct. Any value outside
        // 0..4 gives null.
        return  state == IDLE ? idle :
                state == WALKING ? walking :
                state == JUMPING ? jumping :
                state == FALLING ? falling :
                state == DEAD ? dead :
                null;
    }

    /******************************************************************************************************************/

    public void playerActions(){

        // If we are moving right or left, we wanna be facing the same direction.
        if(getRight()){
            // Left is checked after right, so when both keys are held the player ends up facing
            // left.
            facingRight = true;
        }

        if(getLeft()){
            facingRight = false;
        }


        // If we are on the floor, pick a ground animation.
        if(this.floor()){

            // We are on ground.
            tmpPositionY = -1.5f;

            // Are we walking?
            if(playerBody.getLinearVelocity().x != 0 && getRight()||
                    playerBody.getLinearVelocity().x != 0 && getLeft()){

                // We are on the ground, set us to walking.
                tmpPositionX = 0;
                state = WALKING;
            }

            // Revert to our idle animation if we are not holding any directional key.
            if(playerBody.getLinearVelocity().x == 0 && playerBody.getLinearVelocity().y == 0 ||
                    !getRight() && !getLeft()){

                // We are idle.
                state = IDLE;
                // This test runs after the walking test, so it wins when both match. Moving with
                // no key held still shows IDLE.
                tmpPositionX = 0;
            }
        }

        // Are we jumping?
        if(playerBody.getLinearVelocity().y > 0 && getIsJumping()){

            // We are in the process of jumping.
            state = JUMPING;
            // This overrides whatever ground state was picked above. It only fires while isJumping
            // is true and the body is rising.
            tmpPositionX = 0;
        }

        // Are we falling?
        if(playerBody.getLinearVelocity().y < 0 && !getIsJumping()
        || playerBody.getLinearVelocity().y < 0){

            // We are currently falling.
            state = FALLING;
            // Any negative y-velocity lands here whatever isJumping holds, overriding JUMPING. The
            // DEAD check runs last, so a dead player still shows DEAD while falling.
            tmpPositionX = 0;
        }

        // Are we dead?
        if(this.getPlayerIsDead()){

            // We are currently dead, use the dead animation.
            state = DEAD;
        }


    }

    /******************************************************************************************************************/

    public void playerActionsTouchInput(){

        // If we are moving right or left, we wanna be facing the same direction.
        if(getTouchInputRight()){
            // Touch version of playerActions, with the same precedence of states. It reads the
            // buttons instead of the static keys and uses a -2 ground offset.
            facingRight = true;
        }

        if(getTouchInputLeft()){
            // Left still wins when both buttons are held.
            facingRight = false;
        }


        // If we are on the floor, pick a ground animation.
        if(this.floor()){

            // We are on ground.

            tmpPositionY = -2f;


            // Are we walking?
            if(playerBody.getLinearVelocity().x != 0 && getTouchInputRight()||
                    playerBody.getLinearVelocity().x != 0 && getTouchInputLeft()){

                // We are on the ground, set us to walking.
                tmpPositionX = 0;
                state = WALKING;
            }

            // Revert to our idle animation if we are not holding any directional key.
            if(playerBody.getLinearVelocity().x == 0 && playerBody.getLinearVelocity().y == 0 ||
                    !getTouchInputRight()&& !getTouchInputLeft()){

                // We are idle.
                state = IDLE;
                tmpPositionX = 0;
            }
        }

        // Are we jumping?
        if(playerBody.getLinearVelocity().y > 0 && getTouchInputJump()){

            // We are in the process of jumping.
            state = JUMPING;
            // Unlike the keyboard path, rising only counts as JUMPING while the jump button is
            // held.
            tmpPositionX = 0;
        }

        // Are we falling?
        if(playerBody.getLinearVelocity().y < 0 && !getTouchInputJump()
                || playerBody.getLinearVelocity().y < 0){

            // We are currently falling.
            state = FALLING;
            tmpPositionX = 0;
        }

        // Are we dead?
        if(this.getPlayerIsDead()){

            // We are currently dead, use the dead animation.
            state = DEAD;
        }


    }

        /******************************************************************************************************************/

        /**
         * jump()
         * Calculates the initial upwards velocity for the player.
         */
        public void jump(){

            // Make sure that the player is not currently on a jump block before jumping normally.
            myContactListener.setIsOnJumpBlock(false);

            // Player resource for making sure that player is on the ground.
            if(myContactListener.setPlayerIsOnGround() && !isDead){

                // Player is currently jumping.
                setIsJumping(true);

                // Upward velocity set for player using the MAX_VELOCITY_Y variable.
                playerBody.getLinearVelocity().y = MAX_VELOCITY_Y;

                if(!isDead){
                }
            }
        }

            /******************************************************************************************************************/

                /**
                 * falling()
                 * Calculates the velocity for falling the player.
                 */
                public void falling() {

                    // Make sure that player is not on ground before allowing to adhere to gravitational pull.
                    if (!myContactListener.setPlayerIsOnGround()) {

                        // Player is currently falling.
                        isFalling = true;

                        // Don't cancel out y-velocity if player is currently touching a jump block.
                        if (!myContactListener.getIsOnJumpBlock()) {

                            // Calculate y-velocity by using player's current y-velocity / 2.2
                            playerBody.getLinearVelocity().y -= playerBody.getLinearVelocity().y / 2.2f;
                        } else {

                            // Calculate y-velocity by player's current y-velocity / 16
                            playerBody.getLinearVelocity().y -= playerBody.getLinearVelocity().y / 16f;
                        }

                    } else {

                        // Player is currently not falling
                        isFalling = false;
                    }
                }

            /******************************************************************************************************************/

                /**
                 * goRight()
                 * Applies the player's positive x velocity
                 */
                public void goRight(){

                    // Force multiplier.
                    float tmp = 0;

                    // Step the multiplier up until it passes 16.
                    while(tmp <= 16){
                        // Steps up about a thousand times before passing 16. With float rounding
                        // the result lands just above 16, so the force is roughly 1.16 x 16 =
                        // 18.6.
                        tmp += 0.016f;
                    }

                    // Player's x position set using MAX_VELOCITY_X
                    playerBody.applyForce(MAX_VELOCITY_X * tmp, 0, playerBody.getPosition().x, playerBody.getPosition().y, true);
                }

            /******************************************************************************************************************/

                /**
                 * goLeft()
                 * Applies the player's negative x velocity
                 */
                public void goLeft(){

                    // Force multiplier.
                    float tmp = 0;

                    // Step the multiplier up until it passes 16.
                    while(tmp <= 16){
                        // Same multiplier as goRight(), with the force negated, so left and right
                        // push equally hard.
                        tmp += 0.016f;
                    }

                    // Player's x position set using -MAX_VELOCITY_X
                    playerBody.applyForce(-MAX_VELOCITY_X * tmp, 0, playerBody.getPosition().x, playerBody.getPosition().y, true);
                }

            /******************************************************************************************************************/

        /**
         * playerTouchInput()
         * Checks for player input then calls the required movement functions (jump(), falling(), goRight(), goLeft()).
         */
        public void playerTouchInput(){

            // Get physics body's current velocity.
            Vector2 vel = this.playerBody.getLinearVelocity();

            // Extract absolute value for x-velocity
            float absVel = Math.abs(vel.x);

            // Check if the absolute value exceeds the maximum value for x-velocity
            if(absVel > MAX_VELOCITY_X){

                //  Extract sign for current velocity and multiply by max x-velocity allowed
                vel.x = Math.signum(vel.x) * MAX_VELOCITY_X;

                // Apply the new velocity to physics body
                playerBody.setLinearVelocity(vel.x, vel.y);
            }

            // Check if player is on ground and not pressing jump key
            if(myContactListener.setPlayerIsOnGround() && !getTouchInputJump() || !getTouchInputJump()){

                // Player is no longer jumping
                isJumping = false;
            }

            // Check if player is no longer jumping and is ready to jump again.
            if(!getTouchInputJump() && getJumpState() == 1
                && myContactListener.setPlayerIsOnGround()){

                // Player jumping state is reset.
                setJumpState(0);
            }

            // Check if player is on ground and pressing jump key.
            if(myContactListener.setPlayerIsOnGround() && getTouchInputJump() && !isJumping){

                // Call jump function to initiate jump.
                jump();
            }

            // Check if player is not on ground.
            if(!getTouchInputJump() && vel.y > 0 && !myContactListener.setPlayerIsOnGround()){

                // Call falling function.
                this.falling();
            }

            // Check if player is pressing right key and if velocity does not exceed maximum x-velocity.
            if(getTouchInputRight() && vel.x <= MAX_VELOCITY_X){

                // Call goRight() function to get player to travel in positive x-velocity.
                this.goRight();
            }

            // Check if player is pressing left key and if velocity does not exceed negative maximum x-velocity.
            if(getTouchInputLeft() && vel.x >= -MAX_VELOCITY_X){

                // Call goLeft() function to get player to travel in negative x-velocity.
                this.goLeft();
            }

            // Check if player is on ground and pressing right/left key.
            if((myContactListener.setPlayerIsOnGround() && getTouchInputRight()) ||
                    (myContactListener.setPlayerIsOnGround() && getTouchInputLeft())) {

                // Get physics body's current x-velocity and apply it at a slower rate.
                playerBody.setLinearVelocity(vel.x / 1.48f, vel.y);

            }else if(myContactListener.setPlayerIsOnGround() && !getTouchInputRight()
                    && !getTouchInputLeft()) {

                // Slow the body down more strongly when no direction is held.
                playerBody.setLinearVelocity(vel.x / 2.0f, vel.y);

            }

            // Check if player is not on the ground.
            if(!myContactListener.setPlayerIsOnGround()){

                // Dampen x-velocity while airborne.
                playerBody.setLinearVelocity(vel.x / 1.072f, vel.y);

            }

        }

            /******************************************************************************************************************/

        /**
         * playerInput()
         * Checks for player input then calls the required movement functions (jump(), falling(), goRight(), goLeft()).
         */
        public void playerInput(){

            // Get physics body's current velocity.
            Vector2 vel = this.playerBody.getLinearVelocity();

            // Extract absolute value for x-velocity
            float absVel = Math.abs(vel.x);

            // Check if the absolute value exceeds the maximum value for x-velocity
            if(absVel > MAX_VELOCITY_X){

                //  Extract sign for current velocity and multiply by max x-velocity allowed
                vel.x = Math.signum(vel.x) * MAX_VELOCITY_X;

                // Apply the new velocity to physics body
                playerBody.setLinearVelocity(vel.x, vel.y);
            }

            // Check if player is on ground and not pressing jump key
            if(myContactListener.setPlayerIsOnGround() && !jumpKey || !jumpKey){

                // Player is no longer jumping
                isJumping = false;
            }

            // Check if player is no longer jumping and is ready to jump again.
            if(!jumpKey && getJumpState() == 1
                    && myContactListener.setPlayerIsOnGround()){

                // Player jumping state is reset.
                setJumpState(0);
            }

            // Check if player is on ground and pressing jump key.
            if(myContactListener.setPlayerIsOnGround() && jumpKey && !isJumping){

                // Call jump function to initiate jump.
                jump();
            }

            // Check if player is not on ground.
            if(!jumpKey && vel.y > 0 && !myContactListener.setPlayerIsOnGround()){

                // Call falling function.
                this.falling();
            }

            // Check if player is pressing right key and if velocity does not exceed maximum x-velocity.
            if(getRight() && vel.x <= MAX_VELOCITY_X){

                // Call goRight() function to get player to travel in positive x-velocity.
                this.goRight();
            }

            // Check if player is pressing left key and if velocity does not exceed negative maximum x-velocity.
            if(getLeft() && vel.x >= -MAX_VELOCITY_X){

                // Call goLeft() function to get player to travel in negative x-velocity.
                this.goLeft();
            }

            // Check if player is on ground and pressing right/left key.
            if((myContactListener.setPlayerIsOnGround() && getRight()) ||
                    (myContactListener.setPlayerIsOnGround() && getLeft())) {

                // Get physics body's current x-velocity and apply it at a slower rate.
                playerBody.setLinearVelocity(vel.x / 1.48f, vel.y);

            }else if(myContactListener.setPlayerIsOnGround() && !getRight()
                    && !getLeft()) {

                // Slow the body down more strongly when no direction is held.
                playerBody.setLinearVelocity(vel.x / 2.0f, vel.y);

            }

            // Check if player is not on the ground.
            if(!myContactListener.setPlayerIsOnGround()){

                // Dampen x-velocity while airborne.
                playerBody.setLinearVelocity(vel.x / 1.072f, vel.y);

            }

        }

        /******************************************************************************************************************/

    /**
     * Update phase.
     * @param dt ( deltaTime used for heavy calculations.
     */
    public void update(float dt){

        // Update the buttons during the logic phase.
        worldButtons.update(dt);

        // Increment how long we are on our current animation frame.
        if(elapsedTime >= 0){
            // The animation clock only advances while non-negative, so setElapsedTime(-1) freezes
            // it. It uses the Gdx frame delta, not dt.
            elapsedTime += Gdx.graphics.getDeltaTime();
        }

        // Are we in the menu or are we changing levels?
        if(menuState || myContactListener.getChangeLevel()){

            // The player doesn't move, player body velocity is reset to zero.
            playerBody.setLinearVelocity(new Vector2(0, 0));
        }else

            // Are we on a desktop or on an Android?
        if(Gdx.app.getType() == Application.ApplicationType.Desktop){

        // Input runs before actions, so the state is picked from velocities already changed this
        // frame.
        playerInput();
        playerActions();
        // Our player is on Android.
        }else{

        // Touch input reads this Player's own WorldButtons, which was updated at the top of this
        // method.
        playerTouchInput();
        playerActionsTouchInput();
        }
    }

    /**
     * Body position is in physics units and is scaled by 100 to pixels: x = 1.5 becomes 150 px.
     */
    public void render(SpriteBatch sb){

        // Draw the player sprite based on facing direction.
        if(!facingRight) {

            // Convert the body position to pixel coordinates.
            float originX = playerBody.getPosition().x * Box2DVars.PPM + width / 4.0f  + tmpPositionX;
            // With width 32, the draw starts 8 px right of the body and the negative width below
            // flips the frame leftwards, covering -8..+8 around the body.
            float originY = playerBody.getPosition().y * Box2DVars.PPM + tmpPositionY;

            // Looping key frame, so elapsedTime can grow without bound. The clock is not reset on
            // a state change.
            sb.draw(getAnimation(state).getKeyFrame(elapsedTime, true),
                    originX,
                    originY,
                    -width / 2.0f, height / 2.0f);
        }
        // facingRight is a plain boolean, so exactly one of the two branches draws each frame.
        if(facingRight) {

            // Convert the body position to pixel coordinates.
            float originX = playerBody.getPosition().x * Box2DVars.PPM - width / 4.0f + tmpPositionX;
            // Mirrors the left-facing branch: with width 32 the sprite starts 8 px left of the
            // body and spans 16 px to the right.
            float originY = playerBody.getPosition().y * Box2DVars.PPM + tmpPositionY;


            sb.draw(getAnimation(state).getKeyFrame(elapsedTime, true),
                    originX,
                    originY,
                    width / 2.0f, height / 2.0f);
        }
    }

    /**
     * The texture atlas belongs to the asset manager, which keeps it for the next level and the
     * menu, so nothing is freed here.
     */
    public void dispose(){
    }

    /******************************************************************************************************************/

    /**
     * Checks for players contact with the ground.
     * @return (boolean value).
     */
    public boolean floor(){

        // Ground contact comes from a static on myContactListener, not from this body, so all
        // Players get the same answer.
        return myContactListener.setPlayerIsOnGround();
    }

    /**
     * getPlayerBody()
     * @return the players Box2D body.
     */
    public Body getPlayerBody(){
        return playerBody;
    }

    /**
     * getPosition()
     * @return the players position.
     */
    public Vector2 getPosition(){
        // Physics units. Multiply by 100 for the pixel coordinates render() uses.
        return playerBody.getPosition();
    }

    /**
     * getWidth()
     * @return the players sprite width.
     */
    public float getWidth(){
        // Full frame size; the drawn sprite is half this in each direction.
        return width;
    }

    /**
     * getHeight()
     * @return the players sprite height.
     */
    public float getHeight(){
        return height;
    }

    /**
     * getFacingRight()
     * @return if the player sprite is facing right.
     */
    public boolean getFacingRight(){
        return facingRight;
    }

    /**
     * getRight()
     * @return if the right key is being pressed.
     */
    public boolean getRight(){
        // rightKey is static and is written outside this class. All instances see the same value.
        return rightKey;
    }

    /**
     * getLeft()
     * @return if the left key is being pressed.
     */
    public boolean getLeft(){
        return leftKey;
    }

    /**
     * getJumpKey()
     * @return if the jump key is being pressed.
     */
    public boolean getJumpKey() {
        return jumpKey;
    }

    /**
     * setJumpKey()
     * @param key ( boolean value for jump key.
     */
    public void setJumpKey(boolean key){
        // Writes the static field, so this affects every Player instance.
        jumpKey = key;
    }

    /**
     * setIsJumping()
     * @param jump ( boolean value for whether player is currently in the process of jump.
     */
    public void setIsJumping(boolean jump){
        // playerInput() clears this every frame the jump key is up, whatever is set here.
        isJumping = jump;
    }

    /**
     * getIsJumping()
     * @return whether the player is currently jumping or not.
     */
    public boolean getIsJumping(){
        return isJumping;
    }

    /**
     * setJumpState()
     * @param jumpState ( int value for determining what state the jump is in.
     */
    public void setJumpState(int jumpState){
        // Nothing in this class sets 1. playerInput() only moves it from 1 back to 0, once on the
        // ground with jump released.
        this.jumpState = jumpState;
    }

    /**
     * getJumpState()
     * @return the state of the jump.
     */
    public int getJumpState(){
        return jumpState;
    }

    /**
     * setPlayerIsDead()
     * @param isPlayerDead ( boolean value for whether the player is currently dead or not.
     */
    public void setPlayerIsDead(boolean isPlayerDead){
        // isDead is static, so this changes every Player, including the menu one. While it is
        // true, jump() does nothing.
        isDead = isPlayerDead;
    }

    /**
     * getPlayerIsDead()
     * @return whether player is currently dead or not.
     */
    public boolean getPlayerIsDead(){
        return isDead;
    }

        /******************************************************************************************************************/

        /**
         * getLevel()
         * @return the level that we are currently on.
         */
        public int getLevel(){
            return level;
        }

        /**
         * setLevel()
         * @param level ( int value for what level the player is currently on.
         */
        public void setLevel(int level){
            this.level = level;
        }

        /**
         * setElapsedTime()
         * @param time ( float value for how much time the player is on the current animation frame.
         */
        public void setElapsedTime(float time){
            // 0 restarts the looping animation from its first frame. A negative value stops the
            // clock in update().
            elapsedTime = time;
        }

        /**
         * setPlayerDeath()
         * @param deaths ( int value added to the player's total death count.
         */
        public void setPlayerDeath(int deaths){
            // This adds to the count rather than replacing it: setPlayerDeath(1) counts one more
            // death.
            this.totalDeaths += deaths;
        }

        /**
         * getNumDeaths()
         * @return how many times the player has died in total.
         */
        public int getNumDeaths(){
            // Only ever changes through setPlayerDeath().
            return totalDeaths;
        }

            /******************************************************************************************************************/

        /**
         * getTouchInputJump()
         * @return boolean value for whether the player is pressing the jump button.
         */
        public boolean getTouchInputJump(){
            // This WorldButtons instance is separate from the one in PlayerInput, and each is
            // updated by its owner's update().
            return worldButtons.jump();
        }

        /**
         * getTouchInputRight()
         * @return boolean value for whether the player is pressing the right button.
         */
        public boolean getTouchInputRight(){
            return worldButtons.right();
        }

        /**
         * getTouchInputLeft()
         * @return boolean value for whether the player is pressing the left button.
         */
        public boolean getTouchInputLeft(){
            return worldButtons.left();
        }

        /**
         * getTouchInputRestart()
         * @return boolean value for whether the player is pressing the restart button.
         */
        public boolean getTouchInputRestart(){
           return worldButtons.restart();
        }

        /**
         * setTouchInputRestart()
         *
         * @param restart ( boolean value for whether a level is currently resetting.
         */
        public void setTouchInputRestart(boolean restart){
            // Goes to this Player's WorldButtons only, not to the one PlayerInput draws from.
            worldButtons.setRestart(restart);
        }

        /**
         * setAnimationState()
         * @param state ( int value for which animation state we are currently in.
         */
        public void setAnimationState(int state){
            // Must be one of IDLE..DEAD. Outside the menu and level changes, update() picks a new
            // state on the next frame anyway.
            this.state = state;
        }
}
