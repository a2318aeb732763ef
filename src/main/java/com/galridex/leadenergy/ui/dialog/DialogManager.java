package com.galridex.leadenergy.ui.dialog;

import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.galridex.leadenergy.utils.Utils;

/**
 * Static helpers that show at most one dialog per tag, using "dialog" when the tag is null,
 * replacing any dialog already under that tag.
 */
public class DialogManager {

    private static final String DIALOG_FRAGMENT_TAG = "dialog";

    /**
     * @param dialogType DialogBuilder.TYPE_PROGRESS or DialogBuilder.TYPE_ERROR
     * @param message    Message in dialog
     */
    public static void showDialog(AppCompatActivity activity, int dialogType, String message) {
        showDialog(activity, dialogType, null, message, null, null);
    }


    /**
     * @param dialogType DialogBuilder.TYPE_PROGRESS or DialogBuilder.TYPE_ERROR
     * @param message    Message in dialog
     */
    public static void showDialog(Fragment fragment, int dialogType, String message) {
        showDialog(fragment, dialogType, null, message, null, null);
    }

    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     */
    public static void showDialog(AppCompatActivity activity, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton) {
        showDialog(activity, dialogType, title, message, positiveButton, negativeButton, null);
    }

    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     */
    public static void showDialog(Fragment fragment, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton) {
        showDialog(fragment, dialogType, title, message, positiveButton, negativeButton, null);
    }


    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param tag            Tag for dialog
     */
    public static void showDialog(AppCompatActivity activity, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton, String tag) {
        showDialog(activity.getSupportFragmentManager(), dialogType, title, message, positiveButton, negativeButton, tag);
    }


    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param neutralButton  Title for neutral button
     * @param tag            Tag for dialog
     */
    public static void showDialog(AppCompatActivity activity, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton, String neutralButton,
                                  String tag) {
        showDialog(activity.getSupportFragmentManager(), dialogType, title, message,
                positiveButton, negativeButton, neutralButton, tag);
    }

    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param tag            Tag for dialog
     */
    public static void showDialog(Fragment fragment, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton, String tag) {
        showDialog(fragment.getFragmentManager(), dialogType, title, message, positiveButton, negativeButton, tag);
    }

    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param tag            Tag for dialog
     */
    public static void showDialog(FragmentManager manager, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton, String tag) {
        try {
            // Flushing queued transactions first lets removeDialog find a dialog whose show is
            // still pending.
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Nothing to do
        }
        // The transaction opens before the old dialog is dismissed; dismiss commits separately, so
        // the new dialog is added after it.
        FragmentTransaction ft = manager.beginTransaction();

        removeDialog(manager, tag);

        DialogFragment newFragment = DialogBuilder.newInstance(dialogType, title, message, positiveButton, negativeButton);
        // Dialogs from this overload cannot be closed with back or an outside touch.
        newFragment.setCancelable(false);
        newFragment.show(ft, Utils.firstNonNull(tag, DIALOG_FRAGMENT_TAG));
    }


    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param neutralButton  Title for neutral button
     * @param tag            Tag for dialog
     */
    public static void showDialog(Fragment fragment, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton,
                                  String neutralButton, String tag) {
        showDialog(fragment.getFragmentManager(), dialogType, title, message,
                positiveButton, negativeButton, neutralButton, tag);
    }


    /**
     * @param dialogType     DialogBuilder.TYPE_ERROR or DialogBuilder.TYPE_CONFIRM
     * @param title          Title in dialog
     * @param message        Message in dialog
     * @param positiveButton Title for positive button
     * @param negativeButton Title for negative button
     * @param neutralButton  Title for neutral button
     * @param tag            Tag for dialog
     */
    public static void showDialog(FragmentManager manager, int dialogType, String title, String message,
                                  String positiveButton, String negativeButton,
                                  String neutralButton, String tag) {
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Nothing to do
        }
        FragmentTransaction ft = manager.beginTransaction();

        removeDialog(manager, tag);

        DialogFragment newFragment = DialogBuilder.newInstance(dialogType, title, message,
                positiveButton, negativeButton, neutralButton);
        // This variant leaves the dialog cancelable, so back closes it and confirm dialogs report
        // onCancel.
        newFragment.show(ft, Utils.firstNonNull(tag, DIALOG_FRAGMENT_TAG));
    }

    public static void removeDialog(AppCompatActivity activity) {
        if (activity != null) {
            removeDialog(activity.getSupportFragmentManager());
        }
    }

    public static void removeDialog(Fragment fragment) {
        if (fragment != null) {
            removeDialog(fragment.getFragmentManager(), null);
        }
    }

    public static void removeDialog(Fragment fragment, String tag) {
        if (fragment != null) {
            removeDialog(fragment.getFragmentManager(), tag);
        }
    }

    public static void removeDialog(FragmentManager manager) {
        removeDialog(manager, null);
    }

    public static void removeDialog(AppCompatActivity activity, String tag) {
        if (activity != null) {
            removeDialog(activity.getSupportFragmentManager(), tag);
        }
    }

    public static void removeDialog(FragmentManager manager, String tag) {
        // A null tag targets the default "dialog" tag, the same one show uses when given no tag.
        Fragment prev = manager.findFragmentByTag(Utils.firstNonNull(tag, DIALOG_FRAGMENT_TAG));
        // A fragment under that tag that is not a DialogFragment is left alone.
        if (prev != null && prev instanceof DialogFragment) {
            ((DialogFragment) prev).dismiss();
        }
    }


    /*
     * Horizontal Progress Dialog methods
     */

    /**
     * @param title Title in dialog
     * @param max   Maximum progress value
     * @param tag   Progress dialog tag
     */
    public static void showProgressDialog(FragmentManager manager, String title, int max, String tag) {
        // The maximum is sent as text because newInstance carries it in the message slot, e.g. 250
        // becomes "250".
        showDialog(manager, DialogBuilder.TYPE_PROGRESS_HORIZONTAL, title, max + "", null, null, null, tag);
    }

    /**
     * Updates the progress of a horizontal dialog shown under the tag; nothing happens if the tag
     * holds no ProgressDialog or its dialog is not created yet.
     */
    public static void progressDialog(FragmentManager manager, String tag, int progress) {
        Fragment prev = manager.findFragmentByTag(Utils.firstNonNull(tag, DIALOG_FRAGMENT_TAG));
        if (prev != null && prev instanceof DialogFragment && ((DialogFragment) prev).getDialog() instanceof ProgressDialog) {
            ProgressDialog pd = (ProgressDialog) ((DialogFragment) prev).getDialog();
            pd.setProgress(progress);
        }
    }

}
