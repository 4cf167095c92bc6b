/*
 * Checks the manage screen and the open-source licences screen under Robolectric. The first test
 * writes a 3000-byte file into the app's files directory and then builds a second activity, so its
 * preferences are created after the file exists. It then reads the clear-data summary, the
 * licences entry and the version category, by key and by position. The second test starts the
 * licences screen with an empty intent, checks the start of the notice text, and checks that the
 * home menu item finishes the activity.
 */
package com.samsung.android.hmt.vrsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.samsung.android.hmt.vrsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {

    @Test
    public void showsDataSizeAndVersionAndOpensLicences() throws Exception {
        // Built without setup only to reach the files directory, because the file must exist
        // before the checked activity is created.
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).get();
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "data.bin"))) {
            out.write(new byte[3000]);
        }
        // A new, fully set-up activity, so its summary is computed with the file already in place.
        activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        Preference clearData = fragment.findPreference("key_clear_data");
        // 3000 / 1024 is about 2.93, so "2 KB" holds only if the size is truncated rather than
        // rounded.
        assertEquals("2 KB", clearData.getSummary().toString());
        // Positions 1 and 2 pin the order of the screen's top-level entries; adding an entry above
        // them moves these lookups.
        Preference licences = fragment.getPreferenceScreen().getPreference(1);
        assertEquals(activity.getString(R.string.settings_title_open_source_licenses), licences.getTitle().toString());
        assertEquals(OpenSourceActivity.class.getName(), licences.getIntent().getComponent().getClassName());
        PreferenceCategory version = (PreferenceCategory) fragment.getPreferenceScreen().getPreference(2);
        assertEquals(activity.getString(R.string.settings_title_version), version.getTitle().toString());
        String summary = version.getPreference(0).getSummary().toString();
        // Only the prefix is compared, so whatever follows "MAIN / " on the second line may vary.
        assertTrue(summary, summary.startsWith("1.0 / 1\nMAIN / "));
    }

    @Test
    public void openSourceShowsNoticeAndUpFinishes() {
        OpenSourceActivity activity = Robolectric.buildActivity(OpenSourceActivity.class, new Intent()).setup().get();
        CharSequence text = ((android.widget.TextView) activity.findViewById(R.id.text_open_source_licenses)).getText();
        assertTrue(text.toString().startsWith("\nNotices for libraries shipped in this app\n"));
        assertTrue(text.toString().contains("Apache License, Version 2.0"));
        MenuItem up = new RoboMenuItem(android.R.id.home);
        // The home item must be handled, returning true, and must finish the activity.
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
    }
}
