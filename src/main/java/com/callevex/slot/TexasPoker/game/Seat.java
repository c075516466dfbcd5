/*
 * Draws an empty-seat marker at a given spot and lets the user pick that seat. Clicking the "sit"
 * image stores the seat's position in the static seatPosition, then opens a buy-in dialog on the
 * current TexasPokerScreen, so the chosen seat is recorded before the dialog is created.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.Dialog.BuyInGameDialog;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class Seat extends Group {

    float px;
    float py;

    /**
     * Shared by every Seat; it holds the position of the seat clicked last.
     */
    public static int seatPosition;

    private final String tag = "Seat--------------";
    int position;
    public Seat(float x, float y, int position){
        px = x;
        py = y;
        this.position = position;
        Image moneyHead = new Image(TextureTexasPoker.txtAtlas1.findRegion("head"));
        Image seatTipImage = new Image(TextureTexasPoker.txtAtlas1.findRegion("sit"));
        moneyHead.x=x;moneyHead.y=y;
        // The sit prompt is offset 12 units right of and 25 units above the head image.
        seatTipImage.x=x+12;seatTipImage.y=y+25;
        addActor(moneyHead);
        addActor(seatTipImage);
        seatTipImage.setClickListener(new ClickListener(){
            @Override
            public void click(Actor actor, float clickX, float clickY) {
                Gdx.app.log(tag, "click "+" "+" arg1:"+clickX+" "+" arg2:"+clickY);

                seatPosition = position;
                TexasPokerScreen.currentInstance.AddDialog(new BuyInGameDialog(TexasPokerScreen.currentInstance));
            }

        });
    }
}
