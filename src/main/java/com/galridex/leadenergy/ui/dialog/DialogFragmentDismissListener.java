/*
 * Host activities implement this to be told when a dialog fragment is dismissed.
 */
package com.galridex.leadenergy.ui.dialog;

import android.content.DialogInterface;

public interface DialogFragmentDismissListener {
    void onDismiss(DialogInterface dialog);
}
