/*
 * Scores a five-symbol payline and a reel grid against a payout table picked by level.
 * PayOut.SetPayOut must run first so that Revenue points at Tour or one of the Revenues tables,
 * since CheckFreeSpin and CheckRevenue both read from it. CheckRevenue copies the line into
 * lineSymbols and hands it to the recursive checkRowRevenue. That method writes the run length
 * into conn and, for full five-symbol runs, the symbol into FiveInARowCard, both at index connNum.
 * CheckBonus counts the symbol 2 among five values. CheckFreeSpin counts cells equal to 1 in the
 * top three rows of a five-column grid and records their rows in FreeSpinPos. FreeSpinPos, conn,
 * FiveInARowCard, connNum and Revenue are static, so every instance shares them.
 */
package com.callevex.slot.Screen.Elements;

public class RuleListener {

    /**
     * Per-instance copy of the line being scored. CheckRevenue fills it and checkRowRevenue reads
     * positions 1 to 4 from it by index p rather than taking them as arguments, so the copy must
     * happen before the scan starts.
     */
    int[] lineSymbols = new int[5];
    public static final int BonusGame = 10;
    public static final int FreeSpin = 20;
    public PayOut payout = new PayOut();
    public static int WILD5 = 1;
    /**
     * Slot index used for both conn and FiveInARowCard, and it must stay within 0 to 39 to fit
     * them. Nothing in this class changes it, so each CheckRevenue call writes the same slot until
     * its value is changed.
     */
    public static int connNum = 0;
    /**
     * For each reel column, holds the row index 0 to 2 where CheckFreeSpin last found a 1, or -1
     * when it found none. It is static, so every instance reads and overwrites the same array.
     */
    public static int[] FreeSpinPos = new int[5];


    /**
     * Written only when a run reaches all five positions. Shorter runs leave the slot at connNum
     * as it was.
     */
    public static int[] FiveInARowCard = new int[40];
    /**
     * Run length, from 1 to 5, of the last line scored into slot connNum. Every exit of
     * checkRowRevenue writes it.
     */
    public static int[] conn = new int[40];


    /**
     * Forwards to checkBonusGame and returns its result unchanged.
     */
    public  int CheckBonus(int a,int b, int c, int d, int e){
        return checkBonusGame(a,b,c,d,e);
    }


    /**
     * Reads Revenue row 1, so PayOut.SetPayOut must have run. Once count is nonzero, a null
     * Revenue throws NullPointerException here.
     */
    public  int CheckFreeSpin(int[][] matrix){

        // Resets every column to -1 first, so a column with no match does not keep a row from the
        // previous call.
        for (int i = 0;i<5;i++ ){
            FreeSpinPos[i] = -1;
        }
        int count = 0;
        // The grid is indexed column first: matrix[j][i] is reel j, row i, so it needs at least
        // five columns of at least three rows each. When one column holds several 1s, FreeSpinPos
        // keeps the highest row but each cell still adds to count. So count can reach 15 while
        // FreeSpinPos marks at most five columns.
        for (int i = 0;i<3;i++){
            for (int j = 0;j<5;j++){
                if (matrix[j][i]==1){
                    FreeSpinPos[j] = i;
                    count++;
                }
            }
        }
        // Returns before touching Revenue, because with count 0 the index below would be -1.
        if (count ==0){
            return 0;
        }
        // The column is count minus one. With the level 0 table, three such cells give Tour[1][2]
        // = 5. Each row has five entries, so a count above five uses the last entry.
        return PayOut.Revenue[1][Math.min(count, PayOut.Revenue[1].length)-1];
    }

    /**
     * Each of the five symbols must be from 0 to 13, because a symbol selects a row of Revenue.
     * Symbol a seeds the run at length 1, and checkRowRevenue reads b to e back from lineSymbols.
     */
    public int CheckRevenue(int a, int b, int c, int d, int e) {
        lineSymbols[0] = a;
        lineSymbols[1] = b;
        lineSymbols[2] = c;
        lineSymbols[3] = d;
        lineSymbols[4] = e;

        // check Revenue of all cards in the row
        return checkRowRevenue(a,1);
    }

