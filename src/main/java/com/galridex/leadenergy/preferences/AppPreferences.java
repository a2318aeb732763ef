package com.galridex.leadenergy.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file (first-launch flag and similar app state), kept apart from the
 * default shared preferences that hold the cloud profile.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";

    private final SharedPreferences mSharedPreferences;

    public AppPreferences(Context context) {
        // Holds the application context, so keeping this object does not keep an activity alive.
        // MODE_PRIVATE limits the file to this app.
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }
}
