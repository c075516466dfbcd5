/*
 * An Image of the card back that holds a suit and a point, which default to 0 and 1.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class Card extends Image {
	
	TextureRegion cardbackRegion;
	TextureRegion cardfrontRegion;
	int suit = 0;
	int point = 1;

	public Card() {
		super(TextureTexasPoker.txtAtlas1.findRegion("cardback"));
		initBG();
	}
	
	/**
	 * Both constructors look up the cardback region here.
	 */
	private void initBG(){
		cardbackRegion = TextureTexasPoker.txtAtlas1.findRegion("cardback");
	}

	public Card(int suit, int point) {
		this.suit = suit;
		this.point = point;
		initBG();
	}

}
