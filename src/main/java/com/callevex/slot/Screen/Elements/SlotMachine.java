/*
 * Runs one spin at a time from the frame loop. Start charges the stake or uses a free spin, starts
 * the five wheels and posts the request; the answer fills resultCards and ResultBonus, and Stop
 * lets the wheels finish. Update is called every frame, and once no wheel is rolling it runs
 * CheckResult once for that spin. It then plays the bonus and scatter celebrations, settles
 * Setting.money from pendingBalance, cycles the winning lines and starts the next free spin by
 * itself. Bet, lines and free spins left are copied per stage into StatisticsSetting through
 * SaveSpinSetting.
 */
package com.callevex.slot.Screen.Elements;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.BonusGameSetting;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.Elements.Dialog.FiveInaRowxDialog;
import com.callevex.slot.Screen.Elements.Dialog.LevelUpDialog;
import com.callevex.slot.Screen.Elements.Dialog.NotEnoughCoinsDialog;
import com.callevex.slot.Screen.Elements.Dialog.RanOutOfCoinsDialog;
import com.callevex.slot.Screen.Elements.Dialog.SpinFinishDialog;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;

import org.json.simple.JSONObject;

/**
 * The machine of PlayScreen: five wheels, the bet and the lines. A spin is charged here and sent to
 * the server through SlotActivity.mHandler (code 2, SpinAPITask); the wheels stop on the server's
 * cards, then the lines are scored, celebrated and paid, and Setting.money takes the server's
 * balance (pendingBalance), which already holds the line, bonus and level-up wins.
 */
public class SlotMachine extends Actor {

    /**
     * Coins bet on each line, by bet index; Setting.getMaxBet(level) is the highest index allowed.
     */
    public static int[] bets = {1, 2, 3, 5, 10, 15, 20, 25, 30, 40, 50, 75, 100, 150, 200, 250, 300, 400, 500, 750, 1000, 2000};
    /**
     * Index into bets, not a coin amount; bets[bet] is the coins staked on each line.
     */
    public static int bet;
    /**
     * True while a run of free spins is active; spins then cost nothing, and isIdle blocks changes
     * to bet and lines.
     */
    public static boolean freeSpin;
    /**
     * Read only in Update, which copies it into Setting.money once the spin's celebrations are
     * over, replacing the local stake and win changes.
     */
    public static long pendingBalance;
    public static long[] ResultBonus = new long[4];
    /**
     * [reel][row], row 0 at the top.
     */
    public static int[][] resultCards = new int[5][3];
    /**
     * The row of each reel for every pay line; the first lines of the list are the ones played.
     */
    public static final int[][] Lines = {
            {1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2},
            {0, 0, 1, 0, 0}, {2, 2, 1, 2, 2}, {1, 2, 2, 2, 1}, {1, 0, 0, 0, 1}, {1, 0, 1, 0, 1},
            {1, 2, 1, 2, 1}, {0, 1, 0, 1, 0}, {2, 1, 2, 1, 2}, {1, 1, 0, 1, 1}, {1, 1, 2, 1, 1},
            {0, 1, 1, 1, 0}, {2, 1, 1, 1, 2}, {0, 2, 0, 2, 0}, {2, 0, 2, 0, 2}, {0, 2, 2, 2, 0},
            {2, 0, 0, 0, 2}, {0, 0, 2, 0, 0}, {2, 2, 0, 2, 2}, {1, 0, 2, 0, 1}, {1, 2, 0, 2, 1},
            {0, 2, 1, 2, 0}, {2, 0, 1, 0, 2}, {0, 0, 1, 2, 2}, {2, 2, 1, 0, 0}, {1, 0, 1, 2, 1},
            {1, 2, 1, 0, 1}, {0, 1, 2, 2, 2}, {2, 1, 0, 0, 0}, {0, 0, 0, 1, 2}, {2, 2, 2, 1, 0},
            {0, 1, 1, 1, 1}, {2, 1, 1, 1, 1}, {1, 1, 1, 1, 0}, {1, 1, 1, 1, 2}, {1, 0, 0, 1, 2}};
    /**
     * Outline colour of each line, red, green and blue in 0..255.
     */
    public static int[][] StrokeColor = new int[Lines.length][];

