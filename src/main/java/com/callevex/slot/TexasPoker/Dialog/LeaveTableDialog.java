/*
 * Asks the player to confirm leaving the poker table. Confirming dismisses the dialog, sends the
 * leave action, which also closes the connection, and returns through the screen's onBack before
 * disposing TextureTexasPoker. The time taken by the leave call and by onBack plus disposal is
 * logged. The x button only dismisses.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class LeaveTableDialog extends xDialog {

    public LeaveTableDialog(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive = true;
        style.isShadow = true;

        Group group = new Group();
        background = new Image(TextureTexasPoker.txtAtlas1.findRegion("dialogbg"));



        // Assigned before iniUI, then moved 130 right and 70 up from wherever iniUI put it.
        positive = new xButton(TextureUI.button_yes);

        iniUI();
        ((xButton) positive).x += 130;
        ((xButton) positive).y += 70;

        Label title_lb = new Label("Leave table?", TextureTexasPoker.labelstylewhite24);
        // Centres the title on x 400 by subtracting half its width.
        title_lb.x = 400 - title_lb.width / 2;
        title_lb.y = 300;

        Label infolb = new Label("Are you sure you want to leave the table?", TextureTexasPoker.labelstylewhite16);
        infolb.x = 400 - infolb.width / 2;
        infolb.y = 250;

        group.addActor(title_lb);
        group.addActor(infolb);

        AddPositiveClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // DismissAtOnce runs before the leave call and TextureTexasPoker.dispose
                        // runs only after onBack returns, and this dialog's own images come from
                        // that atlas.
                        DismissAtOnce();
                        // Times the leave call; it is reset before onBack so the second log covers
                        // onBack plus disposal.
                        long tempmil=System.currentTimeMillis();
                        TexasCommunication.getInstance().Leave_room();
                        Gdx.app.log("LeaveTableDialog---------","leaveroom time:"+(System.currentTimeMillis()-tempmil));
                        tempmil=System.currentTimeMillis();
                        ((TexasPokerScreen) screen).onBack();
                        TextureTexasPoker.dispose();
                        Gdx.app.log("LeaveTableDialog---------","onbacktime time:"+(System.currentTimeMillis()-tempmil));
                    }
                });
            }
        });


        final xButton close = new xButton(TextureTexasPoker.txtAtlas1.findRegion("x"), TextureTexasPoker.txtAtlas1.findRegion("x1"));
        close.x = 550;
        close.y = 315;
        close.setClickListener(new ClickListener() {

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

        addActor(group);
        group.addActor(close);
    }


}
