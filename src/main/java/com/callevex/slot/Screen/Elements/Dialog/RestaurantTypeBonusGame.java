/*
 * Runs a pick-three bonus game: 18 hidden cards, where each tap reveals the next type from a
 * shuffled list of 12. That list holds each of the six types twice, then has one entry overwritten
 * so the type matching the won bonus appears three times. Cards fade in, pulse when paired, and on
 * a third match the others dim. FoodGroup then blocks input and, six seconds later, opens
 * EndBonusGameDialog. Dismissing plays the result sound and credits bonus times bet times the
 * bonus multiplier.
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

public class RestaurantTypeBonusGame extends xDialog{
	private ArrayList<Integer> resualtArray = new ArrayList<Integer>();
	public int order;
	public int bonus;
	public RestaurantTypeBonusGame(xScreen screen) {
		super(screen);
		this.style = new xDialogStyle();
		this.background = new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));
		iniUI();
		for(int i =0; i<6; i++)
		{
			// Rescales the shared static payout table on every construction; e.g. a revenue factor
			// of 10 gives 10, 20, 40, 80, 160, 320.
			FoodGroup.Food.Bonus_Payout[i] =
				FoodGroup.Food.Bonus_Payout_Reference[i] * RuleListener.PayOut.Revenue[12][1];
		}
		
		FoodGroup fooGroup = new FoodGroup(this);
		Group midgroup = new Group();
		midgroup.addActor(fooGroup);
		this.addActor(midgroup);
		
		
		// Two of each type 0 to 5 gives twelve entries, one per allowed reveal.
		for(int i = 0; i<6;i++)
		{
			resualtArray.add(i);			
		    resualtArray.add(i);		
		}		
		Collections.shuffle(resualtArray);		
		
		// Picks the first type whose payout is at least the won bonus: with payouts 10 to 320 and
		// a bonus of 50, it passes 10, 20 and 40 and stops at type 3 (80).
		long bonus = SlotMachine.ResultBonus[0];
		int type = 0;
		for(int i = 0;i<FoodGroup.Food.Bonus_Payout.length;i++)
		{
			if(bonus > FoodGroup.Food.Bonus_Payout[i])
				type ++;
			else
				break;
		}
		// Assigns only the local; the bonus field is set later from SlotMachine.ResultBonus[0]
		// when the game ends.
		bonus = FoodGroup.Food.Bonus_Payout[type];		
		// make sure the winning type shows up three times
		int index = Setting.random.nextInt(12);
		// Retries until the index holds a different type, so the overwrite lifts the winning type
		// from two copies to three and leaves exactly one other type with a single copy.
		while(resualtArray.get(index)==type)
			index = Setting.random.nextInt(12);	
		
		resualtArray.set(index, type);
		
		StatisticsSetting.bonus_game++;
	}	
	
	public void dismiss()
	{		
		DismissAtOnce();
	}
	
	/**
	 * Holds the 18 cards and decides when the game is over; isUnTouchable stops all card input
	 * once a type is matched three times.
	 */
	public static class FoodGroup extends Group
	{
		RestaurantTypeBonusGame rtbg;		
		public static class  Food extends Actor{


		/**
		 * Card states: hidden, fading in, shown, paired and pulsing, matched and held bright, and
		 * dimmed because another type won.
		 */
		public static final int Food_Status_Hide = 0;
		public static final int Food_Status_Hide_To_Show = 1;
		public static final int Food_Status_Show = 2;
		public static final int Food_Status_Show_Double = 3;
		public static final int Food_Status_Show_Triple = 4;
		public static final int Food_Status_Show_Not_Choosed = 5;	
		
		/**
		 * Not final: the constructor overwrites it, so every open game shares the values last
		 * written.
		 */
		private static long[] Bonus_Payout =
		{
			10,20,40,80,160,320
		};
		
		private static final long[] Bonus_Payout_Reference =
		{
			1,2,4,8,16,32
		};
	
		public int status;
		/**
		 * Stays -1 until the card is revealed, which lets the triple-match pass skip hidden cards.
		 */
		public int type = -1;
		private static final float max_Time_Food_Status_Hide_To_Show = 1f;
		/**
		 * Serves as alpha while fading in and pulsing, and as the RGB tint for dimmed cards.
		 */
		private float time_Food_Status_Hide_To_Show;
		private float pulseTime= 1f;
		private FoodGroup fg;
		
		public Food(int order,FoodGroup fg)
		{		
			this.fg = fg;
		}
		
		/**
		 * Draws the card centred on (x, y) with its payout at the card's bottom edge, then resets
		 * the batch colour to white so later draws are not tinted.
		 */
		public void draw(SpriteBatch batch, float parentAlpha) {
			switch(status)
			{
				case Food_Status_Hide:
					break;
				case Food_Status_Show:
					batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2 , y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch, Bonus_Payout[type],(int)x,(int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,1f);
					break;
				case Food_Status_Show_Not_Choosed:
					batch.setColor(time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, 1);
					batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2 , y-TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch, Bonus_Payout[type],(int)x,(int)y-TextureContent.extraCard[type].getRegionHeight()/2,
							true,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,time_Food_Status_Hide_To_Show,1);
					batch.setColor(1, 1, 1, 1);
					break;
				case Food_Status_Show_Double:
					batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth()/2 ,y - TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch, Bonus_Payout[type],(int)x,(int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show);
					batch.setColor(1, 1, 1, 1);
					break;
				case Food_Status_Show_Triple:
					batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2 ,y - TextureContent.extraCard[type].getRegionHeight()/2 );
					DrawScoreAt.draw(batch, Bonus_Payout[type],(int)x,(int)y-TextureContent.extraCard[type].getRegionHeight()/2,true,time_Food_Status_Hide_To_Show);
					batch.setColor(1, 1, 1, 1);
					break;
				case Food_Status_Hide_To_Show:
					batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
					batch.draw(TextureContent.extraCard[type], x-TextureContent.extraCard[type].getRegionWidth()/2 , y - TextureContent.extraCard[type].getRegionHeight()/2);
					DrawScoreAt.draw(batch, Bonus_Payout[type],(int)x,(int)y-TextureContent.extraCard[type].getRegionHeight()/2,true ,time_Food_Status_Hide_To_Show);
					batch.setColor(1, 1, 1, 1);
					break;
			}
		}
		
		@Override
		public void touchUp(float x, float y, int pointer) {
			if(pointer!=0) return;
			if(fg.isUnTouchable)	return;
			if( !canTouch() ) return;
			
			if(status == Food_Status_Hide)
			{				
				if(fg.rtbg.order<12)
				{
					SlotSound.PlayButtonSound();
					status = Food_Status_Hide_To_Show;
					type = fg.rtbg.resualtArray.get(fg.rtbg.order);
					fg.rtbg.order++;					
				}
			}			
		}
		
		/**
		 * False while any card is still fading in, so a second reveal cannot start before the
		 * first finishes and is checked for matches.
		 */
		private boolean canTouch() {
			for(Actor fd : fg.getActors())
			{					
				if(((Food)fd).status == Food_Status_Hide_To_Show )
				{					
						return false;
				}
			}
			return true;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if(status == Food_Status_Show_Double)
			{
				pulseTime+=delta;
				if(pulseTime>2.0f)
					pulseTime-=2.0f;	
				
				if(pulseTime<=1)
				{
					this.time_Food_Status_Hide_To_Show = 0.5f+(pulseTime)/2.0f;
				}
				else if(pulseTime>1)
				{
					this.time_Food_Status_Hide_To_Show = 1.0f-(pulseTime-1.0f)/2.0f;
				}
			}
			else if (status == Food_Status_Show_Triple)
			{
				if(time_Food_Status_Hide_To_Show!=1)
				{
					if(pulseTime<=1 && pulseTime + delta >1)
					{
						time_Food_Status_Hide_To_Show = 1;
						return;
					}
					pulseTime += delta;
					if(pulseTime>2)
						pulseTime-=2;
					if(pulseTime<=1)
					{
						this.time_Food_Status_Hide_To_Show = 0.5f+(pulseTime)/2.0f;
					}
					else if(pulseTime>1)
					{
						this.time_Food_Status_Hide_To_Show = 1.0f-(pulseTime-1)/2.0f;
					}
				}				
			}
			else if(status == Food_Status_Show_Not_Choosed)
			{
				if(time_Food_Status_Hide_To_Show != 0.5f)
				{
					if(pulseTime<=2 && pulseTime + delta >2)
					{
						time_Food_Status_Hide_To_Show = 0.5f;
						return;
					}
					pulseTime += delta;
					if(pulseTime>2)
						pulseTime-=2;
					if(pulseTime<=1)
					{
						this.time_Food_Status_Hide_To_Show = 0.5f+(pulseTime)/2.0f;
					}
					else if(pulseTime>1)
					{
						this.time_Food_Status_Hide_To_Show = 1.0f-(pulseTime-1)/2.0f;
					}
				}				
			}
			// Fades in over one second, then becomes Show before the match checks, so hasPartener
			// counts this card too. Two Show cards of one type become a pulsing pair; a third
			// revealed card finds two Double cards, so its type goes Triple and every other
			// revealed card is dimmed.
			if(this.status == Food_Status_Hide_To_Show)
			{
				time_Food_Status_Hide_To_Show+=delta;
				if(time_Food_Status_Hide_To_Show>max_Time_Food_Status_Hide_To_Show)
				{
					status = Food_Status_Show;
					time_Food_Status_Hide_To_Show = 1;
					
					if(fg.has3Partener(this))
					{
						SlotSound.Play_main_bonusgame_win_Sound();
						for(Actor fd : fg.getActors())
						{
							int type = ((Food)fd).type;
							if(type == this.type)
								((Food)fd).status = Food_Status_Show_Triple;
							else if(type != -1)
								((Food)fd).status = Food_Status_Show_Not_Choosed;							
						}
					}
					else
					{
						if(fg.hasPartener(this))
						{
							SlotSound.Play_main_bonusgame_select_Sound();
							for(Actor fd : fg.getActors())
							{
								if(((Food)fd).type == this.type)
									((Food)fd).status = Food_Status_Show_Double;
							}
						}
					}
						
				}
			}
		}			
		
		@Override
		public boolean touchDown(float x, float y, int pointer) {			
			// Claims the touch for the first pointer so its touchUp is delivered to this card.
			return pointer == 0;
		}

		@Override
		public Actor hit(float x, float y) {
			// Hit area is a 90 by 90 square centred on the card's position, matching the centred
			// drawing.
			return x > -45 && x<45 && y >-45 && y< 45? this : null;
		}	
	}
		
		/**
		 * True when exactly two shown cards, this one included, share its type.
		 */
		public boolean hasPartener(Food f)
		{
			boolean b = false;
			int count = 0;
			
			for(Actor ac : getActors())
			{
				Food fd = (Food)ac;
				if(fd.status == Food.Food_Status_Show)
				{
					if(fd.type == f.type)
						count++;
				}
			}
			if(count == 2) b =true;				
			return b;
		}
		
		/**
		 * True when two paired cards already share its type, so this card is the third.
		 */
		public boolean has3Partener(Food f)
		{
			boolean b = false;
			int count = 0;
			
			for(Actor ac : getActors())
			{
				Food fd = (Food)ac;
				if(fd.status == Food.Food_Status_Show_Double)
				{					
					if(fd.type == f.type)
						count++;
				}
			}
			if(count ==2) b=true;
			
			return b;
		}
		
		
		public boolean isUnTouchable;		
		public FoodGroup(RestaurantTypeBonusGame rtbg)
		{
			this.rtbg = rtbg;
			for(int i=0;i<18;i++)
			{	
				Food fd = new Food(i,this);				
				int yu = i%9;
				// yu 0 to 4 sets a row of five at x = 287 + 100*yu, and yu 5 to 8 a row of four at
				// x = 337 + 100*(yu - 5), 100 lower; the second nine sit 200 lower. E.g. i = 6
				// gives (437, 262) and i = 12 gives (587, 162).
				fd.x = 287 +((yu%5)*100)*(1 - yu/5) + ((50+(yu-5)*100))*(yu/5);

				fd.y = 362 - (200)*(i/9)  + (-100)*(yu/5);

				this.addActor(fd);
			}
		}	
		
		
		public float game_exit_time;
		@Override
		public void act(float delta) {
			super.act(delta);
			if(!isUnTouchable)
			{
				// Counts revealed types each frame and locks input as soon as any type reaches
				// three.
				int[] typecount = new int[6];
				for(Actor fd : getActors())
				{					
					if(((Food)fd).status == Food.Food_Status_Show
							|| ((Food)fd).status == Food.Food_Status_Show_Double
							|| ((Food)fd).status == Food.Food_Status_Show_Triple
					){
						typecount[((Food)fd).type]++;
					}
				}
				for(int i = 0; i<6; i++)
				{
					if(typecount[i] == 3)
						isUnTouchable = true;
				}
			}
			else
			{
				// After more than six seconds locked, copies the won bonus into the game and opens
				// the end dialog; game_over makes this happen only once.
				if(game_exit_time>6 && !game_over)
				{
					rtbg.bonus = (int) SlotMachine.ResultBonus[0];
					game_over = true;
					rtbg.screen.AddDialog(new EndBonusGameDialog(rtbg.screen,rtbg,rtbg.bonus));
				}
				game_exit_time += delta; 		 
			}
			
		}
		
		public boolean game_over; 	
	}


	@Override
	public void OnBackClick() {
		//back is not allowed here.
	}	
	
	/**
	 * Every dismissal also plays the result sound and credits the prize.
	 */
	public void DismissAtOnce() {
		super.DismissAtOnce();
		SlotSound.Play_main_bonusgame_result_Sound();
		AddMoney();
	}
	
	private void AddMoney()
	{
		// Int arithmetic, e.g. bonus 80, bet 5 and multiplier 2 adds 800 to money and total
		// winnings, and also to money_spin during free spins.
		int add = bonus * SlotMachine.bets[SlotMachine.bet] ;
		add *=Setting.bonus_multiplier;
		Setting.money+=add;
		StatisticsSetting.total_winnings+=add;
		if(((PlayScreen)screen).getMachine().freeSpin)
			((PlayScreen)screen).getMachine().money_spin += add;
	}

}
