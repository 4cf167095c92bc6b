/*
 * Checks how touchpad events reach a VR presentation. Events from a 1080 by 1920 touchpad go to
 * the activity's dispatchTouchEvent. They reach the panel only after setTouchConfiguration enables
 * capture for that panel's id, and they arrive at panel coordinates. Each panel coordinate is the
 * touch's offset from the touchpad centre plus the offset given with capture. The test also covers
 * switching capture off in the middle of a gesture, and an unknown panel id.
 */
package com.samsung.android.hmt.vrview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.HealthAndSafetyVrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VrViewActivityTest {

    @Test
    public void touchesReachOnlyACapturingPresentationAtPanelCoordinates() {
        // A touchpad whose X range centre is 540 and Y range centre is 960.
        InputDevice touchpad = new InputDevice.Builder().setId(7).setSources(InputDevice.SOURCE_TOUCHSCREEN)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_TOUCHSCREEN, 0, 1080, 0, 0, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_TOUCHSCREEN, 0, 1920, 0, 0, 0)
                .build();
        HealthAndSafetyVrActivity activity = Robolectric.buildActivity(HealthAndSafetyVrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The health and safety panel is kept under 1 in the presentation map, matching the id
        // given to setTouchConfiguration.
        VrPresentation presentation = (VrPresentation) VrViewActivity.getPresentations(activity).get(1);
        final List<float[]> received = new ArrayList<>();
        View panel = (View) presentation.findViewById(R.id.hns_title).getParent();
        // Records the action and the raw coordinates as the panel sees them.
        panel.setOnTouchListener((view, event) -> received.add(new float[] {event.getAction(), event.getRawX(), event.getRawY()}));

        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_DOWN, 600, 1000));
        // With capture off, a touch is not delivered at all.
        assertEquals(0, received.size());

        // The renderer reports the gaze point on panel 1.
        activity.setTouchConfiguration(1, true, 300, 200);
        // X: 600 - 540 + 300 = 360. Y: 1000 - 960 + 200 = 240.
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_DOWN, 600, 1000));
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_UP, 610, 1010));
        assertEquals(2, received.size());
        assertEquals(360f, received.get(0)[1], 0.01f);
        assertEquals(240f, received.get(0)[2], 0.01f);
        assertEquals(MotionEvent.ACTION_UP, (int) received.get(1)[0]);
        // 610 - 540 + 300 = 370, so the offset holds for every event in the gesture.
        assertEquals(370f, received.get(1)[1], 0.01f);

        // Capture ends during a gesture: the gesture still ends, later touches stay away until
        // capture is on again, and then its new offsets count.
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_DOWN, 600, 1000));
        activity.setTouchConfiguration(1, false, 0, 0);
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_UP, 600, 1000));
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_DOWN, 600, 1000));
        // The up that follows the switch-off is still delivered so the gesture closes; the later
        // down is not, leaving 2 + 2 = 4 events.
        assertEquals(4, received.size());
        assertEquals(MotionEvent.ACTION_UP, (int) received.get(3)[0]);
        activity.setTouchConfiguration(1, true, 100, 100);
        activity.dispatchTouchEvent(touch(touchpad, MotionEvent.ACTION_DOWN, 600, 1000));
        // The new offset applies: 600 - 540 + 100 = 160.
        assertEquals(160f, received.get(4)[1], 0.01f);
        // An unknown panel id is ignored without an error.
        activity.setTouchConfiguration(5, true, 0, 0);
    }

    /**
     * Builds a one-finger event that names device 7 and the touchscreen source; the shadow
     * attaches the device so its axis ranges, and so its centre, can be looked up.
     */
    private static MotionEvent touch(InputDevice device, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        shadowOf(event).setDevice(device);
        return event;
    }
}
