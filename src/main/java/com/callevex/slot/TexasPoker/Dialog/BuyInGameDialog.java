/*
 * Shows a buy-in dialog at the poker table. A slider picks an amount from 20 to 40 times the
 * room's base buy-in, and the middle label shows the current pick. The negative button sends a
 * sit-down for the current seat with that amount, while the positive button opens a BuyDialog
 * instead. The x button dismisses and has the table stage refresh deal positions and title text
 * from lastRoomModel. The base comes from Constants.buyins[EnterRoomType-1], so EnterRoomType must
 * be at least 1.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Setting;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.game.Seat;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class BuyInGameDialog extends xDialog {

	private final String tag="BuyInGameDialog--------------";

	/**
	 * Set by updateLabelText; the constructor's updateLabelText(0) makes it 20 times base before
	 * any click.
	 */
	int buyin=0;

	/**
	 * Equals slideMaxx minus slideMinx (450 - 235 = 215), so a full slide gives density exactly 1.
	 */
	private int slideLen=215;

	private int slideMinx=235;

	private int slideMaxx=450;

	public BuyInGameDialog(xScreen screen) {
		super(screen);
		style=new xDialogStyle();
		style.hasNegtive=true;
		style.isShadow=true;
		background=new Image(TextureTexasPoker.txtAtlas1.findRegion("buyintoframe"));
		negtive=new xButton(TextureTexasPoker.txtAtlas1.findRegion("buyintogup"),TextureTexasPoker.txtAtlas1.findRegion("buyintogdown"));
		positive=new xButton(TextureTexasPoker.txtAtlas1.findRegion("addchipsup"),TextureTexasPoker.txtAtlas1.findRegion("addchipsdown"));
		Group group=new Group();
		iniUI();
		// Centres the button on (265,120) by subtracting half its region size, after iniUI has
		// run.
		if(positive!=null)
		{
			((xButton) positive).x=265-positive.region.getRegionWidth()/2;
			((xButton) positive).y=120-positive.region.getRegionHeight()/2;
		}
		if(negtive!=null)
		{
			((xButton) negtive).x=535-negtive.region.getRegionWidth()/2;
			((xButton) negtive).y=120-negtive.region.getRegionHeight()/2;
		}

		xButton min =new xButton(TextureTexasPoker.txtAtlas1.findRegion("min"));
		xButton max=new xButton(TextureTexasPoker.txtAtlas1.findRegion("max"));
		min.x=205;
		min.y=205;
		max.y=203;
		max.x=565;
		group.addActor(min);
		group.addActor(max);
		// Opens a BuyDialog and does not sit down.
		AddPositiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						((TexasPokerScreen)screen).AddDialog(new BuyDialog(screen));
					}
				});
			}
		});

		AddNegtiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						// The zero-based Seat.seatPosition is sent plus one; the log shows that
						// same value.
						Gdx.app.log(tag, "click buyingame   ;seatposition: "+(Seat.seatPosition+1));

						//发送购买消息
						TexasCommunication.getInstance().Sit_Down(Seat.seatPosition+1, buyin);
						DismissAtOnce();
					}
				});
			}
		});

		final xButton close=new xButton(TextureTexasPoker.txtAtlas1.findRegion("x"),TextureTexasPoker.txtAtlas1.findRegion("x1"));
		close.x=620;
		close.y=380;
		close.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log(tag, "dismiss");
						DismissAtOnce();
						// Closing without buying restores the deal position and title from the
						// last room model.
						TexasPokerStage.currInstance.staringHandGroup.setHaveDealPos(TexasPokerStage.lastRoomModel);
						//重新刷新上面的文本提醒
						TexasPokerStage.currInstance.setTittleStateName(TexasPokerStage.lastRoomModel);
					}
				});
			}
		});

		Label infolb=new Label("Your Account Balance:$"+Setting.money, TextureTexasPoker.labelstylewhite16);
		infolb.x=400-infolb.width/2;
		infolb.y=162;
		group.addActor(infolb);
		group.addActor(close);
		// touchDown records the local x and returns true so that later drag events reach this
		// image.
		slidebutton = new Image(TextureTexasPoker.txtAtlas1.findRegion("slidebutton")){
			public boolean touchDown (float x, float y, int pointer) {
				slidebeginx=x;
				return true;
			};

			public void touchDragged (float x, float y, int pointer) {
				// move the slider by the drag offset, clamped to the track
				slidebutton.x+=x-slidebeginx;
				if(slidebutton.x>slideMaxx)
				{
					slidebutton.x=slideMaxx;
				}else if(slidebutton.x<slideMinx)
				{
					slidebutton.x=slideMinx;
				}

				// Keeps the arrow a fixed 45 to the right of the knob.
				triarrow.x=slidebutton.x+45;
				updateLabelText(slidebutton.x-slideMinx);

			};

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);

			}

		};
		slidebutton.x=slideMinx;
		slidebutton.y=190;
		group.addActor(slidebutton);

		triarrow = new Image(TextureTexasPoker.txtAtlas1.findRegion("triarrow"));
		triarrow.x=slidebutton.x+45;
		triarrow.y=slidebutton.y+50;
		group.addActor(triarrow);

		// With a base of 100, the left label shows $2000 (the minimum) and buyinLabel shows $4000
		// (the maximum).
		stakesLabel=new Label("$"+Constants.buyins[TexasPokerStage.EnterRoomType-1]*20, TextureTexasPoker.labelstylewhite24);
		stakesLabel.x=200;
		stakesLabel.y=285;
		group.addActor(stakesLabel);

		buyinLabel=new Label("$"+Constants.buyins[TexasPokerStage.EnterRoomType-1]*40, TextureTexasPoker.labelstylewhite24);
		buyinLabel.x=540;
		buyinLabel.y=285;
		group.addActor(buyinLabel);

		truebuyinLabel=new Label("$"+Constants.buyins[TexasPokerStage.EnterRoomType-1]*20, TextureTexasPoker.labelstylewhite24);
		truebuyinLabel.x=385;
		truebuyinLabel.y=272;
		group.addActor(truebuyinLabel);

		// Sets buyin and the middle label to the minimum before the dialog is shown.
		updateLabelText(0);

		Label minbuyingamelb=new Label("Min Buy-in", TextureTexasPoker.labelstylewhite16);
		minbuyingamelb.x=205;
		minbuyingamelb.y=260;
		group.addActor(minbuyingamelb);

		Label maxbuyingamelb=new Label("Max Buy-in", TextureTexasPoker.labelstylewhite16);
		maxbuyingamelb.x=530;
		maxbuyingamelb.y=260;
		group.addActor(maxbuyingamelb);
		this.addActor(group);
	}

	float slidebeginx=0;

	Image slidebutton;

	Image triarrow;

	Label stakesLabel;

	Label truebuyinLabel;

	Label buyinLabel;

	/**
	 * movex runs from 0 to 215; with a base of 100, stake is 2000 and movex 107.5 gives density
	 * 0.5, so buyin is 3000.
	 */
	public void updateLabelText(float movex)
	{

		int stakevalue=Constants.buyins[TexasPokerStage.EnterRoomType-1]*20;
		int buyinvalue=Constants.buyins[TexasPokerStage.EnterRoomType-1];

		int totaldelta=slideLen;
		// 1f forces float division so the fraction is not truncated to 0.
		float density=1f*movex/totaldelta;

		buyin = (int) (stakevalue*(density+1));
		truebuyinLabel.setText("$"+buyin);

	}


	/**
	 * Integer division truncates: 999 gives "999", 1500 gives "1K", 2500000 gives "2M"; negative
	 * values take the first branch.
	 */
	public String getStringFromInt(int value)
	{
		if(value<1000)
		{
			return value+"";
		}else if(value<1000000)
		{
			return value/1000+"K";
		}else
		{
			return value/1000000+"M";
		}
	}

}
