/*
 * Runs a card-matching bonus round. The constructor scales the six card payouts and builds a
 * hidden 18-card board. It also fixes the order of card types that reveals will hand out, rigged
 * so that only the type chosen from SlotMachine.ResultBonus[0] occurs three times. Each tap on a
 * hidden card takes the next type from that order, and Food.act fades the card in and checks for
 * pairs and triples. FoodGroup.act freezes the board once three of one type show, and six seconds
 * later it stores the bonus and opens EndBonusGameDialog. Dismissing this dialog then credits the
 * winnings through AddMoney.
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

public class DinoTypeBonusGame extends xDialog {
    /**
     * Card types handed out in reveal order and indexed by order. After the constructor it holds
     * type index three times, one other type once and each remaining type twice.
     */
    private ArrayList<Integer> resualtArray = new ArrayList<>();
    /**
     * Amount won in payout units. It stays 0 until FoodGroup.act copies SlotMachine.ResultBonus[0]
     * into it at the end of the round, so a dismissal before then credits 0.
     */
    public int bonus;
    /**
     * Number of cards revealed so far, which is also the next position read from resualtArray.
     * Food.touchUp stops reveals at 12, so at most 12 of the 18 cards can be turned.
     */
    public int order;

    public DinoTypeBonusGame(xScreen screen) {
        super(screen);
        style = new xDialogStyle();
        background = new Image(new TextureRegion(TextureContent.bg_bonus,0,0,800,480));
        iniUI();
        for (int i = 0; i < 6; i++) {
            // Bonus_Payout is static and shared by every instance, so it is rebuilt from the fixed
            // reference table each time rather than scaled in place. With a Revenue[12][1] of 10
            // the payouts become 10, 20, 40, 80, 160, 320.
            FoodGroup.Food.Bonus_Payout[i] = FoodGroup.Food.Bonus_Payout_Reference[i] * RuleListener.PayOut.Revenue[12][1];
        }
        FoodGroup foodGroup = new FoodGroup(this);
        Group foodgroup = new Group();
        foodgroup.addActor(foodGroup);
        addActor(foodgroup);
        // Two copies of each of the six types give the 12 entries that reveals can draw.
        for (int i = 0; i < 6; i++) {
            resualtArray.add(i);
            resualtArray.add(i);
        }
        // The list is shuffled once per round, so the order of reveals decides which type appears,
        // not which card is tapped.
        Collections.shuffle(resualtArray);
        // Walks the payout table to the first type whose payout is at least ResultBonus[0]. With
        // payouts 10, 20, 40 and so on, a result of 30 fails at i = 0 and i = 1, then stops at i =
        // 2, so index is 2.
        long max = SlotMachine.ResultBonus[0];
        int index = 0;
        for (int i = 0; i < FoodGroup.Food.Bonus_Payout.length; i++) {
            if (max <= FoodGroup.Food.Bonus_Payout[i]) {
                break;
            } else {
                index++;
            }
        }
       long bonus_payout = FoodGroup.Food.Bonus_Payout[index];
        // replace one other card so the winning type appears three times
        int r = Setting.random.nextInt(12);
        // The loop ends because only two of the twelve entries equal index. The type that gets
        // overwritten is left with a single copy, so it can never form a pair.
        while (resualtArray.get(r) == index) {
            r = Setting.random.nextInt(12);
        }
        resualtArray.set(r, index);
        // Counts each bonus round started.
        StatisticsSetting.bonus_game++;
    }

    /**
     * Back does nothing here, so the player cannot leave the round with it.
     */
    @Override
    public void OnBackClick() {

    }

    /**
     * Routes dismiss through DismissAtOnce, so this path also plays the result sound and credits
     * the win.
     */
    @Override
    public void dismiss() {
        DismissAtOnce();
    }

    /**
     * The base class closes the dialog first, then the result sound plays and the winnings are
     * added. EndBonusGameDialog's skip button reaches this method through dismiss.
     */
    @Override
    public void DismissAtOnce() {
        super.DismissAtOnce();
        SlotSound.Play_main_bonusgame_result_Sound();
        AddMoney();
    }

    private void AddMoney() {
        // The win is the current bet times bonus times Setting.bonus_multiplier, so a bet of 5, a
        // bonus of 40 and a multiplier of 2 give 400. EndBonusGameDialog displays the same
        // formula.
        int win=SlotMachine.bets[SlotMachine.bet] * bonus * Setting.bonus_multiplier;
        Setting.money += win;
        StatisticsSetting.total_winnings += win;
        ((PlayScreen)screen).getMachine();
        // During free spins the win is also added to the machine's running money_spin total.
        if (SlotMachine.freeSpin) {
            ((PlayScreen)screen).getMachine().money_spin+=win;
        }
    }

    /**
     * Holds the 18 cards and answers pair and triple queries about them. After a triple it times
     * the wait before the result dialog. rtbg gives the cards access to the parent round's
     * sequence and order.
     */
    public static  class FoodGroup extends Group {
        /**
         * Seconds since the board froze. It advances only after isUnTouchable is set.
         */
        public float game_exit_time;
        /**
         * Set once three cards of one type show. It blocks further reveals in Food.touchUp and
         * ends the per-type counting in act.
         */
        public boolean isUnTouchable;
        /**
         * Makes sure the result dialog is added only once, since act keeps running every frame
         * after the six seconds.
         */
        public boolean game_over;
        DinoTypeBonusGame rtbg;

        public FoodGroup(DinoTypeBonusGame rtbg) {
            super();
            this.rtbg = rtbg;
            // Lays the cards out as two blocks of nine, chosen by i / 9. Each block is a row of
            // five cards 106 px apart starting at x 322, with a row of four below it shifted right
            // by 50 and down by 100. The blocks are 200 px apart, giving rows at y 382, 282, 182
            // and 82. For i = 7: j = 7, row_offset = 1, x = 2*106 + 322 + 50 = 584, y = 282.
            for (int i = 0; i < 18; i++) {
                Food food = new Food(i,this);
                int j = i % 9;
                int row_offset = j / 5;
                food.x = (1 - row_offset) * (j % 5) * 106 + 322 + (j - 5) * 106 * row_offset + 50 * row_offset;
                food.y = 382 - (i / 9) * 200 - row_offset * 100;
                addActor(food);
            }
        }

        /**
         * True when exactly two cards of this type are in plain Show state. The caller has already
         * switched itself to Show, so the count includes the card itself and means it has just
         * made a pair.
         */
        public boolean hasPartener(Food food) {
            boolean has = false;
            int count = 0;
            for (Actor actor : getActors()) {
                Food f1 = (Food) actor;
                if (f1.status == Food.Food_Status_Show && f1.type == food.type) {
                    count++;
                }
            }
            if (count == 2) {
                has = true;
            }
            return has;
        }

        /**
         * True when exactly two cards of this type are pulsing as a pair (Show_Double). The
         * calling card is in Show and is not counted, so a true result means it completes a
         * triple.
         */
        public boolean has3Partener(Food food) {
            boolean has = false;
            int count = 0;
            for (Actor actor : getActors()) {
                Food f1 = (Food) actor;
                if (f1.status == Food.Food_Status_Show_Double && f1.type == food.type) {
                    count++;
                }
            }
            if (count == 2) {
                has = true;
            }
            return has;
        }

        /**
         * While the board is live, counts revealed cards per type, leaving out fading and dimmed
         * cards, and freezes the board when any type reaches 3. super.act runs the cards first, so
         * a card that turned to Show this frame is already counted. Once frozen, rtbg.bonus is set
         * before EndBonusGameDialog is built, because that dialog reads it for its payout.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            if (!isUnTouchable) {
                int[] arr = new int[6];
                for (Actor actor : getActors()) {
                    Food food = (Food) actor;
                    if (food.status == Food.Food_Status_Show || food.status == Food.Food_Status_Show_Double || food.status == Food.Food_Status_Show_Triple) {
                        arr[food.type]++;
                    }
                }
                for (int i = 0; i < 6; i++) {
                    if (arr[i] == 3) {
                        isUnTouchable = true;
                        break;
                    }
                }
            } else {
                if (game_exit_time > 6&&!game_over) {
                    rtbg.bonus= (int) SlotMachine.ResultBonus[0];
                    game_over=true;
                    rtbg.screen.AddDialog(new EndBonusGameDialog(rtbg.screen, rtbg,rtbg.bonus));
                }
                game_exit_time += delta;
            }
        }


        /**
         * One card. status drives both drawing and animation, and type stays -1 until a reveal
         * assigns it from the shared sequence. time_Food_Status_Hide_To_Show serves as fade-in
         * alpha, pulse alpha or dimming tint, depending on status.
         */
        public static class Food extends Actor {
            public static final int Food_Status_Hide = 0;
            public static final int Food_Status_Hide_To_Show = 1;
            public static final int Food_Status_Show = 2;
            public static final int Food_Status_Show_Double = 3;
            public static final int Food_Status_Show_Triple = 4;
            public static final int Food_Status_Show_Not_Choosed = 5;
            /**
             * Length in seconds of the fade-in, and of each half of a pulse cycle.
             */
            private static final float max_Time_Food_Status_Hide_To_Show = 1f;
            /**
             * Payout for each card type, shown on the card labels. The DinoTypeBonusGame
             * constructor overwrites it before using it to pick the result index.
             */
            private static long[] Bonus_Payout = new long[]{10, 20, 40, 80, 160, 320};
            private static final long[] Bonus_Payout_Reference = new long[]{1, 2, 4, 8, 16, 32};
            /**
             * Position within a two-second pulse. It starts at 1, so a card's first pulse begins
             * at full brightness and fades downward.
             */
            private float pulsePhase = max_Time_Food_Status_Hide_To_Show;
            private float time_Food_Status_Hide_To_Show;
            public int type = -1;
            public int status;
            private FoodGroup fg;

            public Food(int id,FoodGroup fg) {
                this.fg=fg;
            }

            /**
             * Each visible state draws the card centred on x, y with its payout label below it.
             * Tinting states reset the batch to opaque white afterwards, so actors drawn later are
             * not tinted.
             */
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                switch (status) {
                    case Food_Status_Hide:
                        break;
                    case Food_Status_Hide_To_Show:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth() / 2, y - TextureContent.extraCard[type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch,Bonus_Payout[type],(int) x, (int)y -  TextureContent.extraCard[type].getRegionHeight() / 2,true,  time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    case Food_Status_Show:
                        batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth() / 2, y - TextureContent.extraCard[type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, (Bonus_Payout[type]), (int)x, (int)y -  TextureContent.extraCard[type].getRegionHeight() / 2,true,  1);
                        break;
                    case Food_Status_Show_Double:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth() / 2, y - TextureContent.extraCard[type].getRegionHeight() / 2);
                     DrawScoreAt.draw(batch, (Bonus_Payout[type]), (int)x, (int)y -  TextureContent.extraCard[type].getRegionHeight() / 2,true,  time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    case Food_Status_Show_Triple:
                        batch.setColor(1, 1, 1, time_Food_Status_Hide_To_Show);
                        batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth() / 2, y - TextureContent.extraCard[type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch, (Bonus_Payout[type]), (int)x, (int)y -  TextureContent.extraCard[type].getRegionHeight() / 2,true,  time_Food_Status_Hide_To_Show);
                        batch.setColor(1, 1, 1, 1);
                        break;
                    // Here the value darkens the RGB channels while alpha stays 1, so unchosen
                    // cards turn grey rather than transparent.
                    case Food_Status_Show_Not_Choosed:
                        batch.setColor(time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, 1);
                        batch.draw(TextureContent.extraCard[type], x - TextureContent.extraCard[type].getRegionWidth() / 2, y - TextureContent.extraCard[type].getRegionHeight() / 2);
                        DrawScoreAt.draw(batch,(Bonus_Payout[type]), (int)x, (int)y -  TextureContent.extraCard[type].getRegionHeight() / 2,true,  time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, time_Food_Status_Hide_To_Show, 1);
                        batch.setColor(1, 1, 1, 1);
                        break;
                }
            }

            /**
             * The touch area is a 90 px square centred on the actor's origin, matching the card
             * drawn centred on x, y.
             */
            @Override
            public Actor hit(float touchX, float touchY) {
                return touchX > -45 && touchX < 45 && touchY > -45 && touchY < 45 ? this : null;
            }

            /**
             * Only the first pointer claims the touch, so only that pointer's release is handled
             * as a reveal.
             */
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                return pointer == 0;
            }

            @Override
            public void touchUp(float x, float y, int pointer) {
                if (pointer != 0) {
                    return;
                }
                // Reveals are refused after a triple.
                if(fg.isUnTouchable)
                {
                    return;
                }
                // Reveals are also refused while another card is still fading in, which keeps the
                // pair and triple checks to one card at a time.
                if (!canTouch()) {
                    return;
                }
                // Only hidden cards can be revealed. The type comes from the next sequence entry,
                // not from the card itself.
                if (status == Food_Status_Hide) {
                    if(fg.rtbg.order < 12)
                    {
                        SlotSound.PlayButtonSound();
                        status = Food_Status_Hide_To_Show;
                        type = fg.rtbg.resualtArray.get(fg.rtbg.order++);
                    }
                }
            }

            private boolean canTouch() {
                for (Actor actor : fg.getActors()) {
                    Food food = (Food) actor;
                    if (food.status == Food_Status_Hide_To_Show) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Animates time_Food_Status_Hide_To_Show according to status. In the pulsing states
             * the phase wraps every 2 seconds, giving values from 0.5 up to 1 over the first half
             * and from 1 back to 0.5 over the second. For example, a phase of 0.5 or of 1.5 both
             * give 0.75.
             */
            @Override
            public void act(float delta) {
                super.act(delta);
                if (status == Food_Status_Show_Double) {
                    pulsePhase += delta;
                    if (pulsePhase > max_Time_Food_Status_Hide_To_Show * 2) {
                        pulsePhase -= max_Time_Food_Status_Hide_To_Show * 2;
                    }
                    if (pulsePhase <= max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = pulsePhase / 2 / max_Time_Food_Status_Hide_To_Show + 0.5f;
                    } else if (pulsePhase > max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = 1 - (pulsePhase - max_Time_Food_Status_Hide_To_Show) / 2 / max_Time_Food_Status_Hide_To_Show;
                    }
                } else if (status == Food_Status_Show_Triple) {
                    // Triple cards keep pulsing until the phase reaches 1, then lock at full
                    // opacity. The card that completed the triple already holds 1, so it stays
                    // solid.
                    if (time_Food_Status_Hide_To_Show == 1) {
                        return;
                    }
                    if (pulsePhase <= max_Time_Food_Status_Hide_To_Show && pulsePhase + delta > max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = 1;
                        return;
                    }
                    pulsePhase += delta;
                    if (pulsePhase > max_Time_Food_Status_Hide_To_Show * 2) {
                        pulsePhase -= max_Time_Food_Status_Hide_To_Show * 2;
                    }
                    if (pulsePhase <= max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = pulsePhase / 2 / max_Time_Food_Status_Hide_To_Show + 0.5f;
                    } else if (pulsePhase > max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = 1 - (pulsePhase - max_Time_Food_Status_Hide_To_Show) / 2 / max_Time_Food_Status_Hide_To_Show;
                    }
                } else if (status == Food_Status_Show_Not_Choosed) {
                    // Dimming stops at 0.5 as the phase is about to pass 2. A card coming from
                    // Show starts at phase 1 with value 1, so it darkens to half brightness over
                    // about one second.
                    if (time_Food_Status_Hide_To_Show == 0.5f) {
                        return;
                    }
                    if (pulsePhase <= max_Time_Food_Status_Hide_To_Show * 2 && pulsePhase + delta > max_Time_Food_Status_Hide_To_Show * 2) {
                        time_Food_Status_Hide_To_Show = 0.5f;
                        return;
                    }
                    pulsePhase += delta;
                    if (pulsePhase > max_Time_Food_Status_Hide_To_Show * 2) {
                        pulsePhase -= max_Time_Food_Status_Hide_To_Show * 2;
                    }
                    if (pulsePhase <= max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = pulsePhase / 2 / max_Time_Food_Status_Hide_To_Show + 0.5f;
                    } else if (pulsePhase > max_Time_Food_Status_Hide_To_Show) {
                        time_Food_Status_Hide_To_Show = 1 - (pulsePhase - max_Time_Food_Status_Hide_To_Show) / 2 / max_Time_Food_Status_Hide_To_Show;
                    }
                } else if (status == Food_Status_Hide_To_Show) {
                    // Fades in over one second, then settles as Show with value 1. On a triple,
                    // cards of this type become Show_Triple and every other revealed card becomes
                    // Show_Not_Choosed, while unrevealed cards (type -1) stay hidden. On a new
                    // pair, both cards of the type start pulsing.
                    time_Food_Status_Hide_To_Show += delta;
                    if (time_Food_Status_Hide_To_Show > max_Time_Food_Status_Hide_To_Show) {
                        status = Food_Status_Show;
                        time_Food_Status_Hide_To_Show = 1;
                        if (fg.has3Partener(this)) {
                            SlotSound.Play_main_bonusgame_win_Sound();
                            for (Actor actor : fg.getActors()) {
                                Food f1 = (Food) actor;
                                if (f1.type == type) {
                                    f1.status = Food_Status_Show_Triple;
                                } else if (f1.type != -1) {
                                    f1.status = Food_Status_Show_Not_Choosed;
                                }
                            }
                        } else {
                            if (fg.hasPartener(this)) {
                                SlotSound.Play_main_bonusgame_select_Sound();
                                for (Actor actor : fg.getActors()) {
                                    Food f1 = (Food) actor;
                                    if (f1.type == type) {
                                        f1.status = Food_Status_Show_Double;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
