/*
 * Runs a jump pad: while the contact listener flags this block, its aimed body sinks to 8 pixels
 * below the block and then rises back, launching the player upward. jumpBlock does the sinking and
 * stores the block's list index in state. update launches when state equals id, then clears the
 * listener flag and state.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Entities.Player;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.myContactListener;
import com.privevex.State.Play;

public class JumpingBlocks extends B2DSprite
{	
	private boolean jumpBlockIsActive;
	private int state;
	private Player player;
	private long id;
	
	public JumpingBlocks(Manager manager, Player player, Body dynamicBody, Body aimedBody, long ID, boolean visible) {
		super(manager, dynamicBody);
		this.player = player;
		// dynamicBody is the aimed body, the part that moves; its position is compared against
		// body.
		this.dynamicBody = aimedBody;
		id = ID;
		this.visible = visible;
		initalState = visible;
		state = 0;
		// Set sprite animation.
		textureRegions = new TextureRegion[5];
		for(int i = 0; i < textureRegions.length; i++)
		{
			textureRegions[i] = textureAtlas.findRegion("jump" + i);
		}	
		animation = new Animation(1/15f, textureRegions);
		// Initialize sprite properties.
		width = 16f;
		height = textureRegions[0].getRegionHeight();
	}
	
	public void jumpBlock(){
		for(int i = 0; i < Play.getB2DSprites().size; i++){
			// Finds this block in Play's sprite list by its body's user data hash, and acts only
			// while the listener's entry at that index is above zero.
			if((body.getUserData().hashCode() == Play.getB2DSprites().get(i).hashCode()) &&
					myContactListener.getCurrentJumpBlockHash()[i] > 0){
				jumpBlockIsActive = true;
				dynamicBody.setLinearVelocity(new Vector2(0,-1.064f));
				if(dynamicBody.getPosition().y * Box2DVars.PPM <= (body.getPosition().y * Box2DVars.PPM) - 8){
					dynamicBody.setLinearVelocity(new Vector2(0,0));
					state = i;
				}
			}
		}
	}
	
	public void setState(int i){
		state = i;
	}
	
	public int getState(){
		return state;
	}
	
	@Override
	public void update(float dt) {
		jumpBlock();
		if(jumpBlockIsActive)
			elapsedTime += Gdx.graphics.getDeltaTime();
		if(animation.isAnimationFinished(elapsedTime)){
			elapsedTime = 0;
			jumpBlockIsActive = false;
		}
		
		// Launches only if id matches the list index stored by jumpBlock. Because this runs after
		// jumpBlock, the upward velocity replaces the downward one set in the same update.
		if(state == id){
			dynamicBody.setLinearVelocity(new Vector2(0,1.064f));
			player.falling();
			// The player's vertical speed becomes 2.32 / 1.064, about 2.18.
			player.getPlayerBody().setLinearVelocity(new Vector2(player.getPlayerBody().getLinearVelocity().x, (2.32f / dynamicBody.getLinearVelocity().y)));
			if(dynamicBody.getPosition().y * Box2DVars.PPM >= (body.getPosition().y * Box2DVars.PPM)){
				dynamicBody.setLinearVelocity(new Vector2(0,0));
				// Clearing the flag and setting state to -1 ends both the sinking and the launch.
				myContactListener.getCurrentJumpBlockHash()[(int) id] = 0;
				state = -1;
			}
		}
	}	
}
