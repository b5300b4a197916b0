/*
 * Turns Box2D fixture contact events into counters and flags held in static fields, which game
 * code reads through static getters. The constructor sizes each per-entity array from the current
 * lengths of the lists in Play, so a counter's index is the position of its entity in that list.
 * beginContact identifies a fixture by its string user data and finds the owning entity by
 * comparing the body's user data hashCode with each list entry's hashCode, then increments that
 * entry. endContact decrements or clears only part of the same state. Flags such as playerDead and
 * isOnJumpBlock are set here and cleared through their setters.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.privevex.State.Play;

public class myContactListener implements ContactListener {

    /**
     * Number of begun contacts involving an "end" fixture; getEndLevel reports true while it is
     * above zero, and endContact never lowers it.
     */
    public static int numEndLevelContacts;
    /**
     * One slot per entry of Play.getEnemies(), raised when a "spikes" fixture owned by that enemy
     * begins a contact.
     */
    public static int[] playerCollision;
    /**
     * One slot per saw enemy, raised by a "sawBody" contact; the sw_ arrays below use the same saw
     * indexing.
     */
    public static int[] playerSawCollision;
    /**
     * One slot per foreground enemy, raised by a "sawBodyForeground" contact.
     */
    public static int[] playerCollisionForeground;
    /**
     * One slot per projectile enemy, raised by a "projectileHitPlayer" contact.
     */
    private static int[] playerProjectileCollision;
    /**
     * Per B2D sprite, begun minus ended contacts of "m_leftGround" fixtures; the right-side array
     * works the same way.
     */
    private static int[] m_leftGroundDetected;
    private static int[] m_rightGroundDetected;
    /**
     * Per B2D sprite, begun minus ended contacts where fixture A is tagged "moving_Platform".
     */
    private static int[] playerOnMovingPlatform;
    /**
     * Saw ground and sensor counters, each being begun minus ended contacts for one tag on the
     * saw's body.
     */
    private static int[] sw_leftGroundUPDetected;
    private static int[] sw_leftGroundDOWNDetected;
    private static int[] sw_rightGroundUPDetected;
    private static int[] sw_rightGroundDOWNDetected;
    private static int[] sw_rightDOWNSensorDetected, sw_rightUPSensorDetected, sw_leftDOWNSensorDetected, sw_leftUPSensorDetected;
    /**
     * Per projectile enemy, count of "projectileBody" contacts begun; endContact does not lower
     * it, so it only grows.
     */
    private static int[] blockContats;
    /**
     * Open contacts on "foot" fixtures; setPlayerIsOnGround tests it against zero.
     */
    public static int numFootContacts;
    /**
     * Despite the names, these long arrays hold per-sprite contact counts indexed like
     * Play.getB2DSprites(), not hash values.
     */
    public static long[] currentSwitchHash;
    public static long[] currentKeyHash;
    public static long[] currentDblockHash;
    public static long[] currentJumpBlockHash;
    public static long[] currentPortalHash;
    /**
     * Once set by a lethal contact it stays set until setPlayerDead clears it, and while set it
     * blocks most increments in beginContact.
     */
    public static boolean playerDead;
    public static boolean changeLevel;
    public static boolean isOnJumpBlock;

    /**
     * Must run after Play's lists are filled: each array gets the list's size at this moment, and
     * an entity added later has no slot. Each new listener replaces every static array with zeroed
     * ones, so arrays fetched earlier through the getters stop receiving updates. Scalar counters
     * and flags are not reset here.
     */
    public myContactListener() {
        int sawArraySize = Play.getSawEnemies().size;
        int projectileArraySize = Play.getProjectileEnemie().size;
        int playerCollisionSize = Play.getEnemies().size;
        playerCollision = new int[playerCollisionSize];
        playerCollisionForeground = new int[Play.getEnemiesForeground().size];
        playerSawCollision = new int[sawArraySize];
        sw_leftGroundUPDetected = new int[sawArraySize];
        sw_leftGroundDOWNDetected = new int[sawArraySize];
        sw_rightGroundUPDetected = new int[sawArraySize];
        sw_rightGroundDOWNDetected = new int[sawArraySize];
        sw_rightDOWNSensorDetected = new int[sawArraySize];
        sw_rightUPSensorDetected = new int[sawArraySize];
        sw_leftDOWNSensorDetected = new int[sawArraySize];
        sw_leftUPSensorDetected = new int[sawArraySize];
        //ProjectileContacts
        blockContats = new int[projectileArraySize];
        playerProjectileCollision = new int[projectileArraySize];
        currentSwitchHash = new long[Play.getB2DSprites().size];
        currentKeyHash = new long[Play.getB2DSprites().size];
        currentDblockHash = new long[Play.getB2DSprites().size];
        currentJumpBlockHash = new long[Play.getB2DSprites().size];
        playerOnMovingPlatform = new int[Play.getB2DSprites().size];
        currentPortalHash = new long[Play.getB2DSprites().size];

        m_leftGroundDetected = new int[Play.getB2DSprites().size];
        m_rightGroundDetected = new int[Play.getB2DSprites().size];
    }

    /**
     * Each check tests one tag on one chosen fixture: a tag on the other fixture of the pair is
     * not counted by that check. Every loop runs to the end, so every list entry whose hashCode
     * matches the body's user data is incremented, not just the first.
     */
    @Override
    public void beginContact(Contact c) {

        Fixture fa = c.getFixtureA();
        Fixture fb = c.getFixtureB();

        // Without both fixtures there is nothing to classify.
        if (fa == null || fb == null) return;

        // While dead, each new contact zeroes the end-level state before the tag checks, though an
        // "end" check later in the same call can set it again.
        if (playerDead) {
            numEndLevelContacts = 0;
            changeLevel = false;
        }

        // Example: a switch sprite at index 3 whose body starts touching goes from 0 to 1 in
        // currentSwitchHash[3]; endContact never lowers it.
        if (fb.getUserData() != null && fb.getUserData().equals("switch")) {

            for (int i = 0; i < Play.getB2DSprites().size; i++) {

                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {

                    currentSwitchHash[i] += 1;
                    // Prints the new count to standard output on every switch contact.
                    System.out.println(currentSwitchHash[i]);
                }
            }
        }
        // The loop repeats the same sleep call once per particle, so with an empty particle list
        // the body is left awake.
        if (fb.getUserData() != null && fb.getUserData().equals("particles")) {
            for (int i = 0; i < Play.getParticles().size; i++) {
                fb.getBody().setAwake(false);
            }
        }
        // A nonzero dBlock count at the same sprite index sets the portal count to 1 instead of
        // adding: dBlock 2 with portal 3 gives portal 1, while dBlock 0 with portal 3 gives 4.
        if (fb.getUserData() != null && fb.getUserData().equals("portal") && !playerDead) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if (fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode()) {

                    if (currentDblockHash[i] > 0) {
                        currentPortalHash[i] = 1;
                    } else {
                        currentPortalHash[i] += 1;

                    }


                }


            }

        }
        // Tests fixture A, unlike most checks. isOnJumpBlock is never cleared by endContact; only
        // setIsOnJumpBlock resets it.
        if (fa.getUserData() != null && fa.getUserData().equals("jumpBlocks") && !playerDead) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if (fa.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode()) {

                    currentJumpBlockHash[i] += 1;
                    isOnJumpBlock = true;

                }


            }
        }
        // No playerDead test here, and endContact zeroes rather than decrements, so two
        // overlapping contacts followed by one ending leave 0.
        if (fa.getUserData() != null && fa.getUserData().equals("dBlocks")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if (fa.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode()) {
                    currentDblockHash[i] += 1;
                }
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("keys") && !playerDead) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    currentKeyHash[i] += 1;
                }
            }
        }
        // Counted even while the player is dead, matching the unconditional decrement in
        // endContact so the count stays balanced.
        if (fa.getUserData() != null && fa.getUserData().equals("moving_Platform")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fa.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    playerOnMovingPlatform[i]++;
                }
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("m_leftGround")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    m_leftGroundDetected[i]++;
                }
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("m_rightGround")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    m_rightGroundDetected[i]++;

                }
            }
        }
        // The outer loop walks saw enemies and each tag check runs inside it; the tags are
        // distinct strings, so a contact updates at most one array, at every saw index whose
        // hashCode matches.
        for (int i = 0; i < Play.getSawEnemies().size; i++) {

            if (fb.getUserData() != null && fb.getUserData().equals("sw_leftGroundUP")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftGroundUPDetected[i]++;

                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_leftGroundDOWN")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftGroundDOWNDetected[i]++;

                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_rightGroundUP")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightGroundUPDetected[i]++;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_rightGroundDOWN")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightGroundDOWNDetected[i]++;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_RightUpSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightUPSensorDetected[i]++;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_LeftUpSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftUPSensorDetected[i]++;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_RightDownSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightDOWNSensorDetected[i]++;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_LeftDownSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftDOWNSensorDetected[i]++;
                }
            }
        }

