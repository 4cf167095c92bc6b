/*
 * Presentation for the guide: onCreate inflates the guide layout and fills the views. It resolves
 * title, message and image from resource ids in a named package, with plain-string extras as
 * fallback. With guide_use_tts it installs a GuideVrController on the activity and speaks the
 * message, through SpeakResourceTask for a resource id or through the controller for a string.
 * Only the guide button answers clicks, finishing the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.GuideVrActivity;
import com.samsung.android.hmt.vrview.view.VrPresentation;

/**
 * Guide screen: title, message and image from the launch intent, a button that finishes with
 * RESULT_OK, and with guide_use_tts the message spoken aloud.
 */
public class GuideHost extends VrPresentation implements View.OnClickListener {
    final GuideVrActivity activity;

    private Button button;

    public GuideHost(GuideVrActivity activity, Context context, PresentationParams params, int width, int height, long appPtr, int presentationId) {
        super(context, params, width, height, appPtr, presentationId, R.style.Theme_VRPresentation_Transparent);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        button = findViewById(R.id.guide_button1);
        button.setOnClickListener(this);

        Intent intent = activity.getIntent();
        // Resource ids belong to the package named by package_name, the VR service by default.
        String packageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(packageName)) {
            packageName = "com.samsung.android.hmt.vrsvc";
        }
        // -1 means the extra is absent; each id is looked up in packageName's resources.
        int titleId = intent.getIntExtra("guide_title", -1);
        int messageId = intent.getIntExtra("guide_message", -1);
        int imageId = intent.getIntExtra("guide_image", -1);

        // The resource text wins; the plain string extra is used when the id is absent, the lookup
        // fails or it yields an empty text.
        CharSequence title = titleId != -1 ? getString(packageName, titleId) : null;
        if (TextUtils.isEmpty(title)) {
            title = intent.getCharSequenceExtra("guide_title_string");
        }
        CharSequence message = messageId != -1 ? getString(packageName, messageId) : null;
        if (TextUtils.isEmpty(message)) {
            message = intent.getCharSequenceExtra("guide_message_string");
        }
        Drawable image = null;
        // Any failure, such as an unknown package or id, leaves image null and only logs.
        if (imageId != -1) {
            try {
                image = activity.getPackageManager().getResourcesForApplication(packageName).getDrawable(imageId, null);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }

        VrDialog.showText(findViewById(R.id.guide_title), title);
        VrDialog.showText(findViewById(R.id.guide_message), message);
        ImageView imageView = findViewById(R.id.guide_image);
        imageView.setImageDrawable(image);
        // Without an image the view is set to GONE, so it takes no space.
        imageView.setVisibility(image != null ? View.VISIBLE : View.GONE);

        if (intent.getBooleanExtra("guide_use_tts", false)) {
            GuideVrActivity.setController(activity, new GuideVrController(activity));
            // A message given as a resource id is read again in its own package when spoken.
            if (messageId != -1) {
                SpeakTask task = new SpeakResourceTask(this, packageName, messageId);
                task.speak();
            } else if (!TextUtils.isEmpty(message)) {
                // The controller keeps this text until its engine is ready, so speaking right
                // after creating it is not lost.
                GuideVrActivity.getController(activity).speak(message.toString());
            }
        }
    }

    /**
     * Returns null instead of throwing when the package or the id cannot be resolved, so callers
     * fall back to the string extras.
     */
    private CharSequence getString(String packageName, int id) {
        try {
            Resources res = activity.getPackageManager().getResourcesForApplication(packageName);
            return res.getString(id);
        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the guide button; other views routed here do nothing.
        if (view == button) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
