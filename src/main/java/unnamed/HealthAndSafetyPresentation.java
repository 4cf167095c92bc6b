/*
 * Shows the health-and-safety notice in a VR presentation and reports completion to the service
 * package by broadcast. If the intent says the tutorial was completed, the progress circle is
 * hidden and the next touch release completes at once. Otherwise the circle fills over ten seconds
 * after a one-second delay, then slides aside while the confirm layout fades in, and holding hover
 * on that layout fills the circle blue to send completion. HealthAndSafetyAnimListener,
 * HealthAndSafetyHandler and HoverProgressListener run that sequence by reading and setting this
 * class's package-private fields.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.HealthAndSafetyVrActivity;
import com.samsung.android.hmt.vrsystem.common.CircleProgress;
import com.samsung.android.hmt.vrview.view.VrPresentation;

public class HealthAndSafetyPresentation extends VrPresentation {
    final HealthAndSafetyVrActivity activity;

    /**
     * Set from the intent extra in onCreate; while it is true, dispatchTouchEvent turns any
     * ACTION_UP into completion.
     */
    private boolean tutorialCompleted = false;
    /**
     * Set true by the listener once the confirm layout has faded in; until then
     * HoverProgressListener ignores hover.
     */
    boolean confirmReady = false;
    /**
     * Bound to the main looper, so the delayed start of progressAnimator runs on the UI thread.
     */
    private Handler handler = new HealthAndSafetyHandler(this, Looper.getMainLooper());

    private RelativeLayout contentView;
    LinearLayout confirmLayout;
    private TextView confirmText;
    CircleProgress progressView;

    AnimatorListenerAdapter animListener = new HealthAndSafetyAnimListener(this);

    ObjectAnimator progressAnimator;
    ObjectAnimator translateAnimator;
    ObjectAnimator confirmFadeInAnimator;
    ObjectAnimator blueStartAnimator;
    ObjectAnimator progressReverseAnimator;

    public HealthAndSafetyPresentation(HealthAndSafetyVrActivity activity, Context context, PresentationParams params, int width, int height, long appPtr, int presentationId) {
        super(context, params, width, height, appPtr, presentationId, R.style.Theme_VRPresentation_Transparent);

        this.activity = activity;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated in the constructor with no parent, so confirmLayout and progressView already
        // exist when onCreate builds the animators on them.
        contentView = (RelativeLayout) inflater.inflate(R.layout.activity_health_and_safety, null);

        confirmLayout = contentView.findViewById(R.id.hns_confirm_layout);
        confirmText = contentView.findViewById(R.id.hns_confirm_text);
        progressView = contentView.findViewById(R.id.hns_progress);
        setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        confirmLayout.setOnHoverListener(new HoverProgressListener(this));

        // Runs from 0 to 100 over 10000 ms at a linear rate, which is one progress unit every 100
        // ms.
        progressAnimator = ObjectAnimator.ofInt(progressView, "progress", 0, 100);
        progressAnimator.setDuration(10000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(animListener);

        confirmFadeInAnimator = ObjectAnimator.ofFloat(confirmLayout, View.ALPHA, 0.0f, 1.0f);
        confirmFadeInAnimator.setStartDelay(500);
        confirmFadeInAnimator.addListener(animListener);

        // HoverProgressListener resets the start value to the current progress before each start,
        // but the duration stays 3000 ms whatever the start, and the overshoot interpolator
        // briefly drives the value past the end before it settles.
        blueStartAnimator = ObjectAnimator.ofInt(progressView, "progress", 0, 100);
        blueStartAnimator.setDuration(3000);
        blueStartAnimator.setInterpolator(new OvershootInterpolator());
        blueStartAnimator.addListener(animListener);

        // The start value read here is replaced by HoverProgressListener before every run, along
        // with the duration.
        progressReverseAnimator = ObjectAnimator.ofInt(progressView, "progress", progressView.getProgress(), 0);
        progressReverseAnimator.setInterpolator(new LinearInterpolator());
        progressReverseAnimator.addListener(animListener);

        tutorialCompleted = activity.getIntent().getBooleanExtra("tutorial_completed", false);
        DebugLog.log("tutorialCompleted=" + tutorialCompleted);
        if (tutorialCompleted) {
            progressView.setVisibility(View.GONE);
            tutorialCompleted = true;
        } else {
            // Without a completed tutorial the confirm text stays hidden, and
            // HealthAndSafetyHandler starts the ten-second fill one second later.
            confirmText.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP triggers completion, so a single tap sends a single broadcast; every
        // other event goes through normal dispatch.
        if (tutorialCompleted && event.getAction() == MotionEvent.ACTION_UP) {
            sendCompletion();
            return true;
        } else {
            DebugLog.log("dispatch touch ignored");
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * setPackage limits the broadcast to the service package, and the activity finishes right
     * after sending. It is reached from a tap in completed mode or from the end of the blue fill.
     */
    final void sendCompletion() {
        Intent intent = new Intent("com.samsung.android.hmt.vrsvc.HEALTH_AND_SAFETY_COMPLETED");
        intent.putExtra("completed", true);
        intent.setPackage("com.samsung.android.hmt.vrsvc");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
