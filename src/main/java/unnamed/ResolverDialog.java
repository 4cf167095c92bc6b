package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;

import java.util.List;

/**
 * VrDialog listing the apps that can handle a USB device or accessory, one row per item labelled
 * with its label, and a "use by default" checkbox. A tapped row goes to the listener with the row's
 * ResolveItem as its tag.
 */
public class ResolverDialog extends VrDialog {

    public ResolverDialog(VrPanel panel, List<ResolveItem> items, View.OnClickListener listener) {
        super(panel);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ResolveItem item : items) {
            // Inflated with the list as parent for its layout params, but not attached until
            // addView below.
            TextView row = (TextView) inflater.inflate(R.layout.usb_resolver_item, list, false);
            row.setText(item.label);
            // The tag carries the item to the listener.
            row.setTag(item);
            row.setOnClickListener(listener);
            list.addView(row);
        }
        setView(list);
        // The checkbox text shows the box; the chooser reads it as "use by default".
        setCheckboxText(getContext().getText(R.string.usb_use_default));
    }
}
