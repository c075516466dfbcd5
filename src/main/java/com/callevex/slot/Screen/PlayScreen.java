/*
 * Builds the slot machine play screen on an 800x480 stage and drives it frame by frame. init
 * creates the stage, the background, the SlotMachine actor, then a bottom row of lines, bet, max
 * and spin buttons, auto spin toggles and a top bar with lobby, coin, level and settings items.
 * While loading, drawLoading first shows up to three help pages, each for four seconds or until a
 * touch, and then loads textures one step per call until TextureUI.maxLoading. update advances the
 * machine only while no dialog is open, and an invisible actor restarts the machine during auto
 * spin. The static is_tour flag shifts top bar positions, hides the payout button and switches
 * which assets load.
 */
package com.callevex.slot.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.ConfigureDialog;
import com.callevex.slot.Screen.Elements.Dialog.PayOutDialog;
import com.callevex.slot.Screen.Elements.ResualtMaker;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.ScoreActor;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.FPS;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.tournament.TournamentScreen;
import com.callevex.slot.util.Log;

public class PlayScreen extends SlotScreen implements Loading {

    /**
     * Extra horizontal offsets in pixels; the top bar items add them only in tournament mode,
     * while the max and spin backgrounds always add right_shift1.
     */
    public static final int right_shift = 10;
    public static final int right_shift1 = 20;
    public static final int right_shift2 = 50;
    /**
     * Horizontal centers on the 800-wide stage; each item's x is its center minus half its region
     * width, so a 100-pixel spin region gives 610 - 50 = 560, using integer division.
     */
    public static final int spin_center_x = 610;
    public static final int bet_center_x = 226;
    public static final int lines_center_x = 85;
    public static final int max_line_center_x = 404;
    public static final int autospinButton_center_x = 760;
    public static final int autospinButton_center_y = -20;
    /**
     * Top edge of the bottom bar; backgrounds hang down from button_bg_y and buttons from
     * button_y, each lowered by its own region height.
     */
    private static final int button_bg_y = 74;
    private static final int button_y = 40;
    /**
     * Seconds the auto spin driver waits after the machine stops before it starts the next spin.
     */
    private static final float auto_spin_timeline_between = 1.5f;
    /**
     * Static, so the value set by the constructor that ran last applies to every PlayScreen; it is
     * read both when the buttons are laid out and during loading.
     */
    public static boolean is_tour = false;
    public xButton spinButton;
    public xButton autospinButton;
    public xButton autostopButton;

    private xStage stage;
    private SlotMachine machine;
    private Image bg;
    private xButton lobbyButton, betButton,
            settingButton, payoutButton, linesButton, maxButton, addButton;

    private ScoreActor scoreActor;


    /**
     * Loading step counter; drawLoading plays the title sound at 1, loads one texture chunk per
     * step and finishes at TextureUI.maxLoading.
     */
    int frame = 0;

    /**
     * Returns null once dispose has run.
     */
    public SlotMachine getMachine() {
        return machine;
    }

    /**
     * Only the lines, bet, max and spin buttons change; the lobby, coin, payout, settings and auto
     * buttons keep their state. Buttons exist only after init, so calls must come after it.
     */
    public void setButtonClickble(boolean flag) {
        linesButton.SetClickable(flag);
        betButton.SetClickable(flag);
        maxButton.SetClickable(flag);
        spinButton.SetClickable(flag);
    }

    private FPS fps;

    private boolean isLoadingFinished;

    public PlayScreen(SlotGame game) {
        super(game);
        is_tour = false;
    }

    /**
     * Seconds counted while the machine is idle in auto mode; the start click presets it to the
     * full interval, so the first auto spin needs no wait.
     */
    private float auto_spin_timeline;

    /**
     * Choosing this overload puts the screen in tournament mode.
     */
    public PlayScreen(SlotGame game, int tmp) {
        super(game);
        is_tour = true;
    }

