/*
 * Runs one video-poker table as a scene2d Group made of a bet selector, five card actors, an info
 * strip, a win banner and Deal, Draw, Double and No-thanks buttons. The game_status field drives
 * the rounds in the order READY, HOLD, then DOUBLE_READY or LOSE. Button clicks send JSON requests
 * through the activity's handler and set PokerCardActor.canTurn to false. act() checks every frame
 * whether the cards have settled or a double pick was made, then scores the hand with PokerRule
 * and swaps the visible buttons. last_net_type and last_hold_position let askResualtFromNet repeat
 * the last request, and the static bet_order and bet_money carry the stake over to the next
 * instance.
 */
package com.callevex.slot.VideoPoker;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TexturePoker;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.util.Log;

import java.util.ArrayList;

import org.json.simple.JSONObject;

public class PokerGameActors extends Group
{
    /**
     * Index into bet_moneys; the bet button's click handler keeps it between 0 and max_bet_order.
     */
    public static int   bet_order;
    /**
     * Seven stakes, so max_bet_order 6 is the last valid index.
     */
    public static int[] bet_moneys    = { 50, 100, 500, 1000, 5000, 10000, 50000};
    public static final int max_bet_order = 6;
    /**
     * A value of 0 means no stake is chosen yet; the constructor fills it in only in that case.
     */
    public static int   bet_money     = 0;

    private xButton deal, bet, draw, no_thanks, double_;
    Actor double_bg;
    public int collect_money;
    private Actor bet_number;
    /**
     * Holds one of the constants below; AskNet_Draw and AskNet_Double compare it against the raw
     * numbers 1 and 3, and setGameStatus is called with 0 to 3.
     */
    private int game_status;
    static final int READY        = 0;
    static final int HOLD         = 1;
    static final int LOSE         = 2;
    static final int DOUBLE_READY = 3;
    
    Actor win;
    PokerScreen pokerScreen;
    /**
     * Five card actors; in the double round index 0 is the card to beat and indexes 1 to 4 are the
     * cards the player can pick.
     */
    PokerCardActor[] pcas;

    
    /**
     * Hand rank from PokerRule, used as the index into PokerRule.PAYOUT and to get the result
     * text.
     */
    int result;
    /**
     * Set when Draw is pressed and cleared once the new cards are all face up, so the HOLD result
     * is scored only once per draw.
     */
    boolean hold_bool;
    /**
     * True while a double pick is pending; it also switches the info text to the "beat the card"
     * prompt.
     */
    boolean double_bool;
    /**
     * Payout of the won hand before doubling; collect_money equals poker_reward times
     * poker_mutiply while the player keeps winning.
     */
    private int poker_reward;
    /**
     * 1 after a won hand, doubled on each won pick, and 0 after a lost pick or a pending pick
     * during AskNet_old.
     */
    private int poker_mutiply;
    /**
     * 1 deal, 2 draw, 3 double, 4 confirm; read by askResualtFromNet.
     */
    private int last_net_type;
    private int last_hold_position;
    /**
     * 1 after a won pick and 0 after a tie; the value from the last resolved pick picks the retry
     * prompt.
     */
    private int double_result;
    
    public void setGameStatus(int status){
    	game_status = status;
    	// Only 2, which is LOSE, plays the out-of-coins sound; code that assigns game_status
    	// directly skips the sound.
    	if(status == 2){
    		SlotSound.Play_main_outofcoins_Sound();
    	}
    }
    
