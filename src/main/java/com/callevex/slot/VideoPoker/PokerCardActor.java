/*
 * Draws one video poker card and animates its flip through six body frames, with body_index 0 for
 * the back and 5 for the face. status selects the current state. act steps body_index by one frame
 * whenever more than 0.03 seconds have built up. When a flip to the face ends, act takes a new
 * card from the shared static Poker, or the stored payout card. The static canTurn flag, shared by
 * every actor, holds flips at frame 0 until it is set. draw, hit and touchUp all treat the int x,
 * y as the card centre.
 */
package com.callevex.slot.VideoPoker;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.TexturePoker;

public class PokerCardActor extends Actor {
    /**
     * Card centre used by draw, hit and touchUp, set through the chaining setX and setY.
     */
    private int x,y;
    /**
     * Current flip frame and index into TexturePoker.body; act keeps it between 0 and 5.
     */
    private int body_index;

    private boolean isHold;

    private int poker_mutiply = 0;
    /**
     * Shared by all actors. While it is false, back_to_font waits at frame 0, and the face-to-face
     * states wait at frame 0 after their pause.
     */
    public static boolean canTurn = true;
    /**
     * One of the state constants below. font and back are resting states, and the others are
     * animations that end in font or back.
     */
    public int status;
    public static final int font = 0;
    public static final int back = 1;
    public static final int font_to_back = 2;
    public static final int back_to_font = 3;
    public static final int font_to_font = 4;
    public static final int payout_font_to_font = 5;
    public static final int font_to_font_double = 6;

    /**
     * Time gathered since the last frame step. It is reset to 0 on each step, so any excess over
     * 0.03 is dropped.
     */
    float acc_delta;

    private PokerCard pokerCard;
    private PokerCard payout_card;

    /**
     * Shared card source for every actor. It must be set with setPoker before any back_to_font,
     * font_to_font or font_to_font_double flip completes, because those states call poker.serve().
     */
    public static Poker poker;
    boolean shadow;

    /**
     * Direction of a face-to-face flip: false while turning down toward frame 0, true while
     * turning back up to frame 5.
     */
    boolean font_to_font_bool;
    /**
     * Counts the act calls spent waiting at frame 0 during a face-to-face flip.
     */
    int font_to_font_int;

    public PokerCard getPokerCard(){
        return pokerCard;
    }

    public void setHold(boolean hold){
        isHold = hold;
    }
    public boolean isHold(){
        return isHold;
    }

    /**
     * Links both ways, so the card's getActor returns this actor; a null card throws at
     * pc.setActor.
     */
    public PokerCardActor setPokerCard(PokerCard pc){
        this.pokerCard = pc;
        pc.setActor(this);
        return this;
    }

    public void setStatus(int status){
        this.status = status;

    }
    public boolean isBackSide(){
        return status == back;
    }
    public boolean isFontSide(){
        return status == font;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int run_index = 0;
        acc_delta += delta;
        // At 60 frames per second delta is about 0.0167, so the sum passes 0.03 on every second
        // call and a full five-step flip takes about ten frames.
        if (acc_delta > 0.03f) {
            run_index = 1;
            acc_delta = 0;
        }
        // Turning down: steps toward 0, then rests as back once frame 0 is reached.
        if (status == font_to_back) {
            if (body_index <= 0){
                status = back;
            }else {
                if (run_index > 0){
                    body_index--;
                }
            }
        }else if (status == back_to_font) {
            // At frame 0 with canTurn false the card stays face down. Once it has started moving,
            // canTurn is no longer checked.
            if (body_index == 0 && !canTurn){

            }else {
                // Reaching frame 5 ends the flip and deals a new card from the shared Poker, so
                // the face shown is not the card held before.
                if (body_index >= 5){
                    status = font;
                    setPokerCard(poker.serve());
                }else {
                    if (run_index > 0){
                        body_index++;
                    }
                }
            }
        }else if (status == font){
            // The resting states pin the frame, so a state set directly through setStatus draws
            // the matching frame after the next act.
            body_index = 5;
        }else if (status == back){
            body_index = 0;
        }else if (status == font_to_font){

            // At frame 0 the card pauses, and the counter rises once per act call. From the sixth
            // call on, the flip back up starts only when canTurn is true; until then the counter
            // keeps rising and the card waits.
            if (body_index == 0 && font_to_font_bool == false){
                font_to_font_int++;
                if (font_to_font_int < 6){

                }else {
                    if (canTurn){
                        font_to_font_int = 0;
                        font_to_font_bool = true;
                    }

                }
            }else if (body_index == 5 && font_to_font_bool){
                // At frame 5 on the way up, the flip ends face up with a freshly served card, and
                // the direction flag is reset for the next flip.
                font_to_font_bool = false;
                status = font;
                setPokerCard(poker.serve());
            }else {
                // Otherwise it steps one frame down or up, by direction, but only on calls where a
                // step is due.
                if (font_to_font_bool == false && run_index > 0){
                    body_index--;
                }else if (font_to_font_bool && run_index > 0){
                    body_index++;
                }
            }
        }else if (status == font_to_font_double){

            // Same sequence as font_to_font, including the canTurn wait and the newly served card.
            if (body_index == 0 && font_to_font_bool == false){
                font_to_font_int++;
                if (font_to_font_int < 6){

                }else {
                    if (canTurn){
                        font_to_font_int = 0;
                        font_to_font_bool = true;
                    }

                }
            }else if (body_index == 5 && font_to_font_bool){
                font_to_font_bool = false;
                status = font;
                setPokerCard(poker.serve());
            }else {
                if (font_to_font_bool == false && run_index > 0){
                    body_index--;
                }else if (font_to_font_bool && run_index > 0){
                    body_index++;
                }
            }
        }else if (status == payout_font_to_font){

            // Same pause at frame 0, but after six act calls it turns up without checking canTurn.
            if (body_index == 0 && font_to_font_bool == false){
                font_to_font_int++;
                if (font_to_font_int < 6){

                }else {
                    font_to_font_int = 0;
                    font_to_font_bool = true;
                }
            }else if (body_index == 5 && font_to_font_bool){
                font_to_font_bool = false;
                status = font;
                // Ends on the card stored by setPayoutPokerCard instead of serving one. That card
                // must be set before this state ends, or setPokerCard throws on null.
                setPokerCard(payout_card);
            }else {
                if (font_to_font_bool == false && run_index > 0){
                    body_index--;
                }else if (font_to_font_bool && run_index > 0){
                    body_index++;
                }
            }
        }
    }
    public void setPayoutPokerCard(PokerCard pc){
        payout_card = pc;
    }
    public void setShadow(boolean shadow){
        this.shadow = shadow;
    }

