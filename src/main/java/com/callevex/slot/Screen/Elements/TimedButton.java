/*
 * Bonus-timer button that becomes clickable once enough time has passed since Setting's last prize
 * time, and otherwise shows a countdown in hours, minutes and seconds. draw rechecks the clock
 * every frame, so clickability and the countdown update on their own; act only advances a 3 second
 * cycle used for the glow. A tap while it is locked sends message 35 to the activity's handler.
 * reset_time passes the restart on to Setting.reset_Time.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xNinePatch;
import com.callevex.slot.util.Log;

public class TimedButton extends xButton {

    /**
     * Animation clock kept in [0, 3) by act.
     */
    private float time;
    /**
     * Wait times in milliseconds: 7,200,000 is 2 hours and 14,400,000 is 4 hours.
     */
    public static final long max_wait_bonus_time_old = 7200000;
    public static final long max_wait_bonus_time_new = 14400000;

    private boolean time_attained;

    private long time_left;

    private void check_time() {
        // Strictly greater, so at exactly the wait time the button is still locked while time_left
        // already reads 0.
        time_attained = (System.currentTimeMillis() - Setting.getLastPrizeTime()) > get_max_wait_bonus_time();
    }

    public void reset_time() {
        Setting.reset_Time();
    }

    public TimedButton() {
        super(new xButton.ButtonStyle(new NinePatch(TextureUI.button_select_bonus), new xNinePatch(TextureUI.button_select_bonus).setShrink(), new NinePatch(TextureUI.button_select_bonus), 0, 0, 0, 0));
        this.region = TextureUI.button_select_bonus;
        check_time();
        this.isClickable = time_attained;
        this.SetUnClickableListener(new UnClickableListener() {
            @Override
            public void click(float x, float y, int pointer) {
                // Only the first pointer reacts, so extra touches send no extra messages.
                if (pointer != 0) return;
                ((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(35);
            }
        });
    }

    public static long get_max_wait_bonus_time() {
        // The flag selects the 4 hour wait; otherwise the wait is 2 hours.
        if (Setting.isNewUserForTimeBonusTimeChange) {
            return max_wait_bonus_time_new;
        }
        return max_wait_bonus_time_old;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Wraps the clock: at 3.4, (int) 3.4 / 3 * 3 = 3, leaving 0.4.
        if ((time += delta) >= 3)
            time -= (int) time / 3 * 3;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (isClickable) {
            // cross-fade the three glow frames over a 3 second cycle
            float alpha;
            float alpha2 = 0;
            float alpha3 = 0;
            // Each pair of alphas sums to 1: at 0.5, frames 3 and 2 are at 0.5 each; at 1.5,
            // frames 3 and 1; at 2.5, frames 2 and 1.
            if (time < 1) {
                alpha = time;
                alpha2 = 1 - time;
            } else if (time < 2) {
                alpha = 2 - time;
                alpha3 = time - 1;
            } else {
                alpha = 0;
                alpha2 = time - 2;
                alpha3 = 3 - time;
            }
            batch.setColor(1, 1, 1, alpha);
            batch.draw(TextureUI.button_select_bonus3, 728 - TextureUI.button_select_bonus.getRegionWidth() / 2, -8);
            batch.setColor(1, 1, 1, alpha2);
            batch.draw(TextureUI.button_select_bonus2, 728 - TextureUI.button_select_bonus.getRegionWidth() / 2, -8);
            batch.setColor(1, 1, 1, alpha3);
            batch.draw(TextureUI.button_select_bonus1, 728 - TextureUI.button_select_bonus.getRegionWidth() / 2, -8);
            // Restores opaque white so later batch draws are not faded.
            batch.setColor(1, 1, 1, 1);
        } else {
            batch.draw(TextureUI.button_select_bonus, 728 - TextureUI.button_select_bonus.getRegionWidth() / 2, -8);
        }

        // Rechecking here unlocks the button on its own when the wait runs out.
        check_time();
        this.isClickable = time_attained;

        if (time_attained)
            time_left = 0;
        else
            time_left = get_max_wait_bonus_time() + Setting.getLastPrizeTime() - System.currentTimeMillis();

        // Edge-triggered: the sound plays once when the countdown reaches 0 and is re-armed when
        // time_left becomes non-zero again.
        if (time_left == 0 && Play000000Sound == false) {
            Play000000Sound = true;
            SlotSound.Play000000Sound();
        } else if (time_left != 0) {
            Play000000Sound = false;
        }

        // Example: 3,723,000 ms gives h 1, m 2 and s 3. Hours are drawn as a single digit.
        int h = (int) (time_left / (1000 * 60 * 60));
        int m = (int) ((time_left - h * 1000 * 60 * 60) / (1000 * 60));
        int s = (int) (time_left - h * 1000 * 60 * 60 - m * 1000 * 60) / (1000);

        float lx = this.x;
        float ly = this.y;
        // Digits run right from x - 118 in steps of 28, 18, 28, 18, which leaves lx at x - 26; the
        // colons then go at x - 61 and x - 106.
        lx = lx - 118;
        try {
            batch.draw(TextureUI.b[h], lx - TextureUI.b[h].getRegionWidth() / 2, ly + 29 - TextureUI.b[h].getRegionHeight() / 2);
            lx += 28;
            batch.draw(TextureUI.b[m / 10], lx - TextureUI.b[m / 10].getRegionWidth() / 2, ly + 29 - TextureUI.b[m / 10].getRegionHeight() / 2);
            lx += 18;
            batch.draw(TextureUI.b[m % 10], lx - TextureUI.b[m % 10].getRegionWidth() / 2, ly + 29 - TextureUI.b[m % 10].getRegionHeight() / 2);
            lx += 28;
            batch.draw(TextureUI.b[s / 10], lx - TextureUI.b[s / 10].getRegionWidth() / 2, ly + 29 - TextureUI.b[s / 10].getRegionHeight() / 2);
            lx += 18;
            batch.draw(TextureUI.b[s % 10], lx - TextureUI.b[s % 10].getRegionWidth() / 2, ly + 29 - TextureUI.b[s % 10].getRegionHeight() / 2);


            batch.draw(TextureUI.dotdot, lx - 35, ly + 31 - TextureUI.b[0].getRegionHeight() / 2);
            batch.draw(TextureUI.dotdot, lx - 80, ly + 31 - TextureUI.b[0].getRegionHeight() / 2);
        } catch (Exception e) {
            // Reached if a digit index falls outside TextureUI.b; the rest of the countdown is
            // skipped for this frame and the values are logged.
            Log.w("slotdev", "time_left = " + time_left);
            Log.w("slotdev", "h = " + h + " m = " + m + " s = " + s);
        }
    }

    private boolean Play000000Sound = false;

}
