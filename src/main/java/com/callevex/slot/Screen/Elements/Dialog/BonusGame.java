/*
 * Runs a four-row pick-a-card bonus round inside a dialog. The constructor scales the static
 * payout table, builds a BonusGroup of 28 Fruit actors and shuffles one payout list per row.
 * BonusGame holds the state that Fruit and BonusGroup read and write each frame: isBegin,
 * game_status, bonus, bonusCache and isOver. A tap in the current row deals that row's payouts so
 * the tapped card gets SlotMachine.ResultBonus for the row, and the cards' animations then advance
 * game_status and add the pick to bonus. Once isOver is set, the group waits three seconds and
 * opens EndBonusGameDialog, and dismissing pays bonus out through AddMoney.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;
import com.callevex.slot.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class BonusGame extends xDialog
{

	public BonusGame(xScreen screen)
	{
		super(screen);

		style = new xDialogStyle();

		background = new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));
		iniUI();
		// Must run before the row lists are built below, because they copy from the static
		// Bonus_Payout that this call rewrites.
		Prepare_Bonus_Payout(MainScreen.Stage);
		
		BonusGroup bg=new BonusGroup(this);
		for(int i=0;i<4;i++)
		{
			for(int j=0;j<7;j++)
			{
				// Fruit takes (row, col), so i is the row (0-3) and j the column (0-6); touchUp
				// replaces the j*10 value for the whole row before any score is drawn.
				Fruit fruit=new Fruit(i,j,bg);
				fruit.bonus=j*10;
				bg.addActor(fruit);
			}		
		}
		for(int j=0;j<4;j++)
		{
			bonusArray[j]=new ArrayList();
			for(int i=0;i<7;i++)
			{
				bonusArray[j].add(Bonus_Payout[j][i]);
			}
			Collections.shuffle(bonusArray[j]);
		}
		this.addActor(bg);
		StatisticsSetting.bonus_game++;
	}
		    /**
		     * Gates Fruit.act and most of BonusGroup.act and draw; until Begin() is called the
		     * cards stay still and no hint text appears.
		     */
		    private boolean isBegin;
			
             public void Begin()
             {
            	 isBegin=true; 
             }
		
         @Override
		public void show()
		{
			
			background_alpha = 0;
			panel_alpha = 0;
			time_line = 0.05f;

			Group ActorHidden = new Group();
			if (positive != null)
			{
				ActorHidden.addActor(positive);
			}

			if (style != null && style.hasNegtive && negtive != null)
			{
				ActorHidden.addActor(negtive);
			}

			this.addActor(ActorHidden);
			// Blinking hand hint shown until the first pick sets Setting.isBonused. time wraps to
			// its fractional part (1.02 becomes 0.02), so hand1 shows for the first half of each
			// second and hand2 for the second half.
			this.addActor(new Actor(){
				float time;
				@Override
				public void act(float delta)
				{
					super.act(delta);
					time+=delta;
					if(time>1) 
					{
						time-=(int)time;
					}
				}

				@Override
				public void draw(SpriteBatch batch, float parentAlpha)
				{
					if(!Setting.isBonused)
					if(time<0.5)
					{
						batch.draw(TextureUI.hand1, 370,20,TextureUI.hand1.getRegionWidth(),TextureUI.hand1.getRegionHeight());
					}else
					{
						batch.draw(TextureUI.hand2, 370,20,TextureUI.hand2.getRegionWidth(),TextureUI.hand2.getRegionHeight());
					}
				}

				// Returning null keeps the hint from taking taps meant for the cards under it.
				@Override
				public Actor hit(float x, float y)
				{
					return null;
				}

			});
			
			screen.AddStage(this);
			((PlayScreen)screen).AddDialog(new StartBounsGameDialog(screen, this));
			
		}
		
	    @Override
	    public void dismiss()
	    {
	        DismissAtOnce();
	    }
	    
			public static final int Begin=0;
			public static final int Level1=1;
			public static final int Level2=2;
			public static final int Level3=3;
			public static final int Level4=4;
			public static final int End=5;
			
			/**
			 * Index of the row being played, 0 to 3; it becomes 4 after the last row, which also
			 * sets isOver.
			 */
			public int game_status;
			public int bonus;
			/**
			 * Payout of the card just tapped. It is held until the row's fade-out finishes and
			 * then added to bonus; a zero here ends the round.
			 */
			private int bonusCache;
	    @Override
	    public void DismissAtOnce()
	    {
	        super.DismissAtOnce();
	        AddMoney();
	        SlotSound.Play_main_bonusgame_result_Sound();
	    }
	    
	    private void AddMoney()
	    {
	    	 // Credit is bet size times bonus times multiplier, e.g. a bet of 5, bonus 40 and
	    	 // multiplier 2 give 400.
	    	 int money=SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier;
	    	 Setting.money+=money;
	    	 StatisticsSetting.total_winnings+=money;
	    	 ((PlayScreen) screen).getMachine();
			 if(SlotMachine.freeSpin)	((PlayScreen) screen).getMachine().money_spin+=money;	    
	    }

	    @Override
	    public void OnBackClick()
	    {
	    }
    
	    public int mutiplier;//bonus 赔率

	    private boolean isOver;
		/**
		 * Static and rewritten by every constructor, so all instances share one scaled table; the
		 * initializer equals the reference times 5.
		 */
		private static int[][] Bonus_Payout={{5,5,10,10,20,20,70},{0,0,10,20,20,40,90},
			          {0 ,0 ,0 ,20,40,80,140},{0,0,0,0,80,160,240}};
		/**
		 * Column 6 of each row is that row's top prize, which is drawn and sounded as lucky. Zeros
		 * are game-over cards, and only row 0 has none.
		 */
		private static final int[][] Bonus_Payout_Reference={{1,1,2,2,4,4,14},{0,0,2,4,4,8,18},
	         {0,0,0,4,8,16,28},{0,0,0,0,16,32,48}};
		
						
		private void Prepare_Bonus_Payout(int BaseBet)
		{
			// Every payout is a reference value times this one number, so with b = 5 row 3 becomes
			// 0,0,0,0,80,160,240.
			int b=RuleListener.PayOut.Revenue[12][1];

			for(int i=0;i<4;i++)
			{
				for(int j=0;j<7;j++)
				{
					Bonus_Payout[i][j]=Bonus_Payout_Reference[i][j]*b;
				}
				
			}
		}
		
		 public ArrayList<Integer>[] bonusArray=new ArrayList[4];
		 
	    /**
	     * A grid card that moves through the status constants below: CantChooseMe until its row is
	     * current, PleaseChooseMe while it waits for a tap, Transmit during the reveal, then
	     * Choosed for the tapped card or NotChoosed for the rest.
	     */
	    public static class Fruit extends Actor
	    {
	    	boolean isTransmitBegin;
	    	BonusGroup bg;
	    	static int off_y=10;
	    	int col;
	    	int row;
	    	
	    	float lastTime;
	    	float time=0.33f;
	    	float alpha=0.5f;

	    	
	    	int bonus;
	    public Fruit(int row,int col,BonusGroup bg)
	    {
	    	super(""+row+col);
	    	this.row=row;
	    	this.col=col;
	    	this.bg=bg;
	    }
	    
	    
	    public static final int CantChooseMe=0;
	    public static final int PleaseChooseMe=1;
	    public static final int Transmit=2;
	    public static final int Choosed=3;
	    public static final int NotChoosed=4;
	    
		private int status;
	    @Override
	    public void act(float delta)
	    {
	    	if(!bg.bg.isBegin) return;
	    	switch(status)
	    	{
	    	case CantChooseMe:
	    		break;
	    	// Triangle pulse: alpha climbs from 0.25 at time 0 to 1 at time 1 and back down; e.g.
	    	// time 1.5 gives 0.25+0.75*0.5 = 0.625.
	    	case PleaseChooseMe:
	    		lastTime=time;
	    		time+=delta;
	    		if(time>=2) time-=2;
	    		if(time>1)
	    		{
	    			alpha=0.25f+3f*(2-time)/4;
	    		}else
	    		{
	    			alpha=0.25f+3f*(time)/4;
	    		}
	    		break;
	    	// Time runs at half speed up to 1, so the first rise to full alpha is slow, and
	    	// isTransmitBegin flips on the frame that time crosses 1.
	    	case Transmit:
	    		
	    		lastTime=time;
	    		if(time<=1)
	    		{
	    			time+=delta/2;
	    		}else
	    		{
	    			time+=delta;
	    		}
	    		
	    		if(time>=2)
	    		{
	    			time-=2;
	    		}
	    		if(!isTransmitBegin)
	    		{
	    			beta=1F;;
	    			if(time>1)
	    			{
	    				alpha=0.25f+3f*(2-time)/4;
	    			}else
	    			{
	    				alpha=0.25f+3f*(time)/4;;
	    			}
	    			
	    			if(lastTime<1&&time>=1)
	    			{
	    				isTransmitBegin=true;
	    			}
	    		}else 
	    		{
	    			// The tapped card waits until the row's other cards have moved game_status
	    			// past its row, and only then shows as Choosed.
	    			if(tansmit_target==Choosed)
	    			{
	    				if(bg.bg.game_status==this.row+1)
	    				{
	    					status=tansmit_target;
	    				}
	    			}else
	    			{
	    				// Unpicked cards darken at 1 per second from beta 1 to 0.5. The first one
	    				// to reach 0.5 still sees game_status equal to its row, so the row is
	    				// scored once and the rest just settle.
	    				if(tansmit_target==NotChoosed)
	    				{
	    					beta-=delta;
	    					if(beta<0.5f) 
	    					{
	    						beta=0.5f;
	    						status=tansmit_target;
	    					   if(bg.bg.game_status==this.row)
	    					   {	
	    						   bg.bg.game_status++;
	    						   bg.bg.bonus+=bg.bg.bonusCache;		    
	    						   if(bg.bg.game_status==4||bg.bg.bonusCache==0) bg.bg.isOver=true;
	    					   }
	    					}
	    				}
	    			}
	    		}
	    		break;
	    	case Choosed:
	    		scoreAlpha+=delta;
	    		if(scoreAlpha>1) scoreAlpha=1;
	    		break;
	    	case NotChoosed:
	    		scoreAlpha+=delta;
	    		if(scoreAlpha>1) scoreAlpha=1;
	    		break;
	    	}
	    }
	    float scoreAlpha;
	    float beta;
	    @Override
	    public void draw(SpriteBatch batch, float parentAlpha)
	    {
	    	// Row 0 uses card[11] and row 3 uses card[8]. The card sits at x = 50+100*col, y =
	    	// 10+100*row, e.g. col 2 row 1 at (250, 110), the same box that hit() tests.
	    	TextureAtlas.AtlasRegion region=TextureContent.card[11-row];
	    	switch(status)
	    	{
	    	case CantChooseMe:
	    		batch.setColor(1, 1, 1, 0.5f);
	    		batch.draw(region,width/2+col*width+region.offsetX,off_y+row*width+region.offsetY);
	    		batch.setColor(1, 1, 1, 1f);
	    		break;
	    	case PleaseChooseMe:
	    		 batch.setColor(1, 1, 1, alpha);
	    		 batch.draw(region,width/2+col*width+region.offsetX,off_y+row*width+region.offsetY);
	    		 batch.setColor(1, 1, 1, 1f);
	    		break;
	    	case Transmit:
	    		 batch.setColor(beta,beta,beta, alpha);
		    		batch.draw(region,width/2+col*width+region.offsetX,off_y+row*width+region.offsetY);
		    		batch.setColor(1, 1, 1, 1f);
	    		break;
	    	// The label is centred at x = 100+100*col, the middle of the cell. Zero shows game
	    	// over, the row's column-6 value shows lucky, and any other value shows as a number.
	    	case Choosed:
	    		 batch.setColor(1, 1, 1, 1f);
	    		batch.draw(region,width/2+col*width+region.offsetX,off_y+row*width+region.offsetY);
	    		 batch.setColor(1, 1, 1, 1f);
	    		if(bonus==0)
	    		{
	    			batch.setColor(scoreAlpha,scoreAlpha,scoreAlpha, scoreAlpha);
		    		batch.draw(TextureUI.text_gameover,width+width*col-TextureUI.text_gameover.getRegionWidth()/2,(row)*width+width/2-TextureUI.text_gameover.getRegionHeight()/2);
		    		 batch.setColor(1, 1, 1, 1f);
	    		}else
	    		if(bonus==Bonus_Payout[row][6])
	    		{
	    			batch.setColor(scoreAlpha,scoreAlpha,scoreAlpha, scoreAlpha);
		    		batch.draw(TextureUI.text_lucky,width+width*col-TextureUI.text_lucky.getRegionWidth()/2,(row)*width+width/2-TextureUI.text_lucky.getRegionHeight()/2);
		    		 batch.setColor(1, 1, 1, 1f);
	    		}else
	    		{
	    			DrawScoreAt.draw(batch, bonus, width+width*col, row*width+width/2, true, scoreAlpha);
	    		}		    		
	    		break;
	    	case NotChoosed:
	    		// Unpicked cards are drawn grey, and their labels use scoreAlpha as brightness at
	    		// full opacity.
	    		batch.setColor(0.5f, 0.5f, 0.5f, 1f);
	    		batch.draw(region,width/2+col*width+region.offsetX,off_y+row*width+region.offsetY);
	    		 batch.setColor(1, 1, 1, 1f);
	    		if(bonus==0)
	    		{
	    			batch.setColor(scoreAlpha,scoreAlpha,scoreAlpha, 1f);
	    			batch.draw(TextureUI.text_gameover,width+width*col-TextureUI.text_gameover.getRegionWidth()/2,(row)*width+width/2-TextureUI.text_gameover.getRegionHeight()/2);
	    			 batch.setColor(1, 1, 1, 1f);
	    		}else
	    		if(bonus==Bonus_Payout[row][6])
	    		{
	    			batch.setColor(scoreAlpha,scoreAlpha,scoreAlpha, 1f);
	    			batch.draw(TextureUI.text_lucky,width+width*col-TextureUI.text_lucky.getRegionWidth()/2,(row)*width+width/2-TextureUI.text_lucky.getRegionHeight()/2);
	    			 batch.setColor(1, 1, 1, 1f);
	    		}else
	    		{
	    			DrawScoreAt.draw(batch, bonus, width+width*col, row*width+width/2, true, scoreAlpha);
	    		}
	    		break;
	    	}
	    }
	    static int width=100;
	    
	    private int tansmit_target;
	    @Override
	    public void touchUp(float x, float y, int pointer)
	    {
	    	// Only the first pointer counts, and only a waiting card in the current row reacts, so
	    	// taps during a reveal are ignored.
	    	if(pointer!=0) return;
	    	if(row!=bg.bg.game_status||status!=PleaseChooseMe) return;
	    	// The first pick is saved, which also hides the hand hint drawn in show().
	    	if(!Setting.isBonused)
	    	{
	    		Setting.isBonused=true;
	    		Setting.SaveisBonused();
	    	}
	    	// The whole row, this card included, goes to the dim-out path; this card is switched
	    	// to Choosed afterwards.
	    	for(Actor actor:bg.getActors())
	    	{
	    		Fruit f=(Fruit) actor;
	    		if(f.row==row)
	    		{
	    			f.status=Transmit;
	    			f.tansmit_target=NotChoosed;
	    		}
	    	}
	    	// index of the predetermined result in the shuffled row; the tapped fruit receives it
	    	int col=0;
	    	// If no entry matches, col stays 0 and the tapped card gets the first listed payout.
	    	for(int j=0;j<7;j++)
	    	{
	    		if(bg.bg.bonusArray[bg.bg.game_status].get(j)==SlotMachine.ResultBonus[bg.bg.game_status])
	    		{
	    			col=j;
	    			break;
	    		}
	    	}
	    	Log.w("col = "+this.col);
    		// The local col shadows the field, so this.col is the tapped column. Both indices
    		// rotate together, e.g. tapped column 4 with the result at index 2 gives column 4
    		// list[2], column 5 list[3], column 6 list[4], column 0 list[5].
    		for(int i=0;i<7;i++)
    		{
    			Fruit fruit=(Fruit) bg.bg.findActor(""+bg.bg.game_status+(this.col+i)%7);
    				fruit.bonus=bg.bg.bonusArray[bg.bg.game_status].get((col+i)%7);
    				 Log.w("fruit.bonus["+(this.col+i)%7+"]= "+fruit.bonus);
    		}
    		status=Transmit;
    		tansmit_target=Choosed;
    		// Stored now but added to bonus only when the row's fade-out finishes.
    		bg.bg.bonusCache=bonus;
    		if(bonus==0)
    		{
    			SlotSound.Play_main_bonusgame_gameover_Sound();
    		}else   if(bonus==Bonus_Payout[row][6])
    		{
    			SlotSound.Play_main_bonusgame_lucky_Sound();
    		}else
    		{
    			SlotSound.Play_main_bonusgame_select_Sound();
    		}
	
	    }

	    /**
	     * Claiming the first pointer's press lets its release reach touchUp.
	     */
	    @Override
	    public boolean touchDown(float x, float y, int pointer)
	    {
	    	if(pointer!=0) return false;
	        return true;
	    }

	    @Override
	    public Actor hit(float x, float y)
	    {
		
	        // The hit box is the 100 by 100 cell starting at x = 50+100*col and y = 10+100*row,
	        // with open edges.
	        if (x > width/2 + col * width && x < width*3/2+col * width)
	        {
	            if (y > row * width+off_y && y < width + row * width+off_y)
	            {

	                return this;
	            }
	        }
	        return null;
	    }

	   
	}
		    
	    public static class BonusGroup extends Group
	    {
	    	public BonusGame bg;
	    	
	    	public BonusGroup(BonusGame bg)
	    	{
	    		super();
	    		this.bg=bg;
	    	}
			private float isOverTime;
			private float textAlpha;
			private boolean isNewLevel;

	    	@Override
	    	public void act(float delta)
	    	{
	    		super.act(delta);
	    		if(!bg.isBegin) return;
	    		if(bg.isOver)
	    		{
	    			// isOverTime counts three seconds after the round ends; -1 then marks the end
	    			// dialog as added, so it opens only once.
	    			if(isOverTime!=-1) 
	    			{
	    				isOverTime+=delta;
	    			}
	    				if(isOverTime>3)
	    				{	
	    				isOverTime=-1;
	    				bg.screen.AddDialog(new EndBonusGameDialog(bg.screen,bg,bg.bonus));
	    				}	
	    			
	    			return;
	    		}
	    		
	    		// Cards in the new current row become tappable and start the hint text's
	    		// level-change fade.
	    		for(Actor actor:getActors())
	    		{
	    			Fruit fruit=(Fruit) actor;
	    			if(fruit.status==Fruit.CantChooseMe)
	    			{
	    				if(fruit.row==this.bg.game_status)
	    				{
	    					fruit.status=Fruit.PleaseChooseMe;
	    					isNewLevel=true;
	    				}
	    			}
	    		}
	    		
	    		if(isNewLevel)
	    		{
	    			textAlpha+=delta;
	    			if(textAlpha>1)
	    			{
	    				textAlpha=0;
	    				isNewLevel=false;
	    			}
	    		}
	    		
	    	}
	    	
	    	
	    	@Override
	    	public void draw(SpriteBatch batch, float parentAlpha)
	    	{
	    		super.draw(batch, parentAlpha);
	    		DrawScoreAt.draw(batch, bg.bonus, 460, 435, true, 1f);
	    		if(!bg.isBegin) return;
	    		if(bg.isOver)
	    		{
	    			
	    		}else
	    		{
	    			// During a level change the hint fades in above the new row and out above the
	    			// old one; e.g. moving to row 1 it appears at y 180 and fades at y 80.
	    			if(isNewLevel)
	    			{
	    				batch.setColor(1,1,1, textAlpha);
	    				batch.draw(TextureUI.text_seek_the_rune_of_luck_under,400-TextureUI.text_seek_the_rune_of_luck_under.getRegionWidth()/2,(bg.game_status+1)*100-20);
	    				batch.setColor(1,1,1,1-textAlpha);
	    				batch.draw(TextureUI.text_seek_the_rune_of_luck_under,400-TextureUI.text_seek_the_rune_of_luck_under.getRegionWidth()/2,(bg.game_status)*100-20);
	    				batch.setColor(1,1,1, 1f);
	    			}else
	    			{
	    				batch.draw(TextureUI.text_seek_the_rune_of_luck_under,400-TextureUI.text_seek_the_rune_of_luck_under.getRegionWidth()/2,(bg.game_status+1)*100-20);
	    			}
	    		}
	    	}
	    	
	    }
}