    public boolean isShadow(){
        return shadow;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Nothing is drawn until a card is assigned.
        if ( pokerCard == null){
            return;
        }

        switch (status) {
            case font:
                if (shadow == true){
                    // A shadowed card is drawn at half brightness through the actor's color, and
                    // the colour is reset to white at the end of this case.
                    color.set(0.5f, 0.5f, 0.5f, 1f);
                    batch.setColor(color);
                }

                // The hold background is drawn first so that it sits under the card body.
                if (isHold) {
                    TextureRegion bg_hold = TexturePoker.bg_hold;
                    batch.draw(bg_hold, x - bg_hold.getRegionWidth() / 2, y - bg_hold.getRegionHeight() / 2);
                }

                // Every part is centred on x, y by subtracting half its region size; the rank sits
                // 40 above the centre and the suit 30 below.
                TextureRegion bg = TexturePoker.body[body_index];
                batch.draw(bg, x - bg.getRegionWidth() / 2, y - bg.getRegionHeight() / 2);

                TextureRegion my_figure;

                // Hearts and diamonds use red rank art and the other suits use black. The figure
                // arrays are indexed by rank directly, so they need entries up to index 14.
                if (pokerCard.Type == PokerCard.DIAMONDS || pokerCard.Type == PokerCard.HEARTS) {
                    my_figure = TexturePoker.red_figure[pokerCard.Figure];
                } else {
                    my_figure = TexturePoker.black_figure[pokerCard.Figure];
                }

                batch.draw(my_figure, x - my_figure.getRegionWidth() / 2, y - my_figure.getRegionHeight() / 2 + 40);

                // Suit codes 15 to 18 map to symbol slots 0 to 3.
                TextureRegion symblos = TexturePoker.symbols[pokerCard.Type - 15];
                batch.draw(symblos, x - symblos.getRegionWidth() / 2, y - symblos.getRegionHeight() / 2 - 30);

                if (isHold) {
                    TextureRegion image_hold = TexturePoker.image_hold;
                    // The hold label is centred horizontally, with its bottom edge 100 above the
                    // centre.
                    batch.draw(image_hold, x - image_hold.getRegionWidth() / 2, y + 100);
                }

                if (isShadow())
                    batch.setColor(1, 1, 1, 1);
                break;
            case back:
                bg = TexturePoker.body[body_index];
                batch.draw(bg, x - bg.getRegionWidth() / 2, y - bg.getRegionHeight() / 2);
                break;
            // During a flip only the body frame is drawn, with no rank or suit.
            default:
                bg = TexturePoker.body[body_index];
                batch.draw(bg, x - bg.getRegionWidth() / 2, y - bg.getRegionHeight() / 2);

                break;
        }

    }

    public PokerCardActor setX(int x){
        this.x = x;
        return this;
    }
    public PokerCardActor setY(int y){
        this.y = y;
        return this;
    }
    @Override
    public Actor hit(float x, float y){
        // The hit area is the frame-0 body size centred on x, y, with the edges excluded; a point
        // outside it returns null.
        if( x > this.x - TexturePoker.body[0].getRegionWidth() / 2 && x < this.x + TexturePoker.body[0].getRegionWidth() / 2 &&
                y > this.y - TexturePoker.body[0].getRegionHeight() / 2 && y < this.y + TexturePoker.body[0].getRegionHeight() / 2){
            return this;
        }
        return null;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer){

        // Returning true claims the press for pointer Input.Buttons.LEFT, so this actor gets the
        // matching touchUp.
        if (pointer == Input.Buttons.LEFT){

            return true;
        }
        return false;
    }
    @Override
    public void touchUp(float x, float y, int pointer){
        // A click fires only if a listener is set and the release still lands inside the card
        // bounds, so dragging off the card cancels it.
        if( pointer == Input.Buttons.LEFT && clickListener != null){
            if(x > this.x - TexturePoker.body[0].getRegionWidth() / 2 && x < this.x + TexturePoker.body[0].getRegionWidth() / 2 &&
                    y > this.y - TexturePoker.body[0].getRegionHeight() / 2 && y < this.y + TexturePoker.body[0].getRegionHeight() / 2){
                clickListener.click(this);
            }
        }
    }

    PokerCardClickListener clickListener;
    public void SetPokerCardClickListener(PokerCardClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Callback for a completed tap that receives the tapped actor.
     */
    interface PokerCardClickListener {
        public void click(PokerCardActor pca);
    }

    public static void setPoker(Poker poker){
        PokerCardActor.poker = poker;
    }

    public void setMutiple(int poker_mutiply){
        this.poker_mutiply = poker_mutiply;
    }
}
