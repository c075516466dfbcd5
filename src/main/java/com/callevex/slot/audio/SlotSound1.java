/*
 * Holds every sound effect and stage music track of the slot game as static libGDX handles and
 * wraps each one in a play or stop method. init loads the effects as Sound, which is held in
 * memory, and the two collect tracks as Music, which is streamed; loadStageMusic loads one stage
 * track on demand by stage number 1 to 11. Every play method checks is_soundable plus
 * Setting.isSoundOn or Setting.isMusicOn before touching a handle, so init must run first, and
 * loadStageMusic must run before a stage track is played. diposeStageMusic releases the stage
 * tracks and dipose releases every handle.
 */
package com.callevex.slot.audio;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.callevex.slot.Setting;
import com.callevex.slot.util.Log;

public class SlotSound1 {
	/**
	 * Master switch that every play method checks together with the Setting flags; both must be
	 * true for anything to start, while the stop methods ignore it.
	 */
	public static boolean is_soundable = true;
	/**
	 * Short effects loaded whole by init; each play call starts a new overlapping instance rather
	 * than restarting the previous one.
	 */
	public static Sound main_unlock,main_levelup,main_bonusgame_result,main_bonusgame_win,main_bonusgame_gameover;
	public static Sound main_bonusgame_lucky,main_bonusgame_select,main_bonusbegin,main_outofcoins,main_congratulations;
	public static Sound main_5inarow,main_scatter,main_bonus,main_wild,main_win,main_spinstop,main_button_payout,main_button_linesandbet;
	public static Sound menu_setting_onoff,menu_button,collect_bonus_timeup,farm_title_sound,classic_title_sound,
	restaurant_title_sound,mafia_title_sound,fish_title_sound,egypt_title_sound,
	art_title_sound,holiday_title_sound,voage_title_sound,chinese_title_sound;
	/**
	 * The two collect tracks come from init, while each stage track stays null until
	 * loadStageMusic fills it for its level.
	 */
	public static Music collect_spin_stop,collet_spinrun,farm_music,classic_music,restaurant_music,mafia_music,fish_music,egypt_music,art_music,
	holiday_music,voage_music,chinese_music,horrible_music;
	/**
	 * Loaded, disposed and selected for stage 11 exactly like the other title sounds, despite
	 * being declared on its own line.
	 */
	public static Sound horrible_title_sound;
	
