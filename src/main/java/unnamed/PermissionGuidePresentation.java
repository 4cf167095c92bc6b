/*
 * Shows a permission guide dialog in VR, built from extras of the starting activity's intent. The
 * dialog has an optional message and image taken from the service package, and a list of items
 * that can each have an icon, title and description. On API 23 and up, icons are resolved from
 * each item's own package. Lists of fewer than four items are inflated straight into a
 * LinearLayout; longer lists go to a RecyclerView backed by GuideItemAdapter, which shows only
 * titles and icons. The confirm button sets RESULT_OK and finishes the activity with a fade.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.PermissionGuideActivity;
import com.samsung.android.hmt.vrview.view.VrPresentation;

import java.util.ArrayList;

public class PermissionGuidePresentation extends VrPresentation implements View.OnClickListener {
    final PermissionGuideActivity activity;

    private Button confirmButton;
    /**
     * Built only on API 23 and up, since Icon exists from that level on; below that it stays null,
     * and the list code either null-checks it or repeats the same version check.
     */
    private Icon [] icons;
    private GuideItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private LinearLayout itemListView;
    private ImageView imageView;
    private TextView messageText;

    public PermissionGuidePresentation(PermissionGuideActivity activity, Context context, PresentationParams params, int width, int height, long appPtr, int presentationId) {
        super(context, params, width, height, appPtr, presentationId, R.style.Theme_VRPresentation_Dialog_Transparent);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        messageText = findViewById(R.id.guide_message);
        imageView = findViewById(R.id.guide_image);
        confirmButton = findViewById(R.id.guide_button1);
        confirmButton.setOnClickListener(this);

        // -1 marks an absent extra: the message and image are skipped on -1, and a list size of -1
        // brings in the sample items below.
        int guide_message = activity.getIntent().getIntExtra("guide_message", -1);
        int guide_image = activity.getIntent().getIntExtra("guide_image", -1);
        int guide_list_item_size = activity.getIntent().getIntExtra("guide_list_item_size", -1);
        int [] guide_list_item_icons = activity.getIntent().getIntArrayExtra("guide_list_item_icons");
        String [] guide_list_item_icon_packages = activity.getIntent().getStringArrayExtra("guide_list_item_icon_packages");
        CharSequence [] guide_list_item_titles = activity.getIntent().getCharSequenceArrayExtra("guide_list_item_titles");
        CharSequence [] guide_list_item_descriptions = activity.getIntent().getCharSequenceArrayExtra("guide_list_item_descriptions");

        // Without a list size in the intent, fall back to sample items
        if (guide_list_item_size == -1) {
            // The ten sample items all carry icon id -1, so none of them gets an icon; they use
            // this app's package and have no descriptions.
            guide_list_item_size = 10;
            guide_list_item_icons = new int [] {
                    -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
            };
            guide_list_item_icon_packages = new String [] {
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
                    activity.getPackageName(),
            };
            guide_list_item_titles = new CharSequence [] {
                    "hello 1",
                    "hello 2",
                    "hello 3",
                    "hello 4",
                    "hello 5",
                    "hello 6",
                    "hello 7",
                    "hello 8",
                    "hello 9",
                    "hello 0"
            };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            icons = new Icon [guide_list_item_size];
            Resources res = null;
            for (int i = 0; i < guide_list_item_size; i++) {
                // Each item resolves its icon in its own package. If the package is unknown or not
                // given, system resources are used instead.
                try {
                    // A null package array sends every item to system resources, and an item whose
                    // package is not installed falls back to system resources as well.
                    res = guide_list_item_icon_packages == null ? Resources.getSystem()
                            : activity.getPackageManager().getResourcesForApplication(guide_list_item_icon_packages[i]);
                } catch (PackageManager.NameNotFoundException e1) {
                    res = Resources.getSystem();
                }
                try {
                    // A null id array or a -1 entry leaves icons[i] null, and the row then shows
                    // no drawable.
                    if (guide_list_item_icons != null
                            && guide_list_item_icons[i] != -1) {
                        icons[i] = IconResolver.resolve(res, guide_list_item_icons[i]);
                    }
                } catch (Resources.NotFoundException e) {
                    // A resource id missing from the chosen resources is logged, and the loop goes
                    // on with that item left without an icon.
                    DebugLog.error(e.getMessage());
                }
            }
        }

        DebugLog.log("guide_message=" + guide_message
                + " guide_image=" + guide_image);

        // The message id is looked up in the service package's resources, not this app's; if that
        // package cannot be found the view is hidden. With no message extra the view keeps its
        // visibility from the layout.
        if (guide_message != -1) {
            try {
                messageText.setText(activity.getPackageManager().getResourcesForApplication("com.samsung.android.hmt.vrsvc").getString(guide_message));
                messageText.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.logException(e);
                messageText.setVisibility(View.GONE);
            }
        }

        if (guide_image != -1) {
            try {
                // The image id is resolved the same way as the message, in the service package's
                // resources.
                imageView.setImageDrawable(activity.getPackageManager().getResourcesForApplication("com.samsung.android.hmt.vrsvc").getDrawable(guide_image));
                imageView.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.logException(e);
                imageView.setVisibility(View.GONE);
            }
        }

        itemListView = findViewById(R.id.listItemView);
        recyclerView = findViewById(R.id.recyclerView);

        // Example: a size of 3 inflates three rows into itemListView and hides the RecyclerView,
        // while the 10-item sample fallback goes to the RecyclerView branch.
        if (guide_list_item_size < 4) {
            itemListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            for (int i = 0; i < guide_list_item_size; i++) {
                // The row is inflated with no parent because addView attaches it at the end of the
                // loop.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.text_icon_row_item, null);

                ImageView iconView = layout.findViewById(R.id.icon);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // icons is read only under the same version check that built it.
                    iconView.setImageDrawable(icons[i] != null ? icons[i].loadDrawable(getContext()) : null);
                }

                TextView titleView = layout.findViewById(R.id.text1);
                // A null title array or an empty entry hides the title view; descriptions below
                // follow the same rule.
                if (guide_list_item_titles != null
                        && !TextUtils.isEmpty(guide_list_item_titles[i])) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(guide_list_item_titles[i]);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                TextView descriptionView = layout.findViewById(R.id.text2);
                if (guide_list_item_descriptions != null
                        && !TextUtils.isEmpty(guide_list_item_descriptions[i])) {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(guide_list_item_descriptions[i]);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }

                itemListView.addView(layout);
            }

        } else {
            itemListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new GuideItemAdapter(getContext());
            ArrayList<GuideItem> guideItems = new ArrayList<GuideItem>();

            for (int i = 0; i < guide_list_item_size; i++) {
                // Descriptions are passed as null on this path, so the adapter hides the
                // description in every row.
                guideItems.add(new GuideItem(icons != null ? icons[i] : null,
                        guide_list_item_titles != null ? guide_list_item_titles[i] : null, null));
            }

            adapter.setItems(guideItems);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // The confirm button is the only place in this class that sets a result, before the
            // activity finishes with a fade-out transition.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
