/*
 * Shows a Presentation on the host's virtual display and rewrites touches into single-finger
 * pointer events in its own coordinate space. setTouchCapture records whether capture is on and a
 * view offset. On ACTION_DOWN that offset is copied into baseX/baseY, so one gesture keeps one
 * origin even if the offset changes partway through. dispatchTouchEvent forwards events only while
 * a gesture is under way or capture is on. It recentres raw coordinates on the middle of the
 * device's axis range and adds the latched base. setScale passes the scale to native code,
 * together with appPtr and presentationId.
 */
package com.samsung.android.hmt.vrview.view;

import android.app.Presentation;
import android.content.Context;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.WindowManager;

import unnamed.DebugLog;
import unnamed.PresentationParams;

public class VrPresentation extends Presentation {

    /**
     * Supplies the virtual display whose Display the presentation is attached to in the
     * constructor.
     */
    private final PresentationParams host;
    private final int        width;
    private final int        height;

    /**
     * Set and cleared only by setTouchCapture; VrViewActivity reads it to decide which
     * presentations receive events.
     */
    private boolean         captureEnabled  = false;
    /**
     * True from an ACTION_DOWN until the next ACTION_UP or ACTION_CANCEL.
     */
    private boolean         touchActive     = false;
    /**
     * Offset given when capture turns on; it takes effect only at the next ACTION_DOWN, when it is
     * copied into baseX/baseY.
     */
    private int             offsetX;
    private int             offsetY;
    /**
     * Origin used for every event of the current gesture.
     */
    private float           baseX;
    private float           baseY;
    private final long      appPtr;
    private final int       presentationId;
    /**
     * Uptime of the last ACTION_DOWN, reused as the down time of every synthesized event in that
     * gesture.
     */
    private long            downTime;

    public VrPresentation(Context context, PresentationParams host, int width, int height, long appPtr, int presentationId, int theme) {
        super(context, host.getVirtualDisplay().getDisplay(), theme);
        this.host = host;
        this.width = width;
        this.height = height;

        this.appPtr = appPtr;
        this.presentationId = presentationId;

        // The back key does not dismiss this dialog.
        setCancelable(false);
        // Local focus mode lets the window's focus be driven through setLocalFocus and keys be
        // delivered through injectInputEvent, which VrViewActivity relies on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A hidden presentation takes no events, not even to start a gesture.
        if (!isShowing())
            return false;

        int action = event.getAction();

        // when down event occurs, the view coordinate is set.
        if(!touchActive && action == MotionEvent.ACTION_DOWN) {
            baseX = offsetX;
            baseY = offsetY;

            touchActive = true;
        }

        InputDevice device = event.getDevice();

        if (device == null) {
            return false;
        }

        // Outside a gesture and without capture, the event is declined rather than dispatched.
        if (!touchActive && !captureEnabled) {
            return false;
        }

        InputDevice.MotionRange xRangeDisplay = device.getMotionRange(MotionEvent.AXIS_X);
        InputDevice.MotionRange yRangeDisplay = device.getMotionRange(MotionEvent.AXIS_Y);

        // Example: an axis with min 0 and range 1920 has its centre at 960, so raw x 1000 with
        // baseX 300 gives 1000 - 960 + 300 = 340.
        float x = toLocalCoordinate(event.getRawX(), baseX, xRangeDisplay);
        float y = toLocalCoordinate(event.getRawY(), baseY, yRangeDisplay);

        // The flag is cleared here, but the UP or CANCEL is still translated and dispatched below,
        // so the view tree sees the end of the gesture.
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            touchActive = false;

        // Any other action, such as a secondary pointer going down, falls through and is
        // dispatched untranslated.
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            DebugLog.log("sendEvent x,y=" + x + "," + y);

            if(action == MotionEvent.ACTION_DOWN) {
                downTime = SystemClock.uptimeMillis();
            }

            // Every synthesized event carries one finger with pointer id 0, so multi-touch input
            // reaches the views as a single pointer.
            MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
            pointerProperties.id = 0;
            pointerProperties.toolType = MotionEvent.TOOL_TYPE_FINGER;

            MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
            pointerCoords.x = x;
            pointerCoords.y = y;

            // create pointer motionevent
            MotionEvent newEvent = MotionEvent.obtain(downTime,
                    SystemClock.uptimeMillis(),
                    action,
                    1, new MotionEvent.PointerProperties[]{pointerProperties},
                    new MotionEvent.PointerCoords[]{pointerCoords},
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_CLASS_POINTER, 0);

            // The rebuilt event replaces the original, and the view tree's result is returned.
            return super.dispatchTouchEvent(newEvent);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Subtracts the centre of the axis range (min + range / 2) and adds base, so the screen centre
     * maps to base.
     */
    private float toLocalCoordinate(float value, float base, InputDevice.MotionRange range) {
        return value- ((range.getMin() + range.getRange() / 2.0f)) + base;
    }

    /**
     * Turning capture off keeps the last offset and does not end a gesture in progress.
     */
    public void setTouchCapture(boolean shouldCapture, int px, int py) {
        if(shouldCapture) {
            captureEnabled = true;
            offsetX= px;
            offsetY= py;
        }
        else {
            captureEnabled = false;
        }
    }

    /**
     * Scale is applied natively for this presentation's id under the app pointer it was built
     * with.
     */
    public final void setScale(float scale) {
        nativeSetScale(appPtr, this.presentationId, scale);
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    /**
     * Package-private so VrViewActivity can keep delivering the rest of a gesture after capture
     * ends.
     */
    boolean isTouchActive() {
        return touchActive;
    }

    public static native void nativeSetScale(long ptrApp, int presentationId, float scale);
}
