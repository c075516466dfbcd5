/*
 * Celebration dialog that reports a finished run of spins: how many spins were played and the
 * coins won. Static text images and a coin icon are centred on fixed points. An anonymous actor
 * draws the two numbers each frame from the turn and money values captured at construction. The
 * single Skip button only dismisses.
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

public class SpinFinishDialog extends xDialog {
    public SpinFinishDialog(final xScreen screen, final int turn, final int money) {
        super(screen);
        this.style = new xDialog.xDialogStyle();
        this.style.hasNegtive = false;
        this.style.isShadow = true;
        // Turns on the base dialog's celebration effect for this dialog.
        this.setCelebration();
        this.background = new Image(TextureUI.times5_bg);
        this.positive = new xButton(TextureUI.button_skip);
        // With hasNegtive false, Skip is the only button, and it just dismisses; turn and money
        // are used only for display.
        this.AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, final float x, final float y) {
                SpinFinishDialog.this.dismiss();
            }
        });
        this.iniUI();
        Image title = new Image(TextureUI.title_con);
        // Each element is centred on a point by subtracting half its region size; int division
        // truncates odd sizes, so a width of 301 gives 150.
        title.x = 400 - TextureUI.title_con.getRegionWidth() / 2;
        title.y = 340 - TextureUI.title_con.getRegionHeight() / 2;
        this.addActor(title);
        // "You have completed ... spins"
        Image youhavecom = new Image(TextureUI.text_youhavecom);
        youhavecom.x = 400 - TextureUI.text_youhavecom.getRegionWidth() / 2;
        youhavecom.y = 260 - TextureUI.text_youhavecom.getRegionHeight() / 2;
        this.addActor(youhavecom);
        // You totally won:
        Image youtotallywon = new Image(TextureUI.text_youtotallywon);
        youtotallywon.x = 300 - TextureUI.text_youtotallywon.getRegionWidth() / 2;
        youtotallywon.y = 195 - TextureUI.text_youtotallywon.getRegionHeight() / 2;
        this.addActor(youtotallywon);
        // Coin money
        Image coin = new Image(TextureUI.coin);
        coin.x = 550 - TextureUI.coin.getRegionWidth() / 2;
        coin.y = 190 - TextureUI.coin.getRegionHeight() / 2;
        this.addActor(coin);
        // The numbers sit in a separate Group added last, so they draw above the text images and
        // the coin.
        Group group = new Group();
        group.addActor(new Actor() {
            @Override
            public void draw(final SpriteBatch batch, final float parentAlpha) {
                // turn is drawn in purple beside the completed-spins text, and money in blue just
                // left of the coin icon centred at 550,190.
                DrawScoreAt.purpleDraw(batch, turn, 507, 260);
                DrawScoreAt.blueDraw(batch, money, 455, 188);
            }

            @Override
            public Actor hit(final float x, final float y) {
                return null;
            }
        });
        this.addActor(group);
    }
}
