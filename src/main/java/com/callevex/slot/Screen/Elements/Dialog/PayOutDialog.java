/*
 * Two-page payout table. The left and right arrows swap the background image's region between two
 * 800x368 pages, and the close button dismisses the dialog. pageIndex moves by one per click and
 * is read modulo 2, so either arrow cycles the pages.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class PayOutDialog extends xDialog
{
	private TextureRegion page1Region, page2Region;
	private int pageIndex=0;
	
	public PayOutDialog(xScreen screen)
	{
		super(screen);
		style=new xDialogStyle();
		style.hasNegtive=false;
		style.isShadow=false;
		// Takes the 800x368 region at the texture's top-left corner.
		page1Region=new TextureRegion(TextureContent.payout1,800,368);
		page2Region=new TextureRegion(TextureContent.payout2,800,368);
		background=new Image(page1Region);
		iniUI();
		// With its lower edge at 74, the 368-high page spans y 74 to 442.
		background.x=0;
		background.y=74;
		xButton arrow_left=new xButton(TextureUI.arrow_left1);
		arrow_left.x=25-TextureUI.arrow_left.getRegionWidth()/2;
		arrow_left.y=240-TextureUI.arrow_left.getRegionWidth()/2;
		arrow_left.setClickListener(new ClickListener()
		{

			@Override
			public void click(Actor actor, float x, float y) {
				// Adding 2 wraps values below zero: from page 0, pageIndex goes to -1 and then to
				// 1, which shows page two.
				pageIndex--;
				if(pageIndex<0)
				{
					pageIndex+=2;
				}
				setRegion(pageIndex%2);
			}
		});
		xButton arrow_right=new xButton(TextureUI.arrow_right1);
		arrow_right.x=775-TextureUI.arrow_right.getRegionWidth()/2;
		arrow_right.y=240-TextureUI.arrow_right.getRegionWidth()/2;
		arrow_right.setClickListener(new ClickListener()
		{

			@Override
			public void click(Actor actor, float x, float y) {
				// Not wrapped here. setRegion receives pageIndex % 2, so 0, 1, 2, 3 alternate
				// between the pages.
				pageIndex++;
				setRegion(pageIndex%2);
			}
		});
		
		xButton buttonclose=new xButton(TextureUI.button_close);
		buttonclose.x=725-TextureUI.button_close.getRegionWidth()/2;
		buttonclose.y=430-TextureUI.button_close.getRegionWidth()/2;
		buttonclose.setClickListener(new ClickListener()
		{

			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		
		Group group=new Group();
		group.addActor(arrow_left);
		group.addActor(arrow_right);
		group.addActor(buttonclose);
		addActor(group);
	}
	
	/**
	 * Values other than 0 and 1 leave the page unchanged.
	 */
	private void setRegion(int x)
	{
		switch (x) {
		case 0:
			background.setRegion(page1Region);
			break;
         case 1:
        	 background.setRegion(page2Region);
			break;
		default:
			break;
		}
	}
}
