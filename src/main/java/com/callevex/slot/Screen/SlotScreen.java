/*
 * Base for the game's screens: it installs a back-key handler that forwards to
 * SlotGame.onBackKeyDown, and after each superclass update, draw and dispose it also runs the
 * shared ColorStar manager, so those stars act, draw after the screen and are released with it.
 */
package com.callevex.slot.Screen;

import com.callevex.slot.Screen.Elements.ColorStar;
import com.callevex.slot.SlotGame;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.OnBackKeyClickListener;
import com.callevex.slot.supplement.xScreen;
import com.callevex.slot.util.Log;

public abstract class SlotScreen extends xScreen {
	
	public SlotScreen(SlotGame game) {
		super(game);
		onBackKeyClickListener = new OnBackKeyClickListener() {
			@Override
			public void OnBackKeyClicked() {
				Log.w("slotdebug", "OnBackKeyClicked");
				Log.w("slotdebug", "OnBackKeyClicked2");
				// Back is ignored while the current screen implements Loading and reports
				// unfinished loading; any other screen passes straight through.
				if (((SlotGame)game).getCurrentScreen() instanceof Loading) {
					if (!((Loading)((SlotGame)game).getCurrentScreen()).isLoadingFinished()) {	//加载未完成时不能返回
						return;
					}
				}
				Log.w("slotdebug", "OnBackKeyClicked3");
				((SlotGame) game).onBackKeyDown();
			}
		};
	}
	
	public void switchScreen(int screenName){
		((SlotGame) game).switchScreen(screenName);
	}
	
	public SlotGame getSlotGame(){
		return (SlotGame) game;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		ColorStar.colorStarManager.act(delta);
	}
	
	@Override
	public void draw(float delta) {
		super.draw(delta);
		ColorStar.colorStarManager.draw(getSpriteBatch() ,delta);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		ColorStar.colorStarManager.dispose();
	}
}
