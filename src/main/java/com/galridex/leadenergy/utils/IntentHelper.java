package com.galridex.leadenergy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that leave the app for system screens.
 */
public class IntentHelper {

    private IntentHelper() {
    }

    /**
     * Opens the system "App info" screen of the given package, where the user can grant
     * permissions by hand.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // This builds the "package:" URI the App info screen is opened with.
        intent.setData(Uri.fromParts("package", packageName, null));
        // The caller may be a plain Context, e.g. a dialog's, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException if nothing handles the intent; nothing here catches it.
        context.startActivity(intent);
    }
}
