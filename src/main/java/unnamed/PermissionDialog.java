package unnamed;

import com.samsung.android.hmt.vrsystem.R;

/**
 * VrDialog asking to allow or deny: the question, a "remember" checkbox, Allow (button1) and Deny
 * (button2).
 */
public class PermissionDialog extends VrDialog {

    public PermissionDialog(VrPanel panel, CharSequence message, CharSequence rememberText) {
        super(panel);
        setMessage(message);
        // The panel listener reads isChecked on Allow to decide whether to set the default too.
        setCheckboxText(rememberText);
        // Listeners treat button1 as Allow, so Allow must stay on button1.
        setButton1(getContext().getText(R.string.vr_dialog_allow));
        setButton2(getContext().getText(R.string.vr_dialog_deny));
    }
}
