package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Activity base that first tries its own view creation before the default one.
 */
abstract class InflatingActivityBase extends RequestCodeActivityBase {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // A null result means the custom step did not handle this tag.
        View view = onCreateCustomView(parent, name, context, attrs);
        // The four-argument onCreateView exists from Honeycomb on. Before that, null lets the
        // inflater create the view itself.
        if (view == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view = super.onCreateView(parent, name, context, attrs);
        }
        return view;
    }
}
