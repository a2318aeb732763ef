/*
 * Wraps Android runtime permission checks and requests, and decides when to send the user to the
 * app's settings screen instead of asking again. Each request records every permission it asks for
 * in default shared preferences, under the GRANT_PERMISSION_ prefix.
 * shouldShowAppDetailsPermissionsDialog combines that record with the system rationale flag, and
 * when it returns true, requestPermissions shows showAppDetailsPermissionsDialog instead of
 * asking. Below Android M the hasSelfPermission checks report granted and the list of non-granted
 * permissions is empty.
 */
package com.galridex.leadenergy.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.galridex.leadenergy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    /**
     * Maps permission names to string resources so the settings dialog can show readable labels.
     * Permissions missing from this map are shown by a name derived from the constant.
     */
    private static final Map<String, Integer> mPermissionsNames = new HashMap<>();
    public static final int CHOOSE_PHOTO = 102;
    public static final int REQUEST_PHOTO = 101;
    public static final int REQUEST_ADD_DEVICE = 107;

    // Id to identify a camera permission request.
    public static final int REQUEST_CAMERA = 0;
    // Id to identify a contacts permission request.
    public static final int REQUEST_CONTACTS = 1;
    // Id to identify a location permission request.
    public static final int REQUEST_LOCATION = 2;

    public static final String[] PERMISSIONS_NETWORK = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] PERMISSIONS_VIDEO = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_PHOTO = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_AUDIO = {
            android.Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Key prefix: a stored false under the prefix plus a permission name means that permission has
     * been requested at least once. A missing key reads as true.
     */
    static final String PREFERENCE_GRANT_PERMISSION = "GRANT_PERMISSION_";

    static {
        mPermissionsNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_name_access_coarse_location);
        mPermissionsNames.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_name_access_fine_location);
        mPermissionsNames.put(Manifest.permission.CAMERA, R.string.permission_name_camera);
        mPermissionsNames.put(Manifest.permission.RECORD_AUDIO, R.string.permission_name_record_audio);
        mPermissionsNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_name_write_external_storage);
        mPermissionsNames.put(Manifest.permission.CALL_PHONE, R.string.permission_name_call_phone);
        mPermissionsNames.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_name_phone_state);
    }


    private PermissionUtils() {
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(@NonNull int[] grantResults) {
        // A request that was interrupted or cancelled delivers no results: nothing was granted.
        if (grantResults.length == 0) {
            return false;
        }
        // At least one permission is denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasSelfPermission(@NonNull Context context, @NonNull String[] permissions) {
        // Below Android M permissions are granted at install time, so the loop is skipped and the
        // result is true; an empty array also gives true.
        if (isAndroidM()) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasSelfPermission(@NonNull Context context, @NonNull String permission) {
        return !isAndroidM() || ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True if the system asks for a rationale for any one of the permissions; always false below
     * M.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String[] permission) {
        if (isAndroidM()) {
            for (String permissionName : permission) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
                                          int requestCode) {
        requestPermissions(activity, permissions, requestCode, true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
                                          int requestCode, boolean isShowSystemDialog) {
        // When every still-missing permission has been requested before and none has a rationale,
        // the settings dialog is shown and no request is made.
        if (isShowSystemDialog && shouldShowAppDetailsPermissionsDialog(activity, permissions)) {
            showAppDetailsPermissionsDialog(activity, permissions);
        } else {
            // Only non-granted permissions are requested, and each is marked as requested before
            // the call. Below M the filtered array is empty, so an empty request is passed on.
            String[] nonGrantedPermissions = filterNonGrantedPermissions(activity, permissions);
            SharedPreferences preferences = getSharedPreferences(activity);

            setGrantPermissionDialogShown(preferences, nonGrantedPermissions);

            ActivityCompat.requestPermissions(activity, nonGrantedPermissions, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowAppDetailsPermissionsDialog(@NonNull Activity activity, @NonNull String[] permissions) {
        if (isAndroidM()) {
            SharedPreferences preferences = getSharedPreferences(activity);
            String[] nonGrantedPermissions = filterNonGrantedPermissions(activity, permissions);
            int countShowed = 0;

            for (String permissionName : nonGrantedPermissions) {
                if (!hasSelfPermission(activity, permissionName) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName) &&
                        !isShowGrantPermissionDialog(preferences, permissionName)) {
                    countShowed++;
                }
            }

            return nonGrantedPermissions.length > 0 && countShowed == nonGrantedPermissions.length;
        } else {
            return false;
        }

    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static boolean isShowGrantPermissionDialog(SharedPreferences sharedPreferences, String permissionName) {
        // Defaults to true, so a permission never passed to requestPermissions counts as not yet
        // requested.
        return sharedPreferences.getBoolean(PREFERENCE_GRANT_PERMISSION + permissionName, true);
    }

    private static void setGrantPermissionDialogShown(SharedPreferences sharedPreferences, String[] permissionsName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (int i = 0; i < permissionsName.length; i++) {
            editor.putBoolean(PREFERENCE_GRANT_PERMISSION + permissionsName[i], false);
        }

        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // later reads in this process see the false flags.
        editor.apply();
    }

    public static void showAppDetailsPermissionsDialog(@NonNull final Context context, @NonNull String[] permissions) {
        // Works only on the still-missing permissions; below M that list is empty, so the dialog
        // lists no names. Each name is replaced in place by its string resource. An unmapped name
        // is replaced by the part after "android.permission." with underscores turned to spaces,
        // so READ_CONTACTS becomes "READ CONTACTS".
        final String[] permissionsNames = filterNonGrantedPermissions(context, permissions);

        for (int i = 0; i < permissionsNames.length; i++) {
            if (mPermissionsNames.containsKey(permissionsNames[i])) {
                permissionsNames[i] = context.getString(mPermissionsNames.get(permissionsNames[i]));
            } else {
                permissionsNames[i] = Utils.normalize(permissionsNames[i]
                        .substring("android.permission.".length()));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.missing_permissions))
                .setMessage(context.getString(R.string.app_permissions_warning) + "\n"
                        + ViewUtils.getMandatoryDialogMessage(permissionsNames))
                .setPositiveButton(R.string.app_permissions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentHelper.showInstalledAppDetails(context, context.getPackageName());
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // The negative button has no action of its own; the dialog simply closes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static String[] filterNonGrantedPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Below M no permission is reported missing, so an empty array is returned without any
        // checks.
        if (!isAndroidM()) {
            return new String[0];
        }
        ArrayList<String> result = new ArrayList<>();

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }

        return result.toArray(new String[0]);
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
