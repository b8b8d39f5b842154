/*
 * Draws a 3x3 grid of dots and a stroke through the cells of the current pattern, sized to the
 * smaller padded side of the view. A touch-down resets the pattern, moves add cells as the finger
 * passes near unused dots, and touch-up hands a copy of the cell list to the listener; cancel
 * clears it. pattern and drawn hold the same cells and change together, and each change is
 * followed by invalidate so onDraw repaints from them. setPattern and setDisplayMode let a caller
 * show a stored pattern as correct, wrong or replayed.
 */
package com.kk.cleaner.applock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots joined by one stroke. Touch draws a pattern; the listener hears its start,
 * a clear and the finished cells. The pattern can also be set and shown as correct, wrong or
 * played back dot by dot.
 */
public class LockPatternView extends View {
    /**
     * In Animate mode one more dot appears every 700 ms, so a four-cell pattern loops every 3500
     * ms, including one blank step.
     */
    private static final long ANIMATE_STEP_MS = 700L;
    private PatternListener listener;
    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    /**
     * Mirrors pattern by [row][column] so a hit test can skip used dots without searching the
     * list; resetPattern clears both.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = false;
    /**
     * While set, onDraw extends the stroke from the last cell to touchX/touchY, the finger's
     * latest point.
     */
    private boolean patternInProgress = false;
    private float touchX;
    private float touchY;
    private long animateStart;
    private int lineColor = 0xFF4CAF50;
    private final int wrongColor = 0xFFF44336;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final RectF dotRect = new RectF();
    private Bitmap dotDefault;
    private Bitmap dotCorrect;
    private Bitmap dotWrong;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAlpha(128);
        dotDefault = BitmapFactory.decodeResource(getResources(), R.drawable.btn_code_lock_default);
        dotCorrect = BitmapFactory.decodeResource(getResources(), R.drawable.btn_code_lock_green);
        dotWrong = BitmapFactory.decodeResource(getResources(), R.drawable.btn_code_lock_red);
        // A minimum of 200 dp in pixels: at density 2 this is 400 px each way.
        int min = (int) (200 * getResources().getDisplayMetrics().density);
        setMinimumWidth(min);
        setMinimumHeight(min);
        setClickable(true);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setInProgress(boolean inProgress) {
        patternInProgress = inProgress;
        invalidate();
    }

    /** A locked view takes no input. */
    public void setLocked(boolean locked) {
        inputEnabled = !locked;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /** In stealth mode the path is not drawn, except a wrong one. */
    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        if (mode == DisplayMode.Animate) {
            animateStart = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void setPattern(DisplayMode mode, List cells) {
        // Resetting first clears drawn and sets the mode back to Correct, which setDisplayMode
        // then replaces. Each element is cast, so it must be a PatternCell.
        resetPattern();
        for (Object cell : cells) {
            addCell((PatternCell) cell);
        }
        setDisplayMode(mode);
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    public void recycleBitmaps() {
        for (Bitmap bitmap : new Bitmap[]{dotDefault, dotCorrect, dotWrong}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // Nulled so that onDraw skips the dots instead of drawing recycled bitmaps.
        dotDefault = dotCorrect = dotWrong = null;
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        patternInProgress = false;
    }

    private void addCell(PatternCell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private float cellSize() {
        // A 600 x 900 view without padding gives cells of 200 px, the grid taking the smaller
        // side.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // The grid is centred in the whole view: width 600 with cell 200 puts column 1 at 0 + 300
        // = 300, and height 900 puts row 0 at 150 + 100 = 250.
        return (getWidth() - 3 * cellSize()) / 2f + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - 3 * cellSize()) / 2f + cellSize() * (row + 0.5f);
    }

    /** The cell under the point, with the one it jumps over, if any, added first. */
    private void detectAndAddHit(float x, float y) {
        // A point is a hit within 40% of a cell from a dot's centre, 80 px for 200 px cells; used
        // dots are skipped, so touch adds each cell at most once.
        float radius = cellSize() * 0.4f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (drawn[row][column] || Math.hypot(x - centerX(column), y - centerY(row)) > radius) {
                    continue;
                }
                if (!pattern.isEmpty()) {
                    PatternCell last = pattern.get(pattern.size() - 1);
                    int rowGap = row - last.row;
                    int columnGap = column - last.column;
                    // When neither gap is one step, each gap is 0 or ±2, so the new dot lies two
                    // steps away in a line and halving the gaps gives the dot between: (0,0) to
                    // (0,2) adds (0,1) first, and (2,2) to (0,0) adds (1,1).
                    if (Math.abs(rowGap) != 1 && Math.abs(columnGap) != 1) {
                        PatternCell middle = PatternCell.of(last.row + rowGap / 2, last.column + columnGap / 2);
                        if (!drawn[middle.row][middle.column]) {
                            addCell(middle);
                        }
                    }
                }
                addCell(PatternCell.of(row, column));
                if (tactileFeedbackEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a locked or disabled view pass the events on.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new pattern, dropping any shown one and its display mode.
                resetPattern();
                patternInProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                detectAndAddHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // The batched historical points are tested too, so a fast swipe still picks up
                // dots it crossed between frames.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                detectAndAddHit(touchX, touchY);
                patternInProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a copy, so a later reset does not empty the list it keeps.
                    listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                // Other actions are not consumed and cause no repaint.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Before layout, or with padding larger than the view, there is no grid to draw.
        if (size <= 0) {
            return;
        }
        int shown = pattern.size();
        if (displayMode == DisplayMode.Animate && shown > 0) {
            // shown cycles from 0 to the pattern's length: with four cells, 2100 ms in gives 3
            // dots and 3500 ms gives 0. The delayed invalidate keeps the replay going while the
            // mode stays Animate.
            shown = (int) ((SystemClock.uptimeMillis() - animateStart) / ANIMATE_STEP_MS % (shown + 1));
            postInvalidateDelayed(ANIMATE_STEP_MS);
        }
        boolean wrong = displayMode == DisplayMode.Wrong;
        // Stealth hides the stroke and the lit dots, but a wrong pattern is always shown.
        if (!inStealthMode || wrong) {
            path.rewind();
            for (int i = 0; i < shown; i++) {
                PatternCell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (patternInProgress && shown > 0) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(wrong ? wrongColor : lineColor);
            // The stroke is 12% of a cell and each dot 36% of it, so 24 px and 72 px for 200 px
            // cells.
            linePaint.setStrokeWidth(size * 0.12f);
            canvas.drawPath(path, linePaint);
        }
        float half = size * 0.18f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // indexOf finds the single instance per dot, so a dot is lit only when its place
                // in the pattern falls within the dots shown so far.
                boolean on = pattern.indexOf(PatternCell.of(row, column)) >= 0
                        && pattern.indexOf(PatternCell.of(row, column)) < shown && (!inStealthMode || wrong);
                Bitmap dot = !on ? dotDefault : wrong ? dotWrong : dotCorrect;
                dotRect.set(centerX(column) - half, centerY(row) - half, centerX(column) + half, centerY(row) + half);
                if (dot != null) {
                    canvas.drawBitmap(dot, null, dotRect, dotPaint);
                }
            }
        }
    }
}
