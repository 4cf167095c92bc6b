package unnamed;

/**
 * App id of a uid.
 */
public class AppUidUtil {

    /**
     * Each user has a range of 100000 uids, so 1001000 (user 10) gives app id 1000.
     */
    public static int toAppId(int uid) {
        return uid % 100000;
    }
}
