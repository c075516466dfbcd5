/*
 * Static layout tables: nine seat positions for players and for their starting hands, ten chip
 * spots, the avatar width and twelve ascending buy-in amounts.
 */
package com.callevex.slot.TexasPoker.utils;

public class Constants {
    public static float PlayerPositionX[] = {330,145,28,28,145,578,697,697,578};
    public static float PlayerPositionY[] = {63,63,160,301,361,361,301,160,63};


    public static float StartingHandPositionX[] = {400,210,90,90,210,530,650,650,630};
    public static float StartingHandPositionY[] = {85,85,185,320,380,380,320,185,85};


    /**
     * AllChip has one more entry than the seat tables, so index 9 exists only here.
     */
    public static float AllChipX[] = {430,150,100,100,220,500,615,615,580,345};
    public static float AllChipY[] = {190,190,250,300,370,370,300,250,190,330};

    public static float AvatorWidth = 94;
    public static int[] buyins = {1,2,5,25,100,200,500,1000,2000,5000,20000,50000};
}
