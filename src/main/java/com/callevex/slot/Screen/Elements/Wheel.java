/*
 * One reel of the slot machine: a ring of num cards scrolled by currentposition, which stays in
 * [0, wheellength). Start sets a short backward kick and a forward roll length, and each Update
 * call moves the reel by a fixed 0.02 step. Once the remaining length drops to HoldLehgth, the
 * reel keeps adding length until isReicvedResponse is set. It then writes SlotMachine.resultCards
 * for its column onto cards at the window's lower end, and decelerates before Stop, after which it
 * snaps to a card boundary. Four cards are drawn at a time, and the ColorRectangle cache cr is
 * static, so every Wheel shares it.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;

import java.util.ArrayList;
import java.util.Collections;

public class Wheel
{
    /**
     * Set from outside when the result is known; Start clears it and Update reads it once per
     * call.
     */
    public boolean isReicvedResponse;

    /**
     * Three card lengths; at or below this remaining length the reel waits for the result.
     */
    private final static float HoldLehgth = Card.Length * 3;
    SlotMachine machine;
    private float currentposition;
    private float preRollSpeed;
    private float preRollTime;
    private float preRollLength;
    /**
     * Distance still to roll: the pre-roll adds to it, while the forward roll and the deceleration
     * subtract from it.
     */
    private float rollingLength;
    private float totalRollingLength;
    private WheelStatus status = WheelStatus.Stoped;
    /**
     * Forward speed of 13 card lengths per second, so each 0.02 step moves 0.26 card lengths.
     */
    private float Speed = Card.Length * 13;
    private int wheellength;
    private Card[] cards = null;
    private boolean isReRoll = false;
    private int reRollCount = 0;
    /**
     * Minimum number of deceleration steps before the reel may stop.
     */
    private int reRollMaxCount = 26;
    private int num;
    private int column;
    /**
     * Horizontal offset of this column.
     */
    private float col;
    public void SetStatus(WheelStatus status)
    {
        this.status = status;
    }
    public Wheel(int num, int column, SlotMachine machine)
    {
        this.machine = machine;
        this.num = num;
        cards = new Card[num];
        wheellength = Card.Length * num;
        // Starts on a random card boundary.
        currentposition = Card.Length * Setting.random.nextInt(num);
        ArrayList<Integer> cs = new ArrayList<Integer>();
        for (int i = 0; i < 11; i++)
            cs.add(i);
        Collections.shuffle(cs);
        for (int i = 0; i < num; i++)
        {
            // Each card takes the position at which i landed in the shuffled 0 to 10 list; for num
            // up to 11 this gives distinct types in random order.
            cards[i] = new Card(cs.indexOf(i));
        }
        this.column = column;
        col = column * Card.WIDTH;
    }
    public boolean isRolling()
    {
        return status == WheelStatus.Rolling;
    }

    private void changePosition(float change)
    {
        currentposition += change;
        // Loops rather than a single subtraction, so a change of any size wraps back into [0,
        // wheellength).
        while (currentposition >= wheellength)
            currentposition -= wheellength;
        while (currentposition < 0)
            currentposition += wheellength;
    }

    public void Update(float dt)
    {
        // Read once so the whole step uses one value of the flag.
        boolean isStop = isReicvedResponse;
        if (status == WheelStatus.Rolling)
        {
            if (isReRoll)
            {
                if (reRoll())
                {
                    isReRoll = false;
                    rollingLength = 0;
                    Stop();
                    // Floors to a whole card so rows line up with the indexing in getCardType.
                    currentposition = ((int) (currentposition / Card.Length)) * Card.Length;
                }
            }
            else
            {
                // Pre-roll: moves backward while its speed decays by 2 * Speed per second, and the
                // distance is added to rollingLength so it is made up later. A start speed of
                // Speed / 2 lasts about 13 steps (0.5 / 0.04).
                if (preRollSpeed > 0)
                {
                    preRollTime -= 0.02f;
                    float dis = preRollSpeed * 0.02f;
                    preRollSpeed -= Speed * 0.02f * 2;
                    changePosition(-dis);
                    rollingLength += dis;
                    preRollLength -= dis;
                }
                else
                {
                    preRollTime = 0;
                    preRollLength = 0;
                    preRollSpeed = 0;
                    changePosition(Speed * 0.02f);
                    rollingLength -= Speed * 0.02f;
                }
                if (rollingLength <= HoldLehgth)
                {
                    if (isStop)
                    {
                        // place the result cards just ahead of the visible window
                        isReRoll = true;
                        // b = a + 3 is the last of the four drawn cards. The results go in
                        // reverse, index 2 first, so they match getCardType(result), which reads
                        // cards[index + 2 - result], if the reel stops three cards further on.
                        int b = (int) (currentposition / Card.Length) + 3;
                        cards[b % num].CardType = SlotMachine.resultCards[column][2];
                        cards[(b + 1) % num].CardType = SlotMachine.resultCards[column][1];
                        cards[(b + 2) % num].CardType = SlotMachine.resultCards[column][0];
                    }
                    else
                    {
                        // No result yet, so another three card lengths are added and the reel
                        // spins on at full speed.
                        rollingLength += HoldLehgth;

                    }
                }
            }

        }
    }

    private boolean reRoll()
    {
        // Linear deceleration: step k moves Speed * (1 - k / 26) * 0.02, from 0.26 card lengths at
        // k 0 to 0.13 at k 13. Past 26 steps d turns negative and the reel backs up.
        float d = Speed - (Speed * reRollCount / reRollMaxCount);
        float dis = d * 0.02f;
        changePosition(dis);
        rollingLength -= dis;
        // Stops only after at least reRollMaxCount steps and once rollingLength is not negative;
        // while it is negative, the reversed steps add it back.
        if (!(rollingLength < 0) && reRollCount >= reRollMaxCount)
        {
            // Undoes the step just taken, both position and length, before returning true.
            changePosition(-dis);
            rollingLength -= -dis;
            reRollCount = 0;
            return true;
        }
        else
        {
            reRollCount++;
            return false;
        }
    }

    public void Start(float lengh)
    {
        isReicvedResponse = false;
        SetStatus(WheelStatus.Rolling);

        totalRollingLength = lengh;
        rollingLength = lengh;

        preRollLength = Card.Length / 4;
        preRollTime = 0.4f;
        // Start speed is (3 to 5) * Speed / 8, i.e. 0.375 to 0.625 of Speed.
        preRollSpeed = (Setting.random.nextFloat() * 2 + 3) * Speed / 8;

        // Clears highlights on the four cards visible when the roll begins.
        setPostDrawOff();
    }

    public void Stop()
    {
        status = WheelStatus.Stoped;
        rollingLength = 0;
        SlotSound.Play_main_spinstop_Sound();
    }

    public void Hold()
    {
    }

    public void Draw(SpriteBatch sb)
    {
        drawCards(sb);
    }

    public void PostDraw(SpriteBatch sb, int type)
    {
        drawPostCards(sb, type);
    }
    private void drawHold(SpriteBatch sb)
    {
        // Fades the hold button in over the first two card lengths rolled (alpha 0.5 after one)
        // and shows it fully while above HoldLehgth. It then fades out over the two card lengths
        // below HoldLehgth.
        if (totalRollingLength - rollingLength < Card.Length * 2)
        {
            float aa = ((totalRollingLength - rollingLength) / Card.Length / 2);
            sb.setColor(1, 1, 1, aa < 0 ? 0 : aa);
            sb.draw(TextureUI.button_hold, col + 140 - TextureUI.button_hold.getRegionWidth() / 2, 85);
            sb.setColor(1, 1, 1, 1);
        }
        else if (rollingLength > HoldLehgth)
        {
            sb.draw(TextureUI.button_hold, col + 140 - TextureUI.button_hold.getRegionWidth() / 2, 85);
        }
        else if (rollingLength <= HoldLehgth && rollingLength > HoldLehgth - Card.Length * 2)
        {
            float aa = (Card.Length * 2 - HoldLehgth + rollingLength) / Card.Length / 2;
            sb.setColor(1, 1, 1, aa);
            sb.draw(TextureUI.button_hold, col + 140 - TextureUI.button_hold.getRegionWidth() / 2, 85);
            sb.setColor(1, 1, 1, 1);
        }
    }

    private void drawCards(SpriteBatch sb)
    {
        // a is the top card index and b the offset within it; currentposition < wheellength keeps
        // a in range without a modulo.
        int a = (int) (currentposition / Card.Length);
        float b = currentposition - Card.Length * a;
        cards[a].Draw(sb, -b, col);
        cards[(a + 1) % num].Draw(sb, -b + Card.Length, col);
        cards[(a + 2) % num].Draw(sb, -b + Card.Length * 2, col);
        cards[(a + 3) % num].Draw(sb, -b + Card.Length * 3, col);
    }
    public void setPostDrawOff()
    {
        int a = (int) (currentposition / Card.Length);
        cards[a].setPostDrawOff();
        cards[(a + 1) % num].setPostDrawOff();
        cards[(a + 2) % num].setPostDrawOff();
        cards[(a + 3) % num].setPostDrawOff();
    }
    private void drawPostCards(SpriteBatch sb, int type)
    {
        int a = (int) (currentposition / Card.Length);
        float b = currentposition - Card.Length * a;
        // Post layer for the same four cards.
        for (int i = a; i <= a + 3; i++)
        {
            cards[i % num].PostDraw(sb, -b + Card.Length * (i - a), col);
        }
        // outline only the first highlighted card in the visible window
        for (int i = a; i <= a + 3; i++)
        {
            if (cards[i % num].getIsPostDraw())
            {
                // A rectangle is built once per column and row, at the offset of that moment;
                // later frames reuse its stored position.
                if (cr[column][i - a] == null)
                    cr[column][i - a] = new ColorRectangle((int) col + 140, (int) (-b + Card.Length * (i - a)) + Card.Length / 2 + 95 - 6, 55);
                try
                {
                    cr[column][i - a].setColor(SlotMachine.StrokeColor[type][0], SlotMachine.StrokeColor[type][1], SlotMachine.StrokeColor[type][2], 1);
                    cr[column][i - a].draw(sb, 1);
                }
                catch (Exception ee)
                {
                    // Drops the cached rectangle so a later frame builds a new one.
                    if (cr[column][i - a] != null)
                        cr[column][i - a] = null;
                }
                break;
            }
        }

    }
    /**
     * 5 columns by 4 visible rows; static, so all wheels share it.
     */
    public static ColorRectangle[][] cr = new ColorRectangle[5][4];
    public int getCardType(int result)
    {
        // result 0 reads the third visible card, 1 the second and 2 the top one.
        int a = ((int) (currentposition / Card.Length) + 2 - result);
        return cards[a % num].getCardType();
    }
    public Card getCard(int result)
    {
        int a = ((int) (currentposition / Card.Length) + 2 - result);
        return cards[a % num];
    }
    public void dispose()
    {
        for (int i = 0; i < 5; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                if (cr[i][j] != null)
                {
                    // The mesh is static on ColorRectangle, so it is disposed once and nulled and
                    // later entries skip it; every entry of the shared cache is cleared.
                    if (ColorRectangle.mesh != null)
                    {
                        ColorRectangle.mesh.dispose();
                        ColorRectangle.mesh = null;
                    }
                    cr[i][j] = null;
                }
            }
        }
    }

    public static enum WheelStatus
    {
        Rolling, Stoped
    }
}
