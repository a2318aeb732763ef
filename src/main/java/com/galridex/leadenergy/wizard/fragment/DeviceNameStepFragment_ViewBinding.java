/*
 * Binds DeviceNameStepFragment's name field and routes button1 clicks to onFinishClicked after the
 * superclass has bound. unbind clears the field and the listener, then releases the superclass. It
 * throws if called a second time.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DeviceNameStepFragment_ViewBinding extends StepFragment_ViewBinding {
  private DeviceNameStepFragment target;

  /**
   * Holds button1 so unbind can remove its listener.
   */
  private View view2131689716;

  @UiThread
  public DeviceNameStepFragment_ViewBinding(final DeviceNameStepFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if device_name is missing or is not a MaterialEditText.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mEditText'", MaterialEditText.class);
    view2131689716 = Utils.findRequiredView(source, R.id.button1, "method 'onFinishClicked'");
    // The debouncing listener stops a double tap from saving twice and advancing twice.
    view2131689716.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNameStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view2131689716.setOnClickListener(null);
    view2131689716 = null;

    super.unbind();
  }
}
