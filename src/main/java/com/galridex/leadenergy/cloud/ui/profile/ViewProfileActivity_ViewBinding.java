/*
 * Links the profile screen's two text views and two buttons to fields on a ViewProfileActivity,
 * and routes the buttons' clicks to its handler methods. unbind undoes all of this. The button
 * views are also kept here, so their listeners can be removed after the activity's fields have
 * been cleared. Clicks go through DebouncingOnClickListener, which guards against rapid repeated
 * taps.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class ViewProfileActivity_ViewBinding implements Unbinder {
  private ViewProfileActivity target;

  private View view2131689663;

  private View view2131689664;

  @UiThread
  public ViewProfileActivity_ViewBinding(ViewProfileActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewProfileActivity_ViewBinding(final ViewProfileActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws, and the quoted text names
    // the field in the error message.
    target.mProfileNameView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileNameView'", TextView.class);
    target.mProfileEmailView = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'mLogoutButton' and method 'onLogoutClicked'");
    target.mLogoutButton = Utils.castView(view, R.id.logout_button, "field 'mLogoutButton'", Button.class);
    // Kept so that unbind can detach the listener, because the target field is nulled first.
    view2131689663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_accounts_button, "field 'mManageAccountsButton' and method 'onManageAccountsClicked'");
    target.mManageAccountsButton = Utils.castView(view, R.id.manage_accounts_button, "field 'mManageAccountsButton'", Button.class);
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageAccountsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewProfileActivity target = this.target;
    // A second call to unbind fails here. target is cleared before any other work, so a later call
    // can never clear the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileNameView = null;
    target.mProfileEmailView = null;
    target.mLogoutButton = null;
    target.mManageAccountsButton = null;

    // Removing the listeners releases the anonymous classes that still refer to the activity.
    view2131689663.setOnClickListener(null);
    view2131689663 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
  }
}
