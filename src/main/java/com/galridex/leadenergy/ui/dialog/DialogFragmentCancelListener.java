/*
 * Host activities implement this to receive cancels forwarded by dialog fragments.
 */
package com.galridex.leadenergy.ui.dialog;

import android.content.DialogInterface;

public interface DialogFragmentCancelListener {
    void onCancel(DialogInterface dialog);
}
