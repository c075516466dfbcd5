/*
 * Keeps the game's current screen and decides which screen comes next, from either an integer id
 * or the Android back key. The first screen is built in create, after storage, saved statistics
 * and loading textures are ready. The back key sends each screen type to its own target, and some
 * targets depend on the inherited lastScreen. A static instance, set in create, lets other code
 * reach the game, and onDestroy releases static resources before the active screen.
 */
package com.callevex.slot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.social.DoodleMobileSocial;
import com.doodlemobile.social.SocialScreen;
import com.callevex.slot.Bingo.BingoPlayScreen;
import com.callevex.slot.Bingo.BingoProtocol;
import com.callevex.slot.Bingo.BingoReadyScreen;
import com.callevex.slot.Bingo.TcpConnection;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.Elements.ColorStar;
import com.callevex.slot.Screen.Elements.Dialog.ExitDialog;
import com.callevex.slot.Screen.Elements.Dialog.PokerExitDialog;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.Screen.SlotScreen;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xGame;
import com.callevex.slot.tournament.TournamentScreen;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

public class SlotGame extends xGame {
	public static final int Choose = 0;
	public static final int Main = 1;
	public static final int Play = 2;
	public static final int Poker = 3;
	public static final int BingoReady = 4;
	public static final int BingoPlay = 5;
	public static final int Social = 6;
	public static final int Tour = 7;
	public static final int PlayTour = 8;
	public static final int TexasPoker = 9;
	/**
	 * Builds a fresh screen only when no screen is set or the current one is of another type, so
	 * asking for the shown screen again keeps it and its state; an id with no case does nothing.
	 * PlayTour uses the same PlayScreen check as Play, so while any PlayScreen is shown neither id
	 * replaces it.
	 */
	public void switchScreen(int screen) {
		switch(screen) {
		case Choose:
			if(currentScreen == null || !(currentScreen instanceof ChooseScreen)) {
				setScreen(new ChooseScreen(this));
			}
			break;
		case Main:
			if(currentScreen == null || !(currentScreen instanceof MainScreen)) {
				setScreen(new MainScreen(this));
			}
			break;
		case Play:
			if(currentScreen == null || !(currentScreen instanceof PlayScreen)) {
				setScreen(new PlayScreen(this));
			}
			break;
		case PlayTour:
			if(currentScreen == null || !(currentScreen instanceof PlayScreen)) {
				setScreen(new PlayScreen(this, 2));
			}
			break;
		case Poker:
			if(currentScreen == null || !(currentScreen instanceof PokerScreen)) {
				setScreen(new PokerScreen(this));
			}
			break;
		case TexasPoker:
			if(currentScreen == null || !(currentScreen instanceof TexasPokerScreen)) {
				setScreen(new TexasPokerScreen(this));
			}
			break;
		case BingoReady:
			if(currentScreen == null || !(currentScreen instanceof BingoReadyScreen)) {
				setScreen(new BingoReadyScreen(this));
			}
			break;
		case BingoPlay:
			if(currentScreen == null || !(currentScreen instanceof BingoPlayScreen)) {
				setScreen(new BingoPlayScreen(this));
			}
			break;
		case Social:
			if(currentScreen == null || !(currentScreen instanceof SocialScreen)) {
				setScreen(new SocialScreen(this));
			}
			break;
		case Tour:
			if(currentScreen == null || !(currentScreen instanceof TournamentScreen)) {
				setScreen(new TournamentScreen(this));
			}
			break;
		}
	}

	/**
	 * Stays null until create runs, so getInstance returns null before then.
	 */
	private static SlotGame currInstance;
	/**
	 * The application is kept only so Exit can end it.
	 */
	public SlotGame(AndroidApplication context) {
		super();
		this.context = context;
	}
	
	public void Exit(){
		context.exit();
	}

	private AndroidApplication context;

	@Override
	public void create() {
		super.create();
		// Set before the first screen is built, so getInstance is already non-null while that
		// screen is constructed.
		currInstance = this;
		// Storage is set up and the saved statistics are loaded before any screen can read them;
		// the loading textures come next because the choose screen shows them.
		SDCardUtils.init();
		StatisticsSetting.read_from_preference();
		TextureUI.LoadLoading();
		
		switchToChooseScreen();
	}

	private void switchToChooseScreen(){
		//Switch Screen
		ChooseScreen chooseScreen= new  ChooseScreen(this);
		// The static loading flag is set after construction but before setScreen, so it is in
		// place when the screen becomes active.
		ChooseScreen.setLoadingFromStart();
		this.setScreen(chooseScreen);
	}
	
