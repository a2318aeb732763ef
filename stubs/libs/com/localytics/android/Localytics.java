/*
 * Stand-in for the Localytics analytics SDK (a plain stand-in: nothing is collected or sent; the
 * calls are only logged).
 */
package com.localytics.android;

import android.util.Log;

public final class Localytics {
    private static final String TAG = "Localytics";

    private Localytics() {
    }

    public static void tagEvent(String eventName) {
        Log.d(TAG, "tagEvent: " + eventName);
    }
}
