/*
 * Animator listener that removes one view from the owner's root view when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/*package*/ class ViewRemovalAnimatorListener extends AnimatorListenerAdapter {

    final PermissionViewFactory owner;
    final View view;

    /*package*/ ViewRemovalAnimatorListener(PermissionViewFactory owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well, so a cancelled animation still
        // removes the view.
        owner.rootView.removeView(view);
    }
}
