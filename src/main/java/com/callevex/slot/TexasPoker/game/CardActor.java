/*
 * Draws a poker card as a group of stacked images: a back image, plus front layers (blank face,
 * figure, small suit mark, large suit mark) whose regions come from the wrapped TexasPokerCard.
 * The visibility methods switch between the front layers and the back, and setPokerCard swaps the
 * card, links it to this actor and reloads the front regions. The status field is set only through
 * setStatus and is separate from which images are visible; isBackSide and isFontSide only read it.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class CardActor extends Group {

	public static final int font = 0;
	public static final int back = 1;
	public static final int font_to_back = 2;
	public static final int back_to_font = 3;

	Image typeimage;
	Image smalltypeimage;
	Image figureimage;
	Image cardsblank;
	Image cardback;
	TexasPokerCard tpcard;
	public int status;

	private int x;
	private int y;
	
	public CardActor(TexasPokerCard card){
		tpcard = card;
		cardback = new Image(TextureTexasPoker.txtAtlas1.findRegion("cardback"));
		// The order of adding sets the drawing order: back, blank, figure, small mark, large mark,
		// then the shadow on top.
		this.addActor(cardback);
		cardsblank = new Image(TextureTexasPoker.txtAtlas1.findRegion("cardsblank"));
		this.addActor(cardsblank);
		figureimage = new Image(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getCardName(card.getType(), card.getFigure())));
		figureimage.x = 5f;
		figureimage.y = 56f;
		this.addActor(figureimage);
		smalltypeimage = new Image(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getSmallTypeName(card.getType())));
		smalltypeimage.x = 6f;
		smalltypeimage.y = 40f;
		this.addActor(smalltypeimage);
		typeimage = new Image(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getTypeName(card.getType())));
		typeimage.x = 17f;
		typeimage.y = 5f;
		this.addActor(typeimage);
		
		// The shadow is added last so it draws over every face layer, and it starts hidden.
		cardshadows = new Image(TextureTexasPoker.txtAtlas1.findRegion("cardshadows"));
		cardshadows.visible = false;
		
		addActor(cardshadows);
		
		// Puts the pivot at half the blank face's width, so scaling and rotating happen around the
		// card's vertical centre line.
		originX = cardsblank.width * 0.5f;
		
		// New cards start face down.
		setBackVisible();
	}
	Image cardshadows;
	
	public void setShadow(boolean b){
		if(b)
			cardshadows.visible = true;
		else
			cardshadows.visible = false;
	}
	
	public void changeImage(){
		// Region names are built again from tpcard's type and figure, so a swapped card shows its
		// own face.
		typeimage.setRegion(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getTypeName(tpcard.getType())));
		smalltypeimage.setRegion(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getSmallTypeName(tpcard.getType())));
		figureimage.setRegion(TextureTexasPoker.txtAtlas1.findRegion(""+TexasPokerCard.getCardName(tpcard.getType(), tpcard.getFigure())));
	}
	
	public void setFrontVisible(){
		typeimage.visible = true;
		smalltypeimage.visible = true;
		figureimage.visible = true;
		cardsblank.visible = true;
		cardback.visible = false;
	}
	
	public void setBackVisible(){
		typeimage.visible = false;
		smalltypeimage.visible = false;
		figureimage.visible = false;
		cardsblank.visible = false;
		cardback.visible = true;
	}
	
	/**
	 * Hides the card's faces and back; the shadow overlay keeps its own visibility.
	 */
	public void setInvisible(){
		typeimage.visible = false;
		smalltypeimage.visible = false;
		figureimage.visible = false;
		cardsblank.visible = false;
		cardback.visible = false;
	}
	
	// Moves the actor itself; the private x/y shadow fields are left untouched.
	public void setPosition(float x, float y){
		super.x = x;
		super.y = y;
	}
	
	/**
	 * Returns the actor's position, as set by setPosition.
	 */
	public float getX(){
		return super.x;
	}
	
	public float getY(){
		return super.y;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public boolean isBackSide(){
		return status == back;
	}
	
	public boolean isFontSide(){
		return status == font;
	}
	
	public TexasPokerCard getTexasPokerCard(){
		return tpcard;
	}

	public CardActor setPokerCard(TexasPokerCard card){
		tpcard = card;
		// The card is linked back to this actor before the images are refreshed.
		tpcard.setActor(this);
		changeImage();
		return this;
	}
	
	/**
	 * true shows the back and false shows the front; neither changes status.
	 */
	public void changeCard(boolean b){
		if(b)
			frontToBack();
		else
			backToFront();
	}

	/**
	 * Sets the same layers as setBackVisible.
	 */
	public void frontToBack() {
		cardsblank.visible = false;
		typeimage.visible = false;
		figureimage.visible = false;
		smalltypeimage.visible = false;
		cardback.visible = true;
	}

	/**
	 * Sets the same layers as setFrontVisible.
	 */
	public void backToFront() {
		cardsblank.visible = true;
		typeimage.visible = true;
		figureimage.visible = true;
		smalltypeimage.visible = true;
		cardback.visible = false;
	}
}
