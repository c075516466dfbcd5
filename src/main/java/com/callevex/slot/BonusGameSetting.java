/*
 * Chooses and opens the bonus-game dialog that fits the current stage in MainScreen.Stage, adding
 * it to the play screen's dialogs. Stages 0, 3, 5, 8, 12 and 15 each get their own themed game,
 * stages 17, 19 and 21 share the night-club game, and every other stage gets the plain BonusGame.
 */
package com.callevex.slot;

import com.callevex.slot.Screen.Elements.Dialog.BonusGame;
import com.callevex.slot.Screen.Elements.Dialog.DinoTypeBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.FishTypeBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.MusicTypeBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.NightClubTypeBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.RestaurantTypeBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.TournamentBonusGame;
import com.callevex.slot.Screen.Elements.Dialog.VoyageTypeBonusGame;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.supplement.xScreen;

public class BonusGameSetting {
	
	/**
	 * The screen must really be a PlayScreen, because every branch casts it. Otherwise a
	 * ClassCastException is thrown before any dialog is added. For example, with Stage 19 the
	 * night-club dialog is added, and with Stage 4 the plain BonusGame is added.
	 */
	public static void goToBonusGame(xScreen gamePlayScreen) {
		switch (MainScreen.Stage) {
		case 0:
			((PlayScreen)gamePlayScreen).AddDialog(new TournamentBonusGame(gamePlayScreen));
			break;
		case 3:
			((PlayScreen)gamePlayScreen).AddDialog(new RestaurantTypeBonusGame(gamePlayScreen));
			break;
		case 5:
			((PlayScreen)gamePlayScreen).AddDialog(new FishTypeBonusGame(gamePlayScreen));
			break;
		case 8:
			((PlayScreen)gamePlayScreen).AddDialog(new VoyageTypeBonusGame(gamePlayScreen));
			break;
		case 12:
			((PlayScreen)gamePlayScreen).AddDialog(new DinoTypeBonusGame(gamePlayScreen));
			break;
		case 15:
			((PlayScreen)gamePlayScreen).AddDialog(new MusicTypeBonusGame(gamePlayScreen));
			break;
		case 17:
			((PlayScreen)gamePlayScreen).AddDialog(new NightClubTypeBonusGame(gamePlayScreen));
			break;
		case 19:
			((PlayScreen)gamePlayScreen).AddDialog(new NightClubTypeBonusGame(gamePlayScreen));
			break;
		case 21:
			((PlayScreen)gamePlayScreen).AddDialog(new NightClubTypeBonusGame(gamePlayScreen));
			break;
		default:
			((PlayScreen)gamePlayScreen).AddDialog(new BonusGame(gamePlayScreen));
			break;
		}
	}
}
