/*
 * Announces a coin bonus with a counter that rolls up to the amount, plus a back-to-game button
 * that closes the dialog at once. The counter actor eases toward bonus on a fixed tick, is drawn
 * above the images and ignores touches.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class EndSpinBonusDialog extends xDialog {
    int bonus;

    public EndSpinBonusDialog(xScreen screen, int bonus) {
        super(screen);
        this.bonus=bonus;
        style = new xDialogStyle();
        style.hasNegtive=false;
        style.isShadow=true;
        setCelebration();
        background=new Image(TextureUI.dialog_bg2);
        positive=new xButton(TextureUI.button_backtogame);
        iniUI();
        ((xButton) positive).y=130;
        // The button and background are moved after iniUI(), and the background is centred
        // vertically on y 270.
        background.y=270-background.getRegion().getRegionHeight()/2;
        Image image=new Image(TextureUI.bonusdaily_title_coinbonus);
        image.x=280-image.getRegion().getRegionWidth()/2;
        image.y=400-image.getRegion().getRegionHeight()/2;
        addActor(image);
        image=new Image(TextureUI.text_youtotallywon);
        image.x=300-image.getRegion().getRegionWidth()/2;
        image.y=280-image.getRegion().getRegionHeight()/2;
        addActor(image);
        image=new Image(TextureUI.coin);
        image.x=560-image.getRegion().getRegionWidth()/2;
        image.y=280-image.getRegion().getRegionHeight()/2;
        addActor(image);
        Actor dialogActor=new Actor(){
            // The value currently displayed, starting at 0.
            int score=0;
            float time;
            @Override
            public void act(float delta) {
                time+=delta;
                // Steps roughly every 0.05 s. Resetting time to 0 discards the overshoot, so the
                // real rate depends slightly on frame length.
                if(time>0.05) {
                    time=0;
                    // Stops once the displayed value equals bonus.
                    if(score==bonus) return;
                    // Each step covers a tenth of the remaining gap, and at least 1. For a bonus
                    // of 1000 the display runs 0, 100, 190, 271 and so on, then moves by 1 once
                    // fewer than 10 remain. The float v is truncated when added to the int score,
                    // and a bonus below the score counts down the same way.
                    float v = (float) (bonus - score) / 10;
                    if(v>=1)
                    {
                        score+=v;
                    }else if(v<=-1)
                    {
                        score+=v;
                    }else
                    {
                        if(v>0)
                            score++;
                        else
                            score--;
                    }
                }
            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                DrawScoreAt.blueDraw(batch,score,450,270);
            }

            @Override
            public Actor hit(float x, float y) {
                return null;
            }
        };
        Group dialogGroup=new Group();
        dialogGroup.addActor(dialogActor);
        addActor(dialogGroup);
        AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                DismissAtOnce();
            }
        });
    }
}
