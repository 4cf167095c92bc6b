/*
 * Callback contract for input: controller key and touch values as ints, Android KeyEvent and
 * MotionEvent, and panel hover events, each returning a boolean.
 */
package com.samsung.android.hmt.vrview.view;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface VrViewInputCallback
{
    boolean onControllerKeyEvent(int keyCode, int action);
    boolean onControllerTouchEvent(int x, int y, int action);
    boolean onKeyEvent(KeyEvent event);
    boolean onTouchEvent(MotionEvent event);
    boolean onPanelHoverEvent(int panelId, boolean isFromController, int x, int y, int action);
}
