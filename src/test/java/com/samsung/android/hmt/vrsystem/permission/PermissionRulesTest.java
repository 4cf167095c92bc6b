package com.samsung.android.hmt.vrsystem.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.hmt.vrsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.AppUidUtil;
import unnamed.VrDockUtil;

@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appIdIsTheUidWithoutItsUser() {
        assertEquals(1000, AppUidUtil.toAppId(1000));
        assertEquals(1000, AppUidUtil.toAppId(1001000));
        assertEquals(10123, AppUidUtil.toAppId(1010123));
    }

    @Test
    public void vrModeComesFromTheSystemProperty() {
        assertFalse(VrDockUtil.isVrMode());
        ShadowSystemProperties.override("sys.hmt.vrmode", "true");
        assertTrue(VrDockUtil.isVrMode());
    }

    @Test
    public void dockedIsTheLastDockEventNotUndocked() {
        assertFalse(VrDockUtil.isDocked(app));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_DESK));
        assertTrue(VrDockUtil.isDocked(app));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
        assertFalse(VrDockUtil.isDocked(app));
    }

    @Test
    public void buttonsStackWhenTheyDoNotFitAndUnstackWhenThereIsRoom() {
        View root = LayoutInflater.from(app).inflate(R.layout.permission_request, null);
        LinearLayout bar = (LinearLayout) root.findViewById(R.id.button_group);
        View allow = bar.findViewById(R.id.permission_allow_button);

        measure(bar, 1000);
        assertEquals(LinearLayout.HORIZONTAL, bar.getOrientation());
        measure(bar, 80);
        assertEquals(LinearLayout.VERTICAL, bar.getOrientation());
        assertEquals(View.GONE, bar.findViewById(R.id.spacer).getVisibility());
        assertEquals(allow, bar.getChildAt(0));
        measure(bar, 1000);
        assertEquals(LinearLayout.HORIZONTAL, bar.getOrientation());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.spacer).getVisibility());
        assertEquals(allow, bar.getChildAt(2));
    }

    static void measure(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