    public PokerGameActors(final Poker poker,final PokerScreen pokerScreen)
    {
        this.pokerScreen = pokerScreen;
        // If bet_order is out of range, the stake falls back to bet_moneys[1] (100), but bet_order
        // itself is left unchanged.
        if(bet_money == 0){
        	if(bet_order >= 0 && bet_order <= max_bet_order)
        		bet_money = bet_moneys[bet_order];
        	else
        		bet_money = bet_moneys[1];
        }

        // The deck is set statically, so every card actor draws from the same deck.
        PokerCardActor.setPoker(poker);
        PokerCardActor.canTurn = true;
        
        /**
         * poker info
         */
        addActor(new Actor() 
    	{
    		
    		
	        public void draw(SpriteBatch batch, float parentAlpha) 
	        {
	        	// Each message is centred at x 400 over a strip centred by 800/2 minus half its
	        	// width, which assumes an 800-wide layout.
	        	switch(game_status)
	        	{
	        	case READY:
	                batch.draw(TexturePoker.bg_info,800/2-TexturePoker.bg_info.getRegionWidth()/2,125);
	                TexturePoker.pokerfont.setCurrent(400,135);
	                TexturePoker.pokerfont.setSpaceWidth(7);
	                TexturePoker.pokerfont.setMidAlign();
                	TexturePoker.pokerfont.text("Tap the DEAL button to begin a new hand");
                	break;
                    
            	case HOLD:
            		
	                batch.draw(TexturePoker.bg_info,800/2-TexturePoker.bg_info.getRegionWidth()/2,125);
	                TexturePoker.pokerfont.setCurrent(400,135);
	                TexturePoker.pokerfont.setSpaceWidth(7);
	                TexturePoker.pokerfont.setMidAlign();
                	TexturePoker.pokerfont.text("Select which cards to hold and then tap DRAW");                	
				break;

            	case LOSE:
            		
	                batch.draw(TexturePoker.bg_info,800/2-TexturePoker.bg_info.getRegionWidth()/2,125);
	                TexturePoker.pokerfont.setCurrent(400,135);
	                TexturePoker.pokerfont.setSpaceWidth(7);
	                TexturePoker.pokerfont.setMidAlign();
                	TexturePoker.pokerfont.text("Tap the DEAL button to begin a new hand");                	       
				break;
	    		
	    		case DOUBLE_READY:

		        	String card_string;
	                // While a pick is pending, the strip names the card to beat; otherwise it
	                // shows either the hand result and the first double offer, or the prompt after
	                // a double outcome.
	                if(double_bool)
	                {
	                	batch.draw(TexturePoker.bg_info,800/2-TexturePoker.bg_info.getRegionWidth()/2,125);	                	
		                if((card_string=getTheTargetCardString())!=null)
		                {
			                TexturePoker.pokerfont.setCurrent(400,135);
			                TexturePoker.pokerfont.setSpaceWidth(7);
			                TexturePoker.pokerfont.setMidAlign();
		                	TexturePoker.pokerfont.text("Pick a card."+"Beat the \""+card_string+"\" and double your coins.");
		                }	                    
	                    
	                }else{
	                	batch.draw(TexturePoker.bg_info,800/2-TexturePoker.bg_info.getRegionWidth()/2,125);
	                	// double_bg stays hidden until Double is pressed the first time, so this
	                	// branch runs right after a won hand and also shows the hand name at y
	                	// 400.
	                	if(double_bg.visible == false)
	                	{
			                TexturePoker.pokerfont.setCurrent(400,400);
			                TexturePoker.pokerfont.setSpaceWidth(7);
			                TexturePoker.pokerfont.setMidAlign();
	                		TexturePoker.pokerfont.text(PokerRule.getResultString(result));	
	                		
			                TexturePoker.pokerfont.setCurrent(400,135);
			                TexturePoker.pokerfont.setSpaceWidth(7);
			                TexturePoker.pokerfont.setMidAlign();
			                TexturePoker.pokerfont.text("Would you like to double your coins?");
	                	}
	                	else
	                	{
		                    if(double_result == 1)
		                	{
		                		TexturePoker.pokerfont.setCurrent(400,135);
			                	TexturePoker.pokerfont.setSpaceWidth(7);
			                	TexturePoker.pokerfont.setMidAlign();
			                	TexturePoker.pokerfont.text("Try again and double your coins?");
		                	}
		                	else if(double_result == 0){
		                		TexturePoker.pokerfont.setCurrent(400,135);
			                	TexturePoker.pokerfont.setSpaceWidth(7);
			                	TexturePoker.pokerfont.setMidAlign();
			                	TexturePoker.pokerfont.text("You tie and continue double it?");
		                	}
	                	}
	                }
				}
	        }
           
	        // Returns the name of card 0's Figure only while that card's status is 0; figures 2 to
	        // 14 map to TWO through ACE, so the ace ranks highest, and any other figure gives
	        // null, so no text is drawn.
	        private String getTheTargetCardString() 
	        {
	        	String str = null;
	        	if(pcas[0].status!=0)
	        		return null;
				switch(pcas[0].getPokerCard().Figure)
	    		{
		        	case 2:
		        		str = "TWO";
		        		break;
		        	case 3:
		        		str = "THREE";
		        		break;
		        	case 4:
		        		str = "FOUR";
		        		break;
		        	case 5:
		        		str = "FIVE";
		        		break;
		        	case 6:
		        		str = "SIX";
		        		break;
		        	case 7:
		        		str = "SEVEN";
		        		break;
		        	case 8:
		        		str = "EIGHT";
		        		break;
		        	case 9:
		        		str = "NINE";
		        		break;
		        	case 10:
		        		str = "TEN";
		        		break;
		        	case 11:
		        		str = "JACK";
		        		break;
		        	case 12:
		        		str = "QUEEN";
		        		break;
		        	case 13:
		        		str = "KING";
		        		break;
		        	case 14:
		        		str = "ACE";
		        		break;	        		
	    		}
				return str;
			}

	       
	    	// Returning null lets touches pass through this overlay to the actors beneath it.
	    	@Override
	    	public Actor hit(float arg0, float arg1) 
	    	{
	    		return null;
	    	}
    	});
        
        /**
         * double_bg
         */
        addActor(double_bg = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
                // Title image at y 380 above a 780 by 220 panel at (10,180), which sits behind the
                // cards at y 290.
                batch.draw(TexturePoker.image_double,800/2-TexturePoker.image_double.getRegionWidth()/2,380);       
                TexturePoker.bg_double.draw(batch,10,180,780,220);
			}
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
        });
        // Stays hidden until Double is pressed; the READY branch of act hides it again for the
        // next hand.
        double_bg.visible = false;
        
        pcas = new PokerCardActor[5];
        
        for(int i = 0 ; i < 5 ; i++){
        	// x = (i-2)*150+400 gives 100, 250, 400, 550, 700, so the five cards are 150 apart and
        	// centred on 400.
        	pcas[i] = (PokerCardActor) new PokerCardActor().setX((i-2)*150+400).setY(290);
        	// Each card starts with a card from the shared deck, not held, with status 1.
        	pcas[i].setPokerCard(PokerCardActor.poker.serve(0));
            pcas[i].setHold(false);
            pcas[i].setStatus(1);
            addActor(pcas[i]);
        }
        
        addButtons();

    }

    /**
     * add button.
     */
    
    private void addButtons()
    {
    	bet = new xButton(TexturePoker.button_bet,TexturePoker.button_bet_grey);
    	bet.x = 200-bet.width/2;
        bet.y = 10;
        
        bet.setClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				if(PokerCardActor.canTurn == false)
					return;
				// A tap on the right half raises the stake and a tap on the left half lowers it;
				// at either end the order is clamped and handler message 16 or 15 is sent. For
				// example, order 6 raised becomes 7, is clamped back to 6, and the stake stays
				// 50000.
				if(x>=actor.width/2){
					bet_order ++;
					if(bet_order>max_bet_order){
						bet_order = max_bet_order;
						((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(16);
					}
					bet_money = bet_moneys[bet_order];
				}
				else{
					bet_order --;
					if(bet_order<0){
						bet_order = 0;
						((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(15);
					}
					bet_money = bet_moneys[bet_order];
				}
			}
        	
        });
        addActor(bet);
        
        addActor(bet_number = new Actor()
        {

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
		        TexturePoker.pokerfont.setSpriteBatch(batch);
		        TexturePoker.pokerfont.setCurrent(240, 52);
		        TexturePoker.pokerfont.setMidAlign();
                TexturePoker.pokerfont.text(""+bet_money);
			}
			
			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}
        });
        
    	// Deal, Draw and Double share the spot at x 600, and No-thanks shares bet's spot at x 200;
    	// the handlers keep only one of each pair visible.
    	deal = new xButton(TexturePoker.button_deal,TexturePoker.button_deal_grey);
    	deal.x = 600-deal.width/2;
        deal.y = 10;
        deal.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if(PokerCardActor.canTurn == false)
					return;					
				// The first test covers a balance below the smallest stake and the second a
				// balance below the chosen stake; both open the buy dialog, and only a balance
				// that covers the stake places the bet.
				if(Setting.money<bet_moneys[0]){//check user's money.
					pokerScreen.AddDialog(new BuyDialog(pokerScreen));
				}
				else if(Setting.money<bet_money){
					pokerScreen.AddDialog(new BuyDialog(pokerScreen));
				}
				else{
					money_bet();
				}
			}       	
        });
        addActor(deal);
        
    	draw = new xButton(TexturePoker.button_draw,TexturePoker.button_draw_grey);
    	draw.x = 600-draw.width/2;
        draw.y = 10;
        draw.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if(PokerCardActor.canTurn == false)
					return;
				if(game_status == HOLD)
				{
					setCardsClickListener(null);
                    // bit mask of the cards to replace, first card is the highest bit
                    int tmp = 0;
					for(PokerCardActor pca:pcas)
					{
                        // Each card shifts the mask left and replaced cards add 1. For example,
                        // holding the first and third cards gives 0, 1, 2, 5, 11, which is binary
                        // 01011.
                        tmp *= 2;
						if(pca.isHold() == false)
						{
							pca.setStatus(4);
                            tmp += 1;
						}
                        else
                        {
                            // Held cards keep their face but lose the hold mark so the next hand
                            // starts unheld.
                            pca.setHold(false);
                        }

					}
					AskNet_Draw(tmp);
					hold_bool = true;
					// Draw stays disabled until the HOLD branch of act scores the new hand and
					// re-enables it.
					draw.SetClickable(false);
				}
			}       	
        });
        draw.visible = false;
        addActor(draw);
        
        no_thanks = new xButton(TexturePoker.button_no_thanks,TexturePoker.button_no_thanks_grey);
    	no_thanks.x = 200-no_thanks.width/2;
        no_thanks.y = 10;
        no_thanks.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if(PokerCardActor.canTurn == false)
					return;
				if(game_status == DOUBLE_READY)
				{
					win.visible = false;
					no_thanks.visible = false;
					double_.visible = false;
					draw.visible = false;
					deal.visible = true;
					deal.SetClickable(true);
					bet.visible = true;
					bet_number.visible = true;
					// AskNet_Confirm sends only while game_status is still DOUBLE_READY, so it
					// must run before the status changes to LOSE; money_collect then credits
					// collect_money locally.
					AskNet_Confirm();
					game_status = LOSE;
					money_collect();
				}
			}       	
        });
        no_thanks.visible = false;
        addActor(no_thanks);
    	
        double_ = new xButton(TexturePoker.button_double,TexturePoker.button_double_grey);
    	double_.x = 600-double_.width/2;
        double_.y = 10;
        double_.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if(PokerCardActor.canTurn == false)
					return;
				if(game_status == DOUBLE_READY)
				{
					win.visible = false;
					no_thanks.SetClickable(false);
					double_.SetClickable(false);
					double_bg.visible = true;
					// Card 0 becomes the card to beat and shows the current multiplier, while the
					// other four cards get status 2.
					setAllCardsShadow(false);
					int i = 0;
					for(PokerCardActor pca:pcas)
					{	
						if(i == 0){
							pca.setStatus(6);
							pca.setMutiple(poker_mutiply);
						}
						else{
							pca.setStatus(2);
						}
						i++;
					}
					setCardsClickListener(new PokerCardActor.PokerCardClickListener() 
					{
						@Override
						public void click(PokerCardActor pca) 
						{
							// Only a card in status 1 can be picked; removing the listeners right
							// away allows exactly one pick per double.
							if(pca.status == 1)
							{
								pca.setStatus(3);
								setCardsClickListener(null);
							}
						}
					});
					// This is sent while the status is still DOUBLE_READY, which AskNet_Double
					// requires; double_bool then arms the DOUBLE_READY branch of act.
					AskNet_Double();
					double_bool = true;
				}
			}       	
        });
        double_.visible = false;
        addActor(double_);
        
        
        win = new Actor()
        {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha)
			{
				// The banner shows collect_money, which grows with each won double.
				batch.draw(TexturePoker.image_win,800/2 - TexturePoker.image_win.getRegionWidth()/2,200);
				
				TexturePoker.pokerfont.setSpriteBatch(batch);
	            TexturePoker.pokerfont.setCurrent(400,225);
	            TexturePoker.pokerfont.setMidAlign();
	                
				TexturePoker.pokerfont.text(String.valueOf(collect_money));
			}

			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}	
        };
        win.visible = false;
        addActor(win);
        
    }

    
   /**
    * get actors' result status.
    */
    
    private boolean isAllFontSide(){
    	// Returns false as soon as any card is not face up, so the caller waits until all five
    	// show their faces.
    	for(PokerCardActor pca:pcas){
    		if(pca.isFontSide()==false){
    			return false;
    		}
    	}
    	return true;
    }
    
    private ArrayList<PokerCard> getPokerCardListFromActors(){
        ArrayList<PokerCard> result = new ArrayList<PokerCard>();
        for(PokerCardActor pca:pcas){
        	result.add(pca.getPokerCard());
        }
        return result;
    }

    
    /**
     * Passing null removes the click handling from all five cards.
     */
    private void setCardsClickListener(PokerCardActor.PokerCardClickListener listener)
    {
    	for(PokerCardActor pca:pcas)
    		pca.SetPokerCardClickListener(listener);
    }
    
	private void setAllCardsShadow(boolean sta) 
	{
		for(PokerCardActor pca:pcas)
			pca.setShadow(sta);
	}
	/**
	 * before draw
	 */
	public void act(float delta) {
		// Children update first; bet is kept disabled for as long as Draw is showing.
		super.act(delta);
		if(draw.visible && bet.isClickable)
			bet.SetClickable(false);
		switch (game_status) {
		case READY:
			// Once the dealt cards are all face up, the cards in the scoring combination are
			// pre-held, a hold-toggle listener is installed, Draw replaces Deal, and the status
			// moves to HOLD.
			if(isAllFontSide())
			{
				PokerRule.PokerResult pr =  PokerRule.CheckResult(getPokerCardListFromActors());
				
	            for(PokerCard pc:pr.results)
	                pc.getActor().setHold(true);

	            setCardsClickListener(new PokerCardActor.PokerCardClickListener() {
					@Override
					public void click(PokerCardActor pca) {
						pca.setHold(!pca.isHold());
					}
				});
	            
	            deal.visible = false;
	            draw.visible = true;
				setGameStatus(1);
			}
			if(double_bg.visible)
				double_bg.visible = false;
			break;
		case HOLD:
			// result 0 means no payout: the status goes to LOSE and Deal and bet come back;
			// otherwise the status goes to DOUBLE_READY with the Double and No-thanks choice.
			if(isAllFontSide() && hold_bool == true)
			{
				hold_bool = false;
				Log.w("PokerLog","hold 2 lose or double");
				setCardsClickListener(null);
				// All cards are shadowed, and then the scoring cards are unshadowed so the winning
				// combination stands out.
				setAllCardsShadow(true);

                PokerRule.PokerResult pr =  PokerRule.CheckResult(getPokerCardListFromActors());
                if(pr.result == 0)
                {
                	setGameStatus(2);
					draw.SetClickable(true);
					draw.visible = false;
					deal.SetClickable(true);
					deal.visible = true;
					bet.visible = true;
					bet.SetClickable(true);
					bet_number.visible = true;
                }
                else
                {
                	result = pr.result;
					for(PokerCard pc:pr.results)
						pc.getActor().setShadow(false);
					setGameStatus(3);
					win.visible = true;
					SlotSound.Play_main_win_Sound();
					// Payout is the rank's multiplier times the stake; for example, if
					// PAYOUT[result] were 2 with a stake of 100, collect_money and poker_reward
					// would both become 200.
					collect_money = PokerRule.PAYOUT[result]*bet_money;
                    poker_reward = collect_money;
                    poker_mutiply = 1;
					bet.visible = false;
					bet.SetClickable(true);
					draw.SetClickable(true);
					
					draw.visible = false;
					deal.visible = false;
					
					double_.visible = true;
					double_.SetClickable(true);
					
					no_thanks.visible = true;
					no_thanks.SetClickable(true);
					bet_number.visible = false;
                }
			}
			break;
		case DOUBLE_READY:
			// Index 0 is the card to beat, so 0 means no card has been picked yet.
			int chosed = find_the_choosed_one();

			if(chosed != 0 && double_bool == true)
			{
				double_bool = false;
				// The unpicked cards still in status 1 are shadowed and set to status 3.
				for(int i=1;i<5;i++){
					if(pcas[i].status == 1){
						pcas[i].setShadow(true);
						pcas[i].setStatus(3);
					}
				}
				// Only Figure is compared. For example, a queen (12) against a ten (10) gives 2,
				// which is a win; equal figures tie, and a lower figure loses.
				int result = pcas[chosed].getPokerCard().Figure -  pcas[0].getPokerCard().Figure;
				if(result > 0){
					win.visible = true;
					SlotSound.Play_main_win_Sound();
					collect_money *= 2;
                    // For example, a poker_reward of 200 and a doubled collect_money of 800 give a
                    // poker_mutiply of 4.
                    poker_mutiply = collect_money / poker_reward;
					double_result = 1;
					no_thanks.SetClickable(true);
					double_.SetClickable(true);
				}
				else if(result == 0){
					double_result = 0;
					no_thanks.SetClickable(true);
					double_.SetClickable(true);
				}else if(result < 0){
                    // A loss zeroes the multiplier and returns to LOSE; collect_money keeps its
                    // value, but money_collect runs only from No-thanks, which needs DOUBLE_READY.
                    poker_mutiply = 0;

					setGameStatus(2);
					no_thanks.visible = false;
					double_.visible = false;
					draw.SetClickable(true);
					draw.visible = false;
					deal.SetClickable(true);
					deal.visible = true;
					bet.visible = true;
					bet_number.visible = true;
					bet.SetClickable(true);
				}
			}
			break;
		default:
			break;
		}
	}

    //find the card the player picked.
	private int find_the_choosed_one() 
	{	
		// Scans only indexes 1 to 4 and returns the first card whose status is 0.
		for(int i=1;i<5;i++){
			if(pcas[i].status == 0){
				return i;
			}
		}
		return 0;
	}
    
	    
    /**
     * money operation. --->AskNet
     */
    
    private void money_bet(){
    	// In READY, cards still back side up get status 3; in LOSE, the deck is reshuffled,
    	// face-up cards get status 4, and the status returns to READY. Every other status does
    	// nothing.
    	switch(game_status)
    	{
    	case READY:
			for(PokerCardActor pca:pcas){
				if(pca.isBackSide()){
					pca.setStatus(3);
				}
			}
    		deal.SetClickable(false);
    		bet.SetClickable(false);
			// The stake is deducted and added to exp locally before any reply; collect_money is
			// reset so AskNet_Confirm skips an empty win.
			Setting.money -= bet_money;
            collect_money = 0;
			Setting.exp += bet_money;
			Setting.UpdateExp();
			AskNet_Deal();

			break;
			
    	case LOSE:

			PokerCardActor.poker.shuffle();

			for(PokerCardActor pca:pcas)
    		{
    			pca.setShadow(false);
    			if(pca.isFontSide())
    				pca.setStatus(4);
    		}
    		
    		deal.SetClickable(false);
    		bet.SetClickable(false);
			Setting.money -= bet_money;
            collect_money = 0;
			Setting.exp += bet_money;
			Setting.UpdateExp();
			
			AskNet_Deal();
			setGameStatus(0);
			break;
		}
    }
    
    
    private void money_collect(){
    	Setting.money += collect_money;
    }
    
    public void suitdeal(){
    	try{
    		// Lowers the order until the stake fits the balance. For example, with a balance of
    		// 700 and order 4, the stake goes 5000, 1000, 500. If even bet_moneys[0] is too high,
    		// the index drops below 0 and the exception is caught, so no bet is placed.
    		while(bet_money>Setting.money)
                bet_money = bet_moneys[--bet_order];
            money_bet();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void AskNet_Deal()
    {
        // Sends only from READY or LOSE; canTurn false makes every click handler in this class
        // return early.
        if(game_status!=READY && game_status!=LOSE)
        	return;

        last_net_type = 1;
		PokerCardActor.canTurn =false;

        /*request deal cards from server*/
        Message addmsg = new Message();
        // Request message with what 6; the intent key tells deal, draw, double and confirm apart.
        addmsg.what = 6;addmsg.obj = new JSONObject();
        JSONObject json = (JSONObject)addmsg.obj;
        json.put("userid", Setting.USERID);
        json.put("intent", "deal");
		json.put("bet_order",bet_order);
        ((SlotActivity)Gdx.app).mHandler.sendMessage(addmsg);
    }    
    

    public void AskNet_Draw(int bushi)
    {
		// 1 is HOLD; the mask is stored so a resend repeats the same replacements.
		if(game_status!=1)return;
        
        last_net_type = 2;
        last_hold_position = bushi;
		PokerCardActor.canTurn = false;
		
        Message addmsg = new Message();

        addmsg.what = 6;addmsg.obj = new JSONObject();
        JSONObject jsondata = (JSONObject)addmsg.obj;
        jsondata.put("userid", Setting.USERID);
        jsondata.put("intent", "draw");
        jsondata.put("hold_position", bushi);
        
        ((SlotActivity)Gdx.app).mHandler.sendMessage(addmsg);
    }
    public void AskNet_Double()
    {
		// 3 is DOUBLE_READY; canTurn is cleared both before and after the send.
		if(game_status!=3)return;
        
        last_net_type = 3;
		PokerCardActor.canTurn = false;
        Message addmsg = new Message();
        addmsg.what = 6;addmsg.obj = new JSONObject();
        JSONObject jsondata = (JSONObject)addmsg.obj;
        jsondata.put("userid", Setting.USERID);
        jsondata.put("intent", "double");
        ((SlotActivity)Gdx.app).mHandler.sendMessage(addmsg);

		PokerCardActor.canTurn = false;
    }
    
    public void setDealClickable(boolean sta)
    {
    	bet.SetClickable(sta);
    	deal.SetClickable(sta);
    }

    
    public void AskNet_Confirm() {
        // Sends only in DOUBLE_READY with a non-zero win; deal and bet are disabled while the
        // confirm is pending.
        if(game_status!=3 || collect_money==0)return;

        last_net_type = 4;
        setDealClickable(false);
        Message addmsg = new Message();
        addmsg.what = 6;addmsg.obj = new JSONObject();
        JSONObject json = (JSONObject)addmsg.obj;
        json.put("userid", Setting.USERID);
        json.put("intent", "confirm");

        ((SlotActivity)Gdx.app).mHandler.sendMessage(addmsg);
		PokerCardActor.canTurn = false;
    }


    public synchronized void AskNet_old(boolean isexit){
    	Log.w("PokerLog","ask net");
    	// A pick still pending in DOUBLE_READY counts as lost, so the multiplier becomes 0.
    	if(3 == game_status && double_bool){
    		poker_mutiply = 0;
    	}
    	// On exit with nothing won, nothing is sent.
    	if(poker_reward*poker_mutiply == 0 && isexit)
    		return;
        Message addmsg = new Message();
        // Reports bet_money, poker_reward and poker_mutiply with what 5; both are zeroed
        // afterwards, so a second call reports a zero win.
        addmsg.what = 5;addmsg.obj = new JSONObject();
        JSONObject jsondata = (JSONObject)addmsg.obj;
        jsondata.put("userid", Setting.USERID);
        jsondata.put("isexit", isexit);
		jsondata.put("bet_money",bet_money);
        jsondata.put("poker_reward", poker_reward);
        jsondata.put("mutiply", poker_mutiply);
        jsondata.put("bug_fixed2", true);

        poker_reward = 0;
        poker_mutiply = 0;
        ((SlotActivity)Gdx.app).mHandler.sendMessage(addmsg);
    }
    
    /*resend the last request*/
    public void askResualtFromNet(){
    	// Repeats the request matching last_net_type; values other than 1 to 4 do nothing.
    	switch(last_net_type)
    	{
    	case 1:
    		AskNet_Deal();
    		break;
    	case 2:
    		AskNet_Draw(last_hold_position);
    		break;
    	case 3:
    		AskNet_Double();
    		break;
    	case 4:
    		// the win is already collected on screen and the game is back in LOSE
    		game_status = DOUBLE_READY;
    		AskNet_Confirm();
    		game_status = LOSE;
    		break;
    	}
    }

}
