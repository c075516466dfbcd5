/*
 * Shows chip stacks for nine seats plus a central pot figure, and animates them when bets are
 * gathered and when the pot is paid out. Slots 0–8 are per-seat stacks, drawn at 0.7 scale and
 * hidden until used; slot 9 is the pot and stays visible. collect slides every seat stack into the
 * pot spot, while moveBonus sends the winnings from the pot back out to the winners and updates
 * their avatars' bankrolls after the chip animation. reset and resetpos9 clear amounts and pending
 * actions between hands.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.callevex.slot.TexasPoker.game.AllChip;
import com.callevex.slot.TexasPoker.game.Avatar;
import com.callevex.slot.TexasPoker.utils.Action.xRunAction;
import com.callevex.slot.TexasPoker.utils.Action.xSelfRunAction;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TPUtils;
import com.callevex.slot.audio.SlotSound;

import java.util.ArrayList;

public class AllChipGroup extends Group{
	
	private final String tag="AllChipGroup----------";
	/**
	 * Ten stacks indexed the same way as Constants.AllChipX/AllChipY, with index 9 at the pot
	 * position.
	 */
	private AllChip allchips[];
	public AllChipGroup(){
		
		init();
		
	}
	
	private void init(){
		allchips = new AllChip[10];
		for(int i=0;i<10;i++){
			
			allchips[i] = new AllChip("");
			allchips[i].setPosition(Constants.AllChipX[i], Constants.AllChipY[i]);
			addActor(allchips[i]);
			if(i!=9){
				allchips[i].scaleX = 0.7f;
				allchips[i].scaleY = 0.7f;
				allchips[i].setVisible(false);
			}
			
		}
	}
	
	/**
	 * Copied from the latest moveBonus call so the avatar runnables can read them when they run
	 * later; a second call before then replaces the values.
	 */
	int winsizeglobal = 0;
	int indexglobal = 0;
	long potglobal = 0;
	ArrayList<Avatar> avatarsglobal = null;
	/**
	 * The pot is split evenly by integer division, so a pot of 1000 with 3 winners gives each 333,
	 * and the pot display is set to totals minus pot.
	 */
	public void moveBonus(ArrayList<Long> winners,long totals,ArrayList<Avatar> avatars,long pot){
		potglobal = pot;
		winsizeglobal = winners.size();
		allchips[9].setAllChipNum((int) (totals-pot));
		avatarsglobal = avatars;
		for(int i=0;i<winsizeglobal;i++){
			// Maps a winner's seat number to a display slot. If the local player's position is 0,
			// the number is reduced by one; otherwise it is rotated by that position modulo 9. For
			// example, with own position 3, winner 5 gives (9+5-3)%9 = 2 and winner 3 gives 0.
			int pos = 0;
			if(TPUtils.myself.getPosition()==0){
				pos = (int) (winners.get(i)-1);
			}else{
			 pos = (int) ((9+winners.get(i)-TPUtils.myself.getPosition())%9);
			}
			allchips[pos].setAllChipNum((int) (pot/winners.size()));
			allchips[pos].setVisible(true);
			xSelfRunAction selfaction = new xSelfRunAction();
			xRunAction soudaction=new xRunAction();
		    soudaction.setRunnable(new Runnable(){
	            @Override
	            public void run() {
	                SlotSound.PlayTexasWinMoveCoinsSound();
	            }
	        });
			// Jumps instantly to the pot spot, slides back to the seat in 0.3 s, holds for 0.8 s
			// with a MoveTo to the same point, then runs the self-run step; the sound action runs
			// in parallel from the start.
			allchips[pos].action(Parallel.$(Sequence.$(MoveTo.$(Constants.AllChipX[9], Constants.AllChipY[9], 0.0f),MoveTo.$(Constants.AllChipX[pos], Constants.AllChipY[pos], 0.3f),MoveTo.$(Constants.AllChipX[pos], Constants.AllChipY[pos], 0.8f),selfaction),soudaction));
			indexglobal = pos;
			// Copied to a final local because the runnable runs after the loop has moved on; it
			// sets the bankroll to buy-in plus the equal share.
			final int index = pos;
			avatars.get(pos).setRunnable(new Runnable(){
				@Override
				public void run() {
					if(winsizeglobal!=0)
					avatarsglobal.get(index).setBankroll(avatarsglobal.get(index).getBuyIn()+(int)(potglobal/winsizeglobal));
				}
			});
			xSelfRunAction selfaction2 = new xSelfRunAction();
			// A zero-distance MoveBy lasting 1.1 s acts as a timer that matches the chip's 0 + 0.3
			// + 0.8 s path before the avatar's self-run step.
			avatars.get(pos).action(Sequence.$(MoveBy.$(0, 0, 1.1f),selfaction2));
		}
		
	}
	
	/**
	 * Positions outside 0–8 are ignored, so the pot slot cannot be hidden here.
	 */
	public void ifLeave(int pos){
		if(pos>=0&&pos<=8){
			allchips[pos].setVisible(false);
		}
	}
	
	/**
	 * Only the seat slots are moved back and hidden; the pot slot keeps its visibility and is set
	 * to zero.
	 */
	public void reset(){
		for(int i=0;i<9;i++){
			
			allchips[i].setPosition(Constants.AllChipX[i], Constants.AllChipY[i]);
			allchips[i].setVisible(false);
			allchips[i].clearActions();
		}
		allchips[9].setAllChipNum(0);
		allchips[9].clearActions();
	}
	
	public void resetpos9(){
		allchips[9].setAllChipNum(0);
		allchips[9].clearActions();
	}
	
	public void showPosition(int pos,long chips){
		allchips[pos].setPosition(Constants.AllChipX[pos],Constants.AllChipY[pos]);
		allchips[pos].setVisible(true);
		allchips[pos].setAllChipNum((int) chips);
	}
	
	public void unShowPosition(int pos){
		allchips[pos].setVisible(false);
	}
	
	public boolean isAllChipsVisible(int pos){
		// Reports the visibility of the stack's background, not the AllChip actor's own flag.
		return allchips[pos].allchipbg.visible;
	}
	
	int potnum = 0;
	/**
	 * The pot is truncated to int. All nine seat stacks slide to the pot spot over 0.3 s, hidden
	 * ones included. Slot 9 gets a runnable that sets the new figure, followed by an action whose
	 * self-run step waits the same 0.3 s.
	 */
	public void collect(long pot){
		
		potnum = (int) pot;
		for(int i=0;i<9;i++){
			xSelfRunAction selfaction = new xSelfRunAction();
			allchips[i].action(Sequence.$(MoveTo.$(Constants.AllChipX[9], Constants.AllChipY[9], 0.3f),selfaction));
		}
		allchips[9].setRunnable(new Runnable(){
			
			@Override
			public void run() {
				allchips[9].setAllChipNum(potnum);
			}
		});
		xSelfRunAction selfaction1 = new xSelfRunAction();
		allchips[9].action(Delay.$(selfaction1, 0.3f));
	}

}