    static {
        // a hue of its own for every line
        for (int i = 0; i < Lines.length; i++) {
            // The integer part of h (0 to 5) picks one of six colour ramps and its fraction sets
            // f; for i = 1, h is about 3.708, so f = 180 and the colour is {0, 75, 255}.
            float h = i * 0.618034f % 1 * 6;
            int f = (int) ((h - (int) h) * 255);
            // Each ramp moves one channel between 0 and 255 while the others stay fixed, so the
            // end of one ramp equals the start of the next, and ramp 5 ends at ramp 0's red.
            int[][] rgb = {{255, f, 0}, {255 - f, 255, 0}, {0, 255, f}, {0, 255 - f, 255}, {f, 0, 255}, {255, 0, 255 - f}};
            StrokeColor[i] = rgb[(int) h];
        }
    }

    /**
     * Lets one handler message carry both the machine and its request to SpinAPITask.
     */
    public static class SpinMessage {
        public SlotMachine slotmachine;
        public JSONObject object;
    }

    public static enum MachineStatus {
        Rolling, Stoped
    }

    /**
     * How long a highlighted line, a celebration and the pause before a free spin last.
     */
    private static final float show_length = 1.5f;
    /**
     * Flags set by RegisterCardSound and cleared by PlayCardSound every frame; only card types 0
     * to 2 fit.
     */
    private static boolean[] card_sound = new boolean[3];

    /**
     * Exp shown on the bar, eased toward Setting.residue by Update.
     */
    public float exp_show;
    public boolean isScatterCelebrate, isBonusCelebrate;
    /**
     * Coins won during the current free spin run, handed to SpinFinishDialog when the run ends.
     */
    public int money_spin;

    private PlayScreen screen;
    private Wheel[] wheels = new Wheel[5];
    private ResualtMaker resualtMaker;
    private RuleListener ruleListener;
    private MachineStatus status = MachineStatus.Stoped;
    /**
     * MainScreen.Stage at construction; stage 0 uses the spin_*0 fields of StatisticsSetting, any
     * other stage uses index stage - 1 of the arrays.
     */
    private int stage;
    /**
     * Lines played, 1 to Setting.getMaxLine(stage); CheckResult scores Lines[0] to Lines[line -
     * 1].
     */
    private int line;
    /**
     * free_spin_won holds what the last CheckResult awarded until the scatter celebration adds it
     * to free_spin_left; free_spin_turn counts the spins of the current run.
     */
    private int free_spin_left, free_spin_turn, free_spin_won;
    private JSONObject spin_request;
    /**
     * True from Start until Stop, so askSpinResualtFromNet can resend the same request.
     */
    private boolean is_waiting_response;
    /**
     * False from Start until Update has finished the celebrations and taken pendingBalance; Start
     * and isIdle refuse while it is false.
     */
    private boolean is_paid = true;
    /**
     * Snapshots taken in Start, compared in CheckResult for the level-up dialog and the exp
     * statistic.
     */
    private int level_before;
    private long exp_before;
    private int win;
    private int bonus_count;
    /**
     * Parallel arrays: for each of the first win_count wins, the line index and how many reels it
     * covers.
     */
    private int[] win_lines = new int[Lines.length];
    private int[] win_conn = new int[Lines.length];
    private int win_count, show_index, show_line;
    /**
     * time counts down the current highlight or celebration; free_spin_time counts up to the next
     * automatic free spin.
     */
    private float time, free_spin_time;

