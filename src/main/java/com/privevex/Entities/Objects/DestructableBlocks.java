/*
 * Plays a 14-frame breaking animation at 12 frames per second, but only while colliding is set.
 * The body is made inactive during frame 4. On the last frame the block is hidden, its timer reset
 * and colliding cleared, so later updates do nothing.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Manager;

public class DestructableBlocks extends B2DSprite{

	public DestructableBlocks(Manager manager, Body dynamicBody, long ID, boolean visible, boolean colliding) {
		super(manager, dynamicBody);
		id = ID;
		this.visible = visible;
		isColliding = colliding;
		initalState = visible;
		// Set sprite animation.
		textureRegions = new TextureRegion[14];
		for(int i = 0; i < textureRegions.length; i++)
		{
			textureRegions[i] = textureAtlas.findRegion("dblock" + i);
		}	
		animation = new Animation(1 / 12f, textureRegions);
		// Initialize sprite properties.
		width = 16f;
		height = textureRegions[0].getRegionHeight();
		yHeight = -height / 3f;
	}

	@Override
	public void update(float dt) {
		if(isColliding)
		{	
			// Counts up once on every update while colliding.
			playSFXOnce += 1;
			elapsedTime += Gdx.graphics.getDeltaTime();
			// Index 4 covers 4/12 to 5/12 s, about 0.33 to 0.42 s into the break.
			if((animation.getKeyFrameIndex(elapsedTime) > 3) && (animation.getKeyFrameIndex(elapsedTime) <= 4))
				body.setActive(false);
			// Index 13 is reached at 13/12 s, about 1.08 s.
			if(animation.getKeyFrameIndex(elapsedTime) >= textureRegions.length - 1)
			{
				setVisible(false);
				setElapsedTime(0);
				isColliding = false;
			}
		}
	}	
}
