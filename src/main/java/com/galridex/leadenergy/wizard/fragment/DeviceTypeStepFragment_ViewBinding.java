/*
 * Binds DeviceTypeStepFragment's type selector and routes button1 clicks to onContinueClicked on
 * top of the superclass binding. unbind clears both in reverse and then releases the superclass. A
 * repeated unbind throws IllegalStateException.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectValueDialog;

public class DeviceTypeStepFragment_ViewBinding extends StepFragment_ViewBinding {
  private DeviceTypeStepFragment target;

  /**
   * Kept so unbind can detach the listener from button1.
   */
  private View view2131689716;

  @UiThread
  public DeviceTypeStepFragment_ViewBinding(final DeviceTypeStepFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if device_type is absent or is not a SelectValueDialog.
    target.mDeviceTypeView = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'mDeviceTypeView'", SelectValueDialog.class);
    view2131689716 = Utils.findRequiredView(source, R.id.button1, "method 'onContinueClicked'");
    // Debounced so that rapid taps do not run the Realm write and advance the step more than once.
    view2131689716.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTypeStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceTypeView = null;

    view2131689716.setOnClickListener(null);
    view2131689716 = null;

    super.unbind();
  }
}
