/*
 * Fills a 5-column by 3-row grid of reel symbols. Each cell is drawn at random using per-column
 * weights from Strategy.possibilities, indexed [symbol][column]. The rows of a column are filled
 * in a randomly chosen order, and a symbol is redrawn until it differs from the ones already
 * placed in that column.
 */
package com.callevex.slot.Screen.Elements;

import android.os.SystemClock;

import com.callevex.slot.Setting;

import java.util.Random;

public class ResualtMaker {

    /**
     * All six permutations of rows 0, 1 and 2.
     */
    static public int[][] Order = {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}};
    static public class Strategy {
        public int[][] possibilities = new int[][]
                {
                        {2, 1, 2, 1, 1},
                        {3, 3, 3, 3, 3},
                        {3, 2, 3, 2, 3},
                        {8, 9, 9, 3, 4},
                        {8, 8, 9, 3, 4},
                        {7, 8, 8, 3, 4},
                        {7, 7, 8, 3, 4},
                        {6, 7, 7, 3, 4},
                        {5, 5, 6, 3, 7},
                        {4, 5, 5, 3, 7},
                        {4, 4, 5, 3, 7},
                        {3, 4, 4, 3, 7},
                        {0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0},
                };
    }

    public Strategy strategy = new Strategy();

    public void Spawn(int[][] cards) {

        // Reseeds from the thread's CPU time on every spin.
        Setting.random.setSeed(SystemClock.currentThreadTimeMillis());

        // One row order is picked per spin and used for all five columns.
        int[] order = Order[Setting.random.nextInt(6)];
        for (int x = 0; x < 5; x++) {

            // Redraw a symbol until it differs from the ones already placed in this column.
            for (int y = 0; y < 3; y++) {
                cards[x][order[y]] = makeSymbol(Setting.random, strategy, x);
                if (y == 0)
                    ;
                else if (y == 1) {
                    if (cards[x][order[y]] == cards[x][order[y - 1]]) {
                        // Decrementing y cancels the loop's increment, so the same row is drawn
                        // again.
                        y--;
                    }
                } else if (y == 2) {
                    int s = cards[x][order[y]];
                    if (s == cards[x][order[y - 1]] || s == cards[x][order[y - 2]])
                        y--;
                }
            }

        }
    }

    private static int makeSymbol(Random random, Strategy strategy, int x) {

        int total = 0;
        // Only symbols 0 to 11 are weighted, so rows 12 and 13 are never read.
        for (int i = 0; i < 12; i++)
            total += strategy.possibilities[i][x];
        // For column 0 the weights sum to 60, so total is 1 to 60; a draw of 4 gives 4-2=2, then
        // 2-3=-1, so symbol 1 is chosen.
        total = random.nextInt(total) + 1;

        for (int symbol = 0; symbol < 12; symbol++) {

            total -= strategy.possibilities[symbol][x];

            if (total <= 0)
                return symbol;
        }
        return -1;
    }
}
