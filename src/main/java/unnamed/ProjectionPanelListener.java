/*
 * Runs the screen-capture consent on a VR panel. When the panel's texture is ready, onPanelAdded
 * resolves the calling package to its uid and label and shows a PermissionDialog. onClick then
 * either asks the media-projection service for a projection and returns its binder in the result
 * intent, or cancels. onPanelAdded must run first: it stores the package and uid that onClick
 * passes to createProjection, and it is where this listener is attached to the dialog's buttons.
 * Every path ends in answer, which sets the result and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionManager;
import android.media.projection.MediaProjectionManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.media.MediaProjectionPermissionActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * Asks whether the calling app may capture the screen. Allow hands the caller a media projection
 * from the system's media-projection service (permanent when "Don't show again" is checked).
 */
public class ProjectionPanelListener implements VrViewPanelCallback, View.OnClickListener {
    final MediaProjectionPermissionActivity activity;
    /**
     * Set by onPanelAdded and read by onClick. Both stay unset when the caller is unknown, and
     * that case cancels before any dialog exists.
     */
    private String packageName;
    private int uid;

    public ProjectionPanelListener(MediaProjectionPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        packageName = activity.getCallingPackage();
        DebugLog.log("onPanelAdded id=" + panelId + " callingPackage=" + packageName);
        // A null calling package means the activity was not started for a result, so there is no
        // one to grant and it is cancelled.
        if (packageName == null) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        uid = info.uid;
        // Label, message and dialog each pass through the activity's static setters, and each
        // setter's return value is what the next step uses; onClick reads the dialog back through
        // getDialog.
        String label = MediaProjectionPermissionActivity.setLabel(activity, info.loadLabel(pm).toString());
        CharSequence message = MediaProjectionPermissionActivity.setMessage(activity,
                activity.getString(R.string.projection_message, label));
        PermissionDialog dialog = MediaProjectionPermissionActivity.setDialog(activity,
                new PermissionDialog(panel, message, activity.getText(R.string.projection_remember)));
        dialog.setOnButtonClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only button1 grants; button2 or any other id cancels.
        if (v.getId() != R.id.button1) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        // The checkbox state read here decides whether the projection is permanent.
        boolean permanent = MediaProjectionPermissionActivity.getDialog(activity).isChecked();
        try {
            IMediaProjectionManager service = IMediaProjectionManager.Stub.asInterface(
                    ServiceManager.getService(Context.MEDIA_PROJECTION_SERVICE));
            IMediaProjection projection = service.createProjection(uid, packageName,
                    MediaProjectionManager.TYPE_SCREEN_CAPTURE, permanent);
            Intent data = new Intent();
            data.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection.asBinder());
            MediaProjectionPermissionActivity.setPermissionGranted(activity, true);
            answer(Activity.RESULT_OK, data);
        } catch (RemoteException e) {
            DebugLog.logException(e);
            answer(Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * The result code passes through the activity's setResultCode, and its return is what
     * setResult receives; the activity then finishes whatever the outcome.
     */
    private void answer(int resultCode, Intent data) {
        activity.setResult(MediaProjectionPermissionActivity.setResultCode(activity, resultCode), data);
        activity.finish();
    }
}
