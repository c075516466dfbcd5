/*
 * Asks whether to leave the game: Yes asks SlotGame to exit, and No closes the dialog with the
 * normal dismissal. The button sound plays as soon as the dialog is built.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class ExitDialog extends xDialog {

    public ExitDialog(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive=true;
        style.isShadow=true;

        background=new Image(TextureUI.times5_bg);
        negtive=new xButton(TextureUI.button_no);
        positive=new xButton(TextureUI.button_yes);
        iniUI();
        AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {

                // The exit is posted with Gdx.app.postRunnable, so it runs later on the render
                // thread rather than inside the click callback.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ((SlotGame)ExitDialog.this.screen.game).Exit();
                    }
                });
            }
        });
        AddNegtiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                dismiss();
            }
        });
        // The title is centred on x 345 and the text below it on x 400, using each image's width.
        Image image=new Image( TextureUI.title_exit);
        image. x=345-image.width/2;
        image. y=300;
        addActor( image);
        image=new Image( TextureUI.text_exit);
        image. x=400-image.width/2;
        image. y=220;
        addActor(image);
        SlotSound.PlayButtonSound();
    }
}
