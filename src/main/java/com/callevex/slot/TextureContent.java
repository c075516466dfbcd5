/*
 * Holds the slot machine's theme graphics as static fields. LoadTour fills them in one call from a
 * theme atlas stored on the SD card. Load fills them step by step, where each step number loads
 * one slice and MainScreen.Stage picks the file names. Step 1 and LoadTour create the cards atlas
 * that the region lookups in the other steps read, so that atlas must exist first. Dispose
 * releases every atlas, texture and the stage music, and both loaders call it before loading
 * anything. DownloadOrJustOpenFiles and CheckFileExistance fetch and verify the files that stages
 * 7 and up read from the SD card.
 */
package com.callevex.slot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Filter;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.FetchManager;
import com.callevex.slot.util.FileCheckSum;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

public class TextureContent {
	public static String URL_PRE = "http://assets.example/slotmachine/";
	/**
	 * Equals the highest step number that Load handles.
	 */
	public final static int maxLoading = 11;
	public final static int order_download = 7;
	public static TextureAtlas cards;
	/**
	 * DownloadOrJustOpenFiles keeps the part of each of these names after the "slotmachine/"
	 * prefix and uses it as the local file name on the SD card.
	 */
	public static String fileURL = URL_PRE + "cards2";
	public static String imageURL = URL_PRE + "cards2.png";
	public static Texture bg_game, bg_bonus, payout1, payout2;
	/**
	 * Slot layout: 0, 13, 16 and 19 hold w1 to w4; 1, 14, 17 and 20 hold s1 to s4; 2, 15, 18 and
	 * 21 hold b1 to b4; 3 to 12 hold the regions named "1" to "10".
	 */
	public static TextureAtlas.AtlasRegion[] card = new TextureAtlas.AtlasRegion[22];
	/**
	 * Index i holds the extra-cards region named i + 1, so indices 0 to 5 hold names "1" to "6".
	 */
	public static TextureAtlas.AtlasRegion[] extraCard = new TextureAtlas.AtlasRegion[6];
	public static TextureAtlas extraCards;
	public static FileHandle handler;

	/**
	 * Loads a whole theme at once from the atlas at SDCARD_DIR + file, together with the bundled
	 * bg_game0 and bg_bonus0 backgrounds and the extracards0 atlas. Returns true only when the
	 * atlas opens and all of slots 0 to 11 are found. On either failure the atlas file is deleted
	 * from the SD card.
	 */
	public static boolean LoadTour(String file) {
		boolean setThemeSuccess = true;

		// Dispose also nulls cards, so if the constructor below throws, cards stays null and the
		// check after the catch returns false.
		TextureContent.Dispose();
		try {
			cards = new TextureAtlas(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
					+ file));
		} catch (Exception e) {
			setThemeSuccess = false;
			try {
				SDCardUtils.delete(SDCardUtils.SDCARD_DIR + file);
			} catch (Exception en) {
				en.printStackTrace();
			}
		}
		if (cards == null)
			return false;

		// Each higher variant falls back to the one before it. If the atlas has w1 and w2 but no
		// w3 or w4, slots 16 and 19 both get the w2 region from slot 13.
		card[0] = cards.findRegion("w1");
		card[13] = cards.findRegion("w2");
		if (card[13] == null)
			card[13] = card[0];
		card[16] = cards.findRegion("w3");
		if (card[16] == null)
			card[16] = card[13];
		card[19] = cards.findRegion("w4");
		if (card[19] == null)
			card[19] = card[16];
		card[1] = cards.findRegion("s1");
		card[14] = cards.findRegion("s2");
		if (card[14] == null)
			card[14] = card[1];
		card[17] = cards.findRegion("s3");
		if (card[17] == null)
			card[17] = card[14];
		card[20] = cards.findRegion("s4");
		if (card[20] == null)
			card[20] = card[17];
		card[2] = cards.findRegion("b1");
		card[15] = cards.findRegion("b2");
		if (card[15] == null)
			card[15] = card[2];
		card[18] = cards.findRegion("b3");
		if (card[18] == null)
			card[18] = card[15];
		card[21] = cards.findRegion("b4");
		if (card[21] == null)
			card[21] = card[18];

		// These are static settings, so they also apply to every texture created after this point,
		// including those from later loads.
		FileTextureData.copyToPOT = true;
		Pixmap.setFilter(Filter.BiLinear);

