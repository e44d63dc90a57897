/*
 * Custom view that shows a cover image over its content and erases it under the finger.
 * setScratchDrawable must be called before the view is first sized, and a listener set before the
 * first drag, since drawCover and each move use both. Each resize or clearCanvas repaints the full
 * cover and resets the erased count.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover drawn over the card. Touch drags erase it; after each move the listener gets the
 * erased share of the view (0..1): the share of a coarse grid of cells whose centre the brush has
 * swept, kept alongside the drawing (so it does not depend on reading pixels back).
 */
public class ScratchCard extends View {
    /**
     * 20 by 20 gives 400 cells, so each newly swept cell adds 0.25% to the reported share.
     */
    private static final int GRID = 20;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener listener;
    private final boolean[] cells = new boolean[GRID * GRID];
    private int erased;
    private float lastX, lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        // A 30 dp stroke; at density 3 that is 90 px, so the sweep radius is 45 px.
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes the stroke transparent in the cover bitmap, revealing what lies under the
        // view.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        drawCover();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the whole cover back.
     */
    public void clearCanvas() {
        path.reset();
        drawCover();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the cover is built only once both sides
        // are positive.
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            drawCover();
        }
    }

    private void drawCover() {
        java.util.Arrays.fill(cells, false);
        erased = 0;
        if (coverCanvas != null) {
            cover.eraseColor(Color.TRANSPARENT);
            scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
            scratchDrawable.draw(coverCanvas);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden card (the reward already shown) is not scratched any further.
        if (coverCanvas == null || getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                coverCanvas.drawPath(path, erasePaint);
                sweep(x, y);
                invalidate();
                listener.onScratch(this, erased / (float) cells.length);
        }
        // Returning true for the down event is what makes the view receive the moves that follow.
        return true;
    }

    /** Marks the cells whose centre the brush covers along the stroke from the last point to x, y. */
    private void sweep(float x, float y) {
        float r = erasePaint.getStrokeWidth() / 2, cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
        // Samples are no farther apart than half the smaller cell side, so fast drags mark cells
        // along their whole length. Example: 600x400 px gives 30x20 cells and a 10 px limit; a 55
        // px move gives 1+5 = 6 steps, 7 samples about 9.2 px apart.
        int steps = 1 + (int) (Math.hypot(x - lastX, y - lastY) / (Math.min(cw, ch) / 2));
        for (int s = 0; s <= steps; s++) {
            float px = lastX + (x - lastX) * s / steps, py = lastY + (y - lastY) * s / steps;
            for (int c = 0; c < cells.length; c++) {
                float dx = (c % GRID + 0.5f) * cw - px, dy = (c / GRID + 0.5f) * ch - py;
                // Already-marked cells are skipped, so erased counts each cell once.
                if (!cells[c] && dx * dx + dy * dy <= r * r) {
                    cells[c] = true;
                    erased++;
                }
            }
        }
        // The end point becomes the start of the next segment.
        lastX = x;
        lastY = y;
    }
}
