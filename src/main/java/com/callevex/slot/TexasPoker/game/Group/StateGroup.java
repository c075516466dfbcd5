/*
 * Shows a text banner on a status bar image centered at x 400, y 210. Each show method sets the
 * text and fades the whole group in over 0.5 s, holds it, then fades it out over 0.5 s. The hold
 * is 2 s for the street names and 8 s for the winner's name. A zero-distance MoveBy fills the
 * hold. fadeOut hides it at once.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class StateGroup extends Group {

    Label txtLabel;

    public StateGroup() {
        init();
    }

    private void init() {
        txtLabel = new Label("River", TextureTexasPoker.labelstylewhite16);

        Image background=new Image(TextureTexasPoker.txtAtlas1.findRegion("statusbar"));

        // The bar is centered on x 400.
        background.x=400-background.width*0.5f;
        background.y=210;

        txtLabel.y = background.y + 0;
        // The label is centered on the bar once, using the width of the initial "River" text;
        // later setText calls do not move it.
        txtLabel.x = background.x + (background.width - txtLabel.width) * 0.5f;

        addActor(background);
        addActor(txtLabel);
    }

    public void setText(String str) {
        txtLabel.setText(str);
    }

    public void showFlop() {
        txtLabel.setText("Flop");
        action(Sequence.$(
                FadeIn.$(0.5f),
                MoveBy.$(0f, 0f, 2f),
                FadeOut.$(0.5f)
        ));
    }

    public void showTurn() {
        txtLabel.setText("Turn");
        action(Sequence.$(
                FadeIn.$(0.5f),
                MoveBy.$(0f, 0f, 2f),
                FadeOut.$(0.5f)
        ));
    }

    public void showWin(String player_name) {
        txtLabel.setText("" + player_name);
        action(Sequence.$(
                FadeIn.$(0.5f),
                MoveBy.$(0f, 0f, 8f),
                FadeOut.$(0.5f)
        ));
    }

    public void showRiver() {
        txtLabel.setText("River");
        action(Sequence.$(
                FadeIn.$(0.5f),
                MoveBy.$(0f, 0f, 2f),
                FadeOut.$(0.5f)
        ));
    }

    public void fadeOut() {
        // A zero-length fade makes the group transparent right away.
        action(FadeOut.$(0f));
    }
}
