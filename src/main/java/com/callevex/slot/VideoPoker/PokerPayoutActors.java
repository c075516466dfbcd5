/*
 * Builds the video poker payout table as a scene2d group: a stretched background, five sample
 * cards across the top, nine invisible row buttons and a text layer listing each hand name with
 * its multiplier from PokerRule.PAYOUT. Touching a row's button stores its index in status. On the
 * next draw that button's highlight lights up, and changePayoutStatus refills the five cards with
 * a freshly randomised example of that hand. Actors are added back to front, so the labels draw
 * over the highlights. The background and text layers return null from hit, so touches reach the
 * buttons.
 */
package com.callevex.slot.VideoPoker;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.callevex.slot.Setting;
import com.callevex.slot.TexturePoker;

public class PokerPayoutActors extends Group {

	/**
	 * One tappable row of the payout grid; it draws the highlight texture only while its order
	 * equals the owning group's status, so at most one row is lit at a time.
	 */
	class buttonActor extends Actor
	{
		private int order;
		PokerPayoutActors pa;
		public buttonActor(int order,PokerPayoutActors pa)
		{
			this.order = order;
			this.pa = pa;
			// Rows are laid out three per column: order 4 gives x = 4/3*240+30 = 270 and y =
			// 150-4%3*60 = 90, the same cell as the Flush label drawn at (310,100).
			this.x = this.order/3*240+30;
			this.y = 150-this.order%3*60;
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if(order==pa.status)
			{
				batch.draw(TexturePoker.button_payout, x, y);
			}
		}
		@Override
		public Actor hit(float x, float y) {
		    // Hit testing uses actor-local coordinates against the highlight texture's size, so
		    // the touch area matches the highlight even while nothing is drawn.
		    if (x > 0 && x < TexturePoker.button_payout.getRegionWidth()+0 && y > 0 && y < TexturePoker.button_payout.getRegionHeight()+0)
		        return this;
		    return null;
		}
		@Override
		public void touchUp (float x, float y, int pointer) {
		    // Selection happens on release, and only if the first pointer is still inside the
		    // button, so dragging off the button before lifting leaves the selection unchanged.
		    if (pointer == 0 && x > 0 && x < TexturePoker.button_payout.getRegionWidth()+0 && y > 0 && y < TexturePoker.button_payout.getRegionHeight()+0)
		        pa.changePayoutStatus(order);
		}
		@Override
		public boolean touchDown (float x, float y, int pointer) {
		    // Claiming pointer 0 on touch down is what makes the stage send the matching touchUp
		    // to this actor; other pointers are ignored.
		    return pointer == 0;
		}
	}
	
