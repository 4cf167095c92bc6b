/*
 * Freezes its own size after the first measure pass that yields a non-zero height. Later passes
 * force the locked width exactly and report the locked height, while layoutHeight follows each new
 * measured height. onLayout then lays the children out over that latest height, and clipping is
 * turned off so content taller than the reported size still draws.
 */
package com.samsung.android.hmt.vrsystem.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ManualLayoutFrame extends FrameLayout {
    private int lockedWidth;
    private int lockedHeight;
    private int layoutHeight;

    public ManualLayoutFrame(final Context context, final AttributeSet set) {
        super(context, set);
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public int getLayoutHeight() {
        return this.layoutHeight;
    }

    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureSpec = 0;
        if (this.lockedWidth != 0) {
            measureSpec = View.MeasureSpec.makeMeasureSpec(this.lockedWidth, View.MeasureSpec.EXACTLY);
        }
        else {
            measureSpec = widthMeasureSpec;
        }
        super.onMeasure(measureSpec, heightMeasureSpec);
        final int measuredHeight = this.getMeasuredHeight();
        this.layoutHeight = measuredHeight;
        // The first non-zero measured size is kept for all later passes.
        if (this.lockedHeight == 0 && measuredHeight != 0) {
            this.lockedHeight = this.layoutHeight;
            this.lockedWidth = this.getMeasuredWidth();
        }
        // Example: a first pass of 400x200 locks both values; a later pass measuring 300 tall
        // still reports 200, but layoutHeight becomes 300.
        if (this.lockedHeight != 0) {
            this.setMeasuredDimension(this.getMeasuredWidth(), this.lockedHeight);
        }
    }

    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        int layoutBottom = bottom;
        // Zero means nothing has been measured yet, so the given bottom is kept.
        if (this.layoutHeight != 0) {
            this.setBottom(this.getTop() + this.layoutHeight);
            layoutBottom = top + this.layoutHeight;
        }
        super.onLayout(changed, left, top, right, layoutBottom);
    }
}
