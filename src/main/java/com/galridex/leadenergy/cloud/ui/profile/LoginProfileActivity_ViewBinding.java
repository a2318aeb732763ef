/*
 * Connects a LoginProfileActivity to views in its layout and routes three button clicks to its
 * handler methods. The constructor looks up each view by resource id under a source view, stores
 * it in the activity's fields, and attaches click listeners that call back into the activity. The
 * three View fields keep the clicked views so unbind can later detach those listeners and clear
 * the activity's fields.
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

public class LoginProfileActivity_ViewBinding implements Unbinder {
  private LoginProfileActivity target;

  private View view2131689651;

  private View view2131689657;

  private View view2131689658;

  @UiThread
  public LoginProfileActivity_ViewBinding(LoginProfileActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginProfileActivity_ViewBinding(final LoginProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the AsType form also throws
    // if the view has a different class. A layout change therefore fails here, not later in the
    // activity.
    target.mContentFrame = Utils.findRequiredView(source, R.id.tab_content_frame, "field 'mContentFrame'");
    target.mProfileEmailEditText = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmailEditText'", MaterialEditText.class);
    target.mProfilePasswordEditText = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'mProfilePasswordEditText'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131689651 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its posted
    // re-enable runs on the main thread. A quick double tap therefore calls onSubmitClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClicked'");
    view2131689657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_profile_button, "method 'onCreateProfileClicked'");
    view2131689658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateProfileClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginProfileActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFrame = null;
    target.mProfileEmailEditText = null;
    target.mProfilePasswordEditText = null;
    target.mSubmitButton = null;

    // The anonymous listeners capture target. Removing them stops these views from keeping the
    // activity reachable after unbinding.
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689657.setOnClickListener(null);
    view2131689657 = null;
    view2131689658.setOnClickListener(null);
    view2131689658 = null;
  }
}
