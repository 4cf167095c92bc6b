package com.samsung.android.hmt.vrsystem.permission;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.hmt.vrsystem.R;

public class ButtonBarLayout extends LinearLayout {
    private int lastMeasuredWidth;
    private boolean allowStacking;

    public ButtonBarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.lastMeasuredWidth = -1;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout);
        this.allowStacking = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
    }

    public void setAllowStacking(final boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            // Stacking is only undone here when it is turned off while vertical.
            if (!this.allowStacking && this.getOrientation() == 1) {
                this.setStacked(false);
            }
            this.requestLayout();
        }
    }

    /**
     * An exact width is measured first as AT_MOST so the children can report
     * MEASURED_STATE_TOO_SMALL. If the width was relaxed or stacking changed, a second pass with
     * the original specs sets the final size.
     */
    protected void onMeasure(final int n, int measureSpec) {
        final int size = View.MeasureSpec.getSize(n);
        if (this.allowStacking) {
            // A wider space than the previous pass gives the horizontal layout another try. It is
            // stacked again below if it still does not fit.
            if (size > this.lastMeasuredWidth && this.isStacked()) {
                this.setStacked(false);
            }
            this.lastMeasuredWidth = size;
        }
        int measureSpec2 = n;
        boolean b = false;
        if (!this.isStacked() && View.MeasureSpec.getMode(n) == 1073741824) {
            b = true;
            measureSpec2 = View.MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE);
        }
        super.onMeasure(measureSpec2, measureSpec);
        // Switch to a vertical stack when the buttons do not fit horizontally.
        if (this.allowStacking && !this.isStacked() && (this.getMeasuredWidthAndState() & 0xFF000000) == 0x1000000) {
            b = true;
            this.setStacked(true);
        }
        if (b) {
            super.onMeasure(n, measureSpec);
        }
    }

    /**
     * The loop reverses the child order, so stacking and unstacking restore the original order.
     * The spacer becomes GONE when stacked and INVISIBLE otherwise.
     */
    private void setStacked(final boolean b) {
        this.setOrientation(b ? 1 : 0);
        this.setGravity(b ? 5 : 80);
        final View viewById = this.findViewById(R.id.spacer);
        if (viewById != null) {
            viewById.setVisibility(b ? 8 : 4);
        }
        for (int i = this.getChildCount() - 2; i >= 0; --i) {
            this.bringChildToFront(this.getChildAt(i));
        }
    }

    private boolean isStacked() {
        return this.getOrientation() == 1;
    }
}
