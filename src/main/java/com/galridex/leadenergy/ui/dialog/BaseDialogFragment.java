/*
 * Forwards dialog events to the host activity when it implements the matching listener interface:
 * button clicks go through mOnClickListener, cancels through onCancel and dismissals through
 * onDismiss. Each call looks up the activity again, so a fragment with no activity reports
 * nothing.
 */
package com.galridex.leadenergy.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * Fragments supports DialogFragmentCancelListener and DialogFragmentDismissListener in activity context.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Subclasses attach this one listener to every dialog button, and the activity tells the
     * buttons apart by the which argument.
     */
    protected DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Activity activity = getActivity();
            if (activity != null && activity instanceof DialogFragmentClickListener) {
                ((DialogFragmentClickListener) getActivity()).onClick(dialog, which);
            }
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof DialogFragmentCancelListener) {
            ((DialogFragmentCancelListener) getActivity()).onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first so DialogFragment completes its own dismissal handling before
        // the activity is told.
        super.onDismiss(dialog);

        final Activity activity = getActivity();
        if (activity != null && activity instanceof DialogFragmentDismissListener) {
            ((DialogFragmentDismissListener) activity).onDismiss(dialog);
        }
    }
}
