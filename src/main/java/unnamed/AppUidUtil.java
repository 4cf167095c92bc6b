package unnamed;

import android.os.UserHandle;

/**
 * App id of a uid.
 */
public class AppUidUtil {

    /**
     * The uid without its user, so 1001000 (user 10) gives app id 1000.
     */
    public static int toAppId(int uid) {
        // Every user's copy of the same app maps to one id here.
        return UserHandle.getAppId(uid);
    }
}
