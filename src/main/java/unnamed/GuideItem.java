/*
 * Holds the icon, title and description for one guide row; GuideItemAdapter reads these
 * package-private fields when it binds a row.
 */
package unnamed;

import android.graphics.drawable.Icon;

public class GuideItem {
    CharSequence description;
    Icon icon;
    CharSequence title;

    public GuideItem(Icon icon, CharSequence title, CharSequence description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }
}
