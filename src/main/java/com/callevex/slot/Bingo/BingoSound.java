/*
 * Keeps the game's sounds in static fields. load() creates 75 ball call-outs and nine effect
 * sounds from internal files, play() filters on null and the sound setting, and dispose() releases
 * them all. play stays silent for any sound that load has not yet created.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.callevex.slot.Setting;

public class BingoSound {
	/**
	 * Slot i holds the call for number i+1.
	 */
	public static Sound[] ball = new Sound[75];
	public static Sound begin;
	public static Sound button;
	public static Sound button_bet;
	public static Sound selectright;
	public static Sound selectwrong;
	public static Sound tick;
	public static Sound bingo;
	public static Sound bad_bingo;
	public static Sound game_over;
	public static void load(){
		for (int i=0;i<75;i++){
			// Numbers are split into folders by letter in groups of 15: 1..15 B, 16..30 I, 31..45
			// N, 46..60 G and 61..75 O. For example, i 47 loads G/G48.ogg.
			if (i>=60) ball[i] = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/ball/O/O" + ((int)i + 1) + ".ogg", Files.FileType.Internal));
			else if (i>=45) ball[i] = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/ball/G/G" + ((int)i + 1) + ".ogg", Files.FileType.Internal));
			else if (i>=30) ball[i] = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/ball/N/N" + ((int)i + 1) + ".ogg", Files.FileType.Internal));
			else if (i>=15) ball[i] = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/ball/I/I" + ((int)i + 1) + ".ogg", Files.FileType.Internal));
			else ball[i] = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/ball/B/B" + ((int)i + 1) + ".ogg", Files.FileType.Internal));
		}
		button_bet = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/selectshop.ogg", Files.FileType.Internal));
		button = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_button.ogg", Files.FileType.Internal));
		selectright = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/selectright.ogg", Files.FileType.Internal));
		selectwrong = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/selectwrong.ogg", Files.FileType.Internal));
		tick = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/time1.ogg", Files.FileType.Internal));
		begin = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/buttonplay.ogg", Files.FileType.Internal));
		bingo = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/win.ogg", Files.FileType.Internal));
		bad_bingo = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/buttonplay2.ogg", Files.FileType.Internal));
		game_over = Gdx.audio.newSound(Gdx.files.getFileHandle("bingo/sound/soundgameover.ogg", Files.FileType.Internal));
	}
	
	public static void dispose(){
		for (int i=0;i<75;i++){
			dispose(ball[i]);
		}
		dispose(button_bet);
		dispose(button);
		dispose(selectright);
		dispose(selectwrong);
		dispose(tick);
		dispose(begin);
		dispose(bingo);
		dispose(bad_bingo);
		dispose(game_over);
	}
	
	/**
	 * The null check lets dispose run safely even when load never ran or stopped partway.
	 */
	public static void dispose(Sound sound){
		if (sound != null){
			sound.dispose();
		}
	}
	public static void play(Sound sound){
		if (sound == null) return;
		// The setting is read on every call, so switching sound off takes effect at the next play.
		if (!Setting.isSoundOn) return;
		sound.play();
	}
}
