package unnamed;

/**
 * VrDialog asking whether an app may open a USB device or accessory: the question, a "use by
 * default" checkbox, OK (button1) and Cancel (button2).
 */
public class ConfirmDialog extends VrDialog {

    public ConfirmDialog(VrPanel panel, CharSequence message, CharSequence checkboxText) {
        super(panel);
        setMessage(message);
        // The panel listener reads isChecked on OK to decide whether to make the app the default.
        setCheckboxText(checkboxText);
        setButton1(getContext().getText(android.R.string.ok));
        setButton2(getContext().getText(android.R.string.cancel));
    }
}