	private void switchToMainScreen(){
		//Switch Screen
		MainScreen mainScreen = new MainScreen(this);
		// The flag is cleared before setScreen, so the screen starts in its loading state.
		mainScreen.isLoadingFinished = false;
		this.setScreen(mainScreen);
		
	}
	
	
	public SlotScreen getScreen(){
		// Throws ClassCastException if the active screen is not a SlotScreen.
		return (SlotScreen) super.getScreen();
	}
	
	public SlotScreen getCurrentScreen(){
		return currentScreen;
	}
	
	/**
	 * A screen must already be set, since the log line calls getClass on currentScreen. Only the
	 * choose-screen branch is deferred; every other branch switches screens on the caller's
	 * thread.
	 */
	public void onBackKeyDown(){
		Log.w("jdoe","OnBackKeyClicked4"+currentScreen.getClass());
		if(currentScreen instanceof ChooseScreen){
			// Posting the dialog makes it open on the rendering thread rather than the caller's.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					getCurrentScreen().AddDialog(new ExitDialog(getCurrentScreen()));
				}
			});
		}
		else if(currentScreen instanceof MainScreen){
			//Switch to ChooseScreen;
			this.setScreen(new  ChooseScreen(this));
			
		}else if(currentScreen instanceof PlayScreen){
			// The rolling music stops before the screen is left, and statistics are saved after
			// the switch, so values changed during play are kept.
			SlotSound.StopRollingMusic(MainScreen.Stage);
			// Play returns to MainScreen only when that was the previous screen; any other
			// previous screen leads to the tournament.
			if(lastScreen instanceof MainScreen) {
				setScreen(new MainScreen(this));
			}else {
				setScreen(new TournamentScreen(this));
			}
			StatisticsSetting.update();
		}else if(currentScreen instanceof PokerScreen){
			// During a payout, back returns to the game instead of asking whether to exit.
			if(((PokerScreen) currentScreen).isPayout()){
				((PokerScreen) currentScreen).back2Game();
			}else{
				((PokerScreen) currentScreen).AddDialog(new PokerExitDialog((PokerScreen) currentScreen, true));
			}
		}
		else if(currentScreen instanceof TexasPokerScreen){
			ChooseScreen.setLoadingFromStart();
			this.setScreen(new ChooseScreen(this));
		}
		else if(currentScreen instanceof BingoReadyScreen){
			// The leave message goes out while the connection is still open; closing first would
			// drop it.
			TcpConnection.send_message(BingoProtocol.Leave_Room());
			TcpConnection.close_connection();
			
			ChooseScreen.setLoadingFromStart();
			this.setScreen(new ChooseScreen(this));
		}
		else if(currentScreen instanceof BingoPlayScreen){
			((BingoPlayScreen)currentScreen).onBack();
		}else if(currentScreen instanceof SocialScreen) {
			// Social returns to the tournament only when it was opened from there; otherwise it
			// goes to the choose screen with both loading flags set.
			if(lastScreen instanceof TournamentScreen) {
				setScreen(new TournamentScreen(this));
			}else {
				ChooseScreen.setLoadingFromStart();
				ChooseScreen.setNotLoadingFromNet();
				this.setScreen(new ChooseScreen(this));
			}
		}else if(currentScreen instanceof TournamentScreen) {
			ChooseScreen.setLoadingFromStart();
			ChooseScreen.setNotLoadingFromNet();
			this.setScreen(new ChooseScreen(this));
		}
		
	}

	/**
	 * Clears the static button references and frees the shared loading textures and star manager.
	 * The active screen is disposed last, and any exception it throws is swallowed so shutdown
	 * carries on.
	 */
	public void onDestroy() {
		Log.w("jdoe", "onGameDestroy");
		for(int i=0; i<MainScreen.buttons.length;i++){
			MainScreen.buttons[i] = null;
		}
		TextureUI.DisposeLoading();
		ColorStar.colorStarManager.dispose();
		try{
			getScreen().dispose();
		}catch(Exception e){

		}
	}

	@Override
	public void dispose() {
		super.dispose();
		Log.w("jdoe", "dispose");
	}

	@Override
	public void pause() {
		super.pause();
		// The social module is paused and resumed in step with the game's lifecycle.
		DoodleMobileSocial.onPause();
		Log.w("jdoe", "pause");
	}

	@Override
	public void resume() {
		super.resume();
		DoodleMobileSocial.onResume();
		Log.w("jdoe", "resume");
	}

	@Override
	public void render() {
		super.render();
	}
	
	public static SlotGame getInstance(){
		return currInstance;
	}

}
