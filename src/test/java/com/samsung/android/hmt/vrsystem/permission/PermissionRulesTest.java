/*
 * Checks how the permission dialog's button bar lays out at different widths. The layout is
 * inflated without a parent and only the bar is measured. The test shows the change can be
 * reversed: a narrow width stacks the buttons vertically and puts allow first, and a wide width
 * afterwards restores the row.
 */
package com.samsung.android.hmt.vrsystem.permission;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.hmt.vrsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buttonsStackWhenTheyDoNotFitAndUnstackWhenThereIsRoom() {
        View root = LayoutInflater.from(app).inflate(R.layout.permission_request, null);
        LinearLayout bar = (LinearLayout) root.findViewById(R.id.button_group);
        View allow = bar.findViewById(R.id.permission_allow_button);

        measure(bar, 1000);
        assertEquals(LinearLayout.HORIZONTAL, bar.getOrientation());
        // At 80 pixels the buttons no longer fit side by side, so the bar stacks them, hides the
        // spacer and moves allow to the top.
        measure(bar, 80);
        assertEquals(LinearLayout.VERTICAL, bar.getOrientation());
        assertEquals(View.GONE, bar.findViewById(R.id.spacer).getVisibility());
        assertEquals(allow, bar.getChildAt(0));
        measure(bar, 1000);
        assertEquals(LinearLayout.HORIZONTAL, bar.getOrientation());
        // INVISIBLE rather than GONE, so the spacer keeps its space in the row.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.spacer).getVisibility());
        // Allow returns to index 2, after the other button and the spacer.
        assertEquals(allow, bar.getChildAt(2));
    }

    /**
     * Exact width and unspecified height, so the width alone decides the orientation.
     */
    static void measure(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
