/*
 * Shows the app's bundled NOTICE asset as open-source licence text in a TextView, and the action
 * bar's up button closes the activity.
 */
package com.samsung.android.hmt.vrsystem.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.DebugLog;

public class OpenSourceActivity extends Activity {

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.open_source);

        setTitle(R.string.settings_title_open_source_licenses);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Passing the same value as both options and mask turns on home-as-up and leaves the
            // other display options unchanged.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }
        textView = findViewById(R.id.text_open_source_licenses);

        textView.setText(readAsset("NOTICE"));
    }

    /**
     * Each line gets a leading newline, so non-empty output starts with '\n'. On an IOException
     * the error is logged and the text read so far, possibly empty, is returned.
     */
    private String readAsset(String fileName) {
        StringBuilder data = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open(fileName), "UTF-8"))) {
            String str;
            while ((str = br.readLine()) != null) {
                data.append('\n').append(str);
            }
        } catch (IOException e) {
            DebugLog.error(e.toString());
        }
        return data.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home id is the action bar's up arrow, which finishes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
