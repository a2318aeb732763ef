/*
 * The constructor looks up three required views by id, stores them in the fragment's fields, and
 * connects the submit button's click to onSubmitClicked. unbind undoes each step. Each binding can
 * be unbound once only; a second unbind throws.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

/**
 * Binds AccountMembersFragment's list, account name field and submit button, and clears them again
 * on unbind.
 */
public class AccountMembersFragment_ViewBinding implements Unbinder {
  private AccountMembersFragment target;

  /**
   * Kept only so that unbind can remove the click listener this binding set.
   */
  private View view2131689651;

  @UiThread
  public AccountMembersFragment_ViewBinding(final AccountMembersFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an error that names the field, so a layout
    // mismatch shows up when the fragment binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.members_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mAccountNameEditText = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131689651 = view;
    // The debouncing listener ignores further clicks until the main thread runs again, so a quick
    // double tap calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.recyclerView = null;
    target.mAccountNameEditText = null;
    target.mSubmitButton = null;

    // Removing the listener drops the anonymous listener, which holds the fragment.
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
  }
}
