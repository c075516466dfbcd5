/*
 * Runs a memory-style bonus round whose outcome is fixed before any card is tapped. The
 * constructor scales six payout tiers, builds a shuffled deck of twelve card types, and plants a
 * third copy of the type whose tier first covers the bonus already held in
 * SlotMachine.ResultBonus[0]. Each tap on any of the eighteen grid cards reveals the next deck
 * entry, so where the player taps never changes the result. FoodGroup locks input once a type
 * shows three times, then after six seconds stores the bonus and opens the end dialog. Dismissing
 * this dialog plays the result sound and pays the bonus out.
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

public class MusicTypeBonusGame extends xDialog{

	/**
	 * Card types in reveal order; Food.touchUp reads the entry at index order.
	 */
	private ArrayList<Integer> resualtArray = new ArrayList<Integer>();
	/**
	 * Multiplier credited by AddMoney; it stays 0 until FoodGroup.act copies ResultBonus[0] at
	 * game end, so dismissing earlier pays nothing.
	 */
	public int bonus;
	/**
	 * Number of cards revealed so far, and so the next deck index; touchUp stops at 12.
	 */
	public int order;
	public MusicTypeBonusGame(xScreen screen) {
		super(screen);

		style = new xDialogStyle();
		background = new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));	
		iniUI();
		// Tiers are rebuilt from the reference ratios on every construction; if Revenue[12][1]
		// were 10 they become 10,20,40,80,160,320. Bonus_Payout is static, so the card labels show
		// these scaled values.
		for(int i=0;i<FoodGroup.Food.Bonus_Payout.length;i++){
			FoodGroup.Food.Bonus_Payout[i] = FoodGroup.Food.Bonus_Payout_Reference[i]*RuleListener.PayOut.Revenue[12][1];
		}		
		FoodGroup foodGroup = new FoodGroup(this);
		Group transform = new Group();
		transform.addActor(foodGroup);
		addActor(transform);
		// Two copies of each type 0..5 give twelve entries, one for each reveal touchUp allows.
		for(int i=0;i<6;i++){
			resualtArray.add(i);
			resualtArray.add(i);
		}
		Collections.shuffle(resualtArray);
		long bonus = SlotMachine.ResultBonus[0];
		int id = 0;
		// id stops at the first tier not below the bonus; with tiers 10,20,40 a bonus of 40 passes
		// 10 and 20 and stops at 40, so id is 2.
		for(int i=0;i<FoodGroup.Food.Bonus_Payout.length;i++){
			if(bonus>FoodGroup.Food.Bonus_Payout[i]){
				id++;
			}else{
				break;
			}
		}
		long this_payout = FoodGroup.Food.Bonus_Payout[id];		
		// put a third card of the winning type at a slot that does not already hold it
		int pos = Setting.random.nextInt(12);
		// Skipping slots that already hold id makes the overwrite add a real copy. The overwritten
		// type drops to one copy, so id is the only type with three and the round can only end on
		// it.
		while(resualtArray.get(pos)==id){			
			pos = Setting.random.nextInt(12);
		}
		resualtArray.set(pos, id);
		
		StatisticsSetting.bonus_game+=1;
	}

	@Override
	public void OnBackClick() {


	}

	@Override
	public void dismiss() {
		// Every dismissal takes the immediate path, where the result sound and the payout happen.
		DismissAtOnce();	

	}
	
	@Override
	public void DismissAtOnce() {
		super.DismissAtOnce();
		SlotSound.Play_main_bonusgame_result_Sound();
		AddMoney();

	}
	
	/**
	 * Credits bet size × bonus × Setting.bonus_multiplier to the balance and to total winnings;
	 * during a free spin the same amount also goes into the machine's money_spin.
	 */
	private void AddMoney(){		
		int Free_Spin_Add = 0;
		if(SlotMachine.freeSpin){
			Free_Spin_Add+=(SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier);			
		}	
		Setting.money += SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier;
		StatisticsSetting.total_winnings+=SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier;
		
		
		((PlayScreen)screen).getMachine().money_spin+=Free_Spin_Add;
	}

	public static class FoodGroup extends Group{		
		MusicTypeBonusGame rtbg;
		/**
		 * Seconds since input was locked; the end dialog opens once this passes 6.
		 */
		public float game_exit_time;
		/**
		 * Keeps the end dialog from being added more than once.
		 */
		public boolean game_over;
		/**
		 * Set when any type has three revealed cards; it blocks taps and starts the exit timer.
		 */
		public boolean isUnTouchable;
		public FoodGroup(MusicTypeBonusGame rtbg){
			this.rtbg = rtbg;
			for(int i=0;i<18;i++){
				FoodGroup.Food food = new FoodGroup.Food(i,this);

				// left_right is 0 for slots 0–4 and 1 for slots 5–8 of each block of nine, giving
				// alternating rows of five and four offset by 50 px. For i=6: x=1*100+50+292=442
				// and y=360-0-100=260; the two blocks give rows at y 360, 260, 160 and 60.
				int left_right = i%9/5;

				food.x = left_right*((i%9-5)*100+50)+(1-left_right)*((i%9)%5*100)+292;
				food.y = 360-(i/9)*200-left_right*100;

				addActor(food);
			}
		}

		/**
		 * Runs right after food turns Show, so the count includes food itself; it is true when
		 * food is the second revealed card of its type.
		 */
		public boolean hasPartener(Food food){
			int count=0;
			for(Actor actor:getActors()){
				Food f = (Food)actor;
				if((f.status==Food.Food_Status_Show)&&(f.type==food.type)){
					count++;
				}
			}
			return count==2?true:false;
		}

		/**
		 * True when two cards of this type are already paired (Show_Double) and food, still in
		 * Show, is the third.
		 */
		public boolean has3Partener(Food food){
			int count=0;
			for(Actor actor:getActors()){
				Food f = (Food)actor;
				if((f.status==Food.Food_Status_Show_Double)&&(f.type==food.type)){
					count++;
				}
			}
			return count==2?true:false;
		}
		
		@Override
		public void act(float delta) {
			// Children act first, so a card that finishes its reveal this frame is counted in the
			// same frame.
			super.act(delta);
			if(!isUnTouchable){
				int useful_food[] = new int[6];			
				for(Actor actor:getActors()){
					Food f = (Food)actor;				
					if((f.status==Food.Food_Status_Show)||(f.status==Food.Food_Status_Show_Double)||(f.status==Food.Food_Status_Show_Triple)){						
						useful_food[f.type]++;						
					}				
				}	
				for(int i=0;i<6;i++){
					if(useful_food[i]==3){
						isUnTouchable = true;	
						break;
					}
				}
			}else{
				// The timer is checked before it is advanced, so counting starts on the frame
				// after the lock.
				if((game_exit_time>6.0f)&&(!game_over)){
					rtbg.bonus = (int)SlotMachine.ResultBonus[0];
					game_over = true;
					((MusicTypeBonusGame)rtbg).screen.AddDialog(new EndBonusGameDialog(((MusicTypeBonusGame)rtbg).screen, rtbg, rtbg.bonus));						
				}
				game_exit_time+=delta;
			}
		}

		public static class Food extends Actor{
			
			public static final int Food_Status_Hide = 0;
			public static final int Food_Status_Hide_To_Show = 1;
			public static final int Food_Status_Show = 2;
			public static final int Food_Status_Show_Double = 3;
			public static final int Food_Status_Show_Triple = 4;
			public static final int Food_Status_Show_Not_Choosed = 5;
			
			/**
			 * Scaled in place by the MusicTypeBonusGame constructor and drawn under each card as
			 * its value.
			 */
			private static long Bonus_Payout[]={10,20,40,80,160,320};
			private static final long Bonus_Payout_Reference[]={1,2,4,8,16,32};
			private static final float max_Time_Food_Status_Hide_To_Show = 1.0f;
			
			public int status;
			public int type=-1;
			/**
			 * Pulse phase, 0–2 s. It starts at 1 so that a freshly revealed card, already at value
			 * 1, fades downward when it starts to pulse.
			 */
			private float pulsePhase = 1;
			/**
			 * Despite its name, this is the fade-in alpha during the reveal and afterwards the
			 * pulse value used as alpha or as tint.
			 */
			private float time_Food_Status_Hide_To_Show;
			private FoodGroup fg;
			
			public Food(int index,FoodGroup fg){
				this.fg = fg;				
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {	

				// Cards are drawn centred on x,y with their payout at the bottom edge; the pulsing
				// states restore the batch colour to white afterwards.
				switch(status){
				case Food_Status_Hide:
					break;
				case Food_Status_Hide_To_Show:
					batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type],x-TextureContent.extraCard[type].getRegionWidth()/2,y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch,Bonus_Payout[type],(int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show);
					batch.setColor(1,1,1,1);
					break;
				case Food_Status_Show:
					batch.draw(TextureContent.extraCard[type],x-TextureContent.extraCard[type].getRegionWidth()/2,y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch,Bonus_Payout[type],(int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,1.0f);
					break;
				case Food_Status_Show_Double:
					batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type],x-TextureContent.extraCard[type].getRegionWidth()/2,y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch,Bonus_Payout[type],(int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show);
					batch.setColor(1,1,1,1);
					break;
				case Food_Status_Show_Triple:
					batch.setColor(1,1,1,time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type],x-TextureContent.extraCard[type].getRegionWidth()/2,y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch,Bonus_Payout[type],(int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show);
					batch.setColor(1,1,1,1);
					break;
				// Unchosen cards darken their RGB by the pulse value instead of fading their
				// alpha.
				case Food_Status_Show_Not_Choosed:
					batch.setColor(time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,1);
					batch.draw(TextureContent.extraCard[type],x-TextureContent.extraCard[type].getRegionWidth()/2,y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch,Bonus_Payout[type],(int)x, (int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,1);
					batch.setColor(1,1,1,1);
					break;
				}
			}			
			
			@Override
			public void touchUp(float x, float y, int pointer) {
				// Only the first pointer counts, and no tap works while input is locked or another
				// card is mid-reveal. The type comes from the deck in tap order, not from the
				// card's place in the grid.
				if(pointer!=0)return;				
				if(fg.isUnTouchable)return;
				if(!canTouch())return;
				if((status==Food_Status_Hide)&&(fg.rtbg.order<12)){
					SlotSound.PlayButtonSound();	
				    status = Food_Status_Hide_To_Show;
					type = fg.rtbg.resualtArray.get(fg.rtbg.order);
					fg.rtbg.order++;					
				}
			}

			/**
			 * Allows one reveal animation at a time, so the pair and triple checks meet one new
			 * card at a time.
			 */
			private boolean canTouch(){
				for(Actor actor:fg.getActors()){
					Food f = (Food)actor;
					if(f.status==Food_Status_Hide_To_Show){
						return false;
					}
				}
				return true;
			}
			
			@Override
			public void act(float delta) {
				super.act(delta);
				// Value rises from 0.5 to 1 over phase 0–1 and falls back over 1–2; phase 0.5 or
				// 1.5 gives 0.75.
				if(status == Food_Status_Show_Double){
					pulsePhase+=delta;		
					if(pulsePhase>2){
						pulsePhase=pulsePhase-2;
					}
					if(pulsePhase<=1){
						time_Food_Status_Hide_To_Show = 0.5f+pulsePhase/2;
					}else if(pulsePhase>1){
						time_Food_Status_Hide_To_Show = 1-(pulsePhase-1)/2;
					}
				}else if(status == Food_Status_Show_Triple){
					// Keeps pulsing until the phase crosses 1, then holds at full brightness; the
					// newly revealed third card is already at 1 and holds at once.
					if(time_Food_Status_Hide_To_Show==1.0)return;
					if((pulsePhase<=1)&&(pulsePhase+delta>1)){
						time_Food_Status_Hide_To_Show=1.0f;
						return;
					}
					pulsePhase+=delta;		
					if(pulsePhase>2){
						pulsePhase=pulsePhase-2;
					}
					if(pulsePhase<=1){
						time_Food_Status_Hide_To_Show = 0.5f+pulsePhase/2;
					}else if(pulsePhase>1){
						time_Food_Status_Hide_To_Show = 1-(pulsePhase-1)/2;
					}
				}else if(status == Food_Status_Show_Not_Choosed){
					// Same pulse, but it holds at 0.5 once the phase crosses 2, leaving the card
					// dimmed to half.
					if(time_Food_Status_Hide_To_Show==0.5f)return;
					if((pulsePhase<=2)&&(pulsePhase+delta>2)){
						time_Food_Status_Hide_To_Show=0.5f;
						return;
					}
					pulsePhase+=delta;		
					if(pulsePhase>2){
						pulsePhase=pulsePhase-2;
					}
					if(pulsePhase<=1){
						time_Food_Status_Hide_To_Show = 0.5f+pulsePhase/2;
					}else if(pulsePhase>1){
						time_Food_Status_Hide_To_Show = 1-(pulsePhase-1)/2;
					}
				}else if(status == Food_Status_Hide_To_Show){
					// Fades in over one second, then settles as Show and checks for a triple
					// before a pair.
					time_Food_Status_Hide_To_Show+=delta;
					if(time_Food_Status_Hide_To_Show>max_Time_Food_Status_Hide_To_Show){
						status = Food_Status_Show;
						time_Food_Status_Hide_To_Show = max_Time_Food_Status_Hide_To_Show;
						if(fg.has3Partener(Food.this))
						{
							SlotSound.Play_main_bonusgame_win_Sound();
							// On a win every revealed card of another type goes dim; unrevealed
							// cards keep type -1 and stay hidden.
							for(Actor actor:fg.getActors()){
								Food food = (Food)actor;
								if(food.type==type){
									food.status=Food_Status_Show_Triple;
								}else if(food.type!=-1){
									food.status=Food_Status_Show_Not_Choosed;
								}
							}							
						}else{							
							if(fg.hasPartener(Food.this)){
								SlotSound.Play_main_bonusgame_select_Sound();
								for(Actor actor:fg.getActors()){
									Food food = (Food)actor;
									if(food.type==type){
										food.status=Food_Status_Show_Double;
									}
								}								
							}						
						}
					}
				}
			}

			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// Accepting pointer 0 on touch down lets this actor receive the matching touchUp.
				return pointer==0?true:false;
			}

			@Override
			public Actor hit(float x, float y) {
				// The hit box is a 90×90 square around the actor's origin, which draw uses as the
				// card centre.
				return (x>-45&&x<45&&y>-45&&y<45)?this:null;
			}
		}
	}


}