//saw contacts
        if (fb.getUserData() != null && fb.getUserData().equals("sawBody") && !playerDead) {
            playerDead = true;
            for (int i = 0; i < Play.getSawEnemies().size; i++) {
                if (fb.getBody().getUserData().hashCode() == (Play.getSawEnemies().get(i)).hashCode()) {
                    playerSawCollision[i]++;
                }
            }
        }
        // Counted whether or not the player is dead.
        if (fb.getUserData() != null && fb.getUserData().equals("projectileBody")) {

            for (int i = 0; i < Play.getProjectileEnemie().size; i++) {
                if (fb.getBody().getUserData().hashCode() == (Play.getProjectileEnemie().get(i)).hashCode()) {
                    blockContats[i]++;

                }
            }
        }
        // Unlike the saw and spike checks this has no playerDead test, so every hit is counted and
        // playerDead is set again each time.
        if (fb.getUserData() != null && fb.getUserData().equals("projectileHitPlayer")) {
            playerDead = true;
            for (int i = 0; i < Play.getProjectileEnemie().size; i++) {
                if (fb.getBody().getUserData().hashCode() == (Play.getProjectileEnemie().get(i)).hashCode()) {
                    playerProjectileCollision[i]++;
                }
            }
        }

        // ENDING LEVEL
        if (fb.getUserData() != null && fb.getUserData().equals("end")) {
            numEndLevelContacts++;
            changeLevel = true;
        }
        if (fa.getUserData() != null && fa.getUserData().equals("end")) {
            numEndLevelContacts++;
            changeLevel = true;
        }


