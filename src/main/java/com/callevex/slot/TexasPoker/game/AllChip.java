/*
 * A group that shows a chip count over the allchip background image. The owner places it with
 * setPosition and changes the text with setAllChipNum. As an xRunable, xrun either hides both
 * parts or runs a callback supplied through setRunnable.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.TexasPoker.utils.Action.xRunable;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class AllChip extends Group implements xRunable {
	
	public Image allchipbg;
	public Label allchipnumlabel;
	
	public AllChip(){
		init();
	}
	
	public AllChip(String numStr){
		init();
		allchipnumlabel.setText(""+numStr);
	}
	
	private void init(){
		allchipbg = new Image(TextureTexasPoker.txtAtlas1.findRegion("allchip"));
		allchipnumlabel = new Label("", TextureTexasPoker.labelstylewhite24) ; 
		allchipnumlabel.x = 35;
		allchipnumlabel.y = 12;
		
		this.addActor(allchipbg);
		this.addActor(allchipnumlabel);
	}
	
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}

	/**
	 * Only the two children change visibility; the group's own visible flag stays as it is.
	 */
	public void setVisible(boolean flag) {
		allchipbg.visible = flag;
		allchipnumlabel.visible = flag;
	}
	
	public void setAllChipNum(int chipnum){
		// A count of zero shows an empty label instead of "0": 0 gives "", 250 gives "250".
		if(chipnum == 0){
			allchipnumlabel.setText("");
		} else {
			allchipnumlabel.setText("" + chipnum);
		}
	}
	
	Runnable runnable;
	
	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void xrun() {
		// With no callback set, xrun hides the widget.
		if(runnable == null){
			Gdx.app.log("AllChip", " xrun   setVisible(false)");
			setVisible(false);
		}else{
			Gdx.app.log("AllChip", " xrun   runnable.run()");
			runnable.run();
		}
	}
}
