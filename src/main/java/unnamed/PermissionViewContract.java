/*
 * View side of the permission dialog: it supplies the root view, saves and restores its state, and
 * shows one group's request.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.view.View;

/*package*/ interface PermissionViewContract {

    View getView();

    void saveState(Bundle out);

    void restoreState(Bundle in);

    void showRequest(String groupName, int groupCount, int index
            , Icon icon, CharSequence message
            , boolean showDoNotAskAgain);
}