    public SlotMachine(PlayScreen screen) {
        this.screen = screen;
        stage = MainScreen.Stage;
        for (int i = 0; i < 5; i++)
            wheels[i] = new Wheel(11, i, this);
        if (stage == 0) {
            bet = StatisticsSetting.spin_bet0;
            line = StatisticsSetting.spin_line0;
            free_spin_left = StatisticsSetting.free_spin0;
        } else {
            bet = StatisticsSetting.spin_bet[stage - 1];
            line = StatisticsSetting.spin_line[stage - 1];
            free_spin_left = StatisticsSetting.free_spin[stage - 1];
        }
        // A saved bet above what the level allows is clamped, and a line count out of range falls
        // back to the maximum.
        if (bet > Setting.getMaxBet())
            bet = Setting.getMaxBet();
        if (line < 1 || line > Setting.getMaxLine(stage))
            line = Setting.getMaxLine(stage);
        // Saved free spins resume the run when the machine is rebuilt.
        freeSpin = free_spin_left > 0;
        // the help pages are over once the machine is built
        if (!Setting.is_help_finished) {
            Setting.is_help_finished = true;
            Setting.Saveis_help_finished();
        }
    }

    public void SetResualtMaker(ResualtMaker resualtMaker) {
        this.resualtMaker = resualtMaker;
    }

    public void SetRuleListener(RuleListener ruleListener) {
        this.ruleListener = ruleListener;
    }

    public MachineStatus getStatus() {
        return status;
    }

    public boolean isEnoughMoney() {
        // For example, bet index 4 (10 coins) on 20 lines needs 200 coins.
        return Setting.money >= bets[bet] * line;
    }

    /**
     * Lines, bet and max change only between spins.
     */
    private boolean isIdle() {
        return status == MachineStatus.Stoped && is_paid && !freeSpin;
    }

    public void addLineNum() {
        if (!isIdle())
            return;
        // Cycles through 1 to the maximum: with a maximum of 25, 24 becomes 25 and 25 wraps to 1.
        line = line % Setting.getMaxLine(stage) + 1;
        SaveSpinSetting();
    }

    public void addBet() {
        if (!isIdle())
            return;
        // Past the maximum the bet wraps to index 0.
        bet = bet >= Setting.getMaxBet() ? 0 : bet + 1;
        SaveSpinSetting();
    }

    public void maxBet() {
        if (!isIdle())
            return;
        bet = Setting.getMaxBet();
        line = Setting.getMaxLine(stage);
        SaveSpinSetting();
    }

    /**
     * Lowers the bet, then the lines, to a stake the coins cover, and spins.
     */
    public void suitBet() {
        // The bet drops first and the lines second, so lines are kept as long as possible; if even
        // 1 line at bets[0] is not covered, Start shows RanOutOfCoinsDialog.
        while (bet > 0 && !isEnoughMoney())
            bet--;
        while (line > 1 && !isEnoughMoney())
            line--;
        SaveSpinSetting();
        Start();
    }

    private void SaveSpinSetting() {
        if (stage == 0) {
            StatisticsSetting.spin_bet0 = bet;
            StatisticsSetting.spin_line0 = line;
            StatisticsSetting.free_spin0 = free_spin_left;
        } else {
            StatisticsSetting.spin_bet[stage - 1] = bet;
            StatisticsSetting.spin_line[stage - 1] = line;
            StatisticsSetting.free_spin[stage - 1] = free_spin_left;
        }
    }

