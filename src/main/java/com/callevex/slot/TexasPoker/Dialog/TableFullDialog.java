/*
 * Tells the player the table is full and they must wait for a seat. It has a single x button,
 * which dismisses the dialog. The message label and the button sit in a Panel that is added to the
 * dialog, over a background set to 390 by 240.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class TableFullDialog extends xDialog {

    /**
     * The log in the close handler writes the same text as a literal rather than reading this
     * field.
     */
    private final String tag = "WaitNextRoundDialog------------";

    public TableFullDialog(xScreen screen) {
        super(screen);

        background = new Image(TextureTexasPoker.txtAtlas1.findRegion("dialogbg"));

        // The background size is set before iniUI is called.
        background.width = 390;
        background.height = 240;

        iniUI();


        // Panel and xButton here come from com.doodlemobile.supplement, not the com.callevex.slot
        // types the other dialogs use.
        Panel group = new Panel();

        Label infolb = new Label("Table is full.Please wait for an empty seat.", TextureTexasPoker.labelstylewhite24);
        // Centres the message on x 400 using the label's own width.
        infolb.x = 400 - infolb.width / 2;
        infolb.y = 230;

        group.addActor(infolb);

        final xButton close = new xButton(TextureTexasPoker.txtAtlas1.findRegion("x"),
                TextureTexasPoker.txtAtlas1.findRegion("x1"));
        close.x = 560;
        close.y = 290;
        close.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                // Dismissal is posted to run on the render thread, not inside the click callback.
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        Gdx.app.log("WaitNextRoundDialog------------", "dismiss");
                        dismiss();
                    }
                });
            }
        });

        group.addActor(close);

        addActor(group);
    }


}
