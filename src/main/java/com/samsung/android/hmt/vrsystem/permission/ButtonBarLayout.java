/*
 * Lays its children out in a horizontal row and, when stacking is allowed and a measure pass
 * reports the row too narrow, turns itself into a vertical stack and measures again. The
 * orientation is the stacked flag. setStacked changes orientation, gravity, spacer visibility and
 * child order together. onMeasure unstacks whenever the offered width grows, so a wider parent
 * gets another horizontal try.
 */
package com.samsung.android.hmt.vrsystem.permission;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.hmt.vrsystem.R;

public class ButtonBarLayout extends LinearLayout {
    private int lastMeasuredWidth;
    private boolean allowStacking;

    public ButtonBarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Starting at -1 makes the first width always count as growth, so a layout inflated
        // vertically is unstacked on its first measure when stacking is allowed.
        this.lastMeasuredWidth = -1;
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout);
        this.allowStacking = attributes.getBoolean(R.styleable.ButtonBarLayout_allowStacking, false);
        attributes.recycle();
    }

    public void setAllowStacking(final boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            if (!this.allowStacking && this.getOrientation() == LinearLayout.VERTICAL) {
                this.setStacked(false);
            }
            this.requestLayout();
        }
    }

    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.allowStacking) {
            // Example: stacked at width 300 and then offered 400, the row is unstacked and tried
            // again; if the pass below still reports it too small, it stacks once more.
            if (size > this.lastMeasuredWidth && this.isStacked()) {
                this.setStacked(false);
            }
            this.lastMeasuredWidth = size;
        }
        int initialWidthMeasureSpec = widthMeasureSpec;
        boolean needsRemeasure = false;
        if (!this.isStacked() && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            needsRemeasure = true;
            // An exact width never sets MEASURED_STATE_TOO_SMALL, so the first pass uses AT_MOST
            // with the same size to expose overflow, and the original spec is applied in the
            // second pass.
            initialWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec);
        // Switch to a vertical stack when the buttons do not fit horizontally.
        if (this.allowStacking && !this.isStacked() && (this.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) {
            needsRemeasure = true;
            this.setStacked(true);
        }
        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void setStacked(final boolean stacked) {
        this.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        this.setGravity(stacked ? Gravity.RIGHT : Gravity.BOTTOM);
        final View spacer = this.findViewById(R.id.spacer);
        if (spacer != null) {
            spacer.setVisibility(stacked ? View.GONE : View.INVISIBLE);
        }
        // Bringing each child from the second-to-last down to the first to the front reverses the
        // order (A,B,C becomes C,B,A), so every toggle flips it back.
        for (int i = this.getChildCount() - 2; i >= 0; --i) {
            this.bringChildToFront(this.getChildAt(i));
        }
    }

    private boolean isStacked() {
        return this.getOrientation() == LinearLayout.VERTICAL;
    }
}
