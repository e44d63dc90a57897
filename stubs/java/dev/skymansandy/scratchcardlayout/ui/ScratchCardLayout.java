// Stand-in for skymansandy's ScratchCardLayout: a solid cover over the children, erased by touch drags.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends FrameLayout {
    /**
     * This stub fixes the cover colour, the 30 dp brush width and the 50 percent completion mark.
     * The library reads its cover drawable, brush width and reveal percent from XML attributes,
     * which this stub ignores.
     */
    private static final int COVER_COLOR = 0xFFB8B8B8;
    /** The cover is counted in GRID x GRID cells; a cell is erased when the brush covers its centre. */
    private static final int GRID = 20;
    private static final int COMPLETE_PERCENT = 50;

    private final boolean[] erasedCells = new boolean[GRID * GRID];
    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScratchListener listener;
    private int erasedCount;
    private boolean started;
    private boolean complete;
    private float lastX;
    private float lastY;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    /** Puts the whole cover back. */
    public void resetScratch() {
        path.reset();
        Arrays.fill(erasedCells, false);
        erasedCount = 0;
        started = false;
        complete = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (complete) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(COVER_COLOR);
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    /** While covered, the children cannot be reached: every touch scratches. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !complete;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (complete) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onScratchStarted();
                    }
                }
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                erase(lastX, lastY, x, y);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void erase(float fromX, float fromY, float toX, float toY) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        float radius = eraser.getStrokeWidth() / 2;
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(toX - fromX, toY - fromY) / (Math.min(cellWidth, cellHeight) / 2)));
        for (int s = 0; s <= steps; s++) {
            float px = fromX + (toX - fromX) * s / steps;
            float py = fromY + (toY - fromY) * s / steps;
            markCell((int) (px / cellWidth), (int) (py / cellHeight));
            for (int col = (int) ((px - radius) / cellWidth); col <= (int) ((px + radius) / cellWidth); col++) {
                for (int row = (int) ((py - radius) / cellHeight); row <= (int) ((py + radius) / cellHeight); row++) {
                    float dx = (col + 0.5f) * cellWidth - px;
                    float dy = (row + 0.5f) * cellHeight - py;
                    if (dx * dx + dy * dy <= radius * radius) {
                        markCell(col, row);
                    }
                }
            }
        }
        int percent = erasedCount * 100 / erasedCells.length;
        if (listener != null) {
            listener.onScratchProgress(this, percent);
        }
        if (percent >= COMPLETE_PERCENT && !complete) {
            // Past the mark the rest of the cover goes too, and this cover is done.
            complete = true;
            getParent().requestDisallowInterceptTouchEvent(false);
            if (listener != null) {
                listener.onScratchComplete();
            }
        }
    }

    private void markCell(int col, int row) {
        if (col >= 0 && col < GRID && row >= 0 && row < GRID && !erasedCells[row * GRID + col]) {
            erasedCells[row * GRID + col] = true;
            erasedCount++;
        }
    }
}
