/*
 * Single-method callback reporting an added panel by int id and VrPanel.
 */
package com.samsung.android.hmt.vrview.view;

import unnamed.VrPanel;

public interface VrViewPanelCallback
{
    void onPanelAdded(int panelId, VrPanel panel);
}