    /**
     * Order matters: the stage must exist before anything is added, the background goes first so
     * it is drawn underneath, and the machine must exist before initUIButtons hands it to the
     * score actor and the level bar.
     */
    @Override
    public void init() {
        stage = new xStage(800, 480, true, this);
        initBackground();
        initLogic();
        stage.addActor(machine);
        initUIButtons();
        AddStage(stage);
    }

    private void initLogic() {

        // The machine gets its result maker and rule listener before its first Start.
        machine = new SlotMachine(this);
        machine.SetResualtMaker(new ResualtMaker());
        machine.SetRuleListener(new RuleListener());
        // Seeds the level bar's displayed experience from Setting.residue.
        machine.exp_show = Setting.residue;
    }

    private void initBackground() {

        // Takes an 800x480 region from the top-left of the game background texture to fill the
        // whole stage.
        bg = new Image(new TextureRegion(TextureContent.bg_game, 0, 0, 800, 480));
        stage.addActor(bg);
        Actor tmp = new Image(TextureUI.main_bg_up);
        tmp.y = 437;
        // The thin strip textures are stretched 40 times to span the width.
        tmp.scaleX = 40;
        stage.addActor(tmp);
        tmp = new Image(TextureUI.main_bg_down);
        tmp.y = button_bg_y;
        tmp.scaleX = 40;
        // Flipping vertically makes the bottom strip hang downward from y = 74 instead of rising
        // above it.
        tmp.scaleY = -1.f;
        stage.addActor(tmp);

    }

