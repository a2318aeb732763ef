package com.galridex.leadenergy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Unit conversion, soft keyboard and dialog text helpers for views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Converts dp to pixels for the context's display density, e.g. 16dp is 32px at density 2.
     */
    public static float dp2pxFloat(Context context, float dp) {
        // The result stays fractional. Use dp2px where an int is needed.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Rounded variant of {@link #dp2pxFloat(Context, float)} for layout params.
     */
    public static int dp2px(Context context, int dp) {
        // For example, 1dp at density 1.5 is 1.5px, which rounds to 2.
        return Math.round(dp2pxFloat(context, dp));
    }

    /**
     * Hides the soft keyboard shown for the window the view belongs to; does nothing without a
     * context or a view.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view not attached to a window has no token, and the call then hides nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The names of mandatory items (e.g. missing permissions) for a dialog message, one per line.
     */
    public static String getMandatoryDialogMessage(String[] names) {
        if (names == null) {
            // A null array gives an empty message, as an empty array does through join.
            return "";
        }
        return TextUtils.join("\n", names);
    }
}
