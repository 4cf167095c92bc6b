/*
 * Picks a view helper once by SDK level when the class loads, and routes refreshView to it.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class ViewCompat {
    private static ViewCompatImpl impl;

    static {
        int sdk = Build.VERSION.SDK_INT;

        // API level 12 and above use ViewCompatApi12Impl; lower levels use the base
        // implementation.
        if(sdk >= 12)
            impl = new ViewCompatApi12Impl();
        else
            impl = new ViewCompatBaseImpl();
    }

    public static void refreshView(View view) {
        impl.refreshView(view);
    }
}
