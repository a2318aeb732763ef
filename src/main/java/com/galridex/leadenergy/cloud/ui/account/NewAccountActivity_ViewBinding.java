/*
 * Binds the account name field and the connect and create buttons of a NewAccountActivity to their
 * views. Each button's clicks go to the matching activity method through a debouncing listener.
 * The two button views are kept so unbind can detach their listeners and clear the activity's
 * fields, and a binding can be unbound only once.
 */
package com.galridex.leadenergy.cloud.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewAccountActivity_ViewBinding implements Unbinder {
  private NewAccountActivity target;

  private View view2131689634;

  private View view2131689636;

  @UiThread
  public NewAccountActivity_ViewBinding(NewAccountActivity target) {
    // Uses the window's decor view as the lookup root, so the views are only found after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAccountActivity_ViewBinding(final NewAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and uses the
    // quoted text to name the field in the error.
    target.mAccountNameEditText =
        Utils.findRequiredViewAsType(
            source, R.id.account_name, "field 'mAccountNameEditText'", MaterialEditText.class);
    view =
        Utils.findRequiredView(
            source, R.id.connect_account_button, "field 'mConnectButton' and method 'onConnectAccountClicked'");
    target.mConnectButton = Utils.castView(view, R.id.connect_account_button, "field 'mConnectButton'", Button.class);
    view2131689634 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onConnectAccountClicked(p0);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.create_account_button, "field 'mCreateButton' and method 'onCreateAccountClicked'");
    target.mCreateButton = Utils.castView(view, R.id.create_account_button, "field 'mCreateButton'", Button.class);
    view2131689636 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onCreateAccountClicked(p0);
          }
        });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewAccountActivity target = this.target;
    // Nulling target first makes a second unbind call throw here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountNameEditText = null;
    target.mConnectButton = null;
    target.mCreateButton = null;

    // Listeners are removed from the stored views, because the activity's button fields were
    // already cleared above.
    view2131689634.setOnClickListener(null);
    view2131689634 = null;
    view2131689636.setOnClickListener(null);
    view2131689636 = null;
  }
}
