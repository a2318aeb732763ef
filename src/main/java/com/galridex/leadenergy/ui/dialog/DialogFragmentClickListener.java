/*
 * Host activities implement this to receive dialog button clicks, identified by btnNum.
 */
package com.galridex.leadenergy.ui.dialog;

import android.content.DialogInterface;

public interface DialogFragmentClickListener {
    void onClick(DialogInterface dialog, int btnNum);
}
