/*
 * Connects a RegisterProfileActivity to its registration form views and routes the submit button's
 * clicks to onSubmitClicked. The constructor resolves seven form fields and the button by resource
 * id under a source view and assigns them to the activity. The single View field keeps the button
 * so unbind can detach its listener and clear the activity's view fields.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterProfileActivity_ViewBinding implements Unbinder {
  private RegisterProfileActivity target;

  /**
   * Holds the submit button view, which is the only view here that gets a listener, so unbind can
   * remove it.
   */
  private View view2131689651;

  @UiThread
  public RegisterProfileActivity_ViewBinding(RegisterProfileActivity target) {
    // Uses the window's decor view as the search root. The layout must be inflated first, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterProfileActivity_ViewBinding(final RegisterProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the requested class, such as a
    // CheckBox for the terms field. A mismatched layout is therefore caught during binding.
    target.mProfileNameEditText = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileNameEditText'", MaterialEditText.class);
    target.mProfileSurnameEditText = Utils.findRequiredViewAsType(source, R.id.profile_surname, "field 'mProfileSurnameEditText'", MaterialEditText.class);
    target.mProfileEmailEditText = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmailEditText'", MaterialEditText.class);
    target.mProfilePasswordEditText = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'mProfilePasswordEditText'", MaterialEditText.class);
    target.mProfilePasswordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.profile_password_confirm, "field 'mProfilePasswordConfirmEditText'", MaterialEditText.class);
    target.mProfileTermsOfServiceCheckbox = Utils.findRequiredViewAsType(source, R.id.profile_terms_of_service_check, "field 'mProfileTermsOfServiceCheckbox'", CheckBox.class);
    target.mProfileTermsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.profile_terms_of_service_text, "field 'mProfileTermsOfServiceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131689651 = view;
    // The debouncing listener ignores clicks made before its main-thread re-enable runs, so
    // repeated taps on submit produce a single onSubmitClicked call.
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
    RegisterProfileActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileNameEditText = null;
    target.mProfileSurnameEditText = null;
    target.mProfileEmailEditText = null;
    target.mProfilePasswordEditText = null;
    target.mProfilePasswordConfirmEditText = null;
    target.mProfileTermsOfServiceCheckbox = null;
    target.mProfileTermsOfServiceTextView = null;
    target.mSubmitButton = null;

    // The listener holds a reference to target, so it is cleared here along with the view
    // reference to release the activity.
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
  }
}
