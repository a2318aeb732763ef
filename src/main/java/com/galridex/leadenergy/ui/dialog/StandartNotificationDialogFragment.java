package com.galridex.leadenergy.ui.dialog;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galridex.leadenergy.R;

/**
 * Notification dialog with header icon & title,something body message & OK button to close dialog.
 *
 * @see com.galridex.leadenergy.ui.dialog.StandartNotificationDialogFragment#showDialog(FragmentManager, int, int, String, String, String, String)
 */
public class StandartNotificationDialogFragment extends AbstractNotificationDialogFragment {

    private static final String TAG = StandartNotificationDialogFragment.class.getSimpleName();
    @BindView(R.id.dialog_title)
    TextView mTitleView;
    @BindView(R.id.dialog_message)
    TextView mMessageView;

    /**
     * Shows standart notification dialog
     *
     * @param fragmentManager Dialog FragmentManager
     * @param headerIcon      R.drawable.ic_
     * @param color           icon's background color
     * @param title           dialog title
     * @param message         message body
     * @param okButton        OK button title
     * @param fragmentTag     dialog fragment tag
     */
    public static void showDialog(FragmentManager fragmentManager, @DrawableRes int headerIcon, int color,
                                  String title, String message, String okButton, String fragmentTag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed first, so repeated calls do not
        // stack copies.
        DialogManager.removeDialog(fragmentManager, fragmentTag);
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_OK_TITLE, okButton);
        args.putInt(ARG_HEADER_ICON, headerIcon);
        args.putInt(ARG_COLOR, color);

        StandartNotificationDialogFragment newFragment = new StandartNotificationDialogFragment();
        newFragment.setArguments(args);
        // The dialog is shown through the transaction opened above, which commits it under
        // fragmentTag.
        newFragment.show(ft, fragmentTag);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // mTitle and mMessage are filled in from the arguments by the parent class. The views are
        // bound by the parent's onCreateView, so this must come after the super call.
        mTitleView.setText(mTitle);
        mMessageView.setText(mMessage);
        return view;
    }

    @Override
    protected int getDialogLayoutRes() {
        return R.layout.dialog_notification;
    }


}
