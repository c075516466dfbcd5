/*
 * Runs the bonus prize wheel: a twelve-sector pan with a score on each sector, a centre button
 * that starts one spin, and an overlay that shows the won score. A click on the button blocks
 * further clicks, hides the dialog's arrow and calls Spin. Spin picks the stopping step and hands
 * the pan an AccelerateRotate action. When that action completes, onSpinFinished credits the score
 * and notifies the activity's handler, and act closes the dialog through SpinBonus.end three
 * seconds later. The winning sector index is always (order + 3 - pan.pre + 12) % 12, which the
 * spin choice, the payout and the overlay all share.
 */
package com.callevex.slot.Screen.Elements;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.Action.AccelerateRotate;
import com.callevex.slot.Screen.Elements.Dialog.SpinBonus;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.util.Numeric;

public class SpinPan extends Group {
    public final static int centerY = 245;
    public final static int centerX = 440;
    /**
     * Twelve sector scores in sector order; bounsScore2 is used when
     * Setting.isNewUserForTimeBonusChange is set. Each table has six entries above 200 and six at
     * or below 200, so either retry loop in Spin has a 1/2 chance per draw and can finish.
     */
    private static final int[] bounsScore1 = {50, 1500, 100, 500, 160, 300, 200, 240, 80, 800, 120, 400};
    private static final int[] bounsScore2 = {50, 1000, 100, 500, 160, 300, 200, 240, 80, 600, 120, 400};
    public PanImage pan;
    /**
     * Set on the first click and never cleared here, so each SpinPan spins at most once.
     */
    boolean isPin;
    /**
     * Chosen stop step; the pan turns 1785 - 30 * order degrees.
     */
    int order;
    int bonus;
    boolean isShowBonus = false;

    SpinBonus sb;