		bg_game = new Texture(new FileTextureData(Gdx.files.internal("bg_game0.jpg"),
				new Pixmap(Gdx.files.internal("bg_game0.jpg")), Format.RGB888, false));
		bg_game.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		bg_bonus = new Texture(new FileTextureData(Gdx.files.internal("bg_bonus0.jpg"),
				new Pixmap(Gdx.files.internal("bg_bonus0.jpg")), Format.RGB888, false));
		bg_bonus.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		card[3] = cards.findRegion("1");
		card[4] = cards.findRegion("2");
		card[5] = cards.findRegion("3");
		card[6] = cards.findRegion("4");
		card[7] = cards.findRegion("5");
		card[8] = cards.findRegion("6");
		card[9] = cards.findRegion("7");
		card[10] = cards.findRegion("8");
		card[11] = cards.findRegion("9");
		card[12] = cards.findRegion("10");
		try {
			// On failure the stage music is released and loaded once more; a second failure is
			// only printed.
			SlotSound.loadStageMusic(MainScreen.Stage);
		} catch (Exception e) {
			try {
				SlotSound.diposeStageMusic();
				SlotSound.loadStageMusic(MainScreen.Stage);
			} catch (Exception e1) {
				
				e1.printStackTrace();
			}
			
		}
		// Checks slots 0 to 11 only. A missing region deletes the atlas file and marks failure. If
		// the delete itself throws, the flag is not set and the scan moves on to the next slot.
		// Loading continues in either case.
		for (int i = 0; i < 12; i++) {
			if (card[i] == null) {
				try {
					SDCardUtils.delete(SDCardUtils.SDCARD_DIR + file);
					setThemeSuccess = false;
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			// Any failure here is ignored and does not change the return value.
			extraCards = new TextureAtlas("extracards0");
			for (int i = 0; i < 6; i++) {
				extraCard[i] = extraCards.findRegion("" + (i + 1));
			}
		} catch (Exception en) {
		}
		return setThemeSuccess;
	}

	/**
	 * Runs one loading step, 1 to maxLoading: the parameter is the step number, while
	 * MainScreen.Stage picks the theme. Stage 1 uses bundled files without a suffix, stages 2 to 6
	 * use bundled files with the stage number appended, and stages 7 and up use absolute paths on
	 * the SD card. For example, Stage 8 reads SDCARD_DIR + "cards8". Steps 2 to 4 and 7 to 10 read
	 * the cards atlas, so step 1 must run before them.
	 */
	public static void Load(int stage) {

		switch (stage) {
		case 1:
			// Releases the previous theme, including the backgrounds, pay tables and music that
			// later steps load again.
			TextureContent.Dispose();

			if (MainScreen.Stage == 1)
				cards = new TextureAtlas("cards");
			else if (MainScreen.Stage < 7)
				cards = new TextureAtlas("cards" + MainScreen.Stage);
			else {
				// Downloaded stages are loaded from the SD card
				cards = new TextureAtlas(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + "cards"
						+ MainScreen.Stage));
			}

			break;
		case 2:
			// Same fallback chain as in LoadTour: a missing w2, w3 or w4 reuses the region of the
			// previous variant.
			card[0] = cards.findRegion("w1");
			card[13] = cards.findRegion("w2");
			if (card[13] == null)
				card[13] = card[0];
			card[16] = cards.findRegion("w3");
			if (card[16] == null)
				card[16] = card[13];
			card[19] = cards.findRegion("w4");
			if (card[19] == null)
				card[19] = card[16];
			break;
		case 3:
			card[1] = cards.findRegion("s1");
			card[14] = cards.findRegion("s2");
			if (card[14] == null)
				card[14] = card[1];
			card[17] = cards.findRegion("s3");
			if (card[17] == null)
				card[17] = card[14];
			card[20] = cards.findRegion("s4");
			if (card[20] == null)
				card[20] = card[17];
			break;
		case 4:
			card[2] = cards.findRegion("b1");
			card[15] = cards.findRegion("b2");
			if (card[15] == null)
				card[15] = card[2];
			card[18] = cards.findRegion("b3");
			if (card[18] == null)
				card[18] = card[15];
			card[21] = cards.findRegion("b4");
			if (card[21] == null)
				card[21] = card[18];

			break;
		case 5:
			// Case 6 does not set these statics itself, so its backgrounds are built with whatever
			// this step or an earlier LoadTour last set.
			FileTextureData.copyToPOT = true;
			Pixmap.setFilter(Filter.BiLinear);
			if (MainScreen.Stage == 1) {
				payout1 = new Texture(new FileTextureData(Gdx.files.internal("paytable1_.jpg"),
						new Pixmap(Gdx.files.internal("paytable1_.jpg")), Format.RGB888,
						false));
				payout2 = new Texture(new FileTextureData(Gdx.files.internal("paytable2_.jpg"),
						new Pixmap(Gdx.files.internal("paytable2_.jpg")), Format.RGB888,
						false));
			} else if (MainScreen.Stage < 7) {
				payout1 = new Texture(new FileTextureData(Gdx.files.internal("paytable1_"
						+ MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.internal("paytable1_" + MainScreen.Stage
								+ ".jpg")), Format.RGB888, false));
				payout2 = new Texture(new FileTextureData(Gdx.files.internal("paytable2_"
						+ MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.internal("paytable2_" + MainScreen.Stage
								+ ".jpg")), Format.RGB888, false));
			} else {

				// Loading from the SD card
				payout1 = new Texture(new FileTextureData(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
						+ "paytable1_" + MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + "paytable1_"
								+ MainScreen.Stage + ".jpg")), Format.RGB888, false));
				payout2 = new Texture(new FileTextureData(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
						+ "paytable2_" + MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + "paytable2_"
								+ MainScreen.Stage + ".jpg")), Format.RGB888, false));
			}

			payout1.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			payout2.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			break;
		case 6:

			if (MainScreen.Stage == 1) {
				bg_game = new Texture(new FileTextureData(Gdx.files.internal("bg_game.jpg"),
						new Pixmap(Gdx.files.internal("bg_game.jpg")), Format.RGB888, false));
				bg_bonus = new Texture(new FileTextureData(Gdx.files.internal("bg_bonus.jpg"),
						new Pixmap(Gdx.files.internal("bg_bonus.jpg")), Format.RGB888, false));
			} else if (MainScreen.Stage < 7) {
				bg_game = new Texture(new FileTextureData(Gdx.files.internal("bg_game"
						+ MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.internal("bg_game" + MainScreen.Stage
								+ ".jpg")), Format.RGB888, false));
				bg_bonus = new Texture(new FileTextureData(Gdx.files.internal("bg_bonus"
						+ MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.internal("bg_bonus" + MainScreen.Stage
								+ ".jpg")), Format.RGB888, false));
			} else {

				// Loading from the SD card
				bg_bonus = new Texture(new FileTextureData(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
						+ "bg_bonus" + MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + "bg_bonus"
								+ MainScreen.Stage + ".jpg")), Format.RGB888, false));

				bg_game = new Texture(new FileTextureData(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
						+ "bg_game" + MainScreen.Stage + ".jpg"),
						new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
								+ "bg_game" + MainScreen.Stage + ".jpg")),
						Format.RGB888, false));
			}

			bg_game.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			bg_bonus.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			break;
		case 7:
			card[3] = cards.findRegion("1");
			card[4] = cards.findRegion("2");
			break;
		case 8:
			card[5] = cards.findRegion("3");
			card[6] = cards.findRegion("4");
			break;
		case 9:
			card[7] = cards.findRegion("5");
			card[8] = cards.findRegion("6");
			break;
		case 10:
			card[9] = cards.findRegion("7");
			card[10] = cards.findRegion("8");
			card[11] = cards.findRegion("9");
			card[12] = cards.findRegion("10");
			try {
				SlotSound.loadStageMusic(MainScreen.Stage);
			} catch (Exception e) {
				// Unlike in LoadTour, a failure of this second attempt is not caught, so Load ends
				// with the exception.
				SlotSound.diposeStageMusic();
				SlotSound.loadStageMusic(MainScreen.Stage);
			}
			break;
		case 11:

			try {
				// If the atlas cannot be opened, the exception is swallowed and extraCard keeps
				// whatever regions it held before.
				if (MainScreen.Stage < 7)
					extraCards = new TextureAtlas("extracards" + MainScreen.Stage);
				else
					extraCards = new TextureAtlas(Gdx.files.absolute(SDCardUtils.SDCARD_DIR
							+ "extracards" + MainScreen.Stage));

				for (int i = 0; i < 6; i++) {
					extraCard[i] = extraCards.findRegion("" + (i + 1));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Releases and nulls only the atlases and textures. The card and extraCard arrays still hold
	 * regions of the released atlases until a loader fills them again. A second call with every
	 * field already null only releases the music again and requests garbage collection.
	 */
	public static void Dispose() {
		if (cards != null) {
			cards.dispose();
			cards = null;
		}

		if (bg_game != null) {
			bg_game.dispose();
			bg_game = null;
		}
		if (bg_bonus != null) {
			bg_bonus.dispose();
			bg_bonus = null;
		}
		if (payout2 != null) {
			payout2.dispose();
			payout2 = null;
		}
		if (payout1 != null) {
			payout1.dispose();
			payout1 = null;
		}
		if (extraCards != null) {
			extraCards.dispose();
			extraCards = null;
		}
		SlotSound.diposeStageMusic();
		System.gc();

	}

	/**
	 * For each of fileURL and imageURL, downloads the file into SDCARD_DIR under the part of the
	 * URL after "slotmachine/" (for example "cards2.png"). It downloads only when no file by that
	 * name exists yet. Returns false when there is no SD card, or when any check, fetch or save
	 * throws.
	 */
	static boolean DownloadOrJustOpenFiles() {
		try {
			if (SDCardUtils.hasSDCard()) {
				if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR + fileURL.split("slotmachine/")[1])) {
					SDCardUtils.saveFile(SDCardUtils.SDCARD_DIR + fileURL.split("slotmachine/")[1],
							FetchManager.getImageFromNet(fileURL));
				}
				if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR + imageURL.split("slotmachine/")[1])) {
					SDCardUtils.saveFile(SDCardUtils.SDCARD_DIR + imageURL.split("slotmachine/")[1],
							FetchManager.getImageFromNet(imageURL));
				}
			} else {
				return false;
			}
			return true;
		} catch (Exception en) {
			en.printStackTrace();
		}
		return false;
	}

	/**
	 * Stages below 7 use bundled assets and pass at once. For other stages, the file "checksum" +
	 * stage must exist, and its sums are matched in order to the nine paths below: the first sum
	 * checks the cards atlas, the second its PNG, and so on. With fewer sums, only that many files
	 * are checked. With more than nine, the loop runs past the array, and the caught exception
	 * makes the result false.
	 */
	public static boolean CheckFileExistance(int stage) {
		boolean result = true;
		if (stage < 7) {
			return true;
		}
		try {
			if (!SDCardUtils.hasSDCard()) {
				return false;
			}
			String checksum = SDCardUtils.SDCARD_DIR + "checksum" + stage;
			boolean check = SDCardUtils.checkFileExits(checksum);

			if (!check) {
				return false;
			}
			 Log.w("enter");
			String[] sums = FileCheckSum.GetSum(checksum);
			 String path[] = new
			 String[]{SDCardUtils.SDCARD_DIR+"cards"+stage,
			 SDCardUtils.SDCARD_DIR+"cards"+stage+".png",
			 SDCardUtils.SDCARD_DIR+"bg_bonus"+stage+".jpg"
			 , SDCardUtils.SDCARD_DIR+"bg_game"+stage+".jpg"
			 , SDCardUtils.SDCARD_DIR+"paytable1_"+stage+".jpg",
			 SDCardUtils.SDCARD_DIR+"paytable2_"+stage+".jpg",SDCardUtils.SDCARD_DIR+"music"+stage+".ogg",SDCardUtils.SDCARD_DIR+"extracards"+stage,
			 SDCardUtils.SDCARD_DIR+"extracards"+stage+".png"};
			 int ik=0;
			 for(String sum:sums)
			 {
				 Log.w("sum");
			 // A missing file or a sum that does not match fails the whole stage at once.
			 if(!SDCardUtils.checkFileExits(path[ik])||!FileCheckSum.Check(path[ik],sum))
			 {
				 return false;
			 }
			 ik++;
			 }

		} catch (Exception e) {
			 Log.w("sum"+e);
			result = false;
		}
		return result;
	}
}
