/*
 * Builds progress, horizontal progress, error and confirmation dialogs from one fragment class.
 * newInstance packs the type, texts and button labels into the arguments bundle, and
 * onCreateDialog reads them back each time it creates the dialog, so the dialog can be rebuilt
 * from arguments alone when the fragment is recreated. Confirmation buttons report through the
 * inherited mOnClickListener. Cancel events reach the activity only for the confirm type, and
 * dismiss events only for the error type.
 */
package com.galridex.leadenergy.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galridex.leadenergy.R;

public class DialogBuilder extends BaseDialogFragment {


    /**
     * Codes stored under EXTRA_TYPE; onCreateDialog handles only these four and returns null for
     * any other value.
     */
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_CONFIRM = 3;
    public static final int TYPE_PROGRESS_HORIZONTAL = 4;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_POSITIVE_BUTTON = "pos_button";
    private static final String EXTRA_NEGATIVE_BUTTON = "neg_button";
    private static final String EXTRA_NEUTRAL_BUTTON = "neutral_button";


    /**
     * Shortcut with no title or buttons, for the progress and error types, which use only the
     * message.
     */
    public static DialogBuilder newInstance(int type, @Nullable String message) {
        return newInstance(type, null, message, null, null);
    }

    /**
     * Omits the neutral label, so a confirm dialog built through this overload has at most
     * positive and negative buttons.
     */
    public static DialogBuilder newInstance(final int type,
                                            final @Nullable String title,
                                            final @Nullable String message,
                                            final @Nullable String buttonTitle1,
                                            final @Nullable String buttonTitle2) {
        return newInstance(type, title, message, buttonTitle1, buttonTitle2, null);
    }

    public static DialogBuilder newInstance(final int type,
                                            final @Nullable String title,
                                            final @Nullable String message,
                                            final @Nullable String buttonTitle1,
                                            final @Nullable String buttonTitle2,
                                            final @Nullable String buttonTitle3) {
        DialogBuilder answer = new DialogBuilder();

        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_TITLE, title);

        // For the horizontal type the message carries the maximum progress as decimal text, so
        // "250" becomes 250. A null or non-numeric message makes parseInt throw
        // NumberFormatException here.
        if (type == DialogBuilder.TYPE_PROGRESS_HORIZONTAL) {
            args.putInt(EXTRA_VALUE, Integer.parseInt(message));
        } else {
            args.putString(EXTRA_MESSAGE, message);
        }
        // The positive label is stored even when null; onCreateDialog then falls back to the
        // platform OK label.
        args.putString(EXTRA_POSITIVE_BUTTON, buttonTitle1);

        // Negative and neutral labels are stored only when non-empty, because onCreateDialog uses
        // their absence to decide how many buttons a confirmation gets.
        if (!TextUtils.isEmpty(buttonTitle2)) {
            args.putString(EXTRA_NEGATIVE_BUTTON, buttonTitle2);
        }

        if (!TextUtils.isEmpty(buttonTitle3)) {
            args.putString(EXTRA_NEUTRAL_BUTTON, buttonTitle3);
        }

        answer.setArguments(args);

