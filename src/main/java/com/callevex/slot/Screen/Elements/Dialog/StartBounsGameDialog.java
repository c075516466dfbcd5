/*
 * Introductory dialog for the bonus game. It shows two welcome text images, plays the bonus-start
 * sound as soon as it is constructed, and offers a single Play button. Pressing Play removes the
 * dialog at once and then starts the given BonusGame. Back presses are ignored, so Play is the
 * only way forward.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class StartBounsGameDialog extends xDialog {
    /**
     * Stored here, but the Play listener uses the final constructor parameter, which refers to the
     * same object.
     */
    private BonusGame bonusGame;

    public StartBounsGameDialog(final xScreen screen, final BonusGame bonusGame) {
        super(screen);
        this.bonusGame = bonusGame;
        this.style = new xDialog.xDialogStyle();
        this.style.hasNegtive = false;
        this.style.isShadow = true;
        this.background = new Image(TextureUI.times5_bg);
        this.positive = new xButton(TextureUI.button_play);
        this.iniUI();
        this.AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, final float x, final float y) {
            	// The dialog is removed without a fade before Begin runs, so it is already gone
            	// when the bonus game starts.
            	DismissAtOnce();
                bonusGame.Begin();
            }
        });
        Image you1 = new Image(TextureUI.text_welcometobonusgame1);
        you1.x = 400 - TextureUI.text_welcometobonusgame1.getRegionWidth() / 2;
        you1.y = 300;
        this.addActor(you1);
        Image you2 = new Image(TextureUI.text_welcometobonusgame2);
        you2.x = 400 - TextureUI.text_welcometobonusgame2.getRegionWidth() / 2;
        you2.y = 180;
        this.addActor(you2);
        // The sound plays when the dialog is constructed, not when it is first drawn.
        SlotSound.Play_main_bonusbegin_Sound();
    }

    /**
     * Empty body: the back key cannot close the dialog or skip the bonus game.
     */
    @Override
    public void OnBackClick() {

    }
}
