package com.kk.cleaner.applock;

/**
 * One dot of the 3x3 pattern grid. There is one instance per dot, so lists of cells compare
 * equal when they hold the same dots in the same order.
 */
public final class PatternCell {
    private static final PatternCell[][] cells = new PatternCell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cells[row][column] = new PatternCell(row, column);
            }
        }
    }

    public final int row;
    public final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static PatternCell of(int row, int column) {
        return cells[row][column];
    }
}
