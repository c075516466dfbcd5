/*
 * Runs a card-matching bonus round with 18 face-down cards, of which the player may turn 12, one
 * at a time. Each reveal takes the next entry of a shuffled result list, not a value tied to the
 * card. The constructor builds that list so that exactly one type occurs three times: the type
 * whose payout first covers SlotMachine.ResultBonus[0]. A second card of a type makes the pair
 * pulse, and the third locks the board. FoodGroup then waits about six seconds and opens
 * EndBonusGameDialog, and closing this dialog credits bet times bonus.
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
import java.util.Iterator;

public class NightClubTypeBonusGame extends  xDialog
{
	/**
	 * Reveal sequence read by touchUp through order. After construction it holds three of the
	 * winning type, one of some other type and two of each remaining type.
	 */
	private ArrayList<Integer> resualtArray=new ArrayList<Integer>();
	/**
	 * Number of cards revealed so far, which is also the next index into resualtArray. touchUp
	 * stops revealing at 12, so only 12 of the 18 cards can ever turn.
	 */
	public int order;
	/**
	 * Award in ResultBonus units. It stays 0 until FoodGroup's exit timer copies the result in, so
	 * a dismiss before then credits nothing.
	 */
	public int bonus;
	
	public NightClubTypeBonusGame(xScreen screen)
	{
		super(screen);
		style=new xDialogStyle();
		background=new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));
		iniUI();
		// The payouts are rebuilt from the reference table on each construction, so the shared
		// static array is scaled without compounding. With a factor of 10 it becomes 10, 20, 40,
		// 80, 160, 320.
		for(int i=0;i<6;i++)
		{
			FoodGroup.Food.Bonus_Payout[i]=FoodGroup.Food.Bonus_Payout_Reference[i]*RuleListener.PayOut.Revenue[12][1];
		}
		FoodGroup foodGroup=new FoodGroup(this);
		Group group=new Group();
		group.addActor(foodGroup);
		addActor(group);
		// Two of each of the six types gives the 12 entries that can be revealed.
		for(int i=0;i<6;i++)
		{
			resualtArray.add(i);
			resualtArray.add(i);
		}
		Collections.shuffle(resualtArray);
			long markCount=SlotMachine.ResultBonus[0];
			int index=0;
			// index becomes the first payout not below the result. With payouts 10..320 and a
			// result of 30, the loop passes 10 and 20 and stops at index 2 (40).
			while(index<FoodGroup.Food.Bonus_Payout.length && (markCount > FoodGroup.Food.Bonus_Payout[index]))
			{
				index++;
			}
			long temp=FoodGroup.Food.Bonus_Payout[index];
			// Choose a slot that does not already hold the winning type, so that overwriting it
			// really adds a third copy.
			int n=Setting.random.nextInt(12);
			while(resualtArray.get(n)==index)
			{
				n=Setting.random.nextInt(12);
			}
			// put a third card of the payout type matching the bonus result
			resualtArray.set(n, index);
		StatisticsSetting.bonus_game++;
	}

	/**
	 * Sends the normal dismiss through DismissAtOnce, so both close paths play the result sound
	 * and pay out.
	 */
	@Override
	public void dismiss()
	{
		DismissAtOnce();
	}

	/**
	 * Holds the cards and the end-of-round state. isUnTouchable freezes input once a triple shows,
	 * and game_exit_time then counts seconds until the result dialog opens.
	 */
	public static class FoodGroup extends Group
	{
		public boolean isUnTouchable;
		public boolean game_over;
		public float game_exit_time;
		NightClubTypeBonusGame rtbg;

		public FoodGroup(NightClubTypeBonusGame rtbg)
		{
			this.rtbg = rtbg;
			for(int i = 0; i < 18; i++)
			{
				Food food;
				addActor(food = new Food(i, this));
				// Each block of nine is a row of five at x 292..692 and, 100 lower, a row of four
				// shifted half a step to x 342..642. The i/9 term drops the second block by 200.
				// For i = 6, i%9 is 6, so x = 292 + 150 = 442 and y = 360 - 100 = 260.
				food.x = 292 + ((i % 9 % 5) * 100 * (1 - (i % 9 / 5))) + (((i % 9) - 5) * 100 + 50) * (i % 9 / 5);
				food.y = 360 - (i / 9 * 200) - 100 * (i % 9 / 5);
			}
		}

		/**
		 * Counts shown (status 2) cards of the same type, including the caller, which has just
		 * become status 2. A count of exactly two means the caller is the second card of its type.
		 */
		public boolean hasPartener(Food food)
		{
			int num = 0;
			boolean a = false;
			Iterator<Actor> it = getActors().iterator();
			while(it.hasNext())
			{
				Food next = (Food)it.next();
				if(next.status == 2 && next.type == food.type)
				{
					num++;
				}
			}
			if(num == 2)
			{
				a = true;
			}
			return a;
		}

		/**
		 * Counts cards of the same type already pulsing as a pair (status 3). A count of exactly
		 * two means the caller is the third card.
		 */
		public boolean has3Partener(Food food)
		{
			int num = 0;
			boolean a = false;
			Iterator<Actor> it = getActors().iterator();
			while(it.hasNext())
			{
				Food next = (Food)it.next();
				if(next.status == 3 && next.type == food.type)
				{
					num++;
				}
			}
			if(num == 2)
			{
				a = true;
			}
			return a;
		}

		public void act(float delta)
		{
			super.act(delta);
			// Until the lock, tally the visible cards by type. Only the winning type has three
			// entries in resualtArray, so only that type can reach a count of three.
			if(!this.isUnTouchable)
			{
				int[] count = new int[6];
				Iterator<Actor> it = getActors().iterator();
				while(it.hasNext())
				{
					Food food = (Food)it.next();
					if(food.status == 2 || food.status == 3 || food.status == 4)
					{
						int i = food.type;
						int i2 = i;
						count[i2] = count[i2] + 1;
					}
				}
				for(int i3 = 0; i3 < 6; i3++)
				{
					if(count[i3] == 3)
					{
						this.isUnTouchable = true;
						return;
					}
				}
				return;
			}
			else if(this.game_exit_time > 6.0f && !this.game_over)
			{
				// Reached once the board is locked and more than six seconds have passed.
				// game_over keeps the end dialog from being added a second time.
				this.rtbg.bonus=(int) SlotMachine.ResultBonus[0];
				this.game_over = true;
				((NightClubTypeBonusGame)this.rtbg).screen.AddDialog(new EndBonusGameDialog(((NightClubTypeBonusGame)this.rtbg).screen, this.rtbg	, this.rtbg.bonus));
			}
			// The locking frame returns early, so the timer starts counting on the frame after the
			// lock.
			this.game_exit_time += delta;
		}

		/**
		 * One card. type is -1 until revealed and then indexes extraCard and Bonus_Payout.
		 * time_Food_Status_Hide_To_Show serves in turn as fade-in progress, pulse alpha and dim
		 * level.
		 */
		public static class Food extends Actor
		{
			public static final int Food_Status_Hide = 0;
			public static final int Food_Status_Hide_To_Show = 1;
			public static final int Food_Status_Show = 2;
			public static final int Food_Status_Show_Double = 3;
			public static final int Food_Status_Show_Triple = 4;
			public static final int Food_Status_Show_Not_Choosed = 5;
			private static final float max_Time_Food_Status_Hide_To_Show = 1.0f;
			/**
			 * Replaced by the outer constructor before any card is drawn.
			 */
			private static long[] Bonus_Payout = new long[]{10L,20L, 40L, 80L, 160L, 320L};
			private static final long[] Bonus_Payout_Reference = new long[]{1,2, 4, 8, 16, 32};
			private float cycleTime = 1.0f;
			private FoodGroup fg;
			public int status;
			public int type = -1;
			private float time_Food_Status_Hide_To_Show;

			/**
			 * The type argument is not stored. type stays -1 until touchUp assigns one from
			 * resualtArray.
			 */
			public Food(int type, FoodGroup fg)
			{
				this.fg = fg;
			}

			/**
			 * Hidden cards draw nothing. Other states draw the card centred on x, y, with its
			 * payout at the lower edge. The fade, pair and triple states use the stored value as
			 * alpha. The not-chosen state uses it as an RGB tint at full opacity, so those cards
			 * darken rather than fade.
			 */
			public void draw(SpriteBatch batch, float parentAlpha)
			{
				switch(this.status)
				{
					case 1:
						batch.setColor(1.0f, 1.0f, 1.0f, this.time_Food_Status_Hide_To_Show);
						batch.draw(TextureContent.extraCard[this.type], this.x - TextureContent.extraCard[this.type].getRegionWidth() / 2, this.y - TextureContent.extraCard[this.type].getRegionHeight() / 2);
						DrawScoreAt.draw(batch, Bonus_Payout[this.type], (int)this.x, ((int)this.y) - TextureContent.extraCard[this.type].getRegionHeight() / 2, true, this.time_Food_Status_Hide_To_Show);
						// Reset to white so the draws that follow are not faded.
						batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						break;
					case 2:
						batch.draw(TextureContent.extraCard[this.type], this.x - TextureContent.extraCard[this.type].getRegionWidth() / 2, this.y - TextureContent.extraCard[this.type].getRegionHeight() / 2);
						DrawScoreAt.draw(batch, Bonus_Payout[this.type], (int)this.x, ((int)this.y) - TextureContent.extraCard[this.type].getRegionHeight() / 2, true, 1.0f);
						break;
					case 3:
						batch.setColor(1.0f, 1.0f, 1.0f, this.time_Food_Status_Hide_To_Show);
						batch.draw(TextureContent.extraCard[this.type], this.x - TextureContent.extraCard[this.type].getRegionWidth() / 2, this.y - TextureContent.extraCard[this.type].getRegionHeight() / 2);
						DrawScoreAt.draw(batch, Bonus_Payout[this.type], (int)this.x, ((int)this.y) - TextureContent.extraCard[this.type].getRegionHeight() / 2, true, this.time_Food_Status_Hide_To_Show);
						batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						break;
					case 4:
						batch.setColor(1.0f, 1.0f, 1.0f, this.time_Food_Status_Hide_To_Show);
						batch.draw(TextureContent.extraCard[this.type], this.x - TextureContent.extraCard[this.type].getRegionWidth() / 2, this.y - TextureContent.extraCard[this.type].getRegionHeight() / 2);
						DrawScoreAt.draw(batch, Bonus_Payout[this.type], (int)this.x, ((int)this.y) - TextureContent.extraCard[this.type].getRegionHeight() / 2, true, this.time_Food_Status_Hide_To_Show);
						batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						break;
					case 5:
						batch.setColor(this.time_Food_Status_Hide_To_Show, this.time_Food_Status_Hide_To_Show, this.time_Food_Status_Hide_To_Show, 1.0f);
						batch.draw(TextureContent.extraCard[this.type], this.x - (TextureContent.extraCard[this.type].getRegionWidth() / 2), this.y - (TextureContent.extraCard[this.type].getRegionHeight() / 2));
						DrawScoreAt.draw(batch, Bonus_Payout[this.type], (int) this.x, ((int) this.y) - (TextureContent.extraCard[this.type].getRegionHeight() / 2), true, this.time_Food_Status_Hide_To_Show, this.time_Food_Status_Hide_To_Show, this.time_Food_Status_Hide_To_Show, 1.0f);
						batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						break;
					default:
						break;
				}
			}

			/**
			 * Claiming the primary-button press is what lets this actor receive the matching
			 * touchUp.
			 */
			public boolean touchDown(float x, float y, int buttonId)
			{
				if(buttonId == 0)
				{
					return true;
				}
				return false;
			}

			public void touchUp(float x, float y, int buttonId)
			{
				// A reveal needs the primary button, an unlocked board and no other card still
				// fading in, so cards turn one at a time.
				if(buttonId == 0 && !this.fg.isUnTouchable && canTouch())
				{
					switch(this.status)
					{
						case 0:
							if(this.fg.rtbg.order < 12)
							{
								SlotSound.PlayButtonSound();
								this.status = 1;
								// The type follows the reveal order, not the card's position, so
								// the prepared sequence plays out whichever cards are tapped.
								this.type = this.fg.rtbg.resualtArray.get(this.fg.rtbg.order);
								this.fg.rtbg.order++;
								return;
							}
							return;
						default:
							return;
					}
				}
			}

			private boolean canTouch()
			{
				Iterator<Actor> it = this.fg.getActors().iterator();
				while(it.hasNext())
				{
					if(((Food)it.next()).status == 1)
					{
						return false;
					}
				}
				return true;
			}

			public void act(float delta)
			{
				super.act(delta);
				// Pair pulse: cycleTime loops over 0..2 seconds. Alpha rises from 0.5 to 1 in the
				// first second and falls back to 0.5 in the second. cycleTime starts at 1.0, so a
				// fresh pair first fades down from full.
				if(this.status == 3)
				{
					this.cycleTime += delta;
					if(this.cycleTime > 2.0f)
					{
						this.cycleTime -= 2.0f;
					}
					if(this.cycleTime <= 1.0f)
					{
						this.time_Food_Status_Hide_To_Show = 0.5f + (this.cycleTime / 2.0f);
					}
					else if(this.cycleTime > 1.0f)
					{
						this.time_Food_Status_Hide_To_Show = 1.0f - ((this.cycleTime - 1.0f) / 2.0f);
					}
				}
				else if(this.status == 4)
				{
					// Triple: the pulse continues until the next step would carry cycleTime past
					// 1.0 from below, and then alpha is pinned at 1.0, which stops further
					// updates. For example, cycleTime 0.95 with delta 0.1 pins it.
					if(this.time_Food_Status_Hide_To_Show != 1.0f)
					{
						if(this.cycleTime > 1.0f || (delta + this.cycleTime) <= 1.0f)
						{
							this.cycleTime += delta;
							if(this.cycleTime > 2.0f)
							{
								this.cycleTime -= 2.0f;
							}
							if(this.cycleTime <= 1.0f)
							{
								this.time_Food_Status_Hide_To_Show = 0.5f + (this.cycleTime / 2.0f);
							}
							else if(this.cycleTime > 1.0f)
							{
								this.time_Food_Status_Hide_To_Show = 1.0f - ((this.cycleTime - 1.0f) / 2.0f);
							}
						}
						else
						{
							this.time_Food_Status_Hide_To_Show = 1.0f;
						}
					}
				}
				else if(this.status == 5)
				{
					// Not chosen: the same pulse, but it stops when the next step would pass 2.0
					// and pins the tint at 0.5. A card that never paired starts at cycleTime 1.0,
					// so it dims from 1 to 0.5 over about a second.
					if(this.time_Food_Status_Hide_To_Show != 0.5f)
					{
						if(this.cycleTime > 2.0f || (delta + this.cycleTime) <= 2.0f)
						{
							this.cycleTime += delta;
							if(this.cycleTime > 2.0f)
							{
								this.cycleTime -= 2.0f;
							}
							if(this.cycleTime <= 1.0f)
							{
								this.time_Food_Status_Hide_To_Show = 0.5f + (this.cycleTime / 2.0f);
							}
							else if(this.cycleTime > 1.0f)
							{
								this.time_Food_Status_Hide_To_Show = 1.0f - ((this.cycleTime - 1.0f) / 2.0f);
							}
						}
						else
						{
							this.time_Food_Status_Hide_To_Show = 0.5f;
						}
					}
				}
				else if(this.status == 1)
				{
					// Fade in over one second, then become shown. The triple check runs first and
					// looks for two cards already in the pair state. The pair check looks for a
					// second shown card.
					this.time_Food_Status_Hide_To_Show += delta;
					if(this.time_Food_Status_Hide_To_Show > 1.0f)
					{
						this.status = 2;
						this.time_Food_Status_Hide_To_Show = 1.0f;
						if(this.fg.has3Partener(this))
						{
							SlotSound.Play_main_bonusgame_win_Sound();
							Iterator<Actor> it = this.fg.getActors().iterator();
							while(it.hasNext())
							{
								Food food = (Food)it.next();
								if(food.type == this.type)
								{
									food.status = 4;
								}
								else
								{
									// Only revealed cards are dimmed, because face-down cards
									// still have type -1.
									if(food.type != -1)
									{
										food.status = 5;
									}
								}
							}
						}
						else if(this.fg.hasPartener(this))
						{
							SlotSound.Play_main_bonusgame_select_Sound();
							Iterator<Actor> it = this.fg.getActors().iterator();
							while(it.hasNext())
							{
								Food food = (Food)it.next();
								if(food.type == this.type)
								{
									food.status = 3;
								}
							}
						}
					}
				}
			}

			/**
			 * The hit area is a 90 by 90 square centred on the actor's position, matching the card
			 * drawn centred there.
			 */
			public Actor hit(float x, float y)
			{
				if(x > -45.0f && x < 45.0f && y > -45.0f && y < 45.0f)
				{
					return this;
				}
				return null;
			}
		}
	}
	
	@Override
	public void DismissAtOnce() {
		super.DismissAtOnce();
		SlotSound.Play_main_bonusgame_result_Sound();
		AddMoney();
	}
	
	/**
	 * Credits the current bet times bonus times the global multiplier; for example, bet 5, bonus
	 * 40 and multiplier 1 gives 200. The amount is also added to money_spin while a free spin
	 * runs. The cast assumes the screen is a PlayScreen.
	 */
	private void AddMoney()
	{
		int banefit=SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier;
		Setting.money+=banefit;
		StatisticsSetting.total_winnings+=banefit;
		if(((PlayScreen)screen).getMachine().freeSpin)
		((PlayScreen)screen).getMachine().money_spin+=banefit;
	}
	
	/**
	 * Overridden as empty, so back-click handling does nothing for this dialog.
	 */
	@Override
	public void OnBackClick(){};
	
}
