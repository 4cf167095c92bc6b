/*
 * Callback for the answer to one permission group's request.
 */
package unnamed;

public interface PermissionResultListener {
    void onPermissionResult(String groupName, boolean granted, boolean doNotAskAgain);
}