    private void initUIButtons() {
        // 按钮背景 短
        Actor tmp = new Image(TextureUI.button_bg_short);
        tmp.x = lines_center_x - TextureUI.button_bg_short.getRegionWidth() / 2;
        tmp.y = button_bg_y - TextureUI.button_bg_short.getRegionHeight();
        stage.addActor(tmp);
        linesButton = new xButton(TextureUI.lines_normal, TextureUI.lines_normal_un);
        linesButton.setBigHitArea();
        linesButton.x = lines_center_x - TextureUI.lines_normal.getRegionWidth() / 2;
        linesButton.y = button_y - TextureUI.lines_normal.getRegionHeight();
        linesButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                // Each of these listeners ignores clicks after dispose has cleared machine and
                // while auto spin runs, so lines and bet cannot change during an auto run.
                if (machine == null)
                    return;
                if (is_auto_spin)
                    return;
                machine.addLineNum();
            }
        });
        linesButton.SetClickSoundListener(new xButton.ClickSoundListener() {
            @Override
            public void Sound() {
                SlotSound.Play_main_button_linesandbet_Sound();
            }
        });
        // Starting clickability follows the static free spin flag, so during free spins the button
        // starts disabled.
        linesButton.SetClickable(!SlotMachine.freeSpin);
        stage.addActor(linesButton);

        // 按钮背景 长
        tmp = new Image(TextureUI.button_bg_long);
        tmp.x = bet_center_x - TextureUI.button_bg_long.getRegionWidth() / 2;
        tmp.y = button_bg_y - TextureUI.button_bg_long.getRegionHeight();
        stage.addActor(tmp);
        betButton = new xButton(TextureUI.bet_normal, TextureUI.bet_normal_un);
        betButton.setBigHitArea();
        betButton.x = bet_center_x - TextureUI.bet_normal.getRegionWidth() / 2;
        betButton.y = button_y - TextureUI.bet_normal.getRegionHeight();
        betButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                if (is_auto_spin)
                    return;
                machine.addBet();
            }
        });
        betButton.SetClickSoundListener(new xButton.ClickSoundListener() {
            @Override
            public void Sound() {
                SlotSound.Play_main_button_linesandbet_Sound();
            }
        });
        betButton.SetClickable(!SlotMachine.freeSpin);
        stage.addActor(betButton);

        // 按钮背景
        tmp = new Image(TextureUI.button_bg_long);
        // Only the background shifts right by right_shift1; the max button below stays centered on
        // 404, so it sits 20 pixels left of its background's center.
        tmp.x = max_line_center_x - TextureUI.button_bg_long.getRegionWidth() / 2 + (right_shift1);
        tmp.y = button_bg_y - TextureUI.button_bg_long.getRegionHeight();
        stage.addActor(tmp);
        // total bet TEXT
        tmp = new Image(TextureUI.text_total_bet);
        tmp.x = 309;
        tmp.y = button_y + 1;
        stage.addActor(tmp);
        maxButton = new xButton(TextureUI.max_line_normal, TextureUI.max_line_normal_un);
        maxButton.setBigHitArea();
        maxButton.x = max_line_center_x - TextureUI.max_line_normal.getRegionWidth() / 2;
        maxButton.y = button_y - TextureUI.max_line_normal.getRegionHeight();
        maxButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                if (is_auto_spin)
                    return;
                machine.maxBet();
            }
        });
        maxButton.SetClickable(!SlotMachine.freeSpin);
        stage.addActor(maxButton);

        // 按钮背景
        tmp = new Image(TextureUI.button_bg_long);
        tmp.x = spin_center_x - TextureUI.button_bg_long.getRegionWidth() / 2
                + (right_shift1);
        tmp.y = button_bg_y - TextureUI.button_bg_long.getRegionHeight();
        stage.addActor(tmp);
        // WIN TEXT
        tmp = new Image(TextureUI.text_win);
        // The WIN label is placed by fixed coordinates, not by a center constant.
        tmp.x = 520;
        tmp.y = 40 + 10;
        stage.addActor(tmp);

        spinButton = new xButton(TextureUI.spin_normal, TextureUI.spin_normal_un);
        spinButton.setBigHitArea();
        spinButton.x = spin_center_x - TextureUI.spin_normal.getRegionWidth() / 2;
        spinButton.y = button_y - TextureUI.spin_normal.getRegionHeight();
        spinButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                if (is_auto_spin)
                    return;
                machine.Start();
            }
        });
        spinButton.SetClickable(!SlotMachine.freeSpin);
        stage.addActor(spinButton);


        autospinButton = new xButton(TextureUI.button_auto_spin);
        autospinButton.x = autospinButton_center_x - TextureUI.button_auto_spin.getRegionWidth() / 2;
        autospinButton.y = -20;
        autospinButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                // Presetting the timeline to the full interval lets the driver actor start a spin
                // on its first eligible act instead of after a 1.5 second wait.
                is_auto_spin = true;
                autospinButton.visible = false;
                autostopButton.visible = true;
                auto_spin_timeline = auto_spin_timeline_between;

            }
        });
        // Exactly one of the two auto buttons is visible, and each click swaps them.
        autospinButton.visible = !is_auto_spin;
        stage.addActor(autospinButton);

        autostopButton = new xButton(TextureUI.button_auto_stop);
        autostopButton.x = autospinButton_center_x - TextureUI.button_auto_stop.getRegionWidth() / 2;
        autostopButton.y = -20;
        autostopButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                is_auto_spin = false;
                autospinButton.visible = true;
                autostopButton.visible = false;
                // Clearing the timeline makes the next auto run start with a fresh interval count.
                auto_spin_timeline = 0;
            }
        });
        autostopButton.visible = is_auto_spin;
        stage.addActor(autostopButton);

        lobbyButton = new xButton(TextureUI.lobby_normal);
        lobbyButton.setBigHitArea();
        lobbyButton.x = 70 - TextureUI.lobby_normal.getRegionWidth() / 2;
        lobbyButton.y = 480 - TextureUI.lobby_normal.getRegionHeight();
        lobbyButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                // Goes through the same back key listener from the base screen that the device
                // back key uses.
                onBackKeyClickListener.OnBackKeyClicked();

            }
        });
        stage.addActor(lobbyButton);

        // 按钮背景
        tmp = new Image(TextureUI.button_bg_long);
        // In tournament mode the coin area, including the add button, shifts right by right_shift.
        tmp.x = 235 - TextureUI.button_bg_long.getRegionWidth() / 2
                + (is_tour ? right_shift : 0);
        tmp.y = 479 - TextureUI.button_bg_long.getRegionHeight();
        stage.addActor(tmp);
        tmp = new Image(TextureUI.coin);
        tmp.x = 160 - TextureUI.coin.getRegionWidth() / 2 + (is_tour ? right_shift : 0);
        tmp.y = 484 - TextureUI.coin.getRegionHeight();
        stage.addActor(tmp);

        addButton = new xButton(TextureUI.coin_add_normal);
        addButton.setBigHitArea();
        addButton.x = 317 - TextureUI.coin_add_normal.getRegionWidth() / 2 + (is_tour ? right_shift : 0);
        addButton.y = 480 - TextureUI.coin_add_normal.getRegionHeight();
        addButton.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                if (machine == null)
                    return;
                // While a dialog is shown, update stops advancing the machine.
                AddDialog(new BuyDialog(PlayScreen.this));
            }
        });
        stage.addActor(addButton);

        tmp = new Image(TextureUI.bg_lv);
        tmp.x = 617 - TextureUI.bg_lv.getRegionWidth() / 2 - 135 + (is_tour ? right_shift1 : 0);
        tmp.y = 480 - TextureUI.bg_lv.getRegionHeight();
        stage.addActor(tmp);

        // experience bar, drawn from the right in proportion to the current level's progress
        tmp = new Actor() {
            // Returning null keeps this actor from taking touches meant for buttons below it.
            public Actor hit(float paramFloat1, float paramFloat2) {
                return null;
            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {

                float length = 0;
                TextureAtlas.AtlasRegion region = null;
                region = TextureUI.lv;
                // Progress fraction times region width; with exp_show 50, a 200 pixel region and a
                // level need of 100, length is 100 pixels.
                length = machine.exp_show * region.getRegionWidth() * 1.0f / Setting.getThisLevelExp(Setting.level - 1);
                // The destination x stays fixed and the drawn width equals length, so the bar
                // grows from its left edge while the texels shown are the rightmost length pixels
                // of the region.
                batch.draw(region.getTexture(), 613 - TextureUI.lv.getRegionWidth() / 2 - 135 + (is_tour ? right_shift1 : 0), 473 - TextureUI.lv.getRegionHeight(),
                        (int) (region.getRegionX() + region.getRegionWidth() - length), region.getRegionY(), (int) (length), region.getRegionHeight());
            }
        };
        stage.addActor(tmp);


        tmp = new Image(TextureUI.star_lv);
        tmp.x = 538 - TextureUI.star_lv.getRegionWidth() / 2 - 135 + (is_tour ? right_shift1 : 0);
        tmp.y = 484 - TextureUI.star_lv.getRegionHeight();
        stage.addActor(tmp);


        payoutButton = new xButton(TextureUI.payout_normal);
        payoutButton.setBigHitArea();
        payoutButton.x = 730 - TextureUI.payout_normal.getRegionWidth() / 2;
        payoutButton.y = 480 - TextureUI.payout_normal.getRegionHeight();
        payoutButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                SlotSound.Play_main_button_payout_Sound();
                AddDialog(new PayOutDialog(PlayScreen.this));
            }
        });
        // The payout button is built in both modes but only added to the stage outside
        // tournaments, so it cannot be seen or clicked there.
        if (!is_tour)
            stage.addActor(payoutButton);


        settingButton = new xButton(TextureUI.setting_normal);
        settingButton.setBigHitArea();
        // Settings shifts by the larger right_shift2 in tournament mode, moving into space the
        // missing payout button leaves.
        settingButton.x = 620 - TextureUI.setting_normal.getRegionWidth() / 2 + (is_tour ? right_shift2 : 0);
        settingButton.y = 482 - TextureUI.setting_normal.getRegionHeight();
        settingButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {

                if (machine == null)
                    return;
                AddDialog(new ConfigureDialog(PlayScreen.this));
            }
        });
        stage.addActor(settingButton);

        // blinking hand hint over the spin button while the player has no experience yet
        tmp = new Actor() {
            float time;

            public void act(float delta) {
                super.act(delta);
                // time wraps back into the range 0 to 1 each second, giving a one second blink
                // cycle.
                time += delta;
                if (time > 1)
                    time -= (int) time;
            }

            public Actor hit(float paramFloat1, float paramFloat2) {
                return null;
            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                if (Setting.exp == 0) {
                    // hand1 shows for the first 0.75 seconds of each cycle and hand2 for the rest;
                    // both are drawn at half their region size.
                    if (time < 0.75f)
                        batch.draw(TextureUI.hand1, 610, 0, TextureUI.hand1.getRegionWidth() / 2,
                                TextureUI.hand1.getRegionHeight() / 2);
                    else
                        batch.draw(TextureUI.hand2, 610, 0, TextureUI.hand2.getRegionWidth() / 2,
                                TextureUI.hand2.getRegionHeight() / 2);
                }
            }
        };
        stage.addActor(tmp);

        scoreActor = new ScoreActor();
        // The score actor reads its values from the machine, which initLogic has already created.
        scoreActor.setSlotmachine(machine);
        stage.addActor(scoreActor);


        // drives auto spin and draws its title
        tmp = new Actor() {

            public Actor hit(float paramFloat1, float paramFloat2) {
                return null;
            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                if (is_auto_spin == true && machine != null && !SlotMachine.freeSpin) {
                    batch.draw(TextureUI.title_auto_spin, 400 - TextureUI.title_auto_spin.getRegionWidth() / 2, 398);
                }
            }

            @Override
            public void act(float timeline) {
                // An auto spin is due only when the machine has stopped and no scatter or bonus
                // celebration or free spin is running.
                if (is_auto_spin == true && machine != null && machine.isScatterCelebrate == false && machine.isBonusCelebrate == false
                        && SlotMachine.freeSpin == false && machine.getStatus() == SlotMachine.MachineStatus.Stoped) {
                    if (auto_spin_timeline >= auto_spin_timeline_between) {
                        auto_spin_timeline = 0;
                        // Auto mode ends when money runs short; the Start call below is made
                        // either way, and with is_auto_spin cleared no later auto spin follows.
                        if (machine.isEnoughMoney() == false) {
                            is_auto_spin = false;
                            autospinButton.visible = true;
                            autostopButton.visible = false;
                        }
                        machine.Start();
                    } else {
                        // act receives the frame delta, so the wait is counted in seconds.
                        auto_spin_timeline += timeline;
                    }
                } else {
                    // Any frame that is not eligible resets the count, so the 1.5 seconds always
                    // run from the moment the machine is idle again.
                    auto_spin_timeline = 0;
                }

            }
        };
        stage.addActor(tmp);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Dialogs freeze the machine, but the stage and its actors still act.
        if (!isDialogStatus)
            machine.Update(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the shared content textures that TextureContent.Load brought in during loading.
        TextureContent.Dispose();
        if (stage != null) {
            // Each field is nulled after disposal, so the machine == null guards in the listeners
            // turn late clicks into no-ops.
            stage.dispose();
            stage = null;
        }
        if (fps != null) {
            fps.dispose();
            fps = null;
        }
        if (machine != null) {
            machine.dispose();
            machine = null;
        }

        System.gc();

    }

    /**
     * Help page state: help_stage picks page 0 to 2, not_load records whether that page's texture
     * is loaded, and showing_time counts seconds on the page.
     */
    private boolean helpfinished;
    private Texture help;
    private int help_stage;
    private boolean not_load;
    private boolean first_frame;
    private float showing_time;
    private boolean is_auto_spin;

    @Override
    public boolean isLoadingFinished() {
        return isLoadingFinished;
    }

    @Override
    public void drawLoading(float delta) {
        // Title sound starts at loading step 1; any exception is swallowed so sound problems never
        // stop loading.
        if (frame == 1)
            try {
                SlotSound.PlayTitleSound(MainScreen.Stage);
            } catch (Exception e1) {

            }

        // The very first call only draws frame 0 and returns, without loading anything or
        // advancing frame.
        if (first_frame == false) {
            DrawLoading.frameDraw(0, this);
            first_frame = true;
            return;
        }

        if (helpfinished == false) {
            // Help is skipped once Setting marks it finished; helpfinished is a one-way latch.
            if (Setting.is_help_finished == true) {
                helpfinished = true;
            }
        }

        if (helpfinished == false) {
            try {
                // a touch skips to the next help page
                if (Gdx.input.isTouched()) {
                    // A touch sets the time to 4, so after delta is added below it exceeds 4 and
                    // the page advances on this same call.
                    showing_time = 4;
                }

                // Each page texture is loaded once per stage, and the previous page's texture is
                // disposed before it is replaced.
                if (not_load == false) {
                    switch (help_stage) {
                        case 0:
                            if (help != null) help.dispose();
                            // Loaded as RGB888 without mipmaps.
                            help = new Texture(new FileTextureData(Gdx.files.internal("help1.jpg"), new Pixmap(Gdx.files.internal("help1.jpg")), Pixmap.Format.RGB888, false));
                            break;
                        case 1:
                            if (help != null) help.dispose();
                            help = new Texture(new FileTextureData(Gdx.files.internal("help2.jpg"), new Pixmap(Gdx.files.internal("help2.jpg")), Pixmap.Format.RGB888, false));
                            break;
                        case 2:
                            if (help != null) help.dispose();
                            help = new Texture(new FileTextureData(Gdx.files.internal("help3.jpg"), new Pixmap(Gdx.files.internal("help3.jpg")), Pixmap.Format.RGB888, false));
                            break;
                    }
                    not_load = true;
                }
                Log.w(showing_time + "");
                DrawLoading.helpFrameDraw(help, this);
                if (not_load == true)
                    showing_time += delta;
                // After more than 4 seconds the next page is chosen; once help_stage passes 2, all
                // three pages have been shown and help ends.
                if (showing_time > 4) {
                    showing_time = 0;
                    help_stage++;
                    not_load = false;
                    if (help_stage > 2) {
                        helpfinished = true;
                    }
                }
            } catch (Exception e) {
                // Any failure while loading or drawing a page ends help and frees its texture, so
                // loading can continue.
                helpfinished = true;
                if (help != null) {
                    help.dispose();
                    help = null;
                }
            }
            // No texture loading or frame counting happens while a help page is on screen.
            return;
        } else {
            // Once help ends, the last page texture is released on the next call.
            if (help != null) {
                help.dispose();
                help = null;
            }
        }
        // Each call after help draws progress frame and, outside tournaments, loads the chunk for
        // that step, so chunks 0 to maxLoading each load once.
        DrawLoading.frameDraw(frame, this);
        if (is_tour == false)
            TextureContent.Load(frame);
        if (frame == TextureUI.maxLoading) {
            // Tournament assets load all at once at the final step, from an atlas named after
            // TournamentScreen.message.
            if (is_tour == true)
                TextureContent.LoadTour(TournamentScreen.message + ".atlas");
            isLoadingFinished = true;
        }
        frame++;
    }

    public void SuitBet() {
        // Delegates to the machine's own bet adjustment.
        machine.suitBet();
    }

}
