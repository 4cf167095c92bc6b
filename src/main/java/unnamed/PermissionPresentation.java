/*
 * Runs a VR dialog that asks for permission groups one at a time. onCreate builds the view
 * contract and then calls initFromIntent, which loads the group arrays from the host activity's
 * intent (or from defaults), sizes the result arrays, resolves icons on M and later, gives every
 * group state 0 and shows the first one. Each onPermissionResult call records the answer in the
 * host's arrays and shows the next group in state 0. When no group is left, the host finishes with
 * its result. All group data lives in the host PermissionActivity.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.permission.PermissionActivity;
import com.samsung.android.hmt.vrview.view.VrPresentation;

import java.util.Arrays;

public class PermissionPresentation extends VrPresentation implements PermissionResultListener {

    /*package*/ final PermissionActivity activity;
    /**
     * Created in onCreate; save, restore and showNextPermissionGroup all use it, so none of them
     * may run before onCreate.
     */
    private PermissionViewContract viewContract;
    private View contentView;

    public PermissionPresentation(PermissionActivity host, Context outerContext
            , PresentationParams params, int width, int height, long appPtr, int presentationId) {
        super(outerContext, params, width, height, appPtr, presentationId, R.style.Theme_VRPresentation_Dialog_Transparent);
        this.activity = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);

        PermissionViewFactory viewFactory = new PermissionViewFactory(getContext());
        this.viewContract = viewFactory.create(this);
        contentView = viewContract.getView();
        setContentView(contentView);

        // Must follow the viewContract assignment, because it ends by showing the first request
        // through viewContract.
        initFromIntent();
    }

    @Override
    public void onPermissionResult(String groupName, boolean granted
            , boolean doNotAskAgain) {
        DebugLog.log("groupName=" + groupName +
                " granted=" + granted + " doNotAskAgain=" + doNotAskAgain);
        // permissionNum becomes the matching group's position in the map's iteration order and is
        // used as the index into the result arrays. If no name matches, nothing is recorded.
        int permissionNum = 0; // get group number which is processed
        for (PermissionGroupState groupState:
                PermissionActivity.getGroupMap(activity).values()) {
            if (groupState.groupName.equals(groupName)) {
                // Any state other than 0 makes showNextPermissionGroup skip this group.
                groupState.state = granted ? 1 : 2;
                DebugLog.log("mResultName=" + activity.groupNames[permissionNum] + " groupName" + groupName);
                activity.groupNames[permissionNum] = groupName;
                activity.groupGranted[permissionNum] = granted;
                activity.doNotAskAgain[permissionNum] = doNotAskAgain;
                break;
            }
            permissionNum++;
        }
        // Show next group if any group is NONE;
        // else finish the activity with result;
        if (!showNextPermissionGroup()) {
            PermissionActivity.finishWithResult(activity);
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle stateSaver = super.onSaveInstanceState();
        // The contract adds its state to the Bundle returned by super, next to the presentation's
        // own state.
        viewContract.saveState(stateSaver);
        return stateSaver;
    }

    @Override
    public void onRestoreInstanceState(Bundle stateSaver) {
        super.onRestoreInstanceState(stateSaver);
        viewContract.restoreState(stateSaver);
    }

    /**
     * Show request UI for next permission group to process;
     *
     * @return true if a group that is not processed yet was shown, else false
     */
    private boolean showNextPermissionGroup() {
        boolean showNewRequest = false;
        final int groupCount = PermissionActivity.getGroupMap(activity).size();

        DebugLog.log("showNextPermissionGroupGrantRequest() groupCount=" + groupCount);

        // show the first permission group that has not been granted/denied yet

        int currentIndex = 0;
        // currentIndex counts the groups in the map's iteration order, and that count indexes the
        // icon, message and do-not-ask arrays. Example: with four groups in states 1, 2, 0, 0, the
        // group at index 2 is shown with groupCount 4 and the method returns true.
        for (PermissionGroupState groupState:
                PermissionActivity.getGroupMap(activity).values()) {
            if (groupState.state == 0) {
                // Messages and do-not-ask flags must have at least groupCount entries. Icons may be
                // null on releases before M.
                viewContract.showRequest(groupState.groupName, groupCount, currentIndex
                        , PermissionActivity.getGroupIcons(activity) != null ? PermissionActivity.getGroupIcons(activity)[currentIndex] : null,
                        PermissionActivity.getGroupMessages(activity)[currentIndex],
                        PermissionActivity.getGroupShowDoNotAsk(activity)[currentIndex]);
                showNewRequest = true;
                DebugLog.log("showNextPermissionGroupGrantRequest() " + showNewRequest + " currentIndex=" + currentIndex);
                return showNewRequest;
            }
            currentIndex++;
        }
        DebugLog.log("showNextPermissionGroupGrantRequest() " + showNewRequest);
        return showNewRequest;
    }

    private void initFromIntent() {
        Intent intent = activity.getIntent();

        // The six arrays read below are parallel and indexed by group position, so message,
        // icon_package and show_do_not_ask need at least as many entries as group_name.
        DebugLog.log("extra=" + intent.getExtras());

        // get default params from intent
        PermissionActivity.setGroupPermissions(activity, intent.getStringArrayExtra("group_name"));
        PermissionActivity.setGroupSummaries(activity, intent.getCharSequenceArrayExtra("label"));
        PermissionActivity.setGroupMessages(activity, intent.getCharSequenceArrayExtra("message"));
        PermissionActivity.setGroupIconIds(activity, intent.getIntArrayExtra("icon"));
        PermissionActivity.setGroupIconPackages(activity, intent.getStringArrayExtra("icon_package"));
        PermissionActivity.setGroupShowDoNotAsk(activity, intent.getBooleanArrayExtra("show_do_not_ask"));

        // if no permission groups were passed, use defaults
        if (PermissionActivity.getGroupPermissions(activity) == null) {
            // default permission request popup
            PermissionActivity.setGroupPermissions(activity, new String[]{
                    Manifest.permission_group.STORAGE, Manifest.permission_group.CONTACTS,
                    Manifest.permission_group.CAMERA, Manifest.permission_group.LOCATION});
            // When group_name is missing, the defaults replace all six arrays with four entries
            // each, so other extras sent without group_name are ignored.
            PermissionActivity.setGroupSummaries(activity, new String[]{Manifest.permission_group.STORAGE,
                    Manifest.permission_group.CONTACTS, Manifest.permission_group.CAMERA, Manifest.permission_group.LOCATION});

            String contents = activity.getString(R.string.permission_denied_description);
            // The message lengths differ: one, two, seven and seven copies of the text.
            PermissionActivity.setGroupMessages(activity, new String[]{
                    contents, contents + contents,
                    contents + contents + contents + contents + contents + contents + contents,
                    contents + contents + contents + contents + contents + contents + contents});
            PermissionActivity.setGroupIconIds(activity, new int[]{17303080,
                    17303067, 17303080, 17303067});
            PermissionActivity.setGroupIconPackages(activity, new String[]{"android", "android", "android", "android"});
            PermissionActivity.setGroupShowDoNotAsk(activity, new boolean[]{true, false, true, false});
        }

        // init variables which is used to send result data
        int groupCount = PermissionActivity.getGroupPermissions(activity).length; // permission group counts
        // The result arrays are sized from group_name and start all false; onPermissionResult
        // fills them in one group at a time.
        activity.groupNames = Arrays.copyOf(PermissionActivity.getGroupPermissions(activity), groupCount); // permission group names
        activity.groupGranted = new boolean[groupCount]; // grant result of handled permissions
        Arrays.fill(activity.groupGranted, false);
        activity.doNotAskAgain = new boolean[groupCount]; // do not ask again list
        Arrays.fill(activity.doNotAskAgain, false);

        // if OS is M or newer get resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Icon needs API 23, so on older releases this method creates no icons.
            PermissionActivity.setGroupIcons(activity, new Icon[groupCount]);

            for (int i = 0; i < groupCount; ++i) {
                Resources appResources = null;
                try {
                    appResources = activity.getPackageManager()
                            .getResourcesForApplication(PermissionActivity.getGroupIconPackages(activity)[i]);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is not found, the icon id is looked up in the system
                    // resources instead.
                    appResources = Resources.getSystem();
                }

                // optional icon
                try {
                    // A null id array or an id of -1 leaves the group's icon null. A
                    // NotFoundException is logged and also leaves the icon null.
                    if (PermissionActivity.getGroupIconIds(activity) != null &&
                            PermissionActivity.getGroupIconIds(activity)[i] != -1) {
                        PermissionActivity.getGroupIcons(activity)[i] = IconResolver.resolve(appResources, PermissionActivity.getGroupIconIds(activity)[i]);
                    }
                } catch (Resources.NotFoundException e) {
                    DebugLog.error(e.getMessage());
                }
            }
        }
        // init state of all permission groups
        for (int i = 0; i < groupCount; ++i) {
            PermissionActivity.getGroupMap(activity).put(PermissionActivity.getGroupPermissions(activity)[i],
                    new PermissionGroupState(PermissionActivity.getGroupPermissions(activity)[i]));
        }
        // show the first permission request
        if (!showNextPermissionGroup()) {
            // If group_name is empty, nothing is shown and the activity finishes with its result
            // right away.
            PermissionActivity.finishWithResult(activity);
        }
    }
}
