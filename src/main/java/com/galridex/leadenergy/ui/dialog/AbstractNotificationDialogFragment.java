/*
 * Base for notification-style dialogs whose layout comes from a subclass through
 * getDialogLayoutRes. onCreate copies the title, message, button labels, color and header icon out
 * of the arguments bundle. onCreateView then inflates the subclass layout, binds its views and
 * applies those values, while onCreateDialog supplies a bare untitled Dialog to hold that view.
 * Button taps dismiss the dialog and report to the host activity when it implements the matching
 * listener interface.
 */
package com.galridex.leadenergy.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.galridex.leadenergy.R;

public abstract class AbstractNotificationDialogFragment extends BaseDialogFragment {

    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_OK_TITLE = "ARG_OK_TITLE";
    public static final String ARG_CANCEL_TITLE = "ARG_CANCEL_TITLE";
    public static final String ARG_COLOR = "ARG_COLOR";
    public static final String ARG_HEADER_ICON = "ARG_HEADER_ICON";

    /**
     * Either button may be absent from a subclass layout, so both are nullable and their click
     * handlers are marked optional; only the header image is required.
     */
    @Nullable
    @BindView(R.id.ok_button)
    Button mOkButton;
    @Nullable
    @BindView(R.id.cancel_button)
    Button mCancelButton;
    @BindView(R.id.dialog_header)
    ImageView mHeaderImageView;

    protected int mColor;
    protected String mTitle;
    protected String mMessage;
    protected String mOkTitle;
    protected String mCancelTitle;
    protected int mHeaderIconRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            handleArguments(args);
        }
    }

    /**
     * Runs only when arguments were set. Missing strings stay null, a missing color falls back to
     * 0xff777777 and a missing icon to 0.
     */
    protected void handleArguments(@NonNull Bundle args) {
        mTitle = args.getString(ARG_TITLE);
        mMessage = args.getString(ARG_MESSAGE);
        mOkTitle = args.getString(ARG_OK_TITLE);
        mCancelTitle = args.getString(ARG_CANCEL_TITLE);
        mColor = args.getInt(ARG_COLOR, 0xff777777);
        mHeaderIconRes = args.getInt(ARG_HEADER_ICON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getDialogLayoutRes(), container, false);
        ButterKnife.bind(this, view);

        mHeaderImageView.setBackground(new ColorDrawable(mColor));
        // mHeaderIconRes must name a real drawable by this point; without ARG_HEADER_ICON it is 0,
        // which getDrawable cannot resolve.
        mHeaderImageView.setImageDrawable(getResources().getDrawable(mHeaderIconRes));
        if (mOkButton != null) {
            mOkButton.setTextColor(mColor);
            // A label replaces the layout's own button text only when it is non-empty, so a null
            // or empty title keeps the layout default.
            if (!TextUtils.isEmpty(mOkTitle)) {
                mOkButton.setText(mOkTitle);
            }
        }
        if (mCancelButton != null) {
            if (!TextUtils.isEmpty(mCancelTitle)) {
                mCancelButton.setText(mCancelTitle);
            }
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The title feature is turned off before the fragment installs its view as the dialog
        // content, and requestFeature must come before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Optional
    @OnClick(R.id.cancel_button)
    public void onCancelClicked(View view) {
        // dismiss() alone does not report a cancel, so onCancel is called here to pass it on to an
        // activity implementing DialogFragmentCancelListener.
        dismiss();
        onCancel(getDialog());
    }

    @Optional
    @OnClick(R.id.ok_button)
    public void onOkClicked(View view) {
        dismiss();

        Activity activity = getActivity();
        // The positive result goes straight to the activity as BUTTON_POSITIVE, because these
        // buttons belong to a custom layout rather than to dialog button slots.
        if (activity != null && activity instanceof DialogFragmentClickListener) {
            ((DialogFragmentClickListener) getActivity()).onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    @LayoutRes
    protected abstract int getDialogLayoutRes();
}
