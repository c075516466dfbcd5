/*
 * Reel symbol holding a type index into TextureContent.card, drawn clipped to the visible reel
 * window. Each frame Draw must run before PostDraw: once setFramAnimtion15 starts a win animation,
 * Draw skips the card and PostDraw draws it 1.1x larger instead. Draw also ticks the animation
 * timer, which cycles frame textures for the three special types and ends the enlarged drawing
 * when it runs out.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureContent;

public class Card {
	
	public static final int WILD = 0;
	public static final int SCATTER = 1;
	public static final int BONUS = 2;
	public static final int C1 = 3;
	public static final int C2 = 4;
	public static final int C3 = 5;
	public static final int C4 = 6;
	public static final int C5 = 7;
	public static final int C6 = 8;
	public static final int C7 = 9;
	public static final int C8 = 10;		
	public static final int C9 = 11;
	public static final int C10 = 12;
	public static int WIDTH = 130;
	public static int Length = 115;
	public static int TOTAL = 12; 
	private float frameAnimationTime;
	
	public int CardType = 0;
	public static final int tableOffsetX = 140;
	public static final int tableOffsetY = 95;
	public static final int tableOffsetY2Line = 10;
	public static ColorRectangle[][] cr = new ColorRectangle[5][3];
	
	private boolean postDraw;
	TextureAtlas.AtlasRegion atlasRegion;
	
	public Card() {
		// nextInt(12) gives 0..11, so WILD through C9; C10 never comes from this constructor.
		CardType = Setting.random.nextInt(12);
		atlasRegion = TextureContent.card[CardType];
	}
	
	public Card(int i) {
		CardType = i;
		atlasRegion = TextureContent.card[CardType];
	}
	
	boolean isDrawn;
	
	public void Draw(SpriteBatch batch, float y, float listX){
		
		// Ticks the animation first, which can clear postDraw so the card draws normally on the
		// frame the animation ends.
		atlasRegion = geAtlasRegion();
		isDrawn = false;
		if (postDraw) {
			return;
		}
		isDrawn = true;
		// prey keeps the reel position for clipping, while x and y add the table offsets and the
		// atlas trim offsets.
		float x = tableOffsetX + listX;
		x -= 50;
		x += atlasRegion.offsetX;
		float prey = y;
		y = tableOffsetY + y +  atlasRegion.offsetY;
		{
			// Fully visible when 0 <= prey <= 230, that is 2*Length.
			if (prey >=0   && prey<=Length * 2 ) {
						batch.draw(atlasRegion.getTexture(), (int)x, (int)y, atlasRegion.getRegionX(), atlasRegion.getRegionY(), atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
			}else {
				if (prey < 0) {
					
					// Below the window the card is drawn whole while the trim offsetY covers the
					// overhang, else only its top rows down to the edge, e.g. height 100, offsetY
					// 5, prey -40 keeps 65 rows drawn at y=95.
					if (-prey < atlasRegion.offsetY) {
						
						batch.draw(atlasRegion.getTexture(), (int)x, (int)y, atlasRegion.getRegionX(), atlasRegion.getRegionY(), atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
					}else if(-prey < atlasRegion.getRegionHeight() + atlasRegion.offsetY){
						//只绘制露出下边界的部分
						batch.draw(atlasRegion.getTexture(), (int)x, tableOffsetY, atlasRegion.getRegionX(), atlasRegion.getRegionY(),atlasRegion.getRegionWidth(), (int)(atlasRegion.getRegionHeight() + atlasRegion.offsetY + prey));
					}else{
						return;
					}
				}else if (prey >= Length * 2 && prey < Length * 3 - (Length - 100 - 3)) {
					//只绘制上边界以下的部分
					int top = (int) (Length * 3 - prey - (Length - 100 - 3));
					// top = 333 - prey is the space under the upper edge; with offsetY 5, height
					// 100, prey 280, top is 53, so the bottom 48 rows are drawn by moving srcY 52
					// down. From prey 333 up nothing is drawn.
					if (top < atlasRegion.offsetY) {
						return;
					}else if(top < atlasRegion.getRegionHeight() + atlasRegion.offsetY){
						batch.draw(atlasRegion.getTexture(), (int)x, (int)y, atlasRegion.getRegionX(), (int)(atlasRegion.getRegionY() - ((top - atlasRegion.offsetY) - atlasRegion.getRegionHeight())),atlasRegion.getRegionWidth(), (int)(top - atlasRegion.offsetY));
					}else{
						batch.draw(atlasRegion.getTexture(), (int)x, (int)y, atlasRegion.getRegionX(), atlasRegion.getRegionY(),atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
					}
				}
			}
		}
	}
	
	/**
	 * Draws only when Draw skipped this card, scaled about its centre, and only inside the fully
	 * visible range.
	 */
	public void PostDraw(SpriteBatch batch, float y, float listX){
		/*	放大1.1倍后再绘制一次
		 * */
		if (isDrawn) {
			return;
		}
		float x = tableOffsetX + listX;
		x -= 50;
		x += atlasRegion.offsetX;
		float prey = y;
		y = tableOffsetY + y + atlasRegion.offsetY;
		if (prey >= 0 && prey <= Length * 2) {
			batch.draw(atlasRegion, x, y, atlasRegion.getRegionWidth()/2f, atlasRegion.getRegionHeight()/2f, atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight(), 1.1f, 1.1f, 0);
		}
	}

	private TextureAtlas.AtlasRegion geAtlasRegion() {
		final float FRAME_DEFAULT = 0.02f;
		float deltaTime = Gdx.graphics.getDeltaTime();
		// At least 0.02 s is taken per call, so above 50 frames per second the animation runs
		// faster than real time.
		if (deltaTime < FRAME_DEFAULT) {
			deltaTime = FRAME_DEFAULT;
		}
		if (frameAnimationTime > 0) {
			frameAnimationTime -= deltaTime;
			if (frameAnimationTime <= 0) {
				frameAnimationTime = 0;
			}
			float DEFAULT = 0.2142f;
			// Starting from 1.499 s, f counts 6 down to 0; offsets 0, 13, 16, 19, 16, 13, 0 play
			// the frames forward and then back, for types 0 to 2 only.
			int f = (int) (frameAnimationTime / DEFAULT);
			if (CardType != 0 && CardType != 1 && CardType != 2) {
				return TextureContent.card[CardType];
			}
			switch (f) {
			case 6:
				return TextureContent.card[CardType];
			case 5:
				return TextureContent.card[CardType + 13];
			case 4:
				return TextureContent.card[CardType + 16];
			case 3:
				return TextureContent.card[CardType + 19];
			case 2:
				return TextureContent.card[CardType + 16];
			case 1:
				return TextureContent.card[CardType + 13];
			case 0:
				return TextureContent.card[CardType];
			}
		}else{
			postDraw = false;
		}
		return TextureContent.card[CardType];
	}
	
	public void setFramAnimtion15(){
		SlotMachine.RegisterCardSound(CardType);
		frameAnimationTime = 1.499f;
		setPostDraw();
	}
	
	public boolean getIsPostDraw(){
		return postDraw;
	}
	
	private void setPostDraw() {
		postDraw = true;
	}
	
	public void  setPostDrawOff(){
		postDraw = false;
	}
	
	public int getCardType(){
		return CardType;
	}
	
}
