/*
 * Shows the result of a finished bonus round: the payout, computed once as bet times bonus times
 * Setting.bonus_multiplier, and a breakdown line. The single skip button closes this dialog and
 * then calls dismiss on the bonus round, which is where DinoTypeBonusGame credits the same amount.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class EndBonusGameDialog extends xDialog {
    /**
     * The round that opened this dialog. The skip handler closes it.
     */
    xDialog bonusGame;
    int bonus;

    public EndBonusGameDialog(xScreen screen,xDialog bonusGame,int bonus) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive=false;
        style.isShadow=true;
        this.bonus=bonus;
        this.bonusGame=bonusGame;
        setCelebration();
        background=new Image(TextureUI.times5_bg);
        positive=new xButton(TextureUI.button_skip);
        // Uses the same formula as DinoTypeBonusGame.AddMoney, so the figure shown matches the
        // credit while the bet and multiplier are unchanged. A bet of 5, a bonus of 40 and a
        // multiplier of 1 give 200.
        int payout=SlotMachine.bets[SlotMachine.bet]*bonus*Setting.bonus_multiplier;
        AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {

                DismissAtOnce();
                bonusGame.dismiss();
            }
        });
        iniUI();
        Image image=new Image(TextureUI.title_con);
        // Each image is centred on a point by subtracting half its region size; this one is
        // centred on (400, 340).
        image.x=400-TextureUI.title_con.getRegionWidth()/2;
        image.y=340-TextureUI.title_con.getRegionHeight()/2;
        addActor(image);
        image=new Image(TextureUI.text_youtotallywon);
        image.x=340-TextureUI.text_youtotallywon.getRegionWidth()/2;
        image.y=250-TextureUI.text_youtotallywon.getRegionHeight()/2;
        addActor(image);
        image=new Image(TextureUI.coin);
        image.x=590-TextureUI.coin.getRegionWidth()/2;
        image.y=250-TextureUI.coin.getRegionHeight()/2;
        addActor(image);

        Actor bonusActor=new Actor(){
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                DrawScoreAt.blueDraw(batch,payout,485,240);
                // The breakdown passes the bonus, the per-unit amount (bet times multiplier) and
                // their product.
                DrawScoreAt.LittleGreyDraw(batch,bonus,SlotMachine.bets[SlotMachine.bet]* Setting.bonus_multiplier,payout,400,185);
            }

            @Override
            public Actor hit(float x, float y) {
                return null;
            }
        };
        Group bonusGroup=new Group();
        bonusGroup.addActor(bonusActor);
        addActor(bonusGroup);
    }

    /**
     * Back does nothing, so the dialog closes only through its button.
     */
    @Override
    public void OnBackClick() {

    }
}
