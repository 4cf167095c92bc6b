package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

/**
 * Makes an Icon of a resource id, named by the package that owns the resource.
 */
public class IconResolver {

    /**
     * An unknown id throws Resources.NotFoundException.
     */
    public static Icon resolve(Resources res, int id) {
        return Icon.createWithResource(res.getResourcePackageName(id), id);
    }
}
