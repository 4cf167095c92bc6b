package unnamed;

import android.content.pm.ResolveInfo;

/**
 * One app of the USB resolver list with the label it is shown and sorted by (may be null).
 */
public class ResolveItem {
    public final ResolveInfo info;
    public final String label;

    /**
     * A null label shows as an empty row.
     */
    public ResolveItem(ResolveInfo info, String label) {
        this.info = info;
        this.label = label;
    }
}
