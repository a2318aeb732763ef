/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up the two password fields
 * and the submit button under the given root view, stores them on the activity and routes button
 * clicks to onSubmitClicked. unbind reverses this, and it may be called only once.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds ResetPasswordActivity's two password fields and submit button, and clears them again on
 * unbind.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Keeps the submit button so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131689651;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root under which every id below is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing from the layout or the view is
    // not a MaterialEditText.
    target.mProfilePasswordEditText = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'mProfilePasswordEditText'", MaterialEditText.class);
    target.mProfilePasswordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.profile_password_confirm, "field 'mProfilePasswordConfirmEditText'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131689651 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls onSubmitClicked once.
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
    ResetPasswordActivity target = this.target;
    // Clearing the target first makes a second unbind fail here instead of writing to a detached
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePasswordEditText = null;
    target.mProfilePasswordConfirmEditText = null;
    target.mSubmitButton = null;

    // Removing the listener drops the anonymous class that holds the activity, so the button no
    // longer keeps it reachable.
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
  }
}