    /**
     * Recursive scan in which s is the symbol the run pays as and p is both the run length so far
     * and the index of the next position to test. Each call raises p by one and p == 5 ends the
     * scan, so it recurses at most four times. Example with Tour: 0,0,4,4,4 goes (0,1), (0,2),
     * (4,3), (4,4), (4,5) and returns Tour[4][4] = 1500.
     */
    private int checkRowRevenue(int s,int p){
        // All five positions matched: records the symbol and the full length, then pays from the
        // last column of row s.
        if (p == 5){
            FiveInARowCard[connNum] = s;
            conn[connNum] = p;
            return PayOut.Revenue[s][p-1];
        }
        // A run of 0 takes the identity of the next symbol. If that symbol is 1 or 2, the run
        // stops at its current length and pays from row 0; for 0,0,1 that is Revenue[0][1], which
        // is 6 in Tour. Otherwise the run continues as the next symbol, so 0,0,0,0,0 reaches p ==
        // 5 still as 0 and pays Tour[0][4] = 6666.
        if (s == 0){
            int next =  lineSymbols[p];
            if (next == 1 || next == 2){
                conn[connNum] = p;
                return PayOut.Revenue[s][p-1];
            } else {
               return checkRowRevenue(next,p+1);
            }
        }else if (s == 1 || s == 2) {
            conn[connNum] = p;
            return PayOut.Revenue[s][p-1];
        } else {
            // Any symbol other than 0, 1 and 2 counts both 0 and itself as a match, and stops on
            // anything else. Example with Tour: 5,0,5,7,x stops at p = 3, sets conn to 3 and pays
            // Tour[5][2] = 40.
            int temp = lineSymbols[p];
            if (temp == 0){
                return checkRowRevenue(s,p+1);
            } else if (temp == s){
                return checkRowRevenue(s,p+1);
            }else {
                conn[connNum] = p;
                return PayOut.Revenue[s][p-1];
            }
        }
    }



    /**
     * Counts the values equal to 2. Three or more return that count, so 2,2,5,2,2 gives 4, while
     * one or two matches give 0.
     */
    private int checkBonusGame(int a, int b, int c, int d, int e) {
        int num = 0;
        if (a == 2) num ++;
        if (b == 2) num ++;
        if (c == 2) num ++;
        if (d == 2) num ++;
        if (e == 2) num ++;
        if (num>2){
            return num;
        }else {
            return 0;
        }
    }

    /**
     * Holds the payout tables and the current one. All members are static, so the table chosen by
     * SetPayOut applies to every RuleListener at once.
     */
    public static class PayOut{
        // indexed by symbol, then by the number of matching symbols minus one
        public static int[][] Revenue;

