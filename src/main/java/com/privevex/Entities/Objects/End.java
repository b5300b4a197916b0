/*
 * Builds a level-end sprite whose animation uses size regions named name0 onward at 16 frames per
 * second, drawn 16 by 24 with half-size offsets.
 */
package com.privevex.Entities.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.privevex.Entities.B2DSprite;
import com.privevex.Handlers.Manager;

public class End extends B2DSprite {
	
	public End(Manager manager, Body dynamicBody, String name, int size, boolean visible) {
		super(manager, dynamicBody);
		// Only initalState receives the visible argument here.
		initalState = visible;
		textureRegions = new TextureRegion[size];
		for(int i = 0; i < textureRegions.length; i++){
			textureRegions[i] = textureAtlas.findRegion(name + i);
		}	
			
		animation = new Animation(1f/16f,textureRegions);
		width = 16f;
		height = 24f;
		
		yHeight = height / 2;
		xWidth = width / 2;
	}
}
