/*
 * Draws a stroked circle as a track and, on top of it, an arc whose sweep follows the progress,
 * with the number centred inside when text is enabled. Every setter updates one field or paint and
 * then calls invalidate. onDraw rebuilds its oval from the current size on each pass.
 */
package com.samsung.android.hmt.vrsystem.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;

/**
 * A ring that fills clockwise from the top with a primary arc for progress 0..100, optionally with
 * the progress number in its middle.
 */
public class CircleProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private boolean drawText = true;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(getResources().getColor(R.color.ring_background));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(getResources().getColor(R.color.ring_primary));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setPrimaryProgressColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    /** Colours the ring behind the progress arc. */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's own background is left as it was.
        ringPaint.setColor(color);
        invalidate();
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360*25/100 = 90
        // degrees, ending at the right.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, arcPaint);
        if (drawText) {
            // ascent is negative and descent positive, so their half-sum is the text's vertical
            // centre relative to the baseline; subtracting it centres the digits on the view's
            // middle.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
        }
    }
}