        /**
         * Level 0 table with 14 rows, one per symbol 0 to 13, each holding the pay for runs of
         * length 1 to 5. checkRowRevenue reads row s by run length, and CheckFreeSpin reads row 1
         * by cell count.
         */
        private static int[][]  Tour = {
                {0, 6, 66, 666, 6666,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 7, 70, 350, 2000},
                {0, 5, 50, 250, 1500},
                {0, 4, 40, 200, 1000,},
                {0, 3, 30, 150, 800,},
                {0, 0, 25, 125, 600},
                {0, 0, 20, 100, 400,},
                {0, 0, 15, 75, 300,},
                {0, 0, 10, 50, 200},
                {0, 0, 8, 40, 150},
                {0, 10, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        };



        /**
         * Tables for levels 1 and up, laid out like Tour; level n uses Revenues[n - 1].
         */
        private static int[][][] Revenues = {
                {
                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 10, 20,},
                        {0, 0, 1, 2, 4,},
                        {0, 5, 50, 250, 800},
                        {0, 4, 40, 200, 500},
                        {0, 3, 30, 150, 400,},
                        {0, 2, 25, 100, 250,},
                        {0, 0, 20, 80, 240},
                        {0, 0, 15, 60, 180,},
                        {0, 0, 10, 40, 120,},
                        {0, 0, 5, 20, 60},
                        {0, 0, 4, 15, 50},
                        {0, 5, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                        {

                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 80, 400, 1500},
                        {0, 5, 50, 250, 1000},
                        {0, 4, 40, 200, 700,},
                        {0, 3, 30, 150, 500,},
                        {0, 0, 20, 75, 200},
                        {0, 0, 15, 50, 150,},
                        {0, 0, 10, 25, 125,},
                        {0, 0, 5, 20, 100},
                        {0, 0, 3, 15, 60},
                        {0, 6, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 6, 60, 600, 6000,},
                       {0, 0, 5, 10, 20,},
                        {0, 0, 1, 2, 4,},
                        {0, 10, 100, 500, 1000},
                        {0, 5, 50, 250, 500},
                        {0, 4, 40, 200, 400,},
                        {0, 3, 30, 150, 300,},
                        {0, 0, 25, 100, 250},
                        {0, 0, 20, 75, 210,},
                        {0, 0, 15, 50, 150,},
                        {0, 0, 10, 30, 90},
                        {0, 0, 5, 20, 60},
                        {0, 10, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 5, 50, 500, 5000,},
                       {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 5, 60, 300, 1500},
                        {0, 4, 50, 250, 1000},
                        {0, 3, 40, 150, 750,},
                        {0, 2, 25, 100, 500,},
                        {0, 0, 15, 80, 240},
                        {0, 0, 10, 60, 180,},
                        {0, 0, 8, 40, 120,},
                        {0, 0, 5, 20, 60},
                        {0, 0, 4, 15, 50},
                        {0, 8, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 6, 60, 600, 6000,},
                        {0, 0, 5, 10, 20,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 90, 270, 1000},
                        {0, 5, 60, 180, 700},
                        {0, 4, 45, 125, 500,},
                        {0, 3, 30, 100, 400,},
                        {0, 0, 20, 90, 200},
                        {0, 0, 15, 70, 150,},
                        {0, 0, 10, 45, 100,},
                        {0, 0, 8, 30, 60},
                        {0, 0, 5, 20, 50},
                        {0, 15, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 10, 20,},
                        {0, 0, 1, 2, 4,},
                        {0, 10, 100, 500, 2000},
                        {0, 8, 80, 400, 1600},
                        {0, 5, 50, 250, 1000,},
                        {0, 4, 40, 200, 800,},
                        {0, 0, 20, 100, 600},
                        {0, 0, 15, 80, 400,},
                        {0, 0, 10, 50, 200,},
                        {0, 0, 6, 30, 120},
                        {0, 0, 5, 20, 80},
                        {0, 10, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 6, 60, 600, 6000,},
                        {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 50, 540, 2100},
                        {0, 6, 40, 450, 1200},
                        {0, 4, 30, 350, 900,},
                        {0, 2, 20, 240, 700,},
                        {0, 0, 25, 100, 400},
                        {0, 0, 20, 80, 300,},
                        {0, 0, 15, 50, 200,},
                        {0, 0, 8, 40, 150},
                        {0, 0, 5, 25, 100},
                        {0, 12, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 75, 400, 2000},
                        {0, 5, 60, 300, 1500},
                        {0, 4, 50, 250, 1000,},
                        {0, 3, 30, 150, 600,},
                        {0, 0, 20, 75,  280},
                        {0, 0, 15, 40,  160,},
                        {0, 0, 8,  30, 100,},
                        {0, 0, 6, 20, 60},
                        {0, 0, 5, 15, 50},
                        {0, 20, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 6, 60, 600, 6000,},
                       {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 5, 40, 200, 1200},
                        {0, 4, 30, 150, 900},
                        {0, 3, 20, 100, 600,},
                        {0, 2, 15, 80, 450,},
                        {0, 0, 12, 75, 300},
                        {0, 0, 10, 60, 240,},
                        {0, 0, 8, 40, 160,},
                        {0, 0, 6, 25, 100},
                        {0, 0, 5, 15, 75},
                        {0, 12, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 10, 20,},
                        {0, 0, 1, 2, 4,},
                        {0, 10, 100, 600, 2500},
                        {0, 8, 80, 450, 1800},
                        {0, 4, 40, 320, 1200,},
                        {0, 3, 30, 250, 800,},
                        {0, 0, 15, 80,  240},
                        {0, 0, 10, 60,  180,},
                        {0, 0, 8,  40, 120,},
                        {0, 0, 6, 20, 60},
                        {0, 0, 5, 15, 50},
                        {0, 14, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 5, 50, 500, 5000,},
                        {0, 0, 5, 15, 30,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 80, 450, 2400},
                        {0, 5, 50, 300, 1800},
                        {0, 4, 40, 200, 1000,},
                        {0, 3, 30, 150, 800,},
                        {0, 0, 20, 100, 400},
                        {0, 0, 15, 80,  300,},
                        {0, 0, 10, 50, 200,},
                        {0, 0, 5, 35, 120},
                        {0, 0, 4, 20, 100},
                        {0, 14, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 7, 75, 750, 6000,},
                        {0, 0, 6, 16, 32,},
                        {0, 0, 1, 2, 4,},
                        {0, 5, 75, 400, 2150},
                        {0, 4, 60, 325, 1600},
                        {0, 3, 45, 225, 1100,},
                        {0, 2, 30, 160, 900,},
                        {0, 0, 25, 130, 700},
                        {0, 0, 20, 100, 500,},
                        {0, 0, 15, 80, 400,},
                        {0, 0, 10, 50,  250},
                        {0, 0,  6, 30,  150},
                        {0, 14, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },
                {
                        {0, 8, 88, 888, 8000,},
                        {0, 0, 7, 17, 27,},
                        {0, 0, 1, 2, 4,},
                        {0, 8, 96, 500, 3000},
                        {0, 6, 75, 400, 2400},
                        {0, 4, 50, 250, 1500,},
                        {0, 2, 30, 175, 1000,},
                        {0, 0, 25, 135, 800},
                        {0, 0, 20, 110, 600,},
                        {0, 0, 16, 90, 500,},
                        {0, 0, 12, 70, 300},
                        {0, 0, 8, 40, 180},
                        {0, 10, 1, 1, 1,},
                        {0, 1, 1, 1, 1,},
                },{
                {0, 7, 77, 777, 7000,},
                {0, 0, 8, 20, 35,},
                {0, 0, 1, 2, 4,},
                {0, 8, 80, 640, 3200},
                {0, 5, 50, 400, 2000},
                {0, 3, 30, 240, 1200,},
                {0, 2, 20, 160, 800,},
                {0, 0, 15, 120, 600},
                {0, 0, 10, 80, 400,},
                {0, 0, 8, 65, 300,},
                {0, 0, 6, 50, 250},
                {0, 0, 5, 40, 200},
                {0, 12, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
                },{
                {0, 6, 66, 666, 6666,},
                {0, 0, 8, 20, 35,},
                {0, 0, 1, 2, 4,},
                {0, 5, 50, 350, 2500},
                {0, 4, 40, 250, 1600},
                {0, 3, 30, 180, 1000,},
                {0, 2, 20, 120, 750,},
                {0, 0, 18, 100, 600},
                {0, 0, 14, 80, 500,},
                {0, 0, 10, 60, 360,},
                {0, 0, 8, 50, 300},
                {0, 0, 5, 30, 200},
                {0, 25, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
                },{
                {0, 8, 88, 500, 5000,},
                {0, 0, 5, 10, 25,},
                {0, 0, 1, 2, 4,},
                {0, 10, 100, 400, 5500},
                {0, 8, 80, 300, 1500},
                {0, 5, 50, 200, 900,},
                {0, 3, 30, 160, 700,},
                {0, 0, 25, 120,  500},
                {0, 0, 20, 100, 450,},
                {0, 0, 15, 80, 300,},
                {0, 0, 10, 60, 200},
                {0, 0, 8, 40, 100},
                {0, 14, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 6, 60, 600, 6000,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 8,  60, 360, 3000},
                {0, 5, 40, 270, 1800},
                {0, 4, 30, 180, 1100,},
                {0, 3, 25, 160, 900,},
                {0, 0, 20, 120, 700},
                {0, 0, 15, 90, 550,},
                {0, 0, 12, 70, 400,},
                {0, 0, 9, 55, 320},
                {0, 0, 6, 36, 210},
                {0, 30, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 7, 77, 500, 5000,},
                {0, 0, 6, 12, 25,},
                {0, 0, 1, 2, 4,},
                {0, 8, 80, 450, 2500},
                {0, 6, 60, 350, 1600},
                {0, 4, 40, 250, 1000,},
                {0, 2, 30, 180, 720,},
                {0, 0, 25, 150, 500},
                {0, 0, 20, 120, 400,},
                {0, 0, 16, 90, 280,},
                {0, 0, 12, 70, 210},
                {0, 0, 8, 50, 150},
                {0, 16, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 8, 88, 588, 5888,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 6, 66, 350, 2800},
                {0, 5, 55, 280, 2000},
                {0, 3, 36, 180, 1200,},
                {0, 2, 24, 125, 800,},
                {0, 0, 20, 100, 600},
                {0, 0, 16, 80, 480,},
                {0, 0, 13, 65, 380,},
                {0, 0, 10, 50, 300},
                {0, 0, 7, 35, 225},
                {0, 32, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 6, 66, 666, 6666,},
                {0, 0, 6, 12, 25,},
                {0, 0, 1, 2, 4,},
                {0, 8, 90, 400, 3200},
                {0, 6, 70, 300, 1500},
                {0, 4, 50, 180, 1000,},
                {0, 3, 40, 130, 750,},
                {0, 0, 30, 100, 600},
                {0, 0, 20, 65, 500,},
                {0, 0, 15, 50, 400,},
                {0, 0, 10, 32, 300},
                {0, 0, 8, 25, 200},
                {0, 18, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 6, 66, 666, 6666,},
                {0, 0, 6, 12, 25,},
                {0, 0, 1, 2, 4,},
                {0, 8, 50, 500, 2200},
                {0, 5, 40, 400, 1600},
                {0, 3, 32, 320, 1000,},
                {0, 2, 25, 250, 700,},
                {0, 0, 20, 200, 450},
                {0, 0, 16, 150, 320,},
                {0, 0, 12, 100, 250,},
                {0, 0, 10, 90, 180},
                {0, 0,  9, 60, 120},
                {0, 34, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 5, 50, 500, 5000,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 6, 60, 400, 2400},
                {0, 5, 50, 300, 1700},
                {0, 4, 40, 200, 1000,},
                {0, 3, 30, 150, 750,},
                {0, 0, 25, 100, 480},
                {0, 0, 20, 80, 350},
                {0, 0, 16, 64, 270},
                {0, 0, 12, 50, 200},
                {0, 0, 10, 40,  160},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 6, 66, 666, 6666,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 9, 90, 400, 2500},
                {0, 7, 70, 300, 1500},
                {0, 5, 50, 200, 800,},
                {0, 3, 30, 150, 600,},
                {0, 0, 25, 125, 450},
                {0, 0, 18, 90, 300,},
                {0, 0, 12, 60, 200,},
                {0, 0, 10, 50, 160},
                {0, 0, 6, 30, 100},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 5, 55, 555, 5555,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 6, 65, 300, 2000},
                {0, 4, 45, 200, 1500},
                {0, 3, 35, 150, 900,},
                {0, 2, 25, 120, 600,},
                {0, 0, 20, 100, 400},
                {0, 0, 16, 80, 300,},
                {0, 0, 12, 60, 200,},
                {0, 0, 10, 50, 160},
                {0, 0, 8, 40, 120},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 6, 60, 600, 6000,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 5, 30, 120, 1200},
                {0, 4, 20, 80, 600},
                {0, 3, 15, 60, 360,},
                {0, 2, 10, 40, 200,},
                {0, 0, 8, 32, 150},
                {0, 0, 6, 25,  125,},
                {0, 0, 5, 20,  100,},
                {0, 0, 4,  16, 75},
                {0, 0, 3,  12,  50},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                 {0, 5, 50, 500, 5000,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 8, 80, 350, 2100},
                {0, 6, 60, 250, 1600},
                {0, 5, 50, 180, 1000,},
                {0, 3, 40, 150,  800,},
                {0, 0, 30, 100, 500},
                {0, 0, 20, 60, 300,},
                {0, 0, 15, 45, 200,},
                {0, 0, 12, 35, 150},
                {0, 0, 10,  30, 100},
                {0, 22, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 5, 55, 555, 5555,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 8, 32, 100, 1500},
                {0, 5, 25, 72, 500},
                {0, 4, 20, 56, 300,},
                {0, 3, 16, 42, 200,},
                {0, 0, 12, 30, 125},
                {0, 0, 10, 24, 100,},
                {0, 0, 8,  20, 80,},
                {0, 0, 6, 15, 50},
                {0, 0, 4,  12,  40},
                {0, 24, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        },{
                {0, 5, 50, 500, 5000,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 7, 70, 300, 1500},
                {0, 5, 50, 200,  800},
                {0, 4, 40, 120, 500,},
                {0, 3, 20, 60, 320,},
                {0, 0, 15, 45, 250},
                {0, 0, 12, 36, 200,},
                {0, 0, 10,  30, 150,},
                {0, 0, 8, 25, 100 },
                {0, 0, 5,  15,  60},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        } ,{
                {0, 6, 66, 666, 6666,},
                {0, 0, 5, 10, 20,},
                {0, 0, 1, 2, 4,},
                {0, 6, 60, 360,  1800},
                {0, 4, 40, 250,  1500},
                {0, 3, 32, 200, 1000,},
                {0, 2, 24, 125, 600,},
                {0, 0, 18, 100, 500},
                {0, 0, 15, 75, 300,},
                {0, 0, 10, 50, 250,},
                {0, 0, 8, 40, 200 },
                {0, 0, 7,  35, 120},
                {0, 20, 1, 1, 1,},
                {0, 1, 1, 1, 1,},
        }
    };
        /**
         * Level 0 selects Tour and any other level n selects Revenues[n - 1], so valid levels run
         * from 0 to Revenues.length. A negative level, or one above that, throws
         * ArrayIndexOutOfBoundsException. It must run before CheckFreeSpin or CheckRevenue, since
         * both read Revenue.
         */
        public static void SetPayOut(int level){
            if (level == 0){
                Revenue = Tour;
            }else {
                Revenue = Revenues[level-1];
            }
        }
    }
}
