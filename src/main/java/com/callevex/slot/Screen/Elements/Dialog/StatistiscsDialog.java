/*
 * Statistics dialog that lists seven counters from StatisticsSetting, with a close button and a
 * player-ID label. init runs first, so the font and label exist before the id actor that draws
 * them is built. Counters are read on every draw, so changes show while the dialog is open. The ID
 * label stays hidden until act sees the inherited background_alpha rise above 0.1. The dis flag
 * set by dismiss keeps the label hidden from then on, and dispose frees the font this dialog
 * created.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class StatistiscsDialog extends xDialog {
    public StatistiscsDialog(xScreen screen) {
        super(screen);
        // Must run before id is created; any exception inside it leaves font or label null, and
        // the id actor's draw absorbs that.
        init();
        this.background = new Image(TextureUI.dialog_bg2);
        this.background.x = 400 - this.background.getRegion().getRegionWidth() / 2;
        this.background.y = 240 - this.background.getRegion().getRegionHeight() / 2;
        final Image text_status1 = new Image(TextureUI.text_statics1);
        text_status1.x = 200 - text_status1.getRegion().getRegionWidth() / 2;
        text_status1.y = 345 - text_status1.getRegion().getRegionHeight() / 2;
        final Image text_status2 = new Image(TextureUI.text_statics11);
        text_status2.x = 410 - text_status2.getRegion().getRegionWidth() / 2;
        text_status2.y = 345 - text_status2.getRegion().getRegionHeight() / 2;
        final Image text_status3 = new Image(TextureUI.text_statics2);
        text_status3.x = 350 - text_status3.getRegion().getRegionWidth() / 2;
        text_status3.y = 190 - text_status3.getRegion().getRegionHeight() / 2;
        // iniUI is not called here, so the background is added directly and first, which puts it
        // under the text images.
        addActor(background);
        addActor(text_status1);
        addActor(text_status2);
        addActor(text_status3);
        Actor score = new Actor() {
            @Override
            public void draw(final SpriteBatch batch, final float parentAlpha) {
                // Seven rows spaced 24 px apart, from y 255 down to 111 (255 - 6 * 24), all drawn
                // at x 500.
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.number_of_spins, 500, 255);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.spin_won, 500, 231);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.biggest_win, 500, 207);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.total_winnings, 500, 183);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.experience, 500, 159);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.free_spins, 500, 135);
                DrawScoreAt.WhiteDraw(batch, StatisticsSetting.bonus_game, 500, 111);
            }

            @Override
            public Actor hit(final float x, final float y) {
                return null;
            }
        };
        xButton xButton = new xButton(TextureUI.button_close2);
        xButton.x = 725 - TextureUI.button_close.getRegionWidth() / 2;
        xButton.y = 418 - TextureUI.button_close.getRegionWidth() / 2;
        xButton.setBigBigHitArea();
        // Closing goes through the overridden dismiss, which also hides the ID label for good.
        xButton.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, final float x, final float y) {
                StatistiscsDialog.this.dismiss();
            }
        });
        // Score and close button share one Group added after the text images, so both draw on top
        // of them.
        Group group = new Group();
        group.addActor(score);
        group.addActor(xButton);
        addActor(group);
        id = new Actor() {
            @Override
            public void draw(final SpriteBatch batch, final float parentAlpha) {
                // isShown is false only on small screens when isMadeInChina is set. A null label
                // throws here, and the empty catch turns that into drawing nothing.
                try {
                    if (isShown) {
                        label.draw(batch, parentAlpha);
                    }
                } catch (Exception e) {
                    ;
                }
            }

            @Override
            public Actor hit(final float x, final float y) {
                return null;
            }
        };
        // Starts hidden; act makes it visible once the dialog has faded in.
        id.visible = false;
        addActor(id);
    }

    private void init() {
        try {
            if (Setting.isSmallScreen()) {
                // Small screens use font1.fnt and, when isMadeInChina is set, never show the ID
                // label; other screens use arial-15.fnt.
                font = new BitmapFont(Gdx.files.internal("data/font1.fnt"), false);
                if (Setting.isMadeInChina) {
                    isShown = false;
                }
            } else {
                font = new BitmapFont(Gdx.files.internal("data/arial-15.fnt"), false);
            }
            label = new Label("Player ID: " + Setting.USERID, new Label.LabelStyle(font, Color.WHITE), "fps");
            // Subtracting the label width places its right edge at x 610.
            label.x = 610.0f - label.width;
            label.y = 60.0f;
            label.scaleX = 1.0f;
            label.scaleY = 1.0f;
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        // Guards against act running before the constructor has assigned id.
        if (this.id == null) {
            return;
        }
        // Shows the ID once background_alpha passes 0.1; the dis check stops this from undoing the
        // hide done in dismiss.
        if (background_alpha > 0.1f && !dis) {
            this.id.visible = true;
        }
    }

    /**
     * Set by dismiss and never cleared, so the ID label cannot reappear on this instance.
     */
    boolean dis;

    @Override
    public void dismiss() {
        super.dismiss();
        dis = true;
        if (id == null) {
            return;
        }
        id.visible = false;
    }

    @Override
    public void dispose() {
        // The font is created in init and owned by this dialog; it is null if loading failed
        // before it was assigned.
        if (font != null) {
            font.dispose();
        }
        super.dispose();
    }

    BitmapFont font;
    Label label;
    /**
     * Cleared only in init; the id actor checks it before drawing the label.
     */
    private boolean isShown = true;
    Actor id;
}
