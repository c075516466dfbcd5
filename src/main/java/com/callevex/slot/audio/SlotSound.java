/*
 * Loads, plays and releases the game's sound effects and music through libGDX, and keeps every
 * handle in public static fields shared across the app. init loads the slot-game effects and the
 * two bonus-spin tracks from internal assets. loadStageMusic fills one stage slot of Musics on
 * demand, and initTexasSound swaps the slot effects for the card-game set. Each Play method first
 * checks the is_soundable master switch and then Setting.isSoundOn, or Setting.isMusicOn for stage
 * music, and returns silently when either is off. The dispose methods release handles in groups,
 * and dipose ends with SoundPool256limit.fix once the slot and music handles are released.
 */
package com.callevex.slot.audio;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.callevex.slot.Setting;
import com.callevex.slot.bugfix.SoundPool256limit;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

/**
 * All state lives in static fields, so every caller shares one set of loaded handles and calls
 * these methods on the class directly.
 */
public class SlotSound {
	/**
	 * Master switch tested before the user settings by every Play method; the Stop and Pause
	 * methods ignore it, so a running track can still be halted after sound is switched off.
	 */
	public static boolean is_soundable = true;
	/**
	 * Per-title effects looked up by id in PlayTitleSound; a null entry or an id outside 0 to 30
	 * leaves that call silent instead of failing.
	 */
	public static Sound Title_Sounds[] = new Sound[31];
	/**
	 * Stage background music indexed by stage number, filled one slot at a time by loadStageMusic
	 * and read through selectMusic, so an unloaded stage or an index outside 0 to 30 yields null.
	 */
	public static Music Musics[] = new Music[31];
	/**
	 * Button click effect; unlike most slot effects it survives disposeNoTexas and is released
	 * only by dipose.
	 */
	public static Sound menu_button;
	/**
	 * Bonus spin-finish track, restarted from the start on each PlayBonusSpinFinishSound call.
	 */
	public static Music collect_spin_stop;
	public static Sound collect_bonus_timeup;
	/**
	 * Looping bonus spin track started by PlayBonusSpinSound and halted by StopBonusSpinSound.
	 */
	public static Music collet_spinrun;
	public static Sound main_spinstop;
	public static Sound main_win;
	public static Sound main_wild;
	public static Sound main_scatter;
	public static Sound main_bonus;
	public static Sound main_5inarow;
	public static Sound main_congratulations;
	public static Sound main_outofcoins;
	public static Sound main_bonusbegin;
	public static Sound main_bonusgame_select;
	public static Sound main_bonusgame_lucky;
	public static Sound main_bonusgame_gameover;
	public static Sound main_bonusgame_win;
	public static Sound main_bonusgame_result;
	public static Sound main_levelup;
	public static Sound main_unlock;
	public static Sound main_button_payout;
	public static Sound main_button_linesandbet;
	public static Sound menu_setting_onoff;
	
	/**
	 * Card-game effects, loaded only by initTexasSound and released only by disposeTexas.
	 */
	public static Sound texas_deal;
	public static Sound texas_flop;
	public static Sound texas_turnme;
	public static Sound texas_winmovecoins;
	public static Sound texas_check;
	public static Sound texas_call;
	public static Sound texas_timedown;
	public static Sound texas_flod;
	
