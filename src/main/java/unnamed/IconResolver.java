package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

/**
 * Makes an Icon for a resource id of the package that owns the given resources.
 */
public class IconResolver {

    /**
     * @throws Resources.NotFoundException when the id is unknown to res
     */
    public static Icon resolve(Resources res, int id) {
        // The package is looked up from res, so the Icon points at the package owning the id, not
        // the caller's.
        return Icon.createWithResource(res.getResourcePackageName(id), id);
    }
}
