/*
 * Looks up the activity's e-mail field and submit button in a view tree, stores them in the
 * activity and routes the button's clicks to onSubmitClicked. unbind undoes this once, and a
 * second call throws.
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
 * Binds ForgotPasswordActivity's e-mail field and submit button, and clears them again on unbind.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Keeps the submit button so unbind can still remove its click listener after the activity's
   * field has been cleared.
   */
  private View view2131689651;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Without an explicit root, the activity's decor view is searched, which holds the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is absent and name the field in the message, so a
    // layout without these ids fails at bind time.
    target.mProfileEmailEditText = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmailEditText'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131689651 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one
    // on.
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
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileEmailEditText = null;
    target.mSubmitButton = null;

    view2131689651.setOnClickListener(null);
    view2131689651 = null;
  }
}