// Foreground Enemies Contacts
        if (fb.getUserData() != null && fb.getUserData().equals("sawBodyForeground") && !playerDead) {
            playerDead = true;
            for (int i = 0; i < Play.getEnemiesForeground().size; i++) {
                if (fb.getBody().getUserData().hashCode() == (Play.getEnemiesForeground().get(i)).hashCode()) {
                    playerCollisionForeground[i]++;
                }
            }
        }
        // Indexes Play.getEnemies(), so spikes owners must appear in that list to be counted.
        if (fb.getUserData() != null && fb.getUserData().equals("spikes") && !playerDead) {
            playerDead = true;
            for (int i = 0; i < Play.getEnemies().size; i++) {
                if (fb.getBody().getUserData().hashCode() == (Play.getEnemies().get(i)).hashCode()) {
                    playerCollision[i]++;
                }
            }
        }


        // FOOT SENSOR
        if (fb.getUserData() != null && fb.getUserData().equals("foot")) {
            numFootContacts++;
        }
    }

    /**
     * Only the portal, dBlock, moving-platform, m_ ground, saw sensor and foot counters change
     * here. Switch, key, jump-block, collision, projectile and end-level state keep their values
     * after a contact ends, and no check here depends on playerDead.
     */
    @Override
    public void endContact(Contact c) {


        Fixture fa = c.getFixtureA();
        Fixture fb = c.getFixtureB();

        if (fa == null || fb == null) return;

        if (fb.getUserData() != null && fb.getUserData().equals("portal")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {


                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {

                    // Clamped at zero: a portal count of 0 stays 0 instead of becoming -1, which
                    // can follow a begin that was skipped while the player was dead.
                    if (currentPortalHash[i] <= 0) {
                        currentPortalHash[i] = 0;
                    } else {
                        currentPortalHash[i] -= 1;
                    }
                }
            }
        }

        if (fa.getUserData() != null && fa.getUserData().equals("dBlocks")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if (fa.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode()) {
                    // Cleared outright rather than decremented, so any one ending contact ends the
                    // dBlock state for that sprite.
                    currentDblockHash[i] = 0;
                }
            }
        }
        if (fa.getUserData() != null && fa.getUserData().equals("moving_Platform")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fa.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    // Not clamped, unlike the portal count above.
                    playerOnMovingPlatform[i]--;
                }
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("m_leftGround")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    m_leftGroundDetected[i]--;
                }
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("m_rightGround")) {
            for (int i = 0; i < Play.getB2DSprites().size; i++) {
                if ((fb.getBody().getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode())) {
                    m_rightGroundDetected[i]--;

                }
            }
        }
        for (int i = 0; i < Play.getSawEnemies().size; i++) {

            if (fb.getUserData() != null && fb.getUserData().equals("sw_leftGroundUP")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftGroundUPDetected[i]--;

                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_leftGroundDOWN")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftGroundDOWNDetected[i]--;

                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_rightGroundUP")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightGroundUPDetected[i]--;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_rightGroundDOWN")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightGroundDOWNDetected[i]--;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_RightUpSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightUPSensorDetected[i]--;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_LeftUpSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftUPSensorDetected[i]--;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_RightDownSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_rightDOWNSensorDetected[i]--;
                }
            }
            if (fb.getUserData() != null && fb.getUserData().equals("sw_LeftDownSensor")) {
                if ((fb.getBody().getUserData().hashCode() == Play.getSawEnemies().get(i).hashCode())) {
                    sw_leftDOWNSensorDetected[i]--;
                }
            }
        }
        // FOOT SENSOR
        if (fb.getUserData() != null && fb.getUserData().equals("foot")) {
            // Not clamped; the count stays balanced only while every begun foot contact also ends.
            numFootContacts--;
        }
    }

    /**
     * Reads both fixtures and discards them, so contact solving is left unchanged.
     */
    @Override
    public void preSolve(Contact c, Manifold m) {
        c.getFixtureA();
        c.getFixtureB();

    }

    /**
     * Likewise has no effect on the impulse or on any counter.
     */
    @Override
    public void postSolve(Contact c, ContactImpulse ci) {
        c.getFixtureA();
        c.getFixtureB();

    }

    /**
     * Only reads state despite the name: true while at least one foot contact is open.
     */
    public static boolean setPlayerIsOnGround() {

        return numFootContacts > 0;
    }

    public static boolean isPlayerDead() {
        return playerDead;
    }

    /**
     * The only way to clear playerDead, which re-enables the guarded increments in beginContact.
     */
    public static void setPlayerDead(boolean status) {
        playerDead = status;
    }

    /**
     * Set by any "end" contact and cleared only by a contact that begins while the player is dead.
     */
    public static boolean getChangeLevel() {
        return changeLevel;

    }

    /**
     * The collision getters return the live arrays, so the listener's later changes are visible
     * through them and a caller's writes alter the counters.
     */
    public static int[] getPlayerSawCollision() {
        return playerSawCollision;
    }

    public static int[] getPlayerCollision() {
        return playerCollision;
    }

    public static int[] getPlayerCollisionForeground() {
        return playerCollisionForeground;
    }

    /**
     * Each long array is indexed like Play.getB2DSprites(); a value above zero means at least one
     * contact of that kind was counted.
     */
    public static long[] getCurrentSwitchHash() {
        return currentSwitchHash;
    }

    public static long[] getCurrentKeyHash() {
        return currentKeyHash;
    }

    public static long[] getCurrentDblockHash() {
        return currentDblockHash;
    }

    public static long[] getCurrentPortalHash() {
        return currentPortalHash;
    }

    public static long[] getCurrentJumpBlockHash() {
        return currentJumpBlockHash;
    }

    public static boolean getIsOnJumpBlock() {
        return isOnJumpBlock;
    }

    /**
     * Must be called to clear the jump-block flag, since no contact event clears it.
     */
    public static void setIsOnJumpBlock(boolean status) {
        isOnJumpBlock = status;
    }

    /**
     * The saw sensor getters return live arrays indexed like Play.getSawEnemies(); a value above
     * zero means the sensor currently overlaps something.
     */
    public static int[] is_sw_LeftGroundUPDetected() {
        return sw_leftGroundUPDetected;

    }

    public static int[] is_sw_LeftGroundDOWNDetected() {
        return sw_leftGroundDOWNDetected;

    }

    public static int[] is_sw_RightGroundUPDetected() {
        return sw_rightGroundUPDetected;

    }

    public static int[] is_sw_RightGroundDOWNDetected() {
        return sw_rightGroundDOWNDetected;

    }

    public static int[] is_sw_rightUPSensordDetected() {
        return sw_rightUPSensorDetected;

    }

    public static int[] is_sw_rightDOWNSensorDetected() {
        return sw_rightDOWNSensorDetected;

    }

    public static int[] is_sw_leftUPSensordDetected() {
        return sw_leftUPSensorDetected;

    }

    public static int[] is_sw_leftDOWNSensorDetected() {
        return sw_leftDOWNSensorDetected;

    }

    /**
     * Cumulative per projectile, since only beginContact changes it.
     */
    public static int[] blockDetected() {
        return blockContats;
    }

    public static int[] getPlayerProjectileCollision() {
        return playerProjectileCollision;
    }

    /**
     * True once any end contact has begun, until a contact begins while the player is dead.
     */
    public static boolean getEndLevel() {
        return numEndLevelContacts > 0;
    }

    /**
     * Indexed like Play.getB2DSprites(), as is getPlayerOnMovingPlatform below.
     */
    public static int[] m_LeftGroundDetected() {
        return m_leftGroundDetected;
    }

    public static int[] m_RightGroundDetected() {
        return m_rightGroundDetected;
    }

    public static int[] getPlayerOnMovingPlatform() {
        return playerOnMovingPlatform;
    }


}
