/*
 * Finds MainActivity's toolbar, bottom navigation and FAB under the source view and stores them in
 * the activity's fields. FAB clicks are routed to onFabClicked, and unbind reverses all of it. The
 * FAB view is also kept in view2131689600, so its listener can be removed after the activity's
 * field is cleared.
 */
package com.galridex.leadenergy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

/**
 * Binds MainActivity's toolbar, navigation and FAB, and the FAB's click handler.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131689600;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", BottomNavigationView.class);
    // The FAB is found once as a plain View and used both for the field, after a checked cast, and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClicked'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    view2131689600 = view;
    // DebouncingOnClickListener folds rapid repeated taps into one onFabClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNavigationView = null;
    target.mFab = null;

    // Cleared through the kept view because target.mFab is already null here. Dropping the
    // listener also drops its reference to the activity.
    view2131689600.setOnClickListener(null);
    view2131689600 = null;
  }
}
