/*
 * Plain card value. Figure uses the rank constants 2 to 14 with the ace high at 14, Type uses the
 * suit codes 15 to 18, and an optional PokerCardActor link records which actor shows the card.
 */
package com.callevex.slot.VideoPoker;

public class PokerCard {
	public int Type;
	public int Figure; 
	
	public PokerCard(){
	
	}
	
	public PokerCard(int figure, int type){
		this.Figure = figure;
		this.Type = type;
	}
	/**
	 * The narrowing casts keep only the low 32 bits of each long.
	 */
	public PokerCard(long figure, long type){
		this.Figure = (int) figure;
		this.Type = (int) type;
	}
	
	public final static int A = 14;
	public final static int K = 13;
	public final static int Q = 12;
	public final static int J = 11;
	public final static int P10 = 10;
	public final static int P9 = 9;
	public final static int P8 = 8;
	public final static int P7 = 7;
	public final static int P6 = 6;
	public final static int P5 = 5;
	public final static int P4 = 4;
	public final static int P3 = 3;
	public final static int P2 = 2;
	
	public final static int SPADES = 15; //黑桃
	public final static int HEARTS = 16; //红桃
	public final static int CLUBS = 17; //黑梅
	public final static int DIAMONDS = 18; //方块

    /**
     * Overloads rather than overrides Object.equals, so it applies only when the argument's static
     * type is PokerCard. A null argument throws.
     */
    public boolean equals(PokerCard poker)
    {
        return (this.Type == poker.Type) && (this.Figure == poker.Figure);
    }

	/**
	 * Compares rank only and ignores suit: K against A gives -1, and two queens of different suits
	 * give 0.
	 */
	public int compare(PokerCard poker){
		if(Figure > poker.Figure)
			return 1;
		else if(Figure == poker.Figure)
			return 0;
		else
			return -1;
	}

	private PokerCardActor actor;

	public void setActor(PokerCardActor actor){
		this.actor = actor;
	}

	public PokerCardActor getActor(){
		return actor;
	}
}