    public SpinPan(final SpinBonus sb) {
        // The random pre turns the printed labels by 30 * pre degrees, a whole number of sectors,
        // and also shifts which table entry the winning index picks.
        pan = new PanImage(TextureUI.pan_coin_bonus,Setting.random.nextInt(12));
        this.sb = sb;
        this.pan.originX = centerX;
        this.pan.originY = centerY;
        // Places the pan so its centre sits on (centerX, centerY).
        this.pan.x = this.pan.originX - this.pan.getRegion().getRegionWidth() / 2;
        this.pan.y = this.pan.originY - this.pan.getRegion().getRegionHeight() / 2;
        this.addActor(pan);
        final xButton button = new xButton(TextureUI.button_spin_bonus);
        button.x = centerX - button.region.getRegionWidth() / 2;
        button.y = centerY - button.region.getRegionHeight() / 2;
        button.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                if (isPin) return;
                SlotSound.PlayBonusSpinSound();
                isPin = true;
                button.isClickable = false;
                sb.arrow.visible = false;
                Spin();
            }
        });
        this.addActor(button);
        Image select = new Image(TextureUI.button_select_coin_bonus);
        select.x = centerX - select.getRegion().getRegionWidth() / 2;
        // Centres the selector horizontally and sets it near the pan's top edge: 225 minus half
        // its own height plus half the pan's height.
        select.y = 225 - select.getRegion().getRegionHeight() / 2 + pan.getRegion().getRegionHeight() / 2;
        this.addActor(select);
        // Overlay drawn after the pan and button; hit returns null so it never takes touches meant
        // for the button.
        this.addActor(new Actor() {
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                if (isShowBonus) {
                    // Example: order 2 and pre 5 give (2 + 3 - 5 + 12) % 12 = 0, the 50 slot; the
                    // + 12 keeps the sum non-negative before the modulo.
                    int i = (order + 3 - pan.pre + 12) % 12;
                    int score = getBonusScore(i) * Setting.getDailyBonusMutiplier();
                    DrawScoreAt.draw(batch, score, 210, 116);
                }
            }

            @Override
            public Actor hit(float x, float y) {
                return null;
            }
        });
    }

    private boolean is_time_over;
    private float time_over;

    @Override
    public void act(float delta) {
        super.act(delta);
        // once the bonus is shown, close the dialog after 3 seconds
        if (isShowBonus && !is_time_over && (time_over += delta) > 3.0f) {
            // The flag makes sb.end run only once, although act keeps being called every frame.
            is_time_over = true;
            sb.end(bonus);
        }
    }

    public void onSpinFinished() {
        isShowBonus = true;
        int i = (order + 3 - pan.pre + 12) % 12;
        bonus = getBonusScore(i) * Setting.getDailyBonusMutiplier();
        // Runs from the rotate action's completion listener, so the wallet is credited once per
        // spin.
        Setting.money += bonus;
        SendBonusMessage(i);
    }

    private void SendBonusMessage(int i) {
        Message message = new Message();
        SlotActivity act = (SlotActivity) Gdx.app;
        // The activity's handler receives what = 1 with the sector index in arg1.
        message.what = 1;
        message.arg1 = i;
        ((SlotActivity) Gdx.app).mHandler.sendMessage(message);
    }

    public void Spin() {
        isShowBonus = false;
        this.originX = centerX;
        this.originY = centerY;
        // Rotation turns about the origin, so it is reset to the image's own centre before the
        // action starts.
        pan.originX = pan.getRegion().getRegionWidth() / 2;
        pan.originY = pan.getRegion().getRegionHeight() / 2;
        // The loops below redraw order until the sector it lands on falls in the band picked by
        // the one-in-three draw.
        order = Setting.random.nextInt(12);
        // one in three spins lands on a prize above 200
        if (Setting.random.nextInt(3) == 0) {
            while (getBonusScore((order + 3 - pan.pre + 12) % 12) <= 200) order = Setting.random.nextInt(12);
        } else {
            while (getBonusScore((order + 3 - pan.pre + 12) % 12) > 200) order = Setting.random.nextInt(12);
        }
        // Each order step takes 30 degrees, one sector, off the 1785 degree turn.
        AccelerateRotate as = AccelerateRotate.$(1785 - 30 * order);
        as.SetOnActionNearlyCompleted(new AccelerateRotate.OnActionNearlyCompleted() {

            @Override
            public void nearlycompleted(Action action) {
                SlotSound.StopBonusSpinSound();
                SlotSound.PlayBonusSpinFinishSound();
            }
        });
        // Payout happens here; nearlycompleted above only swaps the sounds.
        as.setCompletionListener(new OnActionCompleted() {

            @Override
            public void completed(Action action) {
                SlotSound.StopBonusSpinFinishSound();
                onSpinFinished();
            }
        });
        pan.action(as);
    }

    /**
     * i2 must be 0 to 11; callers reduce it with % 12.
     */
    private static int getBonusScore(int i2) {
        if (Setting.isNewUserForTimeBonusChange) {
            return bounsScore2[i2];
        }
        return bounsScore1[i2];
    }


    /**
     * Pan image that also paints each sector's score so the labels turn with the pan.
     */
    static class PanImage extends Image {
        public int pre;

        public PanImage(TextureRegion region,int pre) {
            super(region);
            this.pre = pre;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // One label per 30 degree sector; the 15 offset centres it in its sector, and rotation
            // plus 30 * pre turns it with the pan.
            for (int i = 0; i < 12; i++) {
                int score = getBonusScore(i) * Setting.getDailyBonusMutiplier();
                int digital = Numeric.getLength(score);
                // value starts at 10 to the power of the length from Numeric.getLength; each pass
                // divides by 10 and draws the leading digit. For 1500 with length 4 the digits are
                // 1, 5, 0, 0, as score drops to 500 and then 0.
                int value = 1;
                for (int j = 0; j < digital; j++) {
                    value *= 10;
                }
                for (int j = 0; j < digital; j++) {
                    value /= 10;
                    // Draw x plus the origin offset is 565 - 125 = 440 and 239 + 6 = 245, the pan
                    // centre, so each 9 by 12 digit rotates about (centerX, centerY); digits step
                    // 12 px and the number ends near x 565, about 125 px from the centre.
                    batch.draw(TextureUI.bb[score / value], 565 - digital * 12 + 12 * (j), 239,
                            -(125 - digital * 12  + 12 *(j)), 6, 9, 12, 1, 1, 15 + i * 30 + rotation + 30 * pre);
                    score -= (score / value) * value;
                }
            }
        }
    }


}
