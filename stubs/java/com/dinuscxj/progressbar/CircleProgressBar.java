// Stand-in for dinuscxj's CircleProgressBar: a ring of tick lines, the done share in a start-to-end colour blend.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int lineCount;
    private float lineWidth;
    private float strokeWidth;
    private int startColor;
    private int endColor;
    private int backgroundColor;

    /**
     * The attributes are never read, so the line count, sizes and colours all start at zero, and
     * nothing is drawn until the setters run. The library instead reads its style attributes in
     * the constructor and falls back to defaults.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - strokeWidth / 2;
        float inner = outer - lineWidth;
        int done = lineCount * progress / 100;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < lineCount; i++) {
            double angle = 2 * Math.PI * i / lineCount - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setColor(i < done ? ColorUtils.blendARGB(startColor, endColor, (float) i / lineCount) : backgroundColor);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        this.strokeWidth = progressStrokeWidth;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.endColor = color;
        invalidate();
    }
}