	/**
	 * Index of the selected row, 0 to 8 in the same order as the switch below; it starts at 0,
	 * matching the royal flush dealt in the constructor.
	 */
	private int status;
	// Shows an example hand for the selected payout row (0 = top row, Royal Flush).
	private void changePayoutStatus(int order)
	{
		this.status = order;
		// Each case rewrites all five card actors with a new random example; suits are 15 to 18 as
		// in PokerRule, so ii%4+15 cycles SPADES, HEARTS, CLUBS, DIAMONDS and wraps to SPADES for
		// the fifth card. An order outside 0 to 8 updates status but leaves the cards as they
		// were.
		switch(order)
		{
			case 0:
			{
				// Royal Flush
				int type = Setting.random.nextInt(4)+15;
				for(int ii=0;ii<5;ii++)
				{
					// Figures ii+10 give 10, J, Q, K, A in one suit.
					pcas[ii].setPayoutPokerCard(new PokerCard(ii+10,type));
					pcas[ii].setStatus(5);
				}
				break;
			}
			case 1:
			{
				// Straight Flush
				int type = Setting.random.nextInt(4)+15;
				// Lowest figure is 2 to 7, so the top card reaches at most 11 (J) and the sequence
				// never reaches the royal one.
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					pcas[ii].setPayoutPokerCard(new PokerCard(figure+ii,type));
					pcas[ii].setStatus(5);
				}
				break;
			}
			case 2:
			{
				// Four of a Kind
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					// ii/4 is 0 for the first four cards, so they share figure; the fifth gets
					// figure plus 1 to 3 as its kicker, e.g. figure 5 with offset 2 gives
					// 5,5,5,5,7.
					pcas[ii].setPayoutPokerCard(new PokerCard(ii/4*(Setting.random.nextInt(3)+1)+figure,ii%4+15));
					pcas[ii].setStatus(5);
				}
				break;
			}
			case 3:
			{
				// Full House
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					if(ii<3)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(figure,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else
					{
						// The pair sits two ranks above the trips, e.g. 4,4,4,6,6.
						pcas[ii].setPayoutPokerCard(new PokerCard(figure+2,ii%4+15));
						pcas[ii].setStatus(5);
					}
				}
				break;
			}
			case 4:
			{
				// Flush
				int type = Setting.random.nextInt(4)+15;
				for(int ii=0;ii<5;ii++)
				{
					// Each card's figure comes from its own pair of ranks (2–3, 4–5, 6–7, 8–9,
					// 10–11), so figures rise with gaps and the five never pair up or form a
					// straight.
					pcas[ii].setPayoutPokerCard(new PokerCard(Setting.random.nextInt(2)+2+ii*2,type));
					pcas[ii].setStatus(5);
				}
				break;
			}
			case 5:
			{
				// Straight
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					// Consecutive figures starting at 2 to 7, each card with an independently
					// random suit.
					pcas[ii].setPayoutPokerCard(new PokerCard(figure+ii,Setting.random.nextInt(4)+15));
					pcas[ii].setStatus(5);
				}
				break;
			}
			case 6:
			{
				// Three of a Kind
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					if(ii<3)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(figure,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else
					{
						// ii-1 gives kickers figure+2 and figure+3, e.g. 6,6,6,8,9.
						pcas[ii].setPayoutPokerCard(new PokerCard(figure+ii-1,ii%4+15));
						pcas[ii].setStatus(5);
					}
				}
				break;
			}
			case 7:
			{
				// Two Pair
				int figure = Setting.random.nextInt(6)+2;
				for(int ii=0;ii<5;ii++)
				{
					if(ii<2)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(figure,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else if(ii<4)
					{
						// Pairs at figure and figure+2 with kicker figure+4, e.g. 3,3,5,5,7.
						pcas[ii].setPayoutPokerCard(new PokerCard(figure+2,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(figure+4,ii%4+15));
						pcas[ii].setStatus(5);
					}
				}
				break;
			}
			case 8:
			{
				// Jacks or Better
				int figure = Setting.random.nextInt(4)+11;
				for(int ii=0;ii<5;ii++)
				{
					if(ii<2)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(figure,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else if(ii<3)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(Setting.random.nextInt(2)+2,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else if(ii<4)
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(Setting.random.nextInt(2)+5,ii%4+15));
						pcas[ii].setStatus(5);
					}
					else
					{
						pcas[ii].setPayoutPokerCard(new PokerCard(Setting.random.nextInt(2)+8,ii%4+15));
						pcas[ii].setStatus(5);
					}
				}
				break;
			}
		}
	}
	/**
	 * Five sample-card actors, refilled in place by changePayoutStatus.
	 */
	PokerCardActor[] pcas ;
	public PokerPayoutActors()
	{
		addActor(new Actor()
		{
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// The background is stretched to 820 wide from x -10, spanning x -10 to 810.
				batch.draw(TexturePoker.payout_bg, -10, -1,820,TexturePoker.payout_bg.getRegionHeight());
			}

			@Override
			public Actor hit(float x, float y) {
				// Returning null lets touches fall through to the buttons.
				return null;
			}
		});
		pcas = new PokerCardActor[5];
		for(int ii=0;ii<pcas.length;ii++)
		{
			// Cards are spaced 150 apart around x 400 (100, 250, 400, 550, 700); the initial hand
			// is 10 to A in suit 16, a royal flush that matches status 0.
			pcas[ii] = new PokerCardActor().setX((ii-2)*150+400).setY(290).setPokerCard(new PokerCard(ii+10,16));
			addActor(pcas[ii]);
		}
		// Nine buttons, one per winning hand, from Royal Flush (order 0) to Jacks or Better (order
		// 8).
		for(int ii=0;ii<9;ii++)
		{
			this.addActor(new buttonActor(ii,this));
		}
		// Added last so its text is drawn over the highlights.
		addActor(new Actor()
		{
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				
				batch.draw(TexturePoker.titlepoker,400-TexturePoker.titlepoker.getRegionWidth()/2,395);
				
				TexturePoker.pokerfont.setSpriteBatch(batch);
				TexturePoker.pokerfont.setSpaceWidth(6);
				
				// Each entry places the name at the row's left, then the multiplier 180 to the
				// right and 12 higher, e.g. Royal Flush at (70,160) and "250X" at (250,172); the
				// three columns start at x 70, 310 and 550 and the rows at y 160, 100 and 40.
				TexturePoker.pokerfont.setCurrent(70, 160); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.ROYAL_FLUSH));
				TexturePoker.pokerfont.setCurrent(250, 172);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.ROYAL_FLUSH]+"X");					
				
				TexturePoker.pokerfont.setCurrent(70, 100); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.STRAIGHT_FLUSH));
				TexturePoker.pokerfont.setCurrent(250, 112);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.STRAIGHT_FLUSH]+"X");					
				
				TexturePoker.pokerfont.setCurrent(70, 40); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.FOUR_OF_A_KIND));
				TexturePoker.pokerfont.setCurrent(250, 52);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.FOUR_OF_A_KIND]+"X");					
				
				TexturePoker.pokerfont.setCurrent(310, 160); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.FULL_HOUSE));
				TexturePoker.pokerfont.setCurrent(490, 172);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.FULL_HOUSE]+"X");					
				
				TexturePoker.pokerfont.setCurrent(310, 100); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.FLUSH));
				TexturePoker.pokerfont.setCurrent(490, 112);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.FLUSH]+"X");					
				
				TexturePoker.pokerfont.setCurrent(310, 40); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.STRAIGHT));
				TexturePoker.pokerfont.setCurrent(490, 52);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.STRAIGHT]+"X");					
				
				TexturePoker.pokerfont.setCurrent(550, 160); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.THREE_OF_A_KIND));
				TexturePoker.pokerfont.setCurrent(730, 172);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.THREE_OF_A_KIND]+"X");					
				
				TexturePoker.pokerfont.setCurrent(550, 100); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.TWO_PAIR));
				TexturePoker.pokerfont.setCurrent(730, 112);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.TWO_PAIR]+"X");					
				
				TexturePoker.pokerfont.setCurrent(550, 40); 
				TexturePoker.pokerfont.text(PokerRule.getResultString(PokerRule.JACKS_OR_BETTER));
				TexturePoker.pokerfont.setCurrent(730, 52);
				TexturePoker.pokerfont.setMidAlignYAxis();
				TexturePoker.pokerfont.setBackAlign();
				TexturePoker.pokerfont.setSecondChar();
				TexturePoker.pokerfont.text(PokerRule.PAYOUT[PokerRule.JACKS_OR_BETTER]+"X");					
				
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
				
		});			
		
	}
}
