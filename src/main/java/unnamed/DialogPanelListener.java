/*
 * Once the panel is added, reads the icon, title, message, checkbox and button texts from the
 * launch intent through DialogVrActivity's static helpers, then builds a VrDialog on the panel and
 * shows it. The controller is created before show and has already registered for the dialog's
 * buttons.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.hmt.vrsystem.activity.DialogVrActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * Builds the dialog described by the launch intent on the panel, with its controller and, when
 * there is a text to speak, its speech helper.
 */
public class DialogPanelListener implements VrViewPanelCallback {
    final DialogVrActivity activity;

    public DialogPanelListener(DialogVrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        DebugLog.log("onPanelAdded id=" + panelId);
        Intent intent = activity.getIntent();
        VrDialog dialog = new VrDialog(panel);
        dialog.setIcon(DialogVrActivity.iconDrawableOf(activity, intent));
        dialog.setTitle(DialogVrActivity.titleTextOf(activity, intent));
        dialog.setMessage(DialogVrActivity.messageTextOf(activity, intent));
        dialog.setCheckboxText(DialogVrActivity.checkboxTextOf(activity, intent));
        dialog.setButton1(DialogVrActivity.button1TextOf(activity, intent));
        dialog.setButton2(DialogVrActivity.button2TextOf(activity, intent));
        activity.controller = new DialogController(activity, dialog);
        activity.dialog = dialog;
        dialog.show();

        String ttsText = DialogVrActivity.ttsTextOf(activity, intent);
        String ttsTextEng = DialogVrActivity.ttsTextEngOf(activity, intent);
        // Either text suffices, since DialogHelper falls back to the English text when the default
        // language is unavailable; creating the helper starts the speech engine, which speaks once
        // it reports ready.
        if (!TextUtils.isEmpty(ttsText) || !TextUtils.isEmpty(ttsTextEng)) {
            DialogVrActivity.setHelper(activity, new DialogHelper(activity, ttsText, ttsTextEng));
        }
    }
}
