package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;

/**
 * Dialog on a VR panel: icon, title, message, an optional view, checkbox and two buttons. A part
 * with no text or drawable is hidden; the caller handles the button clicks.
 */
public class VrDialog extends VrPresentation {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final ViewGroup customView;
    private final CheckBox checkBox;
    private final Button button1;
    private final Button button2;

    public VrDialog(VrPanel panel) {
        // Drawn on the panel's texture at the fixed panel size, under the panel's id.
        super(panel.getActivity(), panel.getParams(), VrActivity.PANEL_WIDTH, VrActivity.PANEL_HEIGHT,
                panel.getActivity().getAppPtr(), panel.getId(), R.style.Theme_VRPresentation_Transparent);
        // Registered on the panel first, so VrPanel.onSurfaceCreated returns this dialog for
        // input.
        panel.setPresentation(this);
        setContentView(R.layout.vr_dialog);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        customView = findViewById(R.id.custom);
        checkBox = findViewById(R.id.checkbox);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        // A null icon hides the image.
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title as well as the visible title view.
        super.setTitle(title);
        showText(titleView, title);
    }

    public void setMessage(CharSequence message) {
        showText(messageView, message);
    }

    /** Puts a view (e.g. a list) between the message and the checkbox. */
    public void setView(View view) {
        customView.removeAllViews();
        customView.addView(view);
        // Replaces any earlier view; the area stays shown from the first call on.
        customView.setVisibility(View.VISIBLE);
    }

    public void setCheckboxText(CharSequence text) {
        showText(checkBox, text);
    }

    public boolean hasCheckbox() {
        // Follows the last setCheckboxText: null or empty text hides the box.
        return checkBox.getVisibility() == View.VISIBLE;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setButton1(CharSequence text) {
        showText(button1, text);
    }

    public void setButton2(CharSequence text) {
        showText(button2, text);
    }

    /** Both buttons report to the listener, told apart by id (R.id.button1, R.id.button2); null detaches it. */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);
    }

    /** Shows the text, or hides the view when there is none. */
    static void showText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty counts both null and "" as empty. Either hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
