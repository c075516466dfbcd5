/*
 * Shows a clickable thumbnail of the winning patterns. The inner actor cycles through 13 patterns,
 * one per second, drawing balls over a small grid image. The outer group grows to 1.1 scale while
 * pressed. It opens a BingoLayoutDialog when released inside its 75x75 square at 710..785 by
 * 300..375. SetClickable can turn hit detection off, which blocks touches.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.callevex.slot.supplement.xScreen;

public class BingoSmallLayout extends Group {
	
	boolean isPressed;
	private boolean clickable = true;
	
	SmallLayout sl;
	xScreen screen;
	
	public BingoSmallLayout(xScreen screen){
		// The origin is the centre of the 710..785 by 300..375 square, so the press scaling grows
		// about the thumbnail's middle.
		originX = 747.5f;
		originY = 337.5f;
		this.screen = screen;
		addActor(sl = new SmallLayout());
	}

	public static class SmallLayout extends Actor{
		
		static final float p_d = 13.2f; 
		static final float p_x = 710;
		static final float p_x_e = 4.5f;
		static final float p_y = 300;
		static final float p_y_e = 4.5f;
		static final float time_between = 1.0f;
		/**
		 * The static timeline is shared by every instance, so all thumbnails show the same pattern
		 * and keep their phase across screens.
		 */
		static float timeline = 0;
		
		@Override
		public void act(float delta) {
			timeline += delta;
			// Wrapping at 13 keeps (int)timeline within 0..12, one value per case. For example,
			// 12.4 plus 0.8 becomes 0.2, which selects case 0.
			if (timeline >= 13.0f){
				timeline -= 13.0f;
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			drawsmallballtable(batch, (int)timeline);
		}
		
		private void drawsmallball(SpriteBatch batch, int column, int line){
			batch.draw(BingoTexture.small_payout_ball, 
					p_x + p_x_e +  column * p_d, 
					p_y + p_y_e + line * p_d);
		}
		
		private void drawsmallballtable(SpriteBatch batch, int idx){
			batch.draw(BingoTexture.small_payout, p_x, p_y);
			switch(idx){
			case 0:
				// 0 1 2 3 4
				drawsmallball(batch, 0, 4);
				drawsmallball(batch, 1, 4);
				drawsmallball(batch, 2, 4);
				drawsmallball(batch, 3, 4);
				drawsmallball(batch, 4, 4);
				break;
			case 1: 
				//5 6 7 8 9 
				drawsmallball(batch, 0, 3);
				drawsmallball(batch, 1, 3);
				drawsmallball(batch, 2, 3);
				drawsmallball(batch, 3, 3);
				drawsmallball(batch, 4, 3);
				break;
			case 2:
				//10 11 12 13 14
				drawsmallball(batch, 0, 2);
				drawsmallball(batch, 1, 2);
				drawsmallball(batch, 2, 2);
				drawsmallball(batch, 3, 2);
				drawsmallball(batch, 4, 2);
				break;
			case 3:
				//15 16 17 18 19
				drawsmallball(batch, 0, 1);
				drawsmallball(batch, 1, 1);
				drawsmallball(batch, 2, 1);
				drawsmallball(batch, 3, 1);
				drawsmallball(batch, 4, 1);
				break;
			case 4:
				//20 21 22 23 24
				drawsmallball(batch, 0, 0);
				drawsmallball(batch, 1, 0);
				drawsmallball(batch, 2, 0);
				drawsmallball(batch, 3, 0);
				drawsmallball(batch, 4, 0);
				break;
			case 5:
				// 0 5 10 15 20
				drawsmallball(batch, 0, 0);
				drawsmallball(batch, 0, 1);
				drawsmallball(batch, 0, 2);
				drawsmallball(batch, 0, 3);
				drawsmallball(batch, 0, 4);
				break;
			case 6: 
				//1 6 11 16 21
				drawsmallball(batch, 1, 0);
				drawsmallball(batch, 1, 1);
				drawsmallball(batch, 1, 2);
				drawsmallball(batch, 1, 3);
				drawsmallball(batch, 1, 4);
				break;
			case 7:
				//2 7 12 17 22
				drawsmallball(batch, 2, 0);
				drawsmallball(batch, 2, 1);
				drawsmallball(batch, 2, 2);
				drawsmallball(batch, 2, 3);
				drawsmallball(batch, 2, 4);
				break;
			case 8:
				//3 8 13 18 23
				drawsmallball(batch, 3, 0);
				drawsmallball(batch, 3, 1);
				drawsmallball(batch, 3, 2);
				drawsmallball(batch, 3, 3);
				drawsmallball(batch, 3, 4);
				break;
			case 9:
				//4 9 14 19 24
				drawsmallball(batch, 4, 0);
				drawsmallball(batch, 4, 1);
				drawsmallball(batch, 4, 2);
				drawsmallball(batch, 4, 3);
				drawsmallball(batch, 4, 4);
				break;
			case 10:
				//0, 6, 12, 18, 24
				drawsmallball(batch, 0, 0);
				drawsmallball(batch, 1, 1);
				drawsmallball(batch, 2, 2);
				drawsmallball(batch, 3, 3);
				drawsmallball(batch, 4, 4);
				break;
			case 11:
				//4, 8, 12, 16, 20
				drawsmallball(batch, 4, 0);
				drawsmallball(batch, 3, 1);
				drawsmallball(batch, 2, 2);
				drawsmallball(batch, 1, 3);
				drawsmallball(batch, 0, 4);
				break;
			case 12:
				//0, 4, 24, 20, 12
				drawsmallball(batch, 0, 0);
				drawsmallball(batch, 0, 4);
				drawsmallball(batch, 4, 4);
				drawsmallball(batch, 4, 0);
				drawsmallball(batch, 2, 2);
				break;
		}
		}
		@Override
		public Actor hit(float x, float y) {
			// Returning null sends touches to the outer group instead of this actor.
			return null;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPressed){
			scaleX = 1.1f;
			scaleY = 1.1f;
		}else{
			scaleX = 1.0f;
			scaleY = 1.0f;
		}
	}
	
	public void SetClickable(boolean clickable){
		this.clickable = clickable;
	}

	@Override
	public Actor hit(float x, float y) {
		// Returning null while not clickable means touchDown never starts a press.
		if (!clickable){
			return null;
		}
		if (x > 710&& x< 785 && y > 300 && y < 375){
			return this;
		}
		return null;
	}
	
	@Override
	public void touchDragged(float x, float y, int pointer) {
		// Dragging off the square or using another pointer cancels the press, so the release opens
		// nothing.
		if (pointer != 0 ||  hit(x, y) == null){
			isPressed = false;
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// Returning true claims the first pointer's touch, so the group receives the later drag
		// and release events.
		if (pointer == 0){
			if(hit(x, y) != null){
				isPressed = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		// The dialog opens only when the release is inside the square and the press was not
		// cancelled.
		if (pointer == 0 && hit(x, y) != null && isPressed){
			screen.AddDialog(new BingoLayoutDialog(screen));
			// Scale is reset at once, without waiting for the next act call.
			scaleX = 1.0f;
			scaleY = 1.0f;
		}
		isPressed = false;
	}
}
