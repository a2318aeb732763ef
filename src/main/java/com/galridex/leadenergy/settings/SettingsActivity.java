package com.galridex.leadenergy.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.galridex.leadenergy.R;

/**
 * Shows the app settings (res/xml/preferences): reset all devices and the about pages.
 */
public class SettingsActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            // Uses the platform fragment manager because PreferenceFragment is a platform
            // fragment, not a support one.
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Static and public so the system can re-create it after a configuration change without an
     * instance of the activity.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