        return answer;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        switch (getArguments().getInt(EXTRA_TYPE)) {
            case DialogBuilder.TYPE_PROGRESS:
                return createProgressDialog(getArguments().getString(EXTRA_MESSAGE));
            case DialogBuilder.TYPE_PROGRESS_HORIZONTAL:
                return createProgressDialogHorizontal(getArguments().getString(EXTRA_TITLE), getArguments().getInt(EXTRA_VALUE));
            case DialogBuilder.TYPE_ERROR:
                return createErrorDialog(getArguments().getString(EXTRA_MESSAGE));
            case DialogBuilder.TYPE_CONFIRM:
                // Picks the button count. With no neutral and no negative there is one button,
                // with only a negative there are two, and any neutral label gives three. For
                // example, neutral "Later" with no negative reaches the third branch, and its
                // negative button falls back to the platform Cancel label.
                if (TextUtils.isEmpty(getArguments().getString(EXTRA_NEUTRAL_BUTTON))
                        && TextUtils.isEmpty(getArguments().getString(EXTRA_NEGATIVE_BUTTON))) {
                    // getString with a default also returns the default when the stored value is
                    // null, so a null title becomes the platform alert title and a null positive
                    // label becomes OK; an empty string is kept as it is.
                    return createConfirmationDialog(getArguments().getString(EXTRA_TITLE, getActivity()
                                    .getString(android.R.string.dialog_alert_title)),
                            getArguments().getString(EXTRA_MESSAGE),
                            getArguments().getString(EXTRA_POSITIVE_BUTTON, getActivity()
                                    .getString(android.R.string.ok)));
                } else if (TextUtils.isEmpty(getArguments().getString(EXTRA_NEUTRAL_BUTTON))) {
                    return createConfirmationDialog(getArguments().getString(EXTRA_TITLE, getActivity()
                                    .getString(android.R.string.dialog_alert_title)),
                            getArguments().getString(EXTRA_MESSAGE),
                            getArguments().getString(EXTRA_POSITIVE_BUTTON, getActivity()
                                    .getString(android.R.string.ok)),
                            getArguments().getString(EXTRA_NEGATIVE_BUTTON, getActivity()
                                    .getString(android.R.string.cancel)));
                } else {
                    return createConfirmationDialog(getArguments().getString(EXTRA_TITLE, getActivity()
                                    .getString(android.R.string.dialog_alert_title)),
                            getArguments().getString(EXTRA_MESSAGE),
                            getArguments().getString(EXTRA_POSITIVE_BUTTON, getActivity()
                                    .getString(android.R.string.ok)),
                            getArguments().getString(EXTRA_NEGATIVE_BUTTON, getActivity()
                                    .getString(android.R.string.cancel)),
                            getArguments().getString(EXTRA_NEUTRAL_BUTTON));
                }

        }

        return null;
    }

    /**
     * Unlike the base class, this passes cancels to a DialogFragmentCancelListener activity only
     * for confirmation dialogs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        final Activity activity = getActivity();
        if (getArguments().getInt(EXTRA_TYPE) == DialogBuilder.TYPE_CONFIRM
                && activity != null && activity instanceof DialogFragmentCancelListener) {
            ((DialogFragmentCancelListener) getActivity()).onCancel(dialog);
        }
    }

    /**
     * Dismissals are forwarded only for error dialogs, so the activity is told when an error
     * dialog closes, for instance through its OK button.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Activity activity = getActivity();
        if (getArguments().getInt(EXTRA_TYPE) == DialogBuilder.TYPE_ERROR
                && activity != null && activity instanceof DialogFragmentDismissListener) {
            ((DialogFragmentDismissListener) activity).onDismiss(dialog);
        }
    }

    private Dialog createProgressDialog(String msg) {
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A throwaway FrameLayout serves as the parent so the layout's root parameters are
        // resolved without attaching the view to it.
        View layout = inflater.inflate(R.layout.dialog_progress, new FrameLayout(getActivity()), false);

        TextView text = (TextView) layout.findViewById(R.id.progress_message);
        text.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());
        builder.setView(layout);
        return builder.create();
    }

    /**
     * max is the value parsed in newInstance. The dialog ignores back presses and outside touches,
     * so it stays until it is dismissed in code, while progress is pushed in from outside through
     * DialogManager.progressDialog.
     */
    private Dialog createProgressDialogHorizontal(String title, int max) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(max);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The OK button only dismisses; the activity hears of it through onDismiss, which forwards
     * events for this type.
     */
    private Dialog createErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Every confirmation overload routes all of its buttons to mOnClickListener, so the activity
     * tells them apart by the which value, such as DialogInterface.BUTTON_NEGATIVE.
     */
    private Dialog createConfirmationDialog(String title, String msg, String btnPositiveTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnPositiveTitle, mOnClickListener);
        return builder.create();
    }

    private Dialog createConfirmationDialog(String title, String msg,
                                            String btnPositiveTitle, String btnNegativeTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnPositiveTitle, mOnClickListener)
                .setNegativeButton(btnNegativeTitle, mOnClickListener);
        return builder.create();
    }

    private Dialog createConfirmationDialog(String title, String msg, String btnPositiveTitle,
                                            String btnNegativeTitle, String btnNeutralTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnPositiveTitle, mOnClickListener)
                .setNegativeButton(btnNegativeTitle, mOnClickListener)
                .setNeutralButton(btnNeutralTitle, mOnClickListener);
        return builder.create();
    }
}
