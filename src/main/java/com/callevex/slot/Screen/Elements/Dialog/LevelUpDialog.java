/*
 * Builds the level-up dialog and credits a bonus of 100 * (level - 1) coins as soon as it is
 * constructed. It shows a doubled star, a line about a raised maximum bet only when that limit
 * changed at this level, and the bonus amount. When closed, it either just dismisses or, if a new
 * stage unlocks outside tour mode, closes at once, seeds that stage's bet and line statistics, and
 * queues UnlockANewLevelDialog unless the stage was bought.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class LevelUpDialog extends xDialog {
    boolean hasUpgrade;

    public LevelUpDialog(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        style.hasNegtive = false;
        style.isShadow = true;
        setCelebration();
        // The empty hook replaces the celebration sound; show plays the level-up sound instead.
        SetOnCelebrationSoundListener(new CelebrationSoundListener() {
            @Override
            public void sound() {

            }
        });
        background = new Image(TextureUI.times5_bg);
        positive = new xButton(TextureUI.button_skip);
        AddPositiveClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                // Short-circuit: in tour mode the unlock check is not evaluated at all.
                if (PlayScreen.is_tour || !LevelUnlockData.Unlockanewlevel(Setting.level)) {
                    dismiss();
                } else {
                    DismissAtOnce();
                    int new_stage = LevelUnlockData.GetCurrentTopStage();
                    if (new_stage - 1 > 0) {
                        // Seeds the new stage's remembered bet with the current bet index and its
                        // line count with that stage's maximum; stages at or below 1 are skipped.
                        StatisticsSetting.spin_bet[new_stage - 1] = SlotMachine.bet;
                        StatisticsSetting.spin_line[new_stage - 1] = Setting.getMaxLine(new_stage);
                    }
                    // Stages unlocked by purchase skip the unlock dialog.
                    if (!Setting.unlock_level_by_purchase[new_stage - 1]) {
                        LevelUpDialog.this.screen.AddDialog(new UnlockANewLevelDialog(LevelUpDialog.this.screen));
                    }
                }

            }
        });
        {
            iniUI();
        }

        Actor starActor = new Actor() {
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                // Drawn at twice its size; offsetting by one full width and height keeps it
                // centred on (400, 350). hit returns null, so it never takes touches.
                batch.draw(TextureUI.star_lv, 400 - TextureUI.star_lv.getRegionWidth(), 350 - TextureUI.star_lv.getRegionHeight(), TextureUI.star_lv.getRegionWidth() * 2, TextureUI.star_lv.getRegionHeight() * 2);
            }

            @Override
            public Actor hit(float xx, float yy) {
                return null;
            }
        };
        // True when the max bet index differs from the previous level's, meaning the limit changed
        // at this level.
        hasUpgrade = Setting.getMaxBet(Setting.level) != Setting.getMaxBet(Setting.level - 1);

        {
            Image text_levelup1 = new Image(TextureUI.text_levelup1);
            text_levelup1.x = 400 - TextureUI.text_levelup1.getRegionWidth() / 2;
            text_levelup1.y = 260 - TextureUI.text_levelup1.getRegionHeight() / 2;
            addActor(text_levelup1);
        }

        if (hasUpgrade)
        {
            Image text_levelup2 = new Image(TextureUI.text_levelup2);
            text_levelup2.x = 360 - TextureUI.text_levelup2.getRegionWidth() / 2;
            text_levelup2.y = 203 - TextureUI.text_levelup2.getRegionHeight() / 2;
            addActor(text_levelup2);
        }
        {
            Image text_levelup_bonus = new Image(TextureUI.text_levelup_bonus);
            text_levelup_bonus.x = 320 - TextureUI.text_levelup_bonus.getRegionWidth() / 2;
            text_levelup_bonus.y = 160 - TextureUI.text_levelup_bonus.getRegionHeight() / 2;
            addActor(text_levelup_bonus);

            Image coin = new Image(TextureUI.coin);
            coin.x = 575 - TextureUI.coin.getRegionWidth() / 2;
            coin.y = 157 - TextureUI.coin.getRegionHeight() / 2;
            addActor(coin);

            // Without the upgrade line, the bonus text and coin move up from 160 and 157 to 170 to
            // close the gap.
            if (!hasUpgrade) {

                text_levelup_bonus.y = 170 - TextureUI.text_levelup_bonus.getRegionHeight() / 2;
                coin.y = 170 - TextureUI.coin.getRegionHeight() / 2;
            }
        }


        Group group = new Group();
        {
            Actor scoreActor = new Actor() {
                @Override
                public void draw(SpriteBatch batch, float parentAlpha) {
                    // Both values are recomputed from Setting.level on every draw.
                    if (hasUpgrade) {
                        DrawScoreAt.greyDraw(batch, SlotMachine.bets[Setting.getMaxBet(Setting.level)], 570, 203);
                        DrawScoreAt.blueDraw(batch, getLevelUpBonus(), 485, 153);
                    } else {
                        DrawScoreAt.blueDraw(batch, getLevelUpBonus(), 485, 163);
                    }
                }

                @Override
                public Actor hit(float xx, float yy) {
                    return null;
                }
            };

            group.addActor(starActor);
            group.addActor(scoreActor);
            addActor(group);

        }
        // Paid at construction, so building this dialog credits the bonus even if it is never
        // shown.
        Setting.money = Setting.money + getLevelUpBonus();
    }

    @Override
    public void show() {
        super.show();
        SlotSound.Play_main_levelup_Sound();
    }

    /**
     * Level 1 yields 0 and level 5 yields 400.
     */
    int getLevelUpBonus() {
        return 100 * (Setting.level - 1);
    }


}
