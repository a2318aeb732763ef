/*
 * Binds the Wi-Fi step's network picker on top of the base step bindings and clears it again on
 * unbind.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectValueDialog;

public class SearchDeviceWifiStepFragment_ViewBinding extends StepFragment_ViewBinding {
  private SearchDeviceWifiStepFragment target;

  @UiThread
  public SearchDeviceWifiStepFragment_ViewBinding(SearchDeviceWifiStepFragment target, View source
  ) {
    super(target, source);

    this.target = target;

    // Required lookup: a layout without wifi_devices throws here instead of leaving the field
    // null.
    target.mNetworksView =
        Utils.findRequiredViewAsType(source, R.id.wifi_devices, "field 'mNetworksView'",
            SelectValueDialog.class);
  }

  @Override public void unbind() {
    SearchDeviceWifiStepFragment target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworksView = null;

    super.unbind();
  }
}
