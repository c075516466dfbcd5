/*
 * Lays out the five community cards in a row and reveals them with flip animations as a hand
 * progresses. The cards are created once and reused. reset turns them face down, clears pending
 * actions and hides them. flop, turn, river and the combined variants set the card values and
 * schedule staggered flips, each with a sound. setHaveDealPosAndIHaveSitDown rebuilds the board
 * from a RoomModel without animation. Slots 0–2 hold the flop, 3 the turn and 4 the river.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.game.CardActor;
import com.callevex.slot.TexasPoker.game.TexasPokerCard;
import com.callevex.slot.TexasPoker.utils.Action.RunAction;
import com.callevex.slot.TexasPoker.utils.Action.xRunAction;
import com.callevex.slot.audio.SlotSound;

import java.util.ArrayList;

public class Board extends Group{
    /**
     * Left edge and baseline of the row; cards are 66 units apart, so slot 4 sits at x = 250 +
     * 4*66 = 514.
     */
    float px=250;
    float py=240;

    CardActor[] cards = new CardActor[5];

    public Board(){
        for(int i=0;i<5;++i){
            // Each slot starts as figure 10 of type 3 (DIAMONDS) until setPokerCard replaces it.
            cards[i] = new CardActor(new TexasPokerCard(10,3));
            cards[i].setPosition(px+66*(i), py);
            addActor(cards[i]);
        }
    }

    /**
     * Returns null for indices outside 0–4 instead of throwing.
     */
    public CardActor getCardActor(int i){
        if(0 <= i && i < cards.length)
            return cards[i];
        else
            return null;
    }

    /**
     * Calls setInvisible on each of the five cards.
     */
    public void setVisibile(boolean visible){
        for(int i = 0 ; i < 5 ;i++){
            cards[i].setInvisible();
        }

    }

    /**
     * Clears pending flip actions so an animation from the previous hand cannot finish on the new
     * one, and leaves every card face down and hidden.
     */
    public void reset(){
        Gdx.app.log("Board","reset");
        for(int i = 0 ; i < 5 ; i ++){
            cards[i].setBackVisible();
            cards[i].setShadow(false);
            cards[i].clearActions();
        }
        setVisibile(false);
    }

    /**
     * Deals the whole board at once. The values are assigned immediately; only the reveal is
     * animated.
     */
    public void floptoriver(TexasPokerCard card1,TexasPokerCard card2,TexasPokerCard card3,TexasPokerCard card4,TexasPokerCard card5){

        cards[0].setPokerCard(card1);
        cards[1].setPokerCard(card2);
        cards[2].setPokerCard(card3);
        cards[3].setPokerCard(card4);
        cards[4].setPokerCard(card5);

        xRunAction runaction1 = new xRunAction();
        runaction1.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction2 = new xRunAction();
        runaction2.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction3 = new xRunAction();
        runaction3.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction4 = new xRunAction();
        runaction4.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction5 = new xRunAction();
        runaction5.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        // Each flip waits for its delay, squeezes the card to zero width over 0.2 s, runs
        // RunAction(false) while the card is edge-on, then widens it back over 0.2 s. The sound
        // runs in parallel, so it starts as the squeeze begins. Delays grow by 0.3 s per card, so
        // the fifth card starts at 1.5 s and finishes at 1.9 s.
        cards[0].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction1),0.3f));
        cards[1].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction2),0.6f));
        // A delay of about 0.9 s, keeping the 0.3 s step between cards.
        cards[2].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction3),0.90000004f));
        cards[3].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction4),1.2f));
        cards[4].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction5),1.5f));


    }

    @SuppressWarnings("ALL")
    public void setHaveDealPosAndIHaveSitDown(RoomModel roommodel) {

        Gdx.app.log("Board--------","setHaveDealPosAndIHaveSitDown----------"+"roommodel==null:"+(roommodel==null));
        if (roommodel == null)
            return;
        // Every slot is set face up, cleared of shadow and actions, then hidden. Only slots that
        // receive a dealt card below get setFrontVisible again.
        for(int i = 0 ; i < 5 ;i ++){
            cards[i].setFrontVisible();
            cards[i].setShadow(false);
            cards[i].clearActions();
        }
        setVisibile(false);

        // show the flop, then turn and river if dealt
        ArrayList<RoomModel.CardModel> boards = roommodel.board;
        if (boards != null) {
            Gdx.app.log("Board--------","setHaveDealPosAndIHaveSitDown----------"+"boards.size():"+boards.size());
            // With fewer than three board cards the flop has not been dealt, so the board stays
            // hidden.
            if(boards.size() < 3 ){
                return ;
            }
            RoomModel.CardModel card1 = boards.get(0);
            RoomModel.CardModel card2 = boards.get(1);
            RoomModel.CardModel card3 = boards.get(2);

            Gdx.app.log("Board--------","setHaveDealPosAndIHaveSitDown----------"+"card1.number:"+card1.number +" card1.type:"+card1.type);
            Gdx.app.log("Board--------","setHaveDealPosAndIHaveSitDown----------"+"card2.number:"+card2.number +" card1.type:"+card2.type);
            Gdx.app.log("Board--------","setHaveDealPosAndIHaveSitDown----------"+"card3.number:"+card3.number +" card1.type:"+card3.type);

            cards[0].setPokerCard(new TexasPokerCard(card1.number,card1.type));
            cards[1].setPokerCard(new TexasPokerCard(card2.number,card2.type));
            cards[2].setPokerCard(new TexasPokerCard(card3.number,card3.type));

            cards[0].setFrontVisible();
            cards[1].setFrontVisible();
            cards[2].setFrontVisible();
            //show 4
            if(boards.size()>3){
                RoomModel.CardModel card4 = boards.get(3);
                cards[3].setPokerCard( new TexasPokerCard(card4.number,card4.type));
                cards[3].setFrontVisible();
                if(boards.size()>4){
                    RoomModel.CardModel card5 = boards.get(4);
                    cards[4].setPokerCard(new TexasPokerCard(card5.number,card5.type));
                    cards[4].setFrontVisible();
                }
            }
        }

    }

    /**
     * Reveals turn and river together: slot 3 flips after 0.3 s and slot 4 after 0.6 s, and both
     * finish by 1.0 s.
     */
    public void turntoriver(TexasPokerCard card1,TexasPokerCard card2){
        cards[3].setPokerCard(card1);
        cards[4].setPokerCard(card2);

        xRunAction runaction1 = new xRunAction();
        runaction1.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });
        xRunAction runaction2 = new xRunAction();
        runaction2.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        cards[3].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction1),0.3f));
        cards[4].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction2),0.6f));
    }

    public void flop(TexasPokerCard card1,TexasPokerCard card2,TexasPokerCard card3){
        // Unlike the other reveal methods, flop sets the three actors' visible flag directly
        // before animating them.
        cards[0].visible = true;
        cards[1].visible = true;
        cards[2].visible = true;
        cards[0].setPokerCard(card1);
        cards[1].setPokerCard(card2);
        cards[2].setPokerCard(card3);
        xRunAction runaction1 = new xRunAction();
        runaction1.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction2 = new xRunAction();
        runaction2.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        xRunAction runaction3 = new xRunAction();
        runaction3.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        cards[0].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction1),0.3f));
        cards[1].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction2),0.6f));
        cards[2].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction3),0.90000004f));
    }

    /**
     * Only slot 3 changes, with a single flip delayed 0.3 s.
     */
    public void turn(TexasPokerCard card){
        cards[3].setPokerCard(card);

        xRunAction runaction1 = new xRunAction();
        runaction1.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        cards[3].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction1),0.3f));

    }

    /**
     * Same as turn, but for slot 4.
     */
    public void river(TexasPokerCard card){
        cards[4].setPokerCard(card);

        xRunAction runaction1 = new xRunAction();
        runaction1.setRunnable(new Runnable() {
            @Override
            public void run() {
                SlotSound.PlayTexasFlopSound();
            }
        });

        cards[4].action(Delay.$(Parallel.$(Sequence.$(ScaleTo.$(0.0f,1.0f,0.2f), RunAction.$(false),ScaleTo.$(1.0f,1.0f,0.2f)),runaction1),0.3f));
    }
}
