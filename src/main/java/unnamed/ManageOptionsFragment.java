/*
 * Provides a settings screen with the app's data size, a clear-data entry and a version entry.
 * onCreate loads the preference XML, attaches this fragment as click listener to both entries and
 * adds the version category once. onResume refreshes the version summary from the package manager
 * and from the time stored on the APK's classes.dex entry. Clicking clear data wipes user data
 * through ActivityManager and recomputes the size summary, while clicking the version entry only
 * counts taps.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.samsung.android.hmt.vrsystem.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ManageOptionsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    private PreferenceCategory versionCategory;
    private Preference clearDataPreference;
    private Preference versionPreference;

    private PackageManager packageManager;

    /**
     * Counts taps on the version entry; it is reset in onCreate and wraps around in
     * onPreferenceClick.
     */
    private int clickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageManager = getActivity().getPackageManager();
        addPreferencesFromResource(R.xml.manage_options);
        clearDataPreference = findPreference("key_clear_data");
        clearDataPreference.setOnPreferenceClickListener(this);
        // The data size is computed here during onCreate, and again after each clear-data click.
        clearDataPreference.setSummary(getAppSize());
        addVersionPreferences();
        clickCount = 0;
    }

    private void addVersionPreferences() {
        // The null check adds the category and its entry only once per fragment instance, so a
        // repeated call cannot add a second version section.
        if (versionCategory == null) {
            versionCategory = new PreferenceCategory(getActivity());
            versionCategory.setTitle(R.string.settings_title_version);
            getPreferenceScreen().addPreference(versionCategory);
            versionPreference = new Preference(getActivity());
            versionPreference.setTitle(R.string.settings_title_vr_system_version);
            versionPreference.setOnPreferenceClickListener(this);
            versionCategory.addPreference(versionPreference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume; versionPreference already exists by then because onCreate
        // runs addVersionPreferences.
        updateVersionSummary();
    }

    private void updateVersionSummary() {
        final String packageName = getActivity().getPackageName();
        final String versionName = getVersionName(getActivity(), packageName);
        final int versionCode = getVersionCode(getActivity(), packageName);
        final String buildTime = getBuildTime(getActivity(), packageName);
        // Example: version name 2.1.0 with code 210 gives "2.1.0 / 210", then a newline, then
        // "MAIN / " and the build time. Failed lookups show "unknown", -1 or "unknown build time"
        // in their places.
        versionPreference.setSummary(versionName + " / " + versionCode + "\nMAIN / " + buildTime);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == clearDataPreference) {
            clearAppData();
            clearDataPreference.setSummary(getAppSize());
        } else if (preference == versionPreference) {
            DebugLog.log("developer check! clickCount=" + clickCount);
            clickCount++;
            // The count goes through 1 to 5, then the sixth tap makes it 6 and resets it to 0, so
            // the count cycles every six taps.
            if (clickCount > 5) {
                clickCount = 0;
            }
        }
        // Returning false leaves the click unhandled, so the default preference handling still
        // runs.
        return false;
    }

    /**
     * Sums FileSizeUtil.sizeOf over an array that holds only the app's data directory; an entry
     * named "lib" would be skipped. The total goes through FileSizeUtil.formatSize.
     */
    private String getAppSize() {
        long hostAppSize = 0;
        File[] files = new File[] {
            new File(getActivity().getApplicationInfo().dataDir)
        };
        for (File file : files) {
            if (file.getName().equals("lib")) {
                // skip
            } else {
                hostAppSize += FileSizeUtil.sizeOf(file);
            }
        }
        String appSize = FileSizeUtil.formatSize(hostAppSize);
        DebugLog.log(appSize);
        return appSize;
    }

    private void clearAppData() {
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // The result is only logged; true means the system accepted the request.
        boolean res = am.clearApplicationUserData();
        DebugLog.log("clearApplicationData res=" + res);
    }

    private String getVersionName(Context context, String pkgName) {
        String versionName = "unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
        }
        return versionName;
    }

    private int getVersionCode(Context context, String pkgName) {
        // -1 marks a missing package, just as "unknown" does for the version name.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
        }
        return versionCode;
    }

    private String getBuildTime(Context context, String pkgName) {
        try {
            final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // Reads the stored modification time of classes.dex inside the installed APK at
            // sourceDir and formats it in the default locale's short date-time style; the zip is
            // closed in finally even when the entry is missing.
            final ZipFile zf = new ZipFile(ai.sourceDir);
            try {
                final ZipEntry ze = zf.getEntry("classes.dex");
                if (ze != null) {
                    final long time = ze.getTime();
                    return SimpleDateFormat.getInstance().format(new Date(time));
                } else {
                    DebugLog.warn("getEntry failed. classes.dex");
                }
            } finally {
                zf.close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        // Returned when the package is not found, the APK cannot be read, or it has no classes.dex
        // entry.
        return "unknown build time";
    }
}
