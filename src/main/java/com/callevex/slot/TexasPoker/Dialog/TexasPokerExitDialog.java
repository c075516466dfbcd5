/*
 * Confirms a return from the poker game to the casino. Yes dismisses at once and calls the poker
 * screen's onBack; No just dismisses. A header image and a question label are added straight to
 * the dialog rather than to a group. The one-argument constructor passes false for play, so only
 * the two-argument form with true plays the button sound.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class TexasPokerExitDialog extends xDialog {

    public TexasPokerExitDialog(xScreen screen) {
        this(screen, false);
    }

    /**
     * Style, background and both buttons are assigned before iniUI is called.
     */
    public TexasPokerExitDialog(xScreen screen, boolean play) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive = true;
        style.isShadow = true;

        background = new Image(TextureUI.times5_bg);

        negtive = new xButton(TextureUI.button_no);
        positive = new xButton(TextureUI.button_yes);

        iniUI();

        AddPositiveClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // The cast requires the screen to be a TexasPokerScreen, otherwise a
                        // ClassCastException is thrown on the render thread.
                        DismissAtOnce();

                        //游戏模式下直接退出到大厅
                        ((TexasPokerScreen) screen).onBack();
                    }
                });
            }
        });

        AddNegtiveClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
        Image header = new Image(TextureUI.title_exit);
        // The header is centred on x 345 while the question below is centred on x 400.
        header.x = 345 - header.width / 2;
        header.y = 300;
        this.addActor(header);

        Label title_lb = new Label("Would you like to head back to the Casino?", TextureTexasPoker.labelstylewhite24);
        title_lb.x = 400 - title_lb.width / 2;
        title_lb.y = 220;

        this.addActor(title_lb);

        // The sound plays last, once every actor has been added.
        if (play) SlotSound.PlayButtonSound();
    }
}
