/*
 * A matching-card bonus dialog in which the player reveals hidden cards one at a time until three
 * of one kind appear, and is then credited with a prize fixed before play starts. The constructor
 * takes the prize, SlotMachine.ResultBonus[0], and builds a reveal sequence in which the prize's
 * card type occurs exactly three times. FoodGroup holds 18 Food cards and decides when play stops.
 * Each touch hands the next type in the sequence to the card touched, so which card is touched
 * never changes the outcome. About six seconds after the third match, EndBonusGameDialog is
 * opened, and dismissing this dialog pays out through AddMoney.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureContent;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

import java.util.ArrayList;
import java.util.Collections;

public class VoyageTypeBonusGame extends xDialog{
    
	/**
	 * Copied from SlotMachine.ResultBonus[0] by FoodGroup.act when the game ends, and read by
	 * AddMoney.
	 */
	public int bonus;  //总共得到的bonus
    /**
     * Count of cards revealed so far, which is also the next index into resualtArray; touchUp
     * stops revealing once it reaches 12.
     */
    public int order;
    /**
     * The fixed order of card types for up to 12 reveals: the winning type three times, one other
     * type once, and each remaining type twice.
     */
    private ArrayList<Integer> resualtArray;
    
    public VoyageTypeBonusGame(xScreen screen) {
    	super(screen);
    	resualtArray = new ArrayList<Integer>();
    	style = new xDialogStyle();
        background =  new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));
        iniUI();
        // Bonus_Payout is static and is rebuilt here on every construction as 1, 2, 4, 8, 16 and
        // 32 times Revenue[12][1], so the values shown on the cards follow the current pay table.
        for(int i=0;i<6;i++){
        	FoodGroup.Food.Bonus_Payout[i] = FoodGroup.Food.Bonus_Payout_Reference[i]*RuleListener.PayOut.Revenue[12][1];
        }
        
        FoodGroup fg = new FoodGroup(this);
        Group group = new Group();
        group.addActor(fg);
        this.addActor(group);
        
        
        // Two of each of the six types, twelve entries in all, before shuffling.
        for(int i=0;i<6;i++){
        	resualtArray.add(i);
        	resualtArray.add(i);
        }
        Collections.shuffle(resualtArray);
        // 奖金相对最小档位的倍数的以2为底的对数，即中奖的种类
        int i=0;
        // For example, if Revenue[12][1] is 10 then Bonus_Payout[0] is 10, and a ResultBonus[0] of
        // 40 halves to 20 and then 10, giving type i = 2.
        long payout = SlotMachine.ResultBonus[0];
        while(payout != FoodGroup.Food.Bonus_Payout[0]){
        	payout /= 2;
        	i++;
        }
    	// Overwrites one random entry that is not already type i, raising type i from two copies
    	// to three. The overwritten type drops to one copy, so only type i can ever be shown three
    	// times.
    	int insertId = Setting.random.nextInt(12);
    	while(resualtArray.get(insertId) == i){
    		insertId = Setting.random.nextInt(12);
    	}
    	resualtArray.set(insertId, i);
        
        StatisticsSetting.bonus_game += 1;
    }
    
    @Override
    public void dismiss(){
    	// Dismissal is immediate, so the result sound and the payout run straight away.
    	DismissAtOnce();
    }  
    @Override
    public void DismissAtOnce(){
    	super.DismissAtOnce();
        SlotSound.Play_main_bonusgame_result_Sound();
    	AddMoney();
    }
    /**
     * Winnings are the current bet times bonus times Setting.bonus_multiplier. During free spins
     * they are also added to the machine's money_spin total.
     */
    private void AddMoney(){
    	int winbonus = SlotMachine.bets[SlotMachine.bet] * bonus * Setting.bonus_multiplier;
    	Setting.money += winbonus;
        StatisticsSetting.total_winnings += winbonus;
        // The owning screen must be a PlayScreen, or this cast throws.
        PlayScreen playscreen = (PlayScreen)screen;
        if(playscreen.getMachine().freeSpin){
        	playscreen.getMachine().money_spin += winbonus;
        }
    }
    
    /**
     * Left empty so the back key cannot close the bonus game before it pays out.
     */
    @Override
    public void OnBackClick(){
    }
    
    /**
     * Lays out the cards and stops touches once any type has three cards face up, then waits
     * before opening the end dialog.
     */
    public static class FoodGroup extends Group{
    	public boolean game_over;
    	public boolean isUnTouchable;
    	public float game_exit_time;
    	VoyageTypeBonusGame rtbg;
    	public FoodGroup(VoyageTypeBonusGame rtbg) {
    		this.rtbg = rtbg;
    		for(int i=0;i<18;i++){
    			Food food = new Food(i,this);
    			// 每组9张：上排5张，下排4张
    			int indexInBlock = i % 9;
    			int lowerRow = indexInBlock / 5;
    			// Two blocks of nine cards each: five on the upper row and four offset on the
    			// lower row. For example, i = 6 lands at x = 315, y = 258, and i = 12 lands at x =
    			// 495, y = 158.
    			food.x = (1 - lowerRow) * (indexInBlock % 5 * 120 - 10) + 145 + ((indexInBlock - 5) * 120 + 50) * lowerRow;
    			food.y = 358 - i / 9 * 200 - lowerRow * 100;
    			addActor(food);
    		}
    	}
    	
    	/**
    	 * Counts face-up cards in the plain Show state that match thisFood's type, including
    	 * thisFood, which has just entered Show. Exactly two means this card completes a pair.
    	 */
    	public boolean hasPartener(Food thisFood){
    		int num=0;
    		for(Actor actor:getActors()){
    			Food food = (Food)actor;
    			if(food.status == Food.Food_Status_Show){
    				if(food.type == thisFood.type){
    					num++;
    				}
    			}
    		}
    		if(num == 2){
    			return true;
    		}
    		return false;
    	}
    	
    	/**
    	 * Counts cards of the same type that are already marked Double. Two means thisFood is the
    	 * third of its kind.
    	 */
    	public boolean has3Partener(Food thisFood){
    		//同时产生了3个时,全都翻转
    		int num=0;
    		for(Actor actor:getActors()){
    			Food food = (Food)actor;
    			if(food.status == Food.Food_Status_Show_Double){
    				if(food.type == thisFood.type){
    					num++;
    				}
    			}
    		}
    		if(num == 2){
    			return true;
    		}
    		return false;
    	}
    	
		/**
		 * super.act runs first so the children's status changes for this frame are seen before the
		 * count.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if(!isUnTouchable){
				//没有画完时，进入这里
				int result[] = new int[6];
				// Cards still fading in are left out, so the lock waits until the third card has
				// finished revealing.
				for(Actor actor:getActors()){
					Food food = (Food)actor;
					if(food.status == Food.Food_Status_Show_Double || food.status == Food.Food_Status_Show || food.status == Food.Food_Status_Show_Triple){
						result[food.type ]+= 1;
					}
				}
				for(int i=0;i<6;i++){
					if(result[i] == 3){
						isUnTouchable = true;
						return;
					}
				}
			}else{
				//画完时，进入这里
				if(game_exit_time>6 && !game_over){
					// game_exit_time grows only after this check, so the end dialog appears on the
					// first frame after more than six seconds of lockout.
					game_over = true;
					rtbg.bonus = (int) SlotMachine.ResultBonus[0];
					((VoyageTypeBonusGame)rtbg).screen.AddDialog(new EndBonusGameDialog(((VoyageTypeBonusGame)rtbg).screen, rtbg, rtbg.bonus));
				}
				game_exit_time+= delta;
			}
		}
    	
    	/**
    	 * A single card. status drives both drawing and animation, and
    	 * time_Food_Status_Hide_To_Show is used as alpha, or as tint when the card was not chosen.
    	 */
    	public static class Food extends Actor{
    		
    		public static final int Food_Status_Hide = 0;
        	public static final int Food_Status_Hide_To_Show = 1;
        	public static final int Food_Status_Show = 2;
        	public static final int Food_Status_Show_Double = 3;
        	public static final int Food_Status_Show_Triple = 4;
    		public static final int Food_Status_Show_Not_Choosed = 5;
    		
    		/**
    		 * Values printed on each card type, indexed by type. The initializer is replaced in
    		 * the VoyageTypeBonusGame constructor.
    		 */
    		private static long[] Bonus_Payout = {1*10,2*10,4*10,8*10,16*10,32*10};       //这个数组在程序中使用
    		private static final long[] Bonus_Payout_Reference = {1*1,2*1,4*1,8*1,16*1,32*1};
    		public int status;
    		/**
    		 * Stays -1 while the card is hidden, so the match loops can tell face-down cards
    		 * apart.
    		 */
    		public int type=-1;
    		private static final float max_Time_Food_Status_Hide_To_Show = 1f;
    		private float time_Food_Status_Hide_To_Show;
    		private FoodGroup fg;
    		
    		/**
    		 * Position in a 2-second pulse cycle: 0.5 brightness at 0, 1 at 1, back to 0.5 at 2.
    		 */
    		private float animPhase = 1f;
    		/**
    		 * The type argument is not stored; a card gets its type only when touched.
    		 */
    		public Food(int type,FoodGroup fg) {
    			this.fg = fg;
    		}
    		
    		@Override
    		public void draw(SpriteBatch batch, float parentAlpha) {
    			// Every visible state draws the card centred on x,y with its payout at the card's
    			// bottom edge; hidden cards draw nothing.
    			switch(status){
    			default:
    				break;
    			case Food_Status_Hide:
    				break;
    			case Food_Status_Hide_To_Show:
    				batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
    				batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2, y-TextureContent.extraCard[type].getRegionHeight()/2);
    				DrawScoreAt.draw(batch, Bonus_Payout[type], (int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true, time_Food_Status_Hide_To_Show);
    				batch.setColor(1,1,1,1);
    				break;
    			case Food_Status_Show_Not_Choosed:
    				batch.setColor(time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,1);
    				batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2, y-TextureContent.extraCard[type].getRegionHeight()/2);
    				DrawScoreAt.draw(batch, Bonus_Payout[type], (int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true, time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,1);
    				batch.setColor(1,1,1,1);
    				break;
    			case Food_Status_Show_Triple:
    				batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
    				batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2, y-TextureContent.extraCard[type].getRegionHeight()/2);
    				DrawScoreAt.draw(batch, Bonus_Payout[type], (int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true, time_Food_Status_Hide_To_Show);
    				batch.setColor(1,1,1,1);
    				break;
    			case Food_Status_Show_Double:
    				batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
    				batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2, y-TextureContent.extraCard[type].getRegionHeight()/2);
    				DrawScoreAt.draw(batch, Bonus_Payout[type], (int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true, time_Food_Status_Hide_To_Show);
    				batch.setColor(1,1,1,1);
    				break;
    			case Food_Status_Show:
    				batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2, y-TextureContent.extraCard[type].getRegionHeight()/2);
    				DrawScoreAt.draw(batch, Bonus_Payout[type], (int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true, 1);
    				break;
    			}
    		}
    		
    		/**
    		 * Ignored for extra pointers, after lockout, and while another card is fading in.
    		 */
    		@Override
    		public void touchUp(float x, float y, int pointer) {
    			if(pointer!=0){
    				return;
    			}
    			if(fg.isUnTouchable){
    				return;
    			}
    			if(!canTouch()){
    				return;
    			}
    			SlotSound.PlayButtonSound();
    			// The type comes from the shared sequence, not from this card, so the prize is
    			// fixed whatever card the player picks.
    			if(status == Food_Status_Hide && fg.rtbg.order<12){
				    status = Food_Status_Hide_To_Show;
				    type = fg.rtbg.resualtArray.get(fg.rtbg.order);
				    fg.rtbg.order++;
				    return;
    			}
    		}
    		
    		/**
    		 * Allows only one card to fade in at a time, so each reveal's match check finishes
    		 * before the next starts.
    		 */
    		private boolean canTouch(){
    			for(Actor actor:fg.getActors()){
    				Food food = (Food)actor;
    				if(food.status == Food_Status_Hide_To_Show){
    					//有一张牌正在翻转
    					return false;
    				}
    			}
    			return true;
    		}
    		
    		@Override
    		public void act(float delta) {
    			super.act(delta);
    			// Paired cards pulse without end. For example, animPhase 1.5 gives 1 - 0.5/2 =
    			// 0.75.
    			if(status == Food_Status_Show_Double){
    				animPhase+=delta;
    				if(animPhase>max_Time_Food_Status_Hide_To_Show*2){
    					animPhase-=max_Time_Food_Status_Hide_To_Show*2;
    				}
    				if(animPhase<=max_Time_Food_Status_Hide_To_Show){
    					time_Food_Status_Hide_To_Show = 0.5f+animPhase/max_Time_Food_Status_Hide_To_Show/2;
    				}else if(animPhase>max_Time_Food_Status_Hide_To_Show){
    					time_Food_Status_Hide_To_Show = 1f-(animPhase-max_Time_Food_Status_Hide_To_Show)/max_Time_Food_Status_Hide_To_Show/2;
    				}
    			}else if(status == Food_Status_Show_Triple){
    				// Winning cards pulse until animPhase crosses the peak at 1, then stay at full
    				// alpha. The card just revealed still has animPhase 1, so it snaps to 1 on its
    				// first frame.
    				if(time_Food_Status_Hide_To_Show == 1){
    					//图片已经显示完毕，倒计时完成
    					return;
    				}else if(animPhase <= max_Time_Food_Status_Hide_To_Show && animPhase+delta > max_Time_Food_Status_Hide_To_Show){
        				//图片正显示至<1f,倒计时也过到了时间
    					time_Food_Status_Hide_To_Show = 1f;
    					return;
    				}else{
    					//图片渐显
    					animPhase+=delta;
        				if(animPhase>max_Time_Food_Status_Hide_To_Show*2){
        					animPhase-=max_Time_Food_Status_Hide_To_Show*2;
        				}
        				if(animPhase<=max_Time_Food_Status_Hide_To_Show){
        					time_Food_Status_Hide_To_Show = 0.5f+animPhase/max_Time_Food_Status_Hide_To_Show/2;
        				}else if(animPhase>max_Time_Food_Status_Hide_To_Show){
        					time_Food_Status_Hide_To_Show = 1f-(animPhase-max_Time_Food_Status_Hide_To_Show)/max_Time_Food_Status_Hide_To_Show/2;
        				}
    				}
    			}else if(status == Food_Status_Show_Not_Choosed){
    				// Losing cards pulse until animPhase crosses 2 and then stay at half
    				// brightness. A plain Show card starts at animPhase 1, so it dims from 1 to
    				// 0.5 over one second.
    				if(time_Food_Status_Hide_To_Show == 0.5f){
    					//图片已经显示完毕，倒计时完成
    					return;
    				}else if(animPhase <= max_Time_Food_Status_Hide_To_Show*2 && animPhase+delta > max_Time_Food_Status_Hide_To_Show*2){
        				//图片正显示至0.5f,倒计时也过到了时间
    					time_Food_Status_Hide_To_Show = 0.5f;
    					return;
    				}else{
    					//图片渐隐
    					animPhase+=delta;
        				if(animPhase>max_Time_Food_Status_Hide_To_Show*2){
        					animPhase-=max_Time_Food_Status_Hide_To_Show*2;
        				}
        				if(animPhase<=max_Time_Food_Status_Hide_To_Show){
        					time_Food_Status_Hide_To_Show = 0.5f+animPhase/max_Time_Food_Status_Hide_To_Show/2;
        				}else if(animPhase>max_Time_Food_Status_Hide_To_Show){
        					time_Food_Status_Hide_To_Show = 1f-(animPhase-max_Time_Food_Status_Hide_To_Show)/max_Time_Food_Status_Hide_To_Show/2;
        				}
    				}
    			}else if(status == Food_Status_Hide_To_Show){
    				// Fades in over max_Time_Food_Status_Hide_To_Show seconds. Then the value is
    				// clamped to 1 and matches are checked against the other cards.
    				time_Food_Status_Hide_To_Show+=delta; 
    				if(time_Food_Status_Hide_To_Show > max_Time_Food_Status_Hide_To_Show){
    					status = Food_Status_Show;
    					time_Food_Status_Hide_To_Show = max_Time_Food_Status_Hide_To_Show;
    					
    					//一张牌显示完毕，检查整个图片中是否有3图和双排的图
    			    	if(fg.has3Partener(this)){
    			    		SlotSound.Play_main_bonusgame_win_Sound();
    			    		for(Actor actor:fg.getActors()){
    			    			Food food = (Food)actor;
    			    			if(food.type == type){
    			    				food.status = Food_Status_Show_Triple;
    			    			}else{
                                    // Other revealed cards are dimmed, while face-down cards (type
                                    // -1) stay hidden.
                                    if (food.type != -1) {
                                        food.status = Food_Status_Show_Not_Choosed;
                                    }
                                }
    			    		}
    			    		return;
    			    	}else if(fg.hasPartener(this)){
    			    		SlotSound.Play_main_bonusgame_select_Sound();
    			    		for(Actor actor:fg.getActors()){
    			    			Food food = (Food)actor;
    			    			if(food.type == type){
    			    				food.status = Food_Status_Show_Double;
    			    			}
    			    		}
    			    		return;
    			    	}else{
    			    		return;
    			    	}
    				}
    			}
    		}
    		
    		@Override
    		public Actor hit(float x, float y) {
    			// A 90 by 90 square centred on the actor's position, matching the card being drawn
    			// centred on x,y.
    			if (x > -45 && x < 45 && y > -45 && y < 45)
                    return this;
    			return null;
    		}
    		
    		@Override
    		public boolean touchDown(float x, float y, int pointer) {
    			// Returning true for the first pointer is what lets touchUp reach this card.
    			if(pointer==0 ){
    				return true;
    			}
    			return false;
    		}
    		
    	}
    }

}
