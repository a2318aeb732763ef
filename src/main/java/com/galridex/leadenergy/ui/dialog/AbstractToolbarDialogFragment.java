package com.galridex.leadenergy.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galridex.leadenergy.R;

/**
 * Platform dialog fragment (shown through Activity.getFragmentManager()) whose layout carries its
 * own toolbar: the toolbar shows the "ARG_TITLE" argument and the subclass's menu.
 */
public abstract class AbstractToolbarDialogFragment extends DialogFragment {

    public static final String ARG_TITLE = "ARG_TITLE";

    protected String mTitle;
    protected Toolbar mToolbar;

    /**
     * Receives the clicks the subclass reports, e.g. the index of a chosen row. Not kept in the
     * arguments, so it is lost when the dialog is recreated.
     */
    protected DialogInterface.OnClickListener mOnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar replaces the window title; an AppCompat theme lets the support Toolbar and
        // its SearchView resolve their attributes.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);

        // Without arguments, mTitle stays null and the toolbar shows no title.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            handleArguments(arguments);
        }
    }

    /**
     * Subclasses that read more arguments should call super so the title is still read.
     */
    protected void handleArguments(Bundle arguments) {
        mTitle = arguments.getString(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getDialogLayoutRes(), container, false);

        // The layout must contain a Toolbar with id dialog_toolbar, or the next line throws.
        mToolbar = (Toolbar) view.findViewById(R.id.dialog_toolbar);
        // onCreate runs before onCreateView, so mTitle has already been read.
        mToolbar.setTitle(mTitle);
        mToolbar.inflateMenu(getToolbarMenuRes());
        // This runs after inflateMenu, so subclasses can look up their menu items by id.
        initOptionsMenu(mToolbar.getMenu());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list dialog at its content's width would be as narrow as its longest row.
        final Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @LayoutRes
    protected abstract int getDialogLayoutRes();

    @MenuRes
    protected abstract int getToolbarMenuRes();

    protected abstract void initOptionsMenu(Menu toolbarMenu);
}
