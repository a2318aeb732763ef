/*
 * Binds a ConnectToHomeWifiStepFragment to its inflated layout. The constructor first lets the
 * superclass bind, then fills the network selector and password fields and routes clicks on
 * button1 to onConnectClicked. unbind undoes these steps in reverse order, ending with the
 * superclass.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ConnectToHomeWifiStepFragment_ViewBinding extends StepFragment_ViewBinding {
  private ConnectToHomeWifiStepFragment target;

  /**
   * Keeps the button so unbind can detach its click listener later.
   */
  private View view2131689716;

  @UiThread
  public ConnectToHomeWifiStepFragment_ViewBinding(final ConnectToHomeWifiStepFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mNetworksView = Utils.findRequiredViewAsType(source, R.id.wifi_networks, "field 'mNetworksView'", SelectValueDialog.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'mPasswordEditText'", MaterialEditText.class);
    view2131689716 = Utils.findRequiredView(source, R.id.button1, "method 'onConnectClicked'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap gives a single
    // onConnectClicked call.
    view2131689716.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectToHomeWifiStepFragment target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworksView = null;
    target.mPasswordEditText = null;

    // Clearing the listener stops the button from keeping a reference to the released fragment.
    view2131689716.setOnClickListener(null);
    view2131689716 = null;

    super.unbind();
  }
}