    public void Start() {
        // Taps during a roll or before the payout has settled do nothing.
        if (status != MachineStatus.Stoped || !is_paid)
            return;
        if (freeSpin) {
            // A free spin uses one from the count and charges nothing.
            free_spin_left--;
            free_spin_turn++;
        } else if (!isEnoughMoney()) {
            // a smaller stake still fits: offer to play it, else only buying coins helps
            screen.AddDialog(Setting.money >= bets[0] ? new NotEnoughCoinsDialog(screen) : new RanOutOfCoinsDialog(screen));
            return;
        } else {
            // Charged locally now; the server balance taken after the payout replaces it.
            Setting.money -= bets[bet] * line;
        }
        SaveSpinSetting();
        StatisticsSetting.number_of_spins++;
        level_before = Setting.level;
        exp_before = Setting.exp;
        win = 0;
        win_count = 0;
        for (int i = 0; i < 5; i++)
            wheels[i].Start(Card.Length * (10 + 4 * i));
        status = MachineStatus.Rolling;
        is_paid = false;
        SlotSound.PlayRollingMusic(stage);
        spin_request = new JSONObject();
        spin_request.put("userid", Setting.USERID);
        spin_request.put("stage", stage);
        // The request carries the coin amount per line, not the index.
        spin_request.put("bet", bets[bet]);
        spin_request.put("lines", line);
        spin_request.put("freespin", freeSpin);
        // Must be set before the send, or askSpinResualtFromNet returns without posting.
        is_waiting_response = true;
        askSpinResualtFromNet();
    }