	/**
	 * Must run before any Play_main_ method or Play_menu_setting_onoffSound, since those call
	 * play() on their field without a null check.
	 */
	public static void init() {
		main_unlock = Gdx.audio.newSound(Gdx.files.getFileHandle("main_unlock.ogg",Files.FileType.Internal));
		main_levelup = Gdx.audio.newSound(Gdx.files.getFileHandle("main_levelup.ogg",Files.FileType.Internal));
		main_bonusgame_result = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_result.ogg",Files.FileType.Internal));
		main_bonusgame_win = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_win.ogg",Files.FileType.Internal));
		main_bonusgame_gameover = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_gameover.ogg",Files.FileType.Internal));
		main_bonusgame_lucky = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_lucky.ogg",Files.FileType.Internal));
		main_bonusgame_select = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_select.ogg",Files.FileType.Internal));
		main_bonusbegin = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusbegin.ogg",Files.FileType.Internal));
		main_outofcoins = Gdx.audio.newSound(Gdx.files.getFileHandle("main_outofcoins.ogg",Files.FileType.Internal));
		main_congratulations = Gdx.audio.newSound(Gdx.files.getFileHandle("main_congratulations.ogg",Files.FileType.Internal));
		main_5inarow = Gdx.audio.newSound(Gdx.files.getFileHandle("main_5inarow.ogg",Files.FileType.Internal));
		main_bonus = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonus.ogg",Files.FileType.Internal));
		main_scatter = Gdx.audio.newSound(Gdx.files.getFileHandle("main_scatter.ogg",Files.FileType.Internal));
		main_wild = Gdx.audio.newSound(Gdx.files.getFileHandle("main_wild.ogg",Files.FileType.Internal));
		main_win = Gdx.audio.newSound(Gdx.files.getFileHandle("main_win.ogg",Files.FileType.Internal));
		main_spinstop = Gdx.audio.newSound(Gdx.files.getFileHandle("main_spinstop.ogg",Files.FileType.Internal));
		main_button_payout = Gdx.audio.newSound(Gdx.files.getFileHandle("main_button_payout.ogg",Files.FileType.Internal));
		main_button_linesandbet = Gdx.audio.newSound(Gdx.files.getFileHandle("main_button_linesandbet.ogg",Files.FileType.Internal));
		menu_setting_onoff = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_setting_onoff.ogg",Files.FileType.Internal));
		menu_button = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_button.ogg",Files.FileType.Internal));
		collect_bonus_timeup = Gdx.audio.newSound(Gdx.files.getFileHandle("collect_bonus_timeup.ogg",Files.FileType.Internal));
		for (int i = 0; i < 30; i++) {
		}
		// These two are Music rather than Sound, which gives the bonus spin methods the isPlaying
		// and isLooping checks they rely on.
		collet_spinrun  = Gdx.audio.newMusic(Gdx.files.getFileHandle("colletspinrun.ogg",Files.FileType.Internal));
		collect_spin_stop = Gdx.audio.newMusic(Gdx.files.getFileHandle("collectspinstop.ogg",Files.FileType.Internal));
	}
	
	/**
	 * Loads the eight card-game sounds from internal assets.
	 */
	public static void initTexasSound()
	{
		// Releases the slot-game effects first; menu_button and every Music handle are left
		// loaded.
		disposeNoTexas();
		texas_deal = Gdx.audio.newSound(Gdx.files.getFileHandle("deal.ogg",Files.FileType.Internal));
		texas_flop = Gdx.audio.newSound(Gdx.files.getFileHandle("flop.ogg",Files.FileType.Internal));
		texas_turnme = Gdx.audio.newSound(Gdx.files.getFileHandle("turnme.ogg",Files.FileType.Internal));
		texas_winmovecoins = Gdx.audio.newSound(Gdx.files.getFileHandle("wingetcoins.ogg",Files.FileType.Internal));
		texas_check = Gdx.audio.newSound(Gdx.files.getFileHandle("check.ogg",Files.FileType.Internal));
		texas_call = Gdx.audio.newSound(Gdx.files.getFileHandle("call.ogg",Files.FileType.Internal));
		texas_timedown = Gdx.audio.newSound(Gdx.files.getFileHandle("timedown.ogg",Files.FileType.Internal));
		texas_flod = Gdx.audio.newSound(Gdx.files.getFileHandle("fold.ogg",Files.FileType.Internal));
	}
	
