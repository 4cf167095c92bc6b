/*
 * Turns a button press on the VrDialog into the activity's result and finishes it. The constructor
 * registers it as the dialog's listener and dispose unregisters it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.DialogVrActivity;

/**
 * Answers the VR dialog: button1 gives RESULT_OK, button2 RESULT_CANCELED, with the checkbox state
 * when a checkbox shows; then finishes.
 */
public class DialogController implements View.OnClickListener {
    final DialogVrActivity activity;
    final VrDialog dialog;

    public DialogController(DialogVrActivity activity, VrDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        dialog.setOnButtonClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        if (dialog.hasCheckbox()) {
            // The extra is added only when the dialog has a checkbox, so callers get no
            // checkbox_checked otherwise.
            data.putExtra("checkbox_checked", dialog.isChecked());
        }
        // Any view other than button1 counts as RESULT_CANCELED.
        activity.setResult(v.getId() == R.id.button1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        activity.finish();
    }

    public void dispose() {
        dialog.setOnButtonClickListener(null);
    }
}