    /**
     * Sends the spin still waiting for its answer (again after a reconnect).
     */
    public void askSpinResualtFromNet() {
        if (!is_waiting_response)
            return;
        SpinMessage spinMessage = new SpinMessage();
        spinMessage.slotmachine = this;
        spinMessage.object = spin_request;
        Message msg = new Message();
        // Code 2 makes SlotActivity.mHandler start a SpinAPITask on the main thread.
        msg.what = 2;
        msg.obj = spinMessage;
        ((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
    }

    public void makeTheResult(long[][] cards) {
        // Cards arrive as longs by [reel][row] and are narrowed into the static grid that Symbol
        // and CheckResult read once the wheels stop.
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 3; j++)
                resultCards[i][j] = (int) cards[i][j];
    }

    public void makeTheBonusResult(long[] bonus) {
        // Copies the first four values; an array shorter than four makes arraycopy throw.
        System.arraycopy(bonus, 0, ResultBonus, 0, ResultBonus.length);
    }

    public void Stop() {
        // Clearing the flag stops any resend; each wheel is then flagged that the answer has come.
        is_waiting_response = false;
        for (Wheel wheel : wheels)
            wheel.isReicvedResponse = true;
    }

    public static void RegisterCardSound(int cardType) {
        // Types of 3 or more are ignored.
        if (cardType < card_sound.length)
            card_sound[cardType] = true;
    }

    private static void PlayCardSound() {
        if (card_sound[Card.WILD])
            SlotSound.Play_main_wild_Sound();
        if (card_sound[Card.SCATTER])
            SlotSound.Play_main_scatter_Sound();
        if (card_sound[Card.BONUS])
            SlotSound.Play_main_bonus_Sound();
        // Cleared so each registration plays its sound once.
        card_sound[0] = card_sound[1] = card_sound[2] = false;
    }

    private static int Symbol(int l, int reel) {
        // For example, Lines[3] = {0, 1, 2, 1, 0}, so reel 2 of that line reads row 2.
        return resultCards[reel][Lines[l][reel]];
    }

    public void Update(float delta) {
        for (Wheel wheel : wheels)
            wheel.Update(delta);
        // the exp bar grows to Setting.residue, and starts again from 0 after a level up
        if (exp_show > Setting.residue)
            exp_show = 0;
        // Each frame closes a tenth of the gap: from 0 toward 100 it shows 10, 19, 27.1 and so on,
        // and snaps to the target when the gap falls below 1.
        exp_show += (Setting.residue - exp_show) / 10;
        if (Setting.residue - exp_show < 1)
            exp_show = Setting.residue;
        PlayCardSound();
        if (status == MachineStatus.Rolling) {
            for (Wheel wheel : wheels)
                if (wheel.isRolling())
                    return;
            // Status is switched before CheckResult so this branch scores each spin only once.
            status = MachineStatus.Stoped;
            CheckResult();
            return;
        }
        // Reached only when not rolling; the same timer drives celebrations and then the line
        // highlights.
        time -= delta;
        if (isBonusCelebrate || isScatterCelebrate) {
            if (time > 0)
                return;
            if (isBonusCelebrate) {
                // the free spins, if any, come after the bonus game
                isBonusCelebrate = false;
                // bonus_count is at least 1 here, because isBonusCelebrate is set only when it is
                // positive; this branch returns, so a pending scatter celebration is handled on a
                // later frame.
                Setting.bonus_multiplier = RuleListener.PayOut.Revenue[Card.BONUS][bonus_count - 1];
                BonusGameSetting.goToBonusGame(screen);
                return;
            }
            isScatterCelebrate = false;
            // Only the first scatter of a run resets its counters and locks the buttons; scatters
            // won during a run just extend it.
            if (!freeSpin) {
                money_spin = 0;
                free_spin_turn = 0;
                screen.setButtonClickble(false);
            }
            freeSpin = true;
            free_spin_left += free_spin_won;
            StatisticsSetting.free_spins += free_spin_won;
            SaveSpinSetting();
            return;
        }
        if (!is_paid) {
            // every win of the spin has been added on screen: take the server's balance
            is_paid = true;
            // Runs once per spin, after every celebration.
            Setting.money = pendingBalance;
            time = 0;
            show_index = 0;
            free_spin_time = 0;
            // Because celebrations run first, spins won on the last free spin are already in
            // free_spin_left and keep the run going.
            if (freeSpin && free_spin_left == 0) {
                freeSpin = false;
                SaveSpinSetting();
                screen.setButtonClickble(true);
                screen.AddDialog(new SpinFinishDialog(screen, free_spin_turn, money_spin));
            }
        }
        if (win_count > 0 && time <= 0) {
            // the winning lines take turns: their cards play and are outlined in the line's colour
            time = show_length;
            show_line = win_lines[show_index];
            // Outlines the first win_conn reels at the line's rows; a line won with 3 reels lights
            // reels 0 to 2.
            for (int i = 0; i < win_conn[show_index]; i++)
                wheels[i].getCard(Lines[show_line][i]).setFramAnimtion15();
            // Wraps so the winning lines repeat in turn until the next spin resets win_count.
            show_index = (show_index + 1) % win_count;
        }
        // free_spin_time is reset to 0 at payout, so a free run pauses show_length seconds before
        // each spin.
        if (freeSpin && (free_spin_time += delta) > show_length)
            Start();
    }

    private void CheckResult() {
        int revenue = 0;
        int bonus_line = 0;
        int five = -1;
        bonus_count = 0;
        for (int l = 0; l < line; l++) {
            // The line index is set before the check, and conn[l] and FiveInARowCard[l] are read
            // after it for the same line.
            RuleListener.connNum = l;
            int r = ruleListener.CheckRevenue(Symbol(l, 0), Symbol(l, 1), Symbol(l, 2), Symbol(l, 3), Symbol(l, 4));
            if (r > 0) {
                revenue += r;
                win_lines[win_count] = l;
                win_conn[win_count++] = RuleListener.conn[l];
                // Only the first five-reel line found sets the card shown in the dialog.
                if (RuleListener.conn[l] == 5 && five < 0)
                    five = RuleListener.FiveInARowCard[l];
            }
            int b = ruleListener.CheckBonus(Symbol(l, 0), Symbol(l, 1), Symbol(l, 2), Symbol(l, 3), Symbol(l, 4));
            // Strictly greater, so of lines with equal bonus counts the earliest is kept.
            if (b > bonus_count) {
                bonus_count = b;
                bonus_line = l;
            }
        }
        free_spin_won = ruleListener.CheckFreeSpin(resultCards);
        // Revenue is in units of the line bet: 15 at bet index 2 (3 coins) gives 45 coins.
        win = revenue * bets[bet];
        StatisticsSetting.experience += Setting.exp - exp_before;
        if (win > 0) {
            // Added locally so the coin count in Score climbs now; the later copy of
            // pendingBalance replaces it.
            Setting.money += win;
            if (freeSpin)
                money_spin += win;
            StatisticsSetting.spin_won++;
            StatisticsSetting.total_winnings += win;
            if (win > StatisticsSetting.biggest_win)
                StatisticsSetting.biggest_win = win;
            SlotSound.Play_main_win_Sound();
            ColorStar.colorStarManager.Start(1, 400, 240);
        }
        if (five >= 0)
            screen.AddDialog(new FiveInaRowxDialog(screen).setCardType(five));
        if (Setting.level > level_before)
            screen.AddDialog(new LevelUpDialog(screen));
        // With no celebration, time 0 lets the first winning line show on the next frame.
        time = 0;
        if (bonus_count > 0) {
            isBonusCelebrate = true;
            time = show_length;
            for (int i = 0; i < 5; i++)
                if (Symbol(bonus_line, i) == Card.BONUS)
                    wheels[i].getCard(Lines[bonus_line][i]).setFramAnimtion15();
        }
        if (free_spin_won > 0) {
            // When both bonus and scatter are won, Update plays the bonus first and the scatter
            // after it.
            isScatterCelebrate = true;
            time = show_length;
            for (int i = 0; i < 5; i++)
                if (RuleListener.FreeSpinPos[i] >= 0)
                    wheels[i].getCard(RuleListener.FreeSpinPos[i]).setFramAnimtion15();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        for (Wheel wheel : wheels)
            wheel.Draw(batch);
        // A second pass after all wheels are drawn, so what PostDraw draws for show_line is not
        // covered by a later wheel.
        for (Wheel wheel : wheels)
            wheel.PostDraw(batch, show_line);
    }

    @Override
    public Actor hit(float x, float y) {
        // The machine takes no touches, so taps fall through to the buttons.
        return null;
    }

    /**
     * The numbers of the play screen: coins, level and exp at the top; lines, bet, total bet, win
     * and the free spins left at the bottom.
     */
    public void Score(SpriteBatch batch, float parentAlpha) {
        // The coin count moves a tenth of the gap per frame and snaps once the gap is under 10:
        // from 1000 to 1500 it shows 1050, 1095 and so on.
        long step = (Setting.money - ChooseScreen.money_show) / 10;
        ChooseScreen.money_show = step == 0 ? Setting.money : ChooseScreen.money_show + step;
        // In tour mode the numbers at the top are shifted right.
        int shift = PlayScreen.is_tour ? PlayScreen.right_shift : 0;
        int shift1 = PlayScreen.is_tour ? PlayScreen.right_shift1 : 0;
        DrawScoreAt.blueDraw(batch, ChooseScreen.money_show, 230 + shift, 450);
        DrawScoreAt.draw(batch, Setting.level, 399 + shift1, 446);
        DrawScoreAt.draw(batch, (long) exp_show, 490 + shift1, 447);
        DrawScoreAt.WhiteDraw(batch, line, PlayScreen.lines_center_x, 48);
        DrawScoreAt.WhiteDraw(batch, bets[bet], PlayScreen.bet_center_x, 48);
        // Total stake: coins per line times lines.
        DrawScoreAt.WhiteDraw(batch, bets[bet] * line, 470, 48);
        DrawScoreAt.WhiteDraw(batch, win, 650, 48);
        if (freeSpin) {
            batch.draw(TextureUI.button_free_spin, PlayScreen.spin_center_x - TextureUI.button_free_spin.getRegionWidth() / 2, 40 - TextureUI.button_free_spin.getRegionHeight());
            DrawScoreAt.WhiteDraw(batch, free_spin_left, PlayScreen.spin_center_x, 10);
        }
    }

    public void dispose() {
        for (Wheel wheel : wheels)
            wheel.dispose();
    }
}
