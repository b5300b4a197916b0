/*
 * Shows a collectable key with a looping three-frame animation and a five-frame effect. The effect
 * plays once while fxVisible is set and then clears fxVisible. The key also carries objID and
 * objValue.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Box2DVars;
import com.privevex.Handlers.Manager;

public class Keys extends B2DSprite{
	
	public Keys(Manager manager, Body dynamicBody, long ID, boolean visible, int objId, float value){
		super(manager, dynamicBody);
		id = ID;
		this.visible = visible;
		objID = objId;
		objValue = value;
		initalState = visible;
		// Set sprite animation.
		textureRegions = new TextureRegion[3];
		for(int i = 0; i < textureRegions.length; i++)
		{
			textureRegions[i] = textureAtlas.findRegion("key" + i);
		}	
		animation = new Animation(1/6f, textureRegions);
		// Initialize sprite properties.
		height = 16f;
		width = 16f;	
		// Set Fx animation.
		textureRegions = new TextureRegion[5];
		for(int i = 0; i < 5; i++)
		{
			textureRegions[i] = textureAtlas.findRegion("fx" + i);
		}	
		fxAnimation = new Animation(1/10f,textureRegions);
	}

	@Override
	public void updateFx(float dt) {
		// Time stops once getFxAnimationIsFinished reports true or fxVisible is cleared.
		if(!getFxAnimationIsFinished() && fxVisible)
		{
			fxElapsedTime += Gdx.graphics.getDeltaTime();
		}
	}
	
	@Override
	public void render(SpriteBatch sb) {
		int width = 9;
		int height = 16;
		// Drawn 9 by 16 with offsets of 4 and 8, which centres it on the body position.
		sb.draw(animation.getKeyFrame(elapsedTime,true), 
				(body.getPosition().x * Box2DVars.PPM) - 4,
				(body.getPosition().y * Box2DVars.PPM) - 8, 
				width,
				height);
	}
	
	@Override
	public void renderFX(SpriteBatch sb){
		int tempSize = 16;
		if(!fxAnimation.isAnimationFinished(fxElapsedTime)){
			// Draws a 16 by 16 effect centred on the body, then moved by xWidth and yHeight.
			sb.draw(fxAnimation.getKeyFrame(fxElapsedTime),
					((body.getPosition().x * Box2DVars.PPM) - 8 + xWidth),
					((body.getPosition().y * Box2DVars.PPM ) - 8 + yHeight),
					tempSize, tempSize);
		}
		else {
			fxVisible = false;
		}
	}
	
	@Override
	public void dispose() {
		// The atlas belongs to the asset manager and stays for the other sprites.
	}
}
