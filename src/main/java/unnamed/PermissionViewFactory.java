package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.permission.ManualLayoutFrame;

/**
 * Builds the permission request view and shows one group at a time. Moving to the next group
 * slides the old message out and moves the views below it from their old to their new places.
 */
/*package*/ class PermissionViewFactory implements PermissionViewContract, View.OnClickListener {

    /**
     * Bundle keys shared by saveState and restoreState; a change here loses saved state.
     */
    private static final String KEY_GROUP_NAME = "group_name";
    private static final String KEY_GROUP_COUNT = "group_count";
    private static final String KEY_GROUP_INDEX = "group_index";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SHOW_DO_NOT_ASK = "show_do_not_ask";
    private static final String KEY_DO_NOT_ASK_CHECKED = "do_not_ask_checked";

    /**
     * Milliseconds, used for both the slide-out and the moves below it.
     */
    private static final long ANIMATION_DURATION = 300L;

    private final Context context;
    private PermissionResultListener resultListener;

    private String groupName;
    private int groupCount;
    private int groupIndex;
    private Icon groupIcon;
    private CharSequence groupMessage;
    private boolean showDoNotAsk;

    ManualLayoutFrame rootView;
    private TextView pageText;
    private ViewGroup descContainer;
    /**
     * Made lazily at the first group change, when descContainer has a laid-out height.
     */
    private ViewHeightController descHeightController;
    private View messageView;
    private CheckBox doNotAskCheckbox;
    private View buttonGroup;

    /*package*/ PermissionViewFactory(Context context) {
        this.context = context;
    }

    /*package*/ PermissionViewContract create(PermissionResultListener resultListener) {
        this.resultListener = resultListener;
        // Inflated without a parent; the caller attaches getView(). The layout root must be a
        // ManualLayoutFrame for this cast.
        rootView = (ManualLayoutFrame) LayoutInflater.from(context).inflate(R.layout.permission_request, null);
        pageText = rootView.findViewById(R.id.current_page_text);
        descContainer = rootView.findViewById(R.id.desc_container);
        messageView = rootView.findViewById(R.id.permission_message_layout);
        doNotAskCheckbox = rootView.findViewById(R.id.do_not_ask_checkbox);
        buttonGroup = rootView.findViewById(R.id.button_group);
        rootView.findViewById(R.id.permission_allow_button).setOnClickListener(this);
        rootView.findViewById(R.id.permission_deny_button).setOnClickListener(this);
        return this;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void saveState(Bundle out) {
        out.putString(KEY_GROUP_NAME, groupName);
        out.putInt(KEY_GROUP_COUNT, groupCount);
        out.putInt(KEY_GROUP_INDEX, groupIndex);
        out.putCharSequence(KEY_MESSAGE, groupMessage);
        out.putBoolean(KEY_SHOW_DO_NOT_ASK, showDoNotAsk);
        // Saved apart from the other fields because showRequest always clears the checkbox.
        out.putBoolean(KEY_DO_NOT_ASK_CHECKED, doNotAskCheckbox.isChecked());
    }

    @Override
    public void restoreState(Bundle in) {
        groupName = in.getString(KEY_GROUP_NAME);
        groupCount = in.getInt(KEY_GROUP_COUNT);
        groupIndex = in.getInt(KEY_GROUP_INDEX);
        groupMessage = in.getCharSequence(KEY_MESSAGE);
        showDoNotAsk = in.getBoolean(KEY_SHOW_DO_NOT_ASK);
        // Calls updateViews directly, so a restore redraws without animating.
        updateViews();
        doNotAskCheckbox.setChecked(in.getBoolean(KEY_DO_NOT_ASK_CHECKED));
    }

    @Override
    public void showRequest(String groupName, int groupCount, int index
            , Icon icon, CharSequence message
            , boolean showDoNotAskAgain) {
        // The first request fills the view as it is; each later one animates to it.
        if (this.groupName != null) {
            // Must run before the fields change, so that the current places are taken while the
            // old group is still laid out.
            animateToNextGroup();
        }
        this.groupName = groupName;
        this.groupCount = groupCount;
        this.groupIndex = index;
        this.groupIcon = icon;
        this.groupMessage = message;
        this.showDoNotAsk = showDoNotAskAgain;
        updateViews();
        // Every new group starts unchecked.
        doNotAskCheckbox.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        // Allow and Deny both send the checkbox state with the answer.
        resultListener.onPermissionResult(groupName, view.getId() == R.id.permission_allow_button
                , doNotAskCheckbox.isChecked());
    }

    /**
     * The vertical place (y) of each view that moves when the description area changes height.
     */
    SparseArray<Float> currentHeights() {
        // Keyed by view id so applyHeights can find each view again after layout.
        SparseArray<Float> heights = new SparseArray<Float>();
        heights.put(R.id.do_not_ask_checkbox, doNotAskCheckbox.getY());
        heights.put(R.id.button_group, buttonGroup.getY());
        return heights;
    }

    /**
     * Runs after the layout of the next group: each view starts at its saved place and moves to
     * its new one, and the description area takes its new height.
     */
    void applyHeights(SparseArray saved, SparseArray current, int height) {
        // A view saved at y=500 and now laid out at y=420 gets +80 translation, then animates to
        // 0, so it glides up from 500. Adding to the existing translation lets a view that is
        // still moving continue from its current place.
        for (int i = 0; i < current.size(); i++) {
            View view = rootView.findViewById(current.keyAt(i));
            view.setTranslationY(view.getTranslationY()
                    + (float) saved.get(current.keyAt(i), 0f) - (float) current.valueAt(i));
            view.animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
        }
        // height is the layout-time value computed from the offset saved in animateToNextGroup.
        descHeightController.setBaseHeight(height);
    }

    private void animateToNextGroup() {
        // On the first change, the area's current height is the base.
        if (descHeightController == null) {
            descHeightController = new ViewHeightController(descContainer);
            descHeightController.setBaseHeight(descContainer.getHeight());
        }
        // The rest of the dialog keeps its height, so after the next layout the description area
        // gets the layout height less this offset.
        rootView.addOnLayoutChangeListener(new HeightRestoreListener(this, currentHeights()
                , rootView.getLayoutHeight() - descContainer.getHeight()));

        // The old message leaves the description area and slides out from the same place on top
        // of the dialog; a new message view takes its place.
        final View oldView = messageView;
        float x = 0f;
        float y = 0f;
        // Sums offsets up to rootView so the old view keeps its on-screen place once reparented.
        // For example, x=16 inside a container at x=24 gives 40. The view must lie under rootView.
        for (View view = oldView; view != rootView; view = (View) view.getParent()) {
            x += view.getX();
            y += view.getY();
        }
        // A view can have only one parent, so it is removed before it is added to rootView.
        descContainer.removeView(oldView);
        oldView.setTranslationX(x);
        oldView.setTranslationY(y);
        // Fixed at its current size so it does not take a new size in its new parent.
        rootView.addView(oldView, new FrameLayout.LayoutParams(oldView.getWidth(), oldView.getHeight()));
        // Slides left by the full root width while fading out.
        oldView.animate().translationX(x - rootView.getWidth()).alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setListener(new ViewRemovalAnimatorListener(this, oldView)).start();

        // Inflated with the container for its layout params but not attached, then inserted at
        // index 0, the old message's place.
        messageView = LayoutInflater.from(context).inflate(R.layout.permission_message, descContainer, false);
        descContainer.addView(messageView, 0);
    }

    private void updateViews() {
        ((ImageView) messageView.findViewById(R.id.permission_icon)).setImageIcon(groupIcon);
        ((TextView) messageView.findViewById(R.id.permission_message)).setText(groupMessage);
        // "n of m" only when there is more than one group.
        if (groupCount > 1) {
            // index is zero-based, so index 0 of 3 groups shows 1 and 3.
            pageText.setText(context.getString(R.string.current_permission_template, groupIndex + 1, groupCount));
            pageText.setVisibility(View.VISIBLE);
        } else {
            pageText.setVisibility(View.GONE);
        }
        // GONE so a hidden checkbox takes no space.
        doNotAskCheckbox.setVisibility(showDoNotAsk ? View.VISIBLE : View.GONE);
    }
}
