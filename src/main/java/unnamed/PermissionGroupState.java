package unnamed;

/**
 * single group permission state
 */
public final class PermissionGroupState {

    final String groupName;

    // 0: not processed yet, 1: granted, 2: denied
    int state;

    /**
     * Starts unprocessed, and requests are shown only for groups still at 0.
     */
    PermissionGroupState(String groupName) {
        state = 0;
        this.groupName = groupName;
    }
}
