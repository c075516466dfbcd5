/*
 * Runs a card-matching bonus round whose outcome is fixed in advance: the player turns hidden
 * cards one at a time until three of one type show, and that type is chosen from
 * SlotMachine.ResultBonus[0]. The constructor scales the shared payout table, builds 18 card
 * actors and fills a 12-entry list whose order sets the type of each reveal. Food handles taps and
 * animates pairs and the winning triple. FoodGroup locks play once three match, waits six seconds,
 * sets bonus and opens EndBonusGameDialog. Closing through dismiss or DismissAtOnce pays bets[bet]
 * * bonus * bonus_multiplier.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureContent;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

import java.util.ArrayList;
import java.util.Collections;

public class FishTypeBonusGame extends xDialog {
    /**
     * Amount paid per unit of bet, read by AddMoney. FoodGroup.act sets it from ResultBonus[0]
     * when play ends, not from the payout printed on the winning cards.
     */
    public int bonus;
    /**
     * Number of cards revealed so far, which is also the index of the next resualtArray entry to
     * hand out; Food.touchUp stops revealing at 12.
     */
    public int order;
    /**
     * Reveal sequence: entry n is the type given to the n-th card turned, whichever card is
     * tapped, so a card's position has no bearing on the outcome.
     */
    private ArrayList<Integer> resualtArray = new ArrayList<Integer>();

    public FishTypeBonusGame(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        background = new Image(new TextureRegion(TextureContent.bg_bonus, 0, 0, 800, 480));
        {
            iniUI();
        }

        {
            // Bonus_Payout is static and shared, so each new dialog rewrites it. Scaling from the
            // fixed reference table, not from itself, keeps repeated games from compounding. With
            // a factor of 10 the table becomes 10, 20, 40, 80, 160, 320.
            for (int i = 0; i < 6; i++) {
                FoodGroup.Food.Bonus_Payout[i] = FoodGroup.Food.Bonus_Payout_Reference[i] * RuleListener.PayOut.Revenue[12][1];
            }
        }
        FoodGroup foodGroup = new FoodGroup(this);
        Group FoodArray = new Group();
        FoodArray.addActor(foodGroup);
        addActor(FoodArray);

        {
            // two cards of each of the six types
            for (int i = 0; i < 6; i++) {
                resualtArray.add(i);
                resualtArray.add(i);
            }
            Collections.shuffle(resualtArray);

            // place a third card of the type matching the bonus result
            long result = SlotMachine.ResultBonus[0];
            // count stops at the first payout index that is not below the result. With the table
            // 10, 20, 40, a result of 30 passes 10 and 20 and stops at index 2, so the triple will
            // be the 40 type.
            int count = 0;
            while ((count < FoodGroup.Food.Bonus_Payout.length) && (result > FoodGroup.Food.Bonus_Payout[count])) {
                count++;
            }
            long expected = FoodGroup.Food.Bonus_Payout[count];
            // Redraws until the chosen slot holds some other type, so the overwrite really adds a
            // third copy. The displaced type drops to a single entry, which leaves the chosen type
            // as the only one that can reach three.
            int place = Setting.random.nextInt(12);
            while (resualtArray.get(place) == count) {
                place = Setting.random.nextInt(12);
            }
            resualtArray.set(place, count);
            // Counted when the round is built, before any card is revealed.
            StatisticsSetting.bonus_game++;
        }

    }

    /**
     * Sends the normal close through DismissAtOnce so the sound and the payout run on this path
     * too.
     */
    @Override
    public void dismiss() {
        DismissAtOnce();
    }

    /**
     * Overridden with no body, so a back press does nothing in this dialog.
     */
    @Override
    public void OnBackClick() {

    }

    /**
     * Closes through the base class, then plays the result sound and credits the winnings.
     */
    @Override
    public void DismissAtOnce() {
        super.DismissAtOnce();
        SlotSound.Play_main_bonusgame_result_Sound();
        AddMoney();
    }

    /**
     * Winnings are the bet size at the current bet index * bonus * bonus_multiplier, e.g. 5 * 40 *
     * 2 = 400. The amount is added to money and to the lifetime winnings statistic, and during
     * free spins also to the machine's money_spin tally.
     */
    private void AddMoney() {
        int addmonry = SlotMachine.bets[SlotMachine.bet] * bonus * Setting.bonus_multiplier;
        Setting.money += addmonry;
        StatisticsSetting.total_winnings += addmonry;
        if (((PlayScreen) screen).getMachine().freeSpin) ((PlayScreen) screen).getMachine().money_spin += addmonry;
    }

    /**
     * Holds the 18 cards and referees the round: each frame it counts revealed types, and once
     * play locks it times the delay before the end dialog.
     */
    public static class FoodGroup extends Group {
        FishTypeBonusGame rtbg;
        public boolean game_over;
        public float game_exit_time;
        public boolean isUnTouchable;

        public FoodGroup(FishTypeBonusGame rtbg) {
            this.rtbg = rtbg;
            // Builds two blocks of nine. col 0–4 form a row of five at x 290 to 690, and col 5–8 a
            // row of four shifted 50 right and 100 lower. For i = 7, col 7 and row 1 give x = 290
            // + 250 = 540, y = 260. For i = 12, col 3 and row 0 give x = 590, y = 160.
            for (int i = 0; i < 18; i++) {
                Food f = new Food(i, this);
                int col = i % 9;
                int row = col / 5;
                f.x = 290 + ((col % 5) * 100) * (1 - row) + ((col - 5) * 100 + 50) * row;
                f.y = 360 - (i / 9) * 200 - row * 100;
                addActor(f);
            }
        }

        /**
         * Called on a card that has just become Show, so the count includes that card: exactly two
         * means it completes a pair.
         */
        public boolean hasPartener(Food food) {
            int count = 0;
            for (Actor actor : getActors()) {
                Food food_ = (Food) actor;
                if (food_.status == Food.Food_Status_Show && food_.type == food.type)
                    count++;
            }
            return (count == 2);
        }

        /**
         * Counts only cards already pulsing as a pair. The caller is in Show, not Show_Double, so
         * a count of two means it is the third of its type.
         */
        public boolean has3Partener(Food food) {
            int count = 0;
            for (Actor actor : getActors()) {
                Food food_ = (Food) actor;
                if (food_.status == Food.Food_Status_Show_Double && food_.type == food.type)
                    count++;
            }
            return (count == 2);
        }

        /**
         * Cards still fading in are not counted, so the lock comes only after the third card
         * finishes its fade, the same frame in which Food.act marks the triple.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            if (!isUnTouchable) {
                int count[] = new int[6];
                for (Actor actor : getActors()) {
                    Food food = (Food) actor;
                    if (food.status == Food.Food_Status_Show || food.status == Food.Food_Status_Show_Double || food.status == Food.Food_Status_Show_Triple)
                        count[food.type]++;
                }
                for (int i = 0; i < 6; i++)
                    if (count[i] == 3) {
                        isUnTouchable = true;
                        break;
                    }

            } else {
                // The time test runs before delta is added. game_over makes sure the end dialog is
                // added only once, since act keeps running after it opens.
                if (game_exit_time > 6 && !game_over) {
                    rtbg.bonus = (int) SlotMachine.ResultBonus[0];
                    game_over = true;
                    rtbg.screen.AddDialog(new EndBonusGameDialog(rtbg.screen, rtbg, rtbg.bonus));
                }
                game_exit_time += delta;
            }
        }

        /**
         * One card. status goes Hide, then Hide_To_Show, then Show, and may then become
         * Show_Double, Show_Triple or Show_Not_Choosed. time_Food_Status_Hide_To_Show serves as
         * fade alpha, pulse level or dim factor depending on status.
         */
        public static class Food extends Actor {
            public int status;
            public static final int Food_Status_Hide = 0;
            public static final int Food_Status_Hide_To_Show = 1;
            public static final int Food_Status_Show = 2;
            public static final int Food_Status_Show_Double = 3;
            public static final int Food_Status_Show_Triple = 4;
            public static final int Food_Status_Show_Not_Choosed = 5;
            private static final float max_Time_Food_Status_Hide_To_Show = 1f;
            private float time_Food_Status_Hide_To_Show;
            /**
             * Pulse phase in seconds, wrapping every 2 * max. Starting at max puts a fresh card at
             * the peak of the pulse, so its first move is downward.
             */
            private float cycleTime=max_Time_Food_Status_Hide_To_Show;

            private FoodGroup fg;
            public int type = -1;
            /**
             * Payout shown per type. The FishTypeBonusGame constructor overwrites these values, so
             * the literals hold only until then.
             */
            private static long[] Bonus_Payout = {10, 20, 40, 80, 160, 320};
            private static final long[] Bonus_Payout_Reference = {1, 2, 4, 8, 16, 32};

            /**
             * The index argument is not used.
             */
            public Food(int test, FoodGroup fg) {
                this.fg = fg;
            }

            /**
             * Each visible state draws the card centred on x, y with its payout 35 units below.
             * The texture index is 11 - type, so type 0 uses card[11] and type 5 uses card[6].
             */
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                switch (status) {
                    case Food_Status_Hide:
                        break;
                    case Food_Status_Hide_To_Show:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.card[11 - type], x - TextureContent.card[11 - type].getRegionWidth() / 2, y - TextureContent.card[11 - type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, Bonus_Payout[type], (int) x, (int) y - 35, true, time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    case Food_Status_Show:
                        batch.draw(TextureContent.card[11 - type], x - TextureContent.card[11 - type].getRegionWidth() / 2, y - TextureContent.card[11 - type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, Bonus_Payout[type], (int) x, (int) y - 35, true, 1);
                        break;
                    case Food_Status_Show_Double:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.card[11 - type], x - TextureContent.card[11 - type].getRegionWidth() / 2, y - TextureContent.card[11 - type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, Bonus_Payout[type], (int) x, (int) y - 35, true, time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    case Food_Status_Show_Triple:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.card[11 - type], x - TextureContent.card[11 - type].getRegionWidth() / 2, y - TextureContent.card[11 - type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, Bonus_Payout[type], (int) x, (int) y - 35, true, time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    case Food_Status_Show_Not_Choosed:
                        // Tinting RGB instead of alpha darkens losing cards while keeping them
                        // opaque.
                        batch.setColor(time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, 1f);
                        batch.draw(TextureContent.card[11 - type], x - TextureContent.card[11 - type].getRegionWidth() / 2, y - TextureContent.card[11 - type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, Bonus_Payout[type], (int) x, (int) y - 35, true, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, 1);
                        batch.setColor(1, 1, 1, 1);
                        break;
                }

            }

            /**
             * Accepting only the first pointer means a second finger does not start a reveal.
             */
            @Override
            public boolean touchDown(float xx, float yy, int pointer) {
                return pointer == 0;
            }

            /**
             * A reveal is refused while play is locked, while any card is mid-fade, or when this
             * card is already turned.
             */
            @Override
            public void touchUp(float xx, float yy, int pointer) {
                if (pointer != 0)
                    return;
                if (fg.isUnTouchable)
                    return;
                if (!canTouch())
                    return;
                if (status == Food_Status_Hide) {
                    if (fg.rtbg.order < 12) {
                        SlotSound.PlayButtonSound();
                        status = Food_Status_Hide_To_Show;
                        // The type comes from the sequence, not from the card; order then
                        // advances.
                        type = fg.rtbg.resualtArray.get(fg.rtbg.order);
                        fg.rtbg.order++;
                    }
                }
            }

            /**
             * Allowing one fade at a time means the pair and triple checks in act see only settled
             * states.
             */
            private boolean canTouch() {
                for (Actor actor : fg.getActors()) {
                    Food food_ = (Food) actor;
                    if (food_.status == Food_Status_Hide_To_Show) return false;
                }
                return true;
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                // Pulse: over each two-second cycle the level rises from 0.5 to 1 and then falls
                // back. cycleTime 0.5 gives 0.75, and 1.5 also gives 0.75.
                if (status == Food_Status_Show_Double) {
                    cycleTime = cycleTime + delta;
                    if (cycleTime > max_Time_Food_Status_Hide_To_Show * 2)
                        cycleTime = cycleTime - max_Time_Food_Status_Hide_To_Show * 2;
                    if (cycleTime <= max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 0.5f + cycleTime / (2 * max_Time_Food_Status_Hide_To_Show);
                    else if (cycleTime > max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 1 - (cycleTime - max_Time_Food_Status_Hide_To_Show) / (2 * max_Time_Food_Status_Hide_To_Show);
                } else if (status == Food_Status_Show_Triple) {
                    // Triple cards keep pulsing only until they next reach full brightness, then
                    // hold at 1. The card just revealed already has 1, so it stays solid.
                    if (time_Food_Status_Hide_To_Show == 1f) return;
                    if (cycleTime <= max_Time_Food_Status_Hide_To_Show && cycleTime + delta > max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = 1f;
                        return;
                    }
                    cycleTime = cycleTime + delta;
                    if (cycleTime > max_Time_Food_Status_Hide_To_Show * 2)
                        cycleTime = cycleTime - max_Time_Food_Status_Hide_To_Show * 2;
                    if (cycleTime <= max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 0.5f + cycleTime / (2 * max_Time_Food_Status_Hide_To_Show);
                    else if (cycleTime > max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 1 - (cycleTime - max_Time_Food_Status_Hide_To_Show) / (2 * max_Time_Food_Status_Hide_To_Show);
                } else if (status == Food_Status_Show_Not_Choosed) {
                    // Losing cards run the pulse to the end of its falling half and then hold at
                    // 0.5. A card starting at level 1 with cycleTime 1 dims over one second and
                    // stops.
                    if (time_Food_Status_Hide_To_Show == 0.5f) return;
                    if (cycleTime <= max_Time_Food_Status_Hide_To_Show * 2 && cycleTime + delta > max_Time_Food_Status_Hide_To_Show * 2) {
                        time_Food_Status_Hide_To_Show = 0.5f;
                        return;
                    }
                    cycleTime = cycleTime + delta;
                    if (cycleTime > max_Time_Food_Status_Hide_To_Show * 2)
                        cycleTime = cycleTime - max_Time_Food_Status_Hide_To_Show * 2;
                    if (cycleTime <= max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 0.5f + cycleTime / (2 * max_Time_Food_Status_Hide_To_Show);
                    else if (cycleTime > max_Time_Food_Status_Hide_To_Show)
                        time_Food_Status_Hide_To_Show = 1 - (cycleTime - max_Time_Food_Status_Hide_To_Show) / (2 * max_Time_Food_Status_Hide_To_Show);
                } else if (status == Food_Status_Hide_To_Show) {
                    // The fade-in lasts max_Time seconds. When it ends, the card becomes Show at
                    // full alpha and is checked against already paired cards before it is checked
                    // for a new pair.
                    time_Food_Status_Hide_To_Show += delta;
                    if (time_Food_Status_Hide_To_Show > max_Time_Food_Status_Hide_To_Show) {
                        status = Food_Status_Show;
                        time_Food_Status_Hide_To_Show = 1;
                        // Third card of a type: every card of that type becomes Triple and every
                        // other turned card is dimmed. Cards never turned keep type -1 and stay
                        // hidden.
                        if (fg.has3Partener(this)) {
                            SlotSound.Play_main_bonusgame_win_Sound();
                            for (Actor actor : fg.getActors()) {
                                Food food_ = (Food) actor;
                                if (food_.type == type) food_.status = Food_Status_Show_Triple;
                                else if (food_.type != -1) food_.status = Food_Status_Show_Not_Choosed;
                            }
                        } else if (fg.hasPartener(this)) {
                            // Second card of a type: both cards of this type start pulsing.
                            SlotSound.Play_main_bonusgame_select_Sound();
                            for (Actor actor : fg.getActors()) {
                                Food food_ = (Food) actor;
                                if (food_.type == type) food_.status = Food_Status_Show_Double;
                            }
                        }
                    }
                }

            }

            /**
             * The touch area is a 90-by-90 square around the actor's origin, which is where draw
             * centres the card.
             */
            @Override
            public Actor hit(float xx, float yy) {
                Actor fit = xx > -45 && xx < 45 && yy > -45 && yy < 45 ? this : null;
                return fit;
            }
        }
    }
}
