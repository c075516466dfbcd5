/*
 * Deals video poker cards. serve() reads the next card from the shared arrays on VideoPokerNewAPI
 * and advances its shared counter, while serve_double rotates the local PokerCards queue.
 * initCards and shuffle have empty bodies, so the constructor leaves that queue empty.
 */
package com.callevex.slot.VideoPoker;

import android.util.Log;

import com.callevex.slot.api.VideoPokerNewAPI;

import java.util.LinkedList;

public class Poker {
    public LinkedList<PokerCard> PokerCards;
    public Poker(){
        PokerCards = new LinkedList<PokerCard>();
        initCards();
        shuffle();
    }
    private void initCards(){
    }
    public void shuffle(){
    }
    /**
     * Returns a new card with default zero Figure and Type; the index is not read.
     */
    public PokerCard serve(int index){
        PokerCard pc = new PokerCard();
        Log.w("xuming","pc = "+pc);
        return pc;
    }
    public PokerCard serve(){
        // Each card takes two array slots, type at pokers[order*2] and figure at
        // pokers[order*2+1]. With pokers_order 2 it reads the type from index 4 and the figure
        // from index 5, and the counter moves to 3.
        PokerCard pc = new PokerCard(VideoPokerNewAPI.pokers[VideoPokerNewAPI.pokers_order*2+1],VideoPokerNewAPI.pokers[VideoPokerNewAPI.pokers_order*2]);
        VideoPokerNewAPI.pokers_order++;

        Log.w("xuming", "pc = " + pc);
        return pc;
    }

    /**
     * Takes the head card and appends it again, so the queue rotates. When multiplierNum exceeds 1
     * and that card's figure is below 6, it rotates once more and returns the next card instead.
     */
    public PokerCard serve_double(int multiplierNum){
        PokerCard pc = PokerCards.poll();
        PokerCards.add(pc);
        if(multiplierNum > 1&&pc.Figure<6){
            pc = PokerCards.poll();
            PokerCards.add(pc);
        }
        Log.w("xuming", "pc = " + pc);
        return pc;
    }
}
