/*
 * Runs a pick-a-card bonus round: five cards fade in, the player taps one, every card reveals a
 * payout, and the won amount is credited when the dialog closes. The constructor fixes the payout
 * order so that the value in index 0 is the round's result, then stacks a background actor, five
 * card actors and a darkening overlay. The actors share game_status, figure_alpha and choosedgirl.
 * Status moves Begin to Level1 when the fade-in finishes, Level1 to End on a tap, and End to
 * EndDialog when the score text has risen; after two more seconds the result dialog is added.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.callevex.slot.supplement.xShapeRenderer;

import java.util.ArrayList;
import java.util.Collections;

public class TournamentBonusGame extends xDialog{
	public static final int Begin=0;
	public static final int Level1=1;
	public static final int End=5;
	public static final int EndDialog = 6;
	
	/**
	 * Base multipliers for the six possible payouts; each is scaled by the paytable entry in the
	 * constructor.
	 */
	private static final int Bonus_Payout[]={1,2,4,8,16,32};
	
	/**
	 * After construction, index 0 holds the chosen card's payout and indices 1 to 4 feed the other
	 * four cards.
	 */
	private ArrayList<Integer> resualtArray = new ArrayList<Integer>();
	
    /**
     * Shared brightness: it rises from 0.2 to 1 during the intro and falls back to 0.6 after the
     * pick; the overlay alpha is one minus this value.
     */
    float figure_alpha=0.2f;
    
	public int game_status;
	public int bonus;
	public int mutiplier;
	public int choosedgirl;
	
	public TournamentBonusGame(xScreen screen) {
		super(screen);
		style = new xDialogStyle();
		game_status=Begin;
		background = new Image(new TextureRegion(TextureContent.bg_bonus, 0, 0, 800, 480));
		iniUI();
		
		for(int i=0;i<6;i++)
		{
			resualtArray.add(Bonus_Payout[i] * RuleListener.PayOut.Revenue[12][1]);
		}
		
		// Shuffling first randomises which payouts the unchosen cards reveal; the swap below then
		// pins the real result to index 0.
		Collections.shuffle(resualtArray);
		
		// move the actual bonus result to the first slot
		long result = SlotMachine.ResultBonus[0];
		if(resualtArray.get(0) != result)
		{
			for(int i=0; i<6;i++)
			{
				if(resualtArray.get(i)==result)
				{
					resualtArray.set(i, resualtArray.get(0));
					resualtArray.set(0, (int) result);
				}
			}
		}
		// The result is chosen before the player taps, so the tap only decides which card shows
		// it.
		bonus = resualtArray.get(0);
		

		
		addActor(new Actor(){
			
			float shadow_off_x=0;
			boolean is_shadow_off_x;
			boolean dire;
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(!is_shadow_off_x)
				{
					is_shadow_off_x=true;
					// The start offset is a whole number from -5 to 4; after that it drifts 0.1
					// per frame and turns back past ±5.
					shadow_off_x=Setting.random.nextInt(10)-5;
					dire=Setting.random.nextBoolean();
				}
				else if(game_status!=End&&game_status!=EndDialog)
				{
					if(dire)
					{
						shadow_off_x+=0.1f;
					}
					else
					{
						shadow_off_x-=0.1f;
					}
					if(shadow_off_x>5)
						dire=false;
					else if(shadow_off_x<-5)
						dire=true;
				}
				
				if(figure_alpha<1f&&game_status!=End&&game_status!=EndDialog)
				{
					// At 0.015 per frame, the rise from 0.2 to 1 takes about 54 frames, and only
					// then does the round accept a tap.
					figure_alpha+=0.015;
				}
				
				if(figure_alpha>=1f&&game_status!=End&&game_status!=EndDialog)figure_alpha=1f;
				if(figure_alpha==1f&&game_status!=End&&game_status!=EndDialog)
				{
					if(game_status==Begin)
					{
						game_status=Level1;
					}
					
					for (int i = 0; i < 5; i++) 
					{
						if(i==3)
							batch.draw(TextureContent.extraCard[5], -10-shadow_off_x + i * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[i].getRegionWidth(), 480 - TextureContent.extraCard[5].getRegionHeight());
						else
							batch.draw(TextureContent.extraCard[5], 25-shadow_off_x + i * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[i].getRegionWidth(), 480 - TextureContent.extraCard[5].getRegionHeight());
					}
				}
				else if(game_status==End||game_status==EndDialog)
				{
					// After the pick, the brightness settles at 0.6, which leaves the overlay at
					// 0.4 alpha.
					if(figure_alpha>0.6f)
						figure_alpha-=0.015f;
					else
						figure_alpha=0.6f;
					for (int i = 0; i < 5; i++) 
					{
						if(i==choosedgirl)
						{
						if(i==3)
							batch.draw(TextureContent.extraCard[5], -10-shadow_off_x + i * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[i].getRegionWidth(), 480 - TextureContent.extraCard[5].getRegionHeight());
						else
							batch.draw(TextureContent.extraCard[5], 25-shadow_off_x + i * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[i].getRegionWidth(), 480 - TextureContent.extraCard[5].getRegionHeight());
						}
					}
				}
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			

			float time4Dilaog;
			@Override
			public void act(float delta) {
				super.act(delta);
				if(game_status==EndDialog)
				{
					time4Dilaog+=delta;
					// isEndDialog makes sure the result dialog is added once, even though act
					// keeps running in EndDialog.
					if(!isEndDialog&&time4Dilaog>2)
					{
						screen.AddDialog(new EndBonusGameDialog(screen, TournamentBonusGame.this, bonus));
						isEndDialog = true;
					}
				}
				
			}
			
		});
		
		for (int i = 0; i < 5; i++) 
		{
			final int tmp= i;
			addActor(new Actor() {
				float y = 360;
	
				@Override
				public void touchUp(float x, float y, int pointer) {
					super.touchUp(x, y, pointer);
					Log.w("slotdebug", "tttttt");
					if (pointer == 0)
					{
						Log.w("slotdebug", "pppppp");
						if (game_status == Level1)
						{
							Log.w("slotdebug", "lllll");
							game_status = End;
							choosedgirl = tmp;
							SlotSound.PlayButtonSound();
						}
					}
				}
	
				@Override
				public Actor hit(float x, float y) {
					Log.w("slotdebug", "x = " + x + " y = " + y);
					// Each card is right-aligned to the width of card 0 inside a 150-pixel column,
					// so the box spans from its own width left of that edge, and from y 45 up to
					// its height.
					if (x > tmp * 150 + 20 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[tmp].getRegionWidth() && x < tmp * 150 + 20 + TextureContent.extraCard[0].getRegionWidth() && y > 45 && y < TextureContent.extraCard[tmp].getRegionHeight()+45)
					{
						Log.w("slotdebug", "xy");
						return this;
					}
					return null;
				}
	
				@Override
				public boolean touchDown(float x, float y, int pointer) {
					if (x > tmp * 150 + 20 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[tmp].getRegionWidth() && x < tmp * 150 + 20 + TextureContent.extraCard[0].getRegionWidth() && y > 45 && y < TextureContent.extraCard[tmp].getRegionHeight()+45)
					{
						Log.w("slotdebug", "dddd");
						return true;
					}
					return false;
				}
	
				@Override
				public void draw(SpriteBatch batch, float parentAlpha) {
					if(game_status==End&&choosedgirl==tmp&&game_status==EndDialog)
					{
						if(choosedgirl==tmp)
							batch.setColor( 1, 1, 1, 1);
						else
							batch.setColor( figure_alpha, figure_alpha, figure_alpha, 1);
					}
					else
					{
						batch.setColor( figure_alpha, figure_alpha, figure_alpha, 1);
					}
					batch.draw(TextureContent.extraCard[tmp], 20 + tmp * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[tmp].getRegionWidth(), 45);
					batch.setColor(1, 1, 1, 1);
					if(game_status==End||game_status==EndDialog)
					{
						// The card spans from its left edge to that edge plus its width, so
						// subtracting half the width gives its centre.
						int off_x =  20 + tmp * 150 + TextureContent.extraCard[0].getRegionWidth() - TextureContent.extraCard[tmp].getRegionWidth() / 2;
						if(tmp==3)
							off_x-=15;
						// The score climbs 0.5 per frame from 360 to 380, about 40 frames, and
						// then moves the round to EndDialog.
						if(y<380)
							y+=0.5f;
						else
							game_status=EndDialog;
						
						if(choosedgirl!=tmp)
						{
							// The offset from the chosen card picks an index from 0 to 4, so the
							// chosen card shows index 0 and index 5 is never shown; with
							// choosedgirl 2, card 4 shows index 2 and card 0 shows index 3.
							DrawScoreAt.draw_with_shadow(batch, resualtArray.get(((tmp-choosedgirl+5)%5)), off_x, (int) y, true, figure_alpha);
						}
						else
						{
							DrawScoreAt.draw_with_shadow(batch, resualtArray.get(((tmp-choosedgirl+5)%5)), off_x, (int) y, true, 1);
						}
					}
				}
			});
		}
		
		// Added last, so it draws over the cards.
		addActor(new Actor(){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				drawShadow();
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		});
		
		// Counts one bonus round for each dialog that is built.
		StatisticsSetting.bonus_game++;
	}
	
	private void drawShadow() {
		final GLCommon gl = Gdx.gl;

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		screen.getShapeRenderer().begin(xShapeRenderer.ShapeType.FilledRectangle);
		// The overlay starts at 0.8 alpha and fades to clear as the cards brighten.
		screen.getShapeRenderer().setColor(0, 0, 0, 1 - figure_alpha);
		screen.getShapeRenderer().filledRect(0, 0, width, height);

		screen.getShapeRenderer().end();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void OnBackClick() {
		
	}
	@Override
	public void show() {
		// Both alphas start at zero so that the dialog's own background and panel begin hidden.
		super.background_alpha=0f;
		super.panel_alpha=0f;
		super.time_line=0.05f;
		screen.AddStage(this);
	}
	
	@Override
	public void dismiss() {
		// Any dismiss skips the animation and goes straight to crediting the winnings.
		DismissAtOnce();
	}
	
	boolean isEndDialog;
	
	@Override
	public void DismissAtOnce() {
		super.DismissAtOnce();
		AddMoney();
		SlotSound.Play_main_bonusgame_result_Sound();
	}
	
	
	/**
	 * 更新赢的金钱
	 */
	private void AddMoney() {

		// The win is the current bet times the payout times the global multiplier; for example, a
		// bet of 10, a payout of 8 and a multiplier of 1 give 80.
		int tempMoney = (int) SlotMachine.bets[SlotMachine.bet] * bonus * Setting.bonus_multiplier;
		Setting.money += tempMoney;
		StatisticsSetting.total_winnings += tempMoney;// 赢到的金钱
		// During free spins, the win is also added to the machine's running free-spin total.
		if (SlotMachine.freeSpin) {
			((PlayScreen) screen).getMachine().money_spin += tempMoney;
		}
	}

}
