/*
 * Robolectric tests of the health-and-safety screen. Each test starts the activity with the
 * tutorial_completed extra and drains the main looper, then drives its presentation with hover,
 * touch or headset broadcasts. A confirmation is judged by the last broadcast the application
 * sent: it must be the completion action aimed at the VR service package with completed=true, and
 * the activity must be finishing.
 */
package com.samsung.android.hmt.vrsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthAndSafetyVrActivityTest {

    private HealthAndSafetyVrActivity start(boolean tutorialCompleted) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAndSafetyVrActivity.class)
                .putExtra("tutorial_completed", tutorialCompleted);
        HealthAndSafetyVrActivity activity =
                Robolectric.buildActivity(HealthAndSafetyVrActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads entry 1 of the presentations that vrview keeps for the activity; the tests below treat
     * it as the screen's presentation.
     */
    private static VrPresentation presentation(HealthAndSafetyVrActivity activity) {
        return (VrPresentation) VrViewActivity.getPresentations(activity).get(1);
    }

    private static void assertCompletionSent(HealthAndSafetyVrActivity activity) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so any broadcasts sent earlier in the run do
        // not matter.
        Intent completion = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.hmt.vrsvc.HEALTH_AND_SAFETY_COMPLETED", completion.getAction());
        assertEquals("com.samsung.android.hmt.vrsvc", completion.getPackage());
        assertTrue(completion.getBooleanExtra("completed", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownThenHoverConfirms() {
        HealthAndSafetyVrActivity activity = start(false);
        VrPresentation presentation = presentation(activity);
        assertTrue(presentation.isShowing());
        assertEquals(View.GONE, presentation.findViewById(R.id.hns_confirm_text).getVisibility());
        View confirm = presentation.findViewById(R.id.hns_confirm_layout);

        // Hovering before the 10 s countdown ends does nothing, and the confirm area is not seen.
        assertFalse(confirm.dispatchGenericMotionEvent(hover(MotionEvent.ACTION_HOVER_ENTER)));
        assertEquals(0f, confirm.getAlpha(), 0f);
        // 13 s passes the 10 s countdown with margin. The screen must still be open, because the
        // countdown alone confirms nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertFalse(activity.isFinishing());

        // Once the countdown is over, the same hover is consumed and makes the confirm area fully
        // opaque.
        assertTrue(confirm.dispatchGenericMotionEvent(hover(MotionEvent.ACTION_HOVER_ENTER)));
        assertEquals(1f, confirm.getAlpha(), 0f);
        // Holding the hover for 4 s, with no exit event sent in between, is enough to confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertCompletionSent(activity);
    }

    @Test
    public void afterTutorialATapConfirms() {
        HealthAndSafetyVrActivity activity = start(true);
        VrPresentation presentation = presentation(activity);
        // After the tutorial the progress view is hidden, and a single ACTION_UP on the
        // presentation confirms with no countdown or hover.
        assertEquals(View.GONE, presentation.findViewById(R.id.hns_progress).getVisibility());

        long now = SystemClock.uptimeMillis();
        presentation.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertCompletionSent(activity);
    }

    @Test
    public void onlyHeadsetDisconnectFinishes() {
        HealthAndSafetyVrActivity activity = start(false);
        // HMT_CONNECTED must leave the screen open; only HMT_DISCONNECTED finishes it.
        activity.sendBroadcast(new Intent("com.samsung.intent.action.HMT_CONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.sendBroadcast(new Intent("com.samsung.intent.action.HMT_DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static MotionEvent hover(int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        // A mouse source puts the event in the pointer class, so View.dispatchGenericMotionEvent
        // routes the hover action to hover handling instead of focus-based dispatch.
        event.setSource(android.view.InputDevice.SOURCE_MOUSE);
        return event;
    }
}