	/**
	 * Loads every Sound field and the two collect tracks from internal assets but no stage music;
	 * a missing file makes the libGDX call throw, leaving the fields after it unset.
	 */
	public static void init(){
		main_unlock = Gdx.audio.newSound(Gdx.files.getFileHandle("main_unlock.ogg",FileType.Internal));
		main_levelup = Gdx.audio.newSound(Gdx.files.getFileHandle("main_levelup.ogg",FileType.Internal));
		main_bonusgame_result = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_result.ogg",FileType.Internal));
		main_bonusgame_win = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_win.ogg",FileType.Internal));
		main_bonusgame_gameover = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_gameover.ogg",FileType.Internal));
		main_bonusgame_lucky = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_lucky.ogg",FileType.Internal));
		main_bonusgame_select = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusgame_select.ogg",FileType.Internal));
		
		main_bonusbegin = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonusbegin.ogg",FileType.Internal));
		main_outofcoins = Gdx.audio.newSound(Gdx.files.getFileHandle("main_outofcoins.ogg",FileType.Internal));
		main_congratulations = Gdx.audio.newSound(Gdx.files.getFileHandle("main_congratulations.ogg",FileType.Internal));
		main_5inarow = Gdx.audio.newSound(Gdx.files.getFileHandle("main_5inarow.ogg",FileType.Internal));
		main_bonus = Gdx.audio.newSound(Gdx.files.getFileHandle("main_bonus.ogg",FileType.Internal));
		main_scatter = Gdx.audio.newSound(Gdx.files.getFileHandle("main_scatter.ogg",FileType.Internal));
		main_wild = Gdx.audio.newSound(Gdx.files.getFileHandle("main_wild.ogg",FileType.Internal));
		main_win = Gdx.audio.newSound(Gdx.files.getFileHandle("main_win.ogg",FileType.Internal));
		
		main_spinstop = Gdx.audio.newSound(Gdx.files.getFileHandle("main_spinstop.ogg",FileType.Internal));
		main_button_payout = Gdx.audio.newSound(Gdx.files.getFileHandle("main_button_payout.ogg",FileType.Internal));
		main_button_linesandbet = Gdx.audio.newSound(Gdx.files.getFileHandle("main_button_linesandbet.ogg",FileType.Internal));
		menu_setting_onoff = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_setting_onoff.ogg",FileType.Internal));
		menu_button = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_button.ogg",FileType.Internal));
		collect_bonus_timeup = Gdx.audio.newSound(Gdx.files.getFileHandle("collect_bonus_timeup.ogg",FileType.Internal));
		
		//新菜单的点击后的声音列表
		farm_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_1.ogg",FileType.Internal));
		
		// Title file numbers equal stage numbers, so menu_title_2.ogg is the sound
		// selectTitleSound returns for stage 2, and menu_title_11.ogg below is stage 11.
		classic_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_2.ogg",FileType.Internal));
		
		restaurant_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_3.ogg",FileType.Internal));
		
		mafia_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_4.ogg",FileType.Internal));
		
		fish_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_5.ogg",FileType.Internal));
		
		egypt_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_6.ogg",FileType.Internal));
		
		art_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_7.ogg",FileType.Internal));
		
		holiday_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_8.ogg",FileType.Internal));
		
		voage_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_9.ogg",FileType.Internal));
		
		chinese_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_10.ogg",FileType.Internal));
		
		horrible_title_sound = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_11.ogg",FileType.Internal));

		// These are Music rather than Sound so they can be set looping and stopped mid-play, which
		// PlayBonusSpinSound and the stop methods rely on.
		collet_spinrun = Gdx.audio.newMusic(Gdx.files.getFileHandle("collet_spinrun.ogg",FileType.Internal));
		collect_spin_stop = Gdx.audio.newMusic(Gdx.files.getFileHandle("collect_spin_stop.ogg",FileType.Internal));
		
	}
	
	
	/**
	 * Streams a single stage track into its field; a level outside 1 to 11 matches no case and
	 * loads nothing. Example: level 8 fills voage_music from music8.ogg, and selectMusic(8) later
	 * returns that same field. Calling again for one level replaces the field with a new handle.
	 */
	public static void loadStageMusic(int level){
		switch (level) {
		case 1:
			farm_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music1.ogg",FileType.Internal));
			break;
		case 2:
			classic_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music2.ogg",FileType.Internal));
			break;
		case 3:
			restaurant_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music3.ogg",FileType.Internal));
			break;
		case 4:
			mafia_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music4.ogg",FileType.Internal));
			break;
		case 5:
			fish_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music5.ogg",FileType.Internal));
			break;
		case 6:
			egypt_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music6.ogg",FileType.Internal));
			break;
		case 7:
			art_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music7.ogg",FileType.Internal));
			break;
		case 8:
			voage_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music8.ogg",FileType.Internal));
			break;
		case 9:
			holiday_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music9.ogg",FileType.Internal));
			break;

		case 10:
			chinese_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music10.ogg",FileType.Internal));
			break;
		case 11:
			horrible_music= Gdx.audio.newMusic(Gdx.files.getFileHandle("music11.ogg",FileType.Internal));
			break;


		}
	}
	/**
	 * Disposes each stage track that is non-null; the fields keep their handles afterwards, so a
	 * stage track must be reloaded through loadStageMusic before PlayRollingMusic uses it again.
	 */
	public static void diposeStageMusic(){
		if(farm_music!=null)
			farm_music.dispose();
		if(classic_music!=null)
			classic_music.dispose();
		
		if(restaurant_music!=null)
			restaurant_music.dispose();
		
		if(mafia_music!=null)
			mafia_music.dispose();
		
		if(fish_music!=null)
			fish_music.dispose();
		
		if(egypt_music!=null)
			egypt_music.dispose();
		
		if(art_music!=null)
			art_music.dispose();
		
		if(holiday_music!=null)
			holiday_music.dispose();
		
		if(voage_music!=null)
			voage_music.dispose();

		if(chinese_music!=null)
			chinese_music.dispose();
		
		if(horrible_music!=null)
			horrible_music.dispose();
	

	}
	/**
	 * Releases effects, collect tracks and stage tracks alike; the null checks let it run after a
	 * partial init or when only some stage tracks were ever loaded.
	 */
	public static void dipose(){
		if(main_unlock!=null)main_unlock.dispose();
		
		
		if(main_levelup!=null)
			main_levelup.dispose();
		
		if(main_bonusgame_result!=null)
			main_bonusgame_result.dispose();
		
		if(main_bonusgame_win!=null)
			main_bonusgame_win.dispose();
		
		if(main_bonusgame_gameover!=null)
			main_bonusgame_gameover.dispose();
		
		if(main_bonusgame_lucky!=null)
			main_bonusgame_lucky.dispose();
		
		if(main_bonusgame_select!=null)
			main_bonusgame_select.dispose();
		
		if(main_bonusbegin!=null)
			main_bonusbegin.dispose();
		
		if(main_outofcoins!=null)
			main_outofcoins.dispose();
		
		if(main_congratulations!=null)
			main_congratulations.dispose();
		
		if(main_5inarow!=null)
			main_5inarow.dispose();
		
		if(main_scatter!=null)
			main_scatter.dispose();
		
		
		if(main_bonus!=null)
			main_bonus.dispose();
		
		if(main_wild!=null)
			main_wild.dispose();
		
		if(main_win!=null)
			main_win.dispose();
		
		if(main_spinstop!=null)
			main_spinstop.dispose();
		
		if(main_button_payout!=null)
			main_button_payout.dispose();
		
		if(main_button_linesandbet!=null)
			main_button_linesandbet.dispose();
		
		if(menu_setting_onoff!=null)
			menu_setting_onoff .dispose();
		
		if(collect_spin_stop!=null)
			collect_spin_stop.dispose();
		
		if(collet_spinrun!=null)
			collet_spinrun.dispose();
		
		if(menu_button!=null)
			menu_button.dispose();
		
		if(collect_bonus_timeup!=null)
			collect_bonus_timeup.dispose();
		
		if(farm_title_sound!=null)
			farm_title_sound.dispose();
		if(classic_title_sound!=null)
			classic_title_sound.dispose();
		if(restaurant_title_sound!=null)
			restaurant_title_sound.dispose();
		if(mafia_title_sound!=null)
			mafia_title_sound.dispose();
		if(fish_title_sound!=null)
			fish_title_sound.dispose();
		if(egypt_title_sound!=null)
			egypt_title_sound.dispose();
		if(art_title_sound!=null)
			art_title_sound.dispose();
		if(holiday_title_sound!=null)
			holiday_title_sound.dispose();
		if(voage_title_sound!=null)
			voage_title_sound.dispose();
		
		
		if(chinese_title_sound!=null)
			chinese_title_sound.dispose();
		
		if(horrible_title_sound!=null)
			horrible_title_sound.dispose();
		
		if(farm_music!=null)
			farm_music.dispose();
		if(classic_music!=null)
			classic_music.dispose();
		
		if(restaurant_music!=null)
			restaurant_music.dispose();
		
		if(mafia_music!=null)
			mafia_music.dispose();
		
		if(fish_music!=null)
			fish_music.dispose();
		
		if(egypt_music!=null)
			egypt_music.dispose();
		
		if(art_music!=null)
			art_music.dispose();
		
		if(holiday_music!=null)
			holiday_music.dispose();
		
		if(voage_music!=null)
			voage_music.dispose();

		if(chinese_music!=null)
			chinese_music.dispose();
		
		if(horrible_music!=null)
			horrible_music.dispose();
	

	}
	
