/*
 * Looks up both views in one constructor call and nulls them in unbind, which may run only once
 * per binding.
 */
package com.galridex.leadenergy.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.stepper.MobileDotsStepper;
import com.galridex.leadenergy.ui.view.viewpager.CustomDurationViewPager;

/**
 * Binds IntroActivity's pager and stepper; there are no click handlers.
 */
public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // The one-argument form searches the activity's whole window from its decor view, so
    // setContentView must already have run or both lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // The pager is requested as CustomDurationViewPager, so a plain ViewPager at this id fails the
    // type check.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_inside, "field 'mViewPager'", CustomDurationViewPager.class);
    target.mStepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'mStepper'", MobileDotsStepper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mStepper = null;
  }
}
