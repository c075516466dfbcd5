/*
 * Offers a coin purchase. Buy closes this dialog immediately and opens BuyDialog on the same
 * screen, while Skip uses the normal dismissal. The button sound plays as the dialog is built.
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

public class FirstBuyDialog extends xDialog {
    public FirstBuyDialog(xScreen screen) {
        super(screen);

        style = new xDialogStyle();
        style.hasNegtive=true;
        style.isShadow=true;
        background=new Image(TextureUI.times5_bg);
        negtive=new xButton(TextureUI.button_skip);
        positive=new xButton(TextureUI.button_buy_coins2);
        iniUI();
        AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Uses the immediate close rather than dismiss(), then hands over to BuyDialog on
                // the same screen.
                DismissAtOnce();
                FirstBuyDialog.this.screen.AddDialog(new BuyDialog(FirstBuyDialog.this.screen));
            }
        });
        AddNegtiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                dismiss();
            }
        });
        // The title and text are both centred on x 400, at y 300 and y 190.
        Image image=new Image( TextureUI.purchase_title);
        image. x=400-image.width/2;
        image. y=300;
        addActor( image);
        image=new Image( TextureUI.purchase_text);
        image. x=400-image.width/2;
        image. y=190;
        addActor(image);
        SlotSound.PlayButtonSound();
    }
}