	/**
	 * Needs init to have run, since menu_button is used without a null check.
	 */
	public static void PlayButtonSound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		menu_button.play();
	}
	
	/**
	 * Plays collect_bonus_timeup under the same two gates as the other effects.
	 */
	public static void Play000000Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		collect_bonus_timeup.play();
	}
	/**
	 * Stage 1 to 11 picks a title sound through selectTitleSound; any other number yields null and
	 * the method returns silently.
	 */
	public static void PlayTitleSound(int stage){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		  Sound powerUp_sound=selectTitleSound(stage);
		  if(powerUp_sound==null)return;
		  powerUp_sound.play();
	}
	public static void PlayRollingMusic(int stage){
		// The log runs before the gates, so every call is recorded with the current music flag
		// even when nothing ends up playing.
		Log.w("tester", "stage ="+stage +" and music is"+Setting.isMusicOn);
		if(!is_soundable)return;
		// Background music follows isMusicOn instead of isSoundOn, so players can mute the music
		// and the effects independently.
		if(!Setting.isMusicOn)return;
		Music musics=selectMusic(stage);
		// Null both for a stage outside 1 to 11 and for a stage whose track loadStageMusic has not
		// loaded.
		if(musics==null)return;
			
			// Looping keeps the track repeating until StopRollingMusic or Pause; stopping a
			// playing track before play restarts it from the start, so a second call for one stage
			// restarts the music instead of layering it.
			if(!musics.isLooping()) musics.setLooping(true);
			if(musics.isPlaying()) musics.stop();
			musics.play();	
	}
	
	/**
	 * Maps stage numbers to stage track fields, using the same numbering as loadStageMusic (8 is
	 * voage_music, 9 is holiday_music); shared by the play, stop, pause and resume methods.
	 */
	private static Music  selectMusic(int stage){
		switch (stage) {
		case 1:
			return farm_music;
		
		case 2:
			return classic_music;
			
		case 3:
			return restaurant_music;
			
		case 4:
			return mafia_music;
			
		case 5:
			return fish_music;
			
		case 6:
			return egypt_music;
			
		case 7:
			return art_music;
			
		case 8:
			return voage_music;
			
		case 9:
			return holiday_music;
			
		

		case 10:
			return chinese_music;
			
		case 11:
			return horrible_music;
			
		

		}
		return null;
	}
	
	
	/**
	 * Same 1 to 11 range as selectMusic with null for anything else; these handles come from init,
	 * so they are non-null once it has completed.
	 */
	private static Sound  selectTitleSound(int stage){
		switch (stage) {
		case 1:
			return farm_title_sound;
		
		case 2:
			return classic_title_sound;
			
		case 3:
			return restaurant_title_sound;
			
		case 4:
			return mafia_title_sound;
			
		case 5:
			return fish_title_sound;
			
		case 6:
			return egypt_title_sound;
			
		case 7:
			return art_title_sound;
			
		case 8:
			return holiday_title_sound;
			
		case 9:
			return voage_title_sound;
			
		case 10:
			return chinese_title_sound;
			
		case 11:
			return horrible_title_sound;
			
		

		}
		return null;
	}
	
	/**
	 * Skips the sound gates so a track started before the player turned music off can still be
	 * stopped; stop also rewinds it.
	 */
	public static void StopRollingMusic(int stage){
		Music musics=selectMusic(stage);
		if(musics==null)return;
		
			if(musics.isPlaying()) musics.stop();
			
		
	}
	
	
	
	/**
	 * The collect loop is gated by isSoundOn even though it is Music, so it follows the effects
	 * setting, not the music setting; stop before play restarts it rather than letting the call do
	 * nothing.
	 */
	public static void PlayBonusSpinSound(){
		
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		if(!collet_spinrun.isLooping()) collet_spinrun.setLooping(true);
		if(collet_spinrun.isPlaying()) collet_spinrun.stop();
		collet_spinrun.play();
	}
	/**
	 * No gate checks, so a loop started while sound was on can always be ended after the player
	 * turns sound off.
	 */
	public static void StopBonusSpinSound(){
		
		if(collet_spinrun.isPlaying()) collet_spinrun.stop();
		
	}
	/**
	 * Not set looping, so it plays once; if it is still playing from an earlier call it is stopped
	 * first so it restarts from the beginning.
	 */
	public static void PlayBonusSpinFinishSound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		if(collect_spin_stop.isPlaying()) collect_spin_stop.stop();
		collect_spin_stop.play();
	}
	/**
	 * Ungated like the other stop methods.
	 */
	public static void StopBonusSpinFinishSound(){
		if(collect_spin_stop.isPlaying()) collect_spin_stop.stop();
	}
	
	/**
	 * Requires init, like every effect method below; each one uses its handle without a null
	 * check.
	 */
	public static void Play_menu_setting_onoffSound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		menu_setting_onoff.play();
	}
	public static void Play_main_button_linesandbet_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
	    main_button_linesandbet.play();
	}
	public static void Play_main_button_payout_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_button_payout.play();
	}
	public static void Play_main_spinstop_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_spinstop.play();
	}
	/**
	 * Sound.play returns an instance id that is discarded here and in the methods around it, so a
	 * started effect cannot be stopped individually and rapid calls overlap.
	 */
	public static void Play_main_win_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_win.play();
	}
	public static void Play_main_wild_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_wild.play();
	}
	public static void Play_main_scatter_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_scatter.play();
	}
	
	public static void Play_main_bonus_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		
		main_bonus.play();
	}
	public static void Play_main_5inarow_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_5inarow.play();
	}
	public static void Play_main_congratulations_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_congratulations.play();
	}
	public static void Play_main_outofcoins_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_outofcoins.play();
	}
	public static void Play_main_bonusbegin_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		
		main_bonusbegin.play();
	}
	public static void  Play_main_bonusgame_select_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_bonusgame_select.play();
	}
	public static void  Play_main_bonusgame_lucky_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_bonusgame_lucky.play();
	}
	public static void  Play_main_bonusgame_gameover_Sound(){
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_bonusgame_gameover.play();
	}
	public static void  Play_main_bonusgame_win_Sound(){
		
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_bonusgame_win.play();
	}
	public static void  Play_main_bonusgame_result_Sound(){
		
		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_bonusgame_result.play();
	}
	public static void Play_main_levelup_Sound(){

		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_levelup.play();
	}
	public static void Play_main_unlock_Sound(){

		if(!is_soundable)return;
		if(!Setting.isSoundOn)return;
		main_unlock.play();
	}

	public static void Resume(int stage){
		selectMusic(stage);
		
	}
	/**
	 * Uses stop rather than pause, so the next PlayRollingMusic for this stage starts the track
	 * from the beginning; no gates are checked, and any exception from isPlaying or stop is caught
	 * and ignored so pausing never aborts the caller.
	 */
	public static void Pause(int stage){
		Music musics=selectMusic(stage);
		if(musics==null)return;
		try {
		if(musics.isPlaying()) musics.stop();
		} catch (Exception e) {
			
		}
	}
}
