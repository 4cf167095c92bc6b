package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Pins a view's height to baseHeight, keeping either its top or its bottom edge fixed.
 */
final class ViewHeightController implements View.OnLayoutChangeListener {

    private final View view;
    private boolean anchorBottom;

    private ObjectAnimator heightAnimator;
    private int baseHeight;
    private int targetHeight;

    public ViewHeightController(View view) {
        this.view = view;
        // Listening to its own view's layout re-applies baseHeight after every layout pass,
        // overriding the size the parent gave.
        this.view.addOnLayoutChangeListener(this);
    }

    /**
     * Set whether the view is anchored top or bottom
     * @param anchorBottom true is anchored bottom, false is anchored top
     */
    public void setAnchorBottom(boolean anchorBottom) {
        this.anchorBottom = anchorBottom;
    }

    /**
     * Change the height by the specified amount, animating the change
     * @param heightChange how much to change the height, in pixels
     */
    public void animateHeightBy(int heightChange) {
        if (heightChange == 0) {
            return;
        }
        // Zero means no target yet. Changes accumulate, so a base of 100 with +50 twice targets
        // 200.
        if (targetHeight == 0) {
            targetHeight = baseHeight;
        }
        targetHeight += heightChange;
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // Animates baseHeight through setBaseHeight, from where a cancelled animation left it.
        heightAnimator = ObjectAnimator.ofInt(this, "baseHeight"
                , baseHeight, targetHeight);
        heightAnimator.setStartDelay(300L);
        heightAnimator.setDuration(233L);
        heightAnimator.start();
    }

    /**
     * Sets the base height and applies it to the view
     * @param height new value for view height, in pixels
     */
    public void setBaseHeight(int height) {
        baseHeight = height;
        applyHeight();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom
            , int oldLeft, int oldTop, int oldRight, int oldBottom) {
        applyHeight();
    }

    private void applyHeight() {
        if (anchorBottom) {
            view.setTop(view.getBottom() - baseHeight);
        } else {
            view.setBottom(view.getTop() + baseHeight);
        }
    }
}
