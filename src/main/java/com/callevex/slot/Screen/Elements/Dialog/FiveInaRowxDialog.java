/*
 * Shows a celebration dialog for a five-of-a-kind line. The skip button dismisses it, fixed
 * artwork is laid out around x 400, and show plays the five-in-a-row sound. The card image and the
 * times-five label are added only by setCardType, so callers chain it after construction; each
 * further call stacks another pair of images.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class FiveInaRowxDialog extends xDialog {

    private int type;

    public FiveInaRowxDialog(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive = false;
        style.isShadow = true;
        setCelebration();
        background = new Image(TextureUI.times5_bg);
        positive = new xButton(TextureUI.button_skip);
        negtive = new xButton(TextureUI.button_skip);
        {
            AddPositiveClickListener(new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    dismiss();
                }
            });
        }
        {
            iniUI();
        }
        {
            // Added before the card image, so the card, placed at the same centre (400, 300),
            // draws over this backdrop.
            Image back_ground = new Image(TextureUI.time5_iconbg);
            back_ground.x = 400 - TextureUI.time5_iconbg.getRegionWidth() / 2;
            back_ground.y = 300 - TextureUI.time5_iconbg.getRegionHeight() / 2;
            addActor(back_ground);
        }


        {
            Image text5inarow1 = new Image(TextureUI.text5_inarow1);
            text5inarow1.x = 400 - TextureUI.text5_inarow1.getRegionWidth() / 2;
            text5inarow1.y = 390 - TextureUI.text5_inarow1.getRegionHeight() / 2;
            addActor(text5inarow1);
        }
        {
            Image text5inarow2 = new Image(TextureUI.text5_inarow2);
            text5inarow2.x = 400 - TextureUI.text5_inarow2.getRegionWidth() / 2;
            text5inarow2.y = 165 - TextureUI.text5_inarow2.getRegionHeight() / 2;
            addActor(text5inarow2);
        }
    }

    @Override
    public void show() {
        super.show();
        SlotSound.Play_main_5inarow_Sound();
    }

    /**
     * Each image is centred by subtracting half its region size; a 120-wide card at x 400 starts
     * at 340. Returns this so it can be chained onto the constructor.
     */
    public FiveInaRowxDialog setCardType(int type) {
        this.type = type;
        {
            Image inarowcard = new Image(TextureContent.card[type]);
            inarowcard.x = 400 - TextureContent.card[type].getRegionWidth() / 2;
            inarowcard.y = 300 - TextureContent.card[type].getRegionHeight() / 2;
            addActor(inarowcard);
        }
        {
            Image times5 = new Image(TextureUI.times5);
            times5.x = 400 - TextureUI.times5.getRegionWidth() / 2;
            times5.y = 210 - TextureUI.times5.getRegionHeight() / 2;
            addActor(times5);
        }
        return this;
    }
}