	/**
	 * Loads one stage's track into Musics[stage]; any failure, such as a missing file or a stage
	 * outside 0 to 30, is swallowed and leaves that slot as it was, and PlayRollingMusic treats a
	 * null slot as silence.
	 */
	public static void loadStageMusic(int stage) {
		try {
			// stages below 7 ship with the app, later ones are read from the SD card
			if (stage<7) {
				Musics[stage] = Gdx.audio.newMusic(Gdx.files.getFileHandle("music"
						+ stage + ".ogg",Files.FileType.Internal));
			}else {
				// Stage 9, for example, becomes the absolute path SDCARD_DIR followed by
				// music9.ogg, while stage 3 reads the internal asset music3.ogg.
				Musics[stage] = Gdx.audio.newMusic(Gdx.files.absolute(SDCardUtils.SDCARD_DIR +"music"
								+ stage + ".ogg"));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Walks slots 0 to 29 and skips empty ones, so it is harmless when few stages were loaded.
	 */
	public static void diposeStageMusic() {
		for (int i = 0; i < 30; i++) {
			Music music = Musics[i];
			if (music != null) {
				music.dispose();
			}
		}
	}
	
	/**
	 * The null checks let this run even if initTexasSound never loaded the card sounds.
	 */
	public static void disposeTexas()
	{
		if (texas_deal != null) {
			texas_deal.dispose();
		}

		if (texas_flop != null) {
			texas_flop.dispose();
		}
		
		if (texas_turnme != null) {
			texas_turnme.dispose();
		}
		
		if (texas_winmovecoins != null) {
			texas_winmovecoins.dispose();
		}
		
		if (texas_check != null) {
			texas_check.dispose();
		}
		
		if (texas_call != null) {
			texas_call.dispose();
		}
		
		if (texas_timedown != null) {
			texas_timedown.dispose();
		}
		
		if (texas_flod != null) {
			texas_flod.dispose();
		}
	}
	

	/**
	 * Releases the slot-game effects and title sounds, leaving the card-game sounds, menu_button
	 * and all Music tracks loaded; initTexasSound calls this before loading its own set.
	 */
	public static void disposeNoTexas() {
		if (main_unlock != null) {
			main_unlock.dispose();
		}
		if (main_levelup != null) {
			main_levelup.dispose();
		}
		if (main_bonusgame_result != null) {
			main_bonusgame_result.dispose();
		}
		if (main_bonusgame_win != null) {
			main_bonusgame_win.dispose();
		}
		if (main_bonusgame_gameover != null) {
			main_bonusgame_gameover.dispose();
		}
		if (main_bonusgame_lucky != null) {
			main_bonusgame_lucky.dispose();
		}
		if (main_bonusgame_select != null) {
			main_bonusgame_select.dispose();
		}
		if (main_bonusbegin != null) {
			main_bonusbegin.dispose();
		}
		if (main_outofcoins != null) {
			main_outofcoins.dispose();
		}
		if (main_congratulations != null) {
			main_congratulations.dispose();
		}
		if (main_5inarow != null) {
			main_5inarow.dispose();
		}
		if (main_scatter != null) {
			main_scatter.dispose();
		}
		if (main_bonus != null) {
			main_bonus.dispose();
		}
		if (main_wild != null) {
			main_wild.dispose();
		}
		if (main_spinstop != null) {
			main_spinstop.dispose();
		}
		if (main_button_payout != null) {
			main_button_payout.dispose();
		}
		if (main_button_linesandbet != null) {
			main_button_linesandbet.dispose();
		}
		if (menu_setting_onoff != null) {
			menu_setting_onoff.dispose();
		}
		if (collect_bonus_timeup != null) {
			collect_bonus_timeup.dispose();
		}
		
		// Title slots are walked by index and skipped when null, since any of them may be
		// unfilled.
		for (int i = 0; i < 30; i++) {
			Sound sound = Title_Sounds[i];
			if (sound != null) {
				sound.dispose();
			}
		}
	}

	/**
	 * Shutdown path that disposes the slot effects, menu_button, title sounds, both bonus tracks
	 * and the stage music; the card-game sounds are released separately by disposeTexas.
	 */
	public static void dipose() {
		if (main_unlock != null) {
			main_unlock.dispose();
		}
		if (main_levelup != null) {
			main_levelup.dispose();
		}
		if (main_bonusgame_result != null) {
			main_bonusgame_result.dispose();
		}
		if (main_bonusgame_win != null) {
			main_bonusgame_win.dispose();
		}
		if (main_bonusgame_gameover != null) {
			main_bonusgame_gameover.dispose();
		}
		if (main_bonusgame_lucky != null) {
			main_bonusgame_lucky.dispose();
		}
		if (main_bonusgame_select != null) {
			main_bonusgame_select.dispose();
		}
		if (main_bonusbegin != null) {
			main_bonusbegin.dispose();
		}
		if (main_outofcoins != null) {
			main_outofcoins.dispose();
		}
		if (main_congratulations != null) {
			main_congratulations.dispose();
		}
		if (main_5inarow != null) {
			main_5inarow.dispose();
		}
		if (main_scatter != null) {
			main_scatter.dispose();
		}
		if (main_bonus != null) {
			main_bonus.dispose();
		}
		if (main_wild != null) {
			main_wild.dispose();
		}
		if (main_win != null) {
			main_win.dispose();
		}
		if (main_spinstop != null) {
			main_spinstop.dispose();
		}
		if (main_button_payout != null) {
			main_button_payout.dispose();
		}
		if (main_button_linesandbet != null) {
			main_button_linesandbet.dispose();
		}
		if (menu_setting_onoff != null) {
			menu_setting_onoff.dispose();
		}
		if (menu_button != null) {
			menu_button.dispose();
		}
		if (collect_bonus_timeup != null) {
			collect_bonus_timeup.dispose();
		}
		for (int i = 0; i < 30; i++) {
			Sound sound = Title_Sounds[i];
			if (sound != null) {
				sound.dispose();
			}
		}
		if (collect_spin_stop != null) {
			collect_spin_stop.dispose();
		}
		if (collet_spinrun != null) {
			collet_spinrun.dispose();
		}
		for (int i = 0; i < 30; i++) {
			Music music = Musics[i];
			if (music != null) {
				music.dispose();
			}
		}
		// Runs after every handle above has been disposed, as the last step of this method.
		SoundPool256limit.fix();
	}

	/**
	 * Shows the two-gate pattern most Play methods share: the global is_soundable switch, then the
	 * user's Setting.isSoundOn, and only when both are true does the null-checked sound play.
	 */
	public static void PlayButtonSound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (menu_button != null) {
			menu_button.play();
		}
	}
	
	public static void PlayTexasTurnMeSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_turnme != null) {
			texas_turnme.play();
		}
	}
	
	public static void PlayTexasWinMoveCoinsSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_winmovecoins != null) {
			texas_winmovecoins.play();
		}
	}
	
	public static void PlayTexasCheckSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_check != null) {
			texas_check.play();
		}
	}
	
	public static void PlayTexasCallSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_call != null) {
			texas_call.play();
		}
	}
	
	public static void PlayTexasTimeDownSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_timedown != null) {
			texas_timedown.play();
		}
	}
	
	public static void PlayTexasFoldSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_flod != null) {
			texas_flod.play();
		}
	}
	
	public static void PlayTexasDealSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_deal != null) {
			texas_deal.play();
		}
	}
	
	public static void PlayTexasFlopSound()
	{
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (texas_flop != null) {
			texas_flop.play();
		}
	}
	
	/**
	 * Plays collect_bonus_timeup under the same two gates.
	 */
	public static void Play000000Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		if (collect_bonus_timeup != null) {
			collect_bonus_timeup.play();
		}
	}

	/**
	 * The id goes through selectTitleSound, so an out-of-range value becomes null and the call
	 * returns quietly instead of throwing.
	 */
	public static void PlayTitleSound(int title_id) {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		Sound title_sound = selectTitleSound(title_id);
		if(title_sound == null){
			return;
		}
		Log.w("load sound ");
		title_sound.play();
	}

	/**
	 * Starts a stage's track looping from its beginning; it is gated by is_soundable and
	 * Setting.isMusicOn, not by the sound-effect setting.
	 */
	public static void PlayRollingMusic(int stage) {
		// Logged before the gates, so every request is recorded even when music is off.
		Log.w("slotdev","stage ="+ stage + " and music is"+Setting.isMusicOn);
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isMusicOn == false) {
			return;
		}
		Music music = selectMusic(stage);
		if(music == null){
			return;
		}
		try {
			if (!music.isLooping()) {
				music.setLooping(true);
			}
			// Stopping a playing track before play() makes a repeat call restart it from the top
			// instead of leaving it where it was.
			if (music.isPlaying()) {
				music.stop();
			}
			music.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The array access sits inside try, so a negative or too-large stage raises
	 * ArrayIndexOutOfBoundsException, which becomes null; callers then need only a null check.
	 */
	private static Music selectMusic(int stage) {
		try {
			return Musics[stage];
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Same out-of-range-to-null conversion as selectMusic, for the title sound array.
	 */
	private static Sound selectTitleSound(int title_id) {
		try {
			return Title_Sounds[title_id];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Not gated by any setting, so a track started before music was switched off can still be
	 * stopped.
	 */
	public static void StopRollingMusic(int stage) {
		Music music = selectMusic(stage);
		if(music == null){
			return;
		}
		try {
			if (music.isPlaying()) {
				music.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same restart-and-loop logic as PlayRollingMusic but gated by Setting.isSoundOn; each step
	 * re-checks collet_spinrun for null, so the call is silent when the track was never loaded.
	 */
	public static void PlayBonusSpinSound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		try {
			if (collet_spinrun != null && !collet_spinrun.isLooping()) {
				collet_spinrun.setLooping(true);
			}
			if (collet_spinrun != null && collet_spinrun.isPlaying()) {
				collet_spinrun.stop();
			}
			if(collet_spinrun != null){
				collet_spinrun.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs and prints any exception instead of propagating it, so a failing stop never interrupts
	 * the caller.
	 */
	public static void StopBonusSpinSound() {
		try {
			if (collet_spinrun != null && collet_spinrun.isPlaying()) {
				collet_spinrun.stop();
			}
		} catch (Exception e) {
			Gdx.app.log("SlotSound----", "StopBonusSpinSound Exception");
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the finish track on each call; unlike the spin-run track, this method does not turn
	 * looping on.
	 */
	public static void PlayBonusSpinFinishSound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		try {
			if (collect_spin_stop != null && collect_spin_stop.isPlaying()) {
				collect_spin_stop.stop();
			}
			if(collect_spin_stop != null){
				collect_spin_stop.play();
			}
		} catch (Exception e) {
			Gdx.app.log("SlotSound----", "PlayBonusSpinFinishSound Exception");
			e.printStackTrace();
		}
	}

	public static void StopBonusSpinFinishSound() {
		try {
			if (collect_spin_stop != null && collect_spin_stop.isPlaying()) {
				collect_spin_stop.stop();
			}
		} catch (Exception e) {
			Gdx.app.log("SlotSound----", "StopBonusSpinFinishSound Exception");
			e.printStackTrace();
		}
	}
	
	/**
	 * From here on the Play methods call play() without a null check, so init() must have loaded
	 * the field first or a NullPointerException follows.
	 */
	public static void Play_menu_setting_onoffSound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		menu_setting_onoff.play();
	}
	
	public static void Play_main_button_linesandbet_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_button_linesandbet.play();
	}
	
	public static void Play_main_button_payout_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_button_payout.play();
	}

	
	public static void Play_main_spinstop_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_spinstop.play();
	}
	
	public static void Play_main_win_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_win.play();
	}
	
	public static void Play_main_wild_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_wild.play();
	}
	
	public static void Play_main_scatter_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_scatter.play();
	}
	
	public static void Play_main_bonus_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonus.play();
	}
	
	public static void Play_main_5inarow_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_5inarow.play();
	}
	
	public static void Play_main_congratulations_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_congratulations.play();
	}
	
	public static void Play_main_outofcoins_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_outofcoins.play();
	}
	
	public static void Play_main_bonusbegin_Sound() {
		if(  is_soundable == false ){
			return;
		}

		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusbegin.play();
	}
	
	public static void Play_main_bonusgame_select_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusgame_select.play();
	}
	
	public static void Play_main_bonusgame_lucky_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusgame_lucky.play();
	}
	
	public static void Play_main_bonusgame_gameover_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusgame_gameover.play();
	}
	
	public static void Play_main_bonusgame_win_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusgame_win.play();
	}
	
	public static void Play_main_bonusgame_result_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_bonusgame_result.play();
	}
	
	public static void Play_main_levelup_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_levelup.play();
	}
	
	public static void Play_main_unlock_Sound() {
		if(  is_soundable == false ){
			return;
		}
		if (Setting.isSoundOn == false) {
			return;
		}
		main_unlock.play();
	}

	public static void Resume(int stage) {
		Music music = selectMusic(stage);
		if(music == null){
			return;
		}
	}

	/**
	 * Uses stop rather than pause, so the stage track's position resets and PlayRollingMusic
	 * starts it from the beginning; exceptions are ignored.
	 */
	public static void Pause(int stage) {
		Music music = selectMusic(stage);
		if(music == null){
			return;
		}
		try {
			if (music.isPlaying()) {
				music.stop();
			}
		} catch (Exception e) {
		}
	}
}
