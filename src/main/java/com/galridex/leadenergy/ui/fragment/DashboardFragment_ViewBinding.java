/*
 * Connects a DashboardFragment to its layout. The constructor fills five view fields and wires two
 * buttons to the fragment's click methods, and unbind clears the fields and detaches both click
 * listeners. The verify email button has no fragment field, so this binding keeps its own
 * reference to each clickable view in order to detach the listeners later.
 */
package com.galridex.leadenergy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View view2131689710;

  private View view2131689680;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.mScenesRecyclerView = Utils.findRequiredViewAsType(source, R.id.scenes_recycler_view, "field 'mScenesRecyclerView'", RecyclerView.class);
    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.devices_recycler_view, "field 'mDeviceRecyclerView'", RecyclerView.class);
    target.mEmptyFavoritesView = Utils.findRequiredViewAsType(source, R.id.favorites_empty, "field 'mEmptyFavoritesView'", TextView.class);
    // Looked up as a plain View, so no type check applies.
    target.mEmailVerificationCardView = Utils.findRequiredView(source, R.id.email_verification_card_view, "field 'mEmailVerificationCardView'");
    // This button is both stored in a fragment field and given a click handler.
    view = Utils.findRequiredView(source, R.id.scenes_popup_menu_button, "field 'mScenesPopupMenuView' and method 'onScenesPopupMenuClicked'");
    target.mScenesPopupMenuView = view;
    view2131689710 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it is re-enabled on the
    // main thread, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScenesPopupMenuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_email_button, "method 'onVerifyEmailButtonClicked'");
    view2131689680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyEmailButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScenesRecyclerView = null;
    target.mDeviceRecyclerView = null;
    target.mEmptyFavoritesView = null;
    target.mEmailVerificationCardView = null;
    target.mScenesPopupMenuView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689680.setOnClickListener(null);
    view2131689680 = null;
  }
}
