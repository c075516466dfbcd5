/*
 * Holds a playing card as a suit code (Type) and a rank (Figure), and maps them to atlas region
 * names. Ranks run from 2 to 14 with the ace high, and suits from 0 to 3. An optional CardActor
 * reference links the card to the actor that draws it.
 */
package com.callevex.slot.TexasPoker.game;

@SuppressWarnings("ALL")
public class TexasPokerCard {

    private CardActor actor;

    public TexasPokerCard(){

    }
    /**
     * Any type other than SPADES, CLUBS or DIAMONDS, including out-of-range codes, maps to the
     * heart image.
     */
    public static String getTypeName(int type) {
        if (type == SPADES)
            return "bigspade";
        else if (type == CLUBS)
            return "bigclub";
        else if (type == DIAMONDS)
            return "bigdiamond";
        else
            return "bigheart";
    }

    public static String getSmallTypeName(int type) {
        if (type == SPADES)
            return "smallspade";
        else if (type == CLUBS)
            return "smallclub";
        else if (type == DIAMONDS)
            return "smalldiamond";
        else
            return "smallheart";
    }

    /**
     * The rank indexes CardStrs at figure - 2. Figure 11 of SPADES gives "blackj", and figure 14
     * of HEARTS gives "reda". A figure below 2 or above 14 throws ArrayIndexOutOfBoundsException.
     */
    public static String getCardName(int type, int figure) {
        String figname = CardStrs[figure-2];
        if (type == SPADES || type == CLUBS)
            return "black" + figname;
        else
            return "red" + figname;
    }
    public TexasPokerCard(int f, int t) {
        Type = t;
        Figure = f;
    }

    /**
     * Narrows the long inputs with casts, so values beyond int range wrap around.
     */
    public TexasPokerCard(long f, long t) {
        Type = (int) t;
        Figure = (int) f;
    }
    public int getType() {
        return Type;
    }

    public int getFigure() {
        return Figure;
    }

    /**
     * Takes a TexasPokerCard, so it overloads rather than overrides Object.equals; code that calls
     * equals(Object), such as collections, still compares references.
     */
    public boolean equals(TexasPokerCard rhs) {
        return Type == rhs.Type && Figure == rhs.Figure;
    }

    /**
     * Orders by rank only, so two cards of the same figure but different suits compare as 0.
     */
    public int compare(TexasPokerCard rhs) {
        if (Figure > rhs.Figure) {
            return 1;
        } else if (Figure == rhs.Figure) {
            return 0;
        } else {
            return -1;
        }
    }

    public final static int SPADES = 0;//  "黑桃", Spade
    public final static int HEARTS = 1;//  "红桃", Heart
    public final static int CLUBS = 2;//  "梅花", Club
    public final static int DIAMONDS = 3;//  "方块", Diamond

    public final static int P2 = 2;
    public final static int P3 = 3;
    public final static int P4 = 4;
    public final static int P5 = 5;
    public final static int P6 = 6;
    public final static int P7 = 7;
    public final static int P8 = 8;
    public final static int P9 = 9;
    public final static int P10 = 10;
    public final static int J = 11;
    public final static int Q = 12;
    public final static int K = 13;
    public final static int A = 14;


    /**
     * Index 0 is rank 2, which matches the figure - 2 lookup in getCardName.
     */
    public final static String[] CardStrs = { "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "j", "q", "k", "a" };

    public void setActor(CardActor cardActor) {
        actor = cardActor;
    }

    public CardActor getActor() {
        return actor;
    }

    public int Type;
    public int Figure;

}
