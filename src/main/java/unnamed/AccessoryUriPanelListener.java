/*
 * Runs once the VR panel exists. It reads the accessory and uri from the launch intent and stores
 * them on the activity. It then either finishes at once or shows the dialog and starts watching
 * for the accessory's detach. The click handler reads the stored uri back, so onPanelAdded must
 * have shown the dialog first.
 */
package unnamed;

import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.usb.UsbAccessoryUriActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * For an accessory no installed app handles, offers its http(s) "uri": OK views it, Cancel only
 * finishes. Any other uri finishes at once; the accessory's detach finishes as well.
 */
public class AccessoryUriPanelListener implements VrViewPanelCallback, View.OnClickListener {
    final UsbAccessoryUriActivity activity;

    public AccessoryUriPanelListener(UsbAccessoryUriActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        Intent intent = activity.getIntent();
        UsbAccessory accessory = UsbAccessoryUriActivity.setAccessory(activity, intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY));
        String uri = UsbAccessoryUriActivity.setUri(activity, intent.getStringExtra("uri"));
        String scheme = uri != null ? Uri.parse(uri).getScheme() : null;
        DebugLog.log("onPanelAdded id=" + panelId + " accessory=" + accessory + " uri=" + uri);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            activity.finish();
            return;
        }
        AccessoryUriDialog dialog = UsbAccessoryUriActivity.setDialog(activity, new AccessoryUriDialog(panel, uri));
        dialog.setOnButtonClickListener(this);
        dialog.show();
        UsbAccessoryUriActivity.setDialogShown(activity, true);
        // The receiver registers itself in its constructor and finishes the activity when this
        // accessory detaches.
        UsbAccessoryUriActivity.setConnectionReceiver(activity, new ConnectionReceiver(activity, accessory));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UsbAccessoryUriActivity.getUri(activity)));
            activity.startActivity(intent);
        }
        // Finishes after any click, including after starting the viewer for button1.
        activity.finish();
    }
}
