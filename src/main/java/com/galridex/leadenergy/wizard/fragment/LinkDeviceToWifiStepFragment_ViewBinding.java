/*
 * Binds LinkDeviceToWifiStepFragment's fields and callbacks to views of its inflated layout, in
 * addition to what StepFragment_ViewBinding binds. The constructor looks up each required view and
 * fails with a message naming the field or method if it is absent. unbind reverses every step
 * before handing over to the parent.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LinkDeviceToWifiStepFragment_ViewBinding extends StepFragment_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private LinkDeviceToWifiStepFragment target;
  /**
   * The password view and its watcher are kept so unbind can detach exactly the watcher that was
   * added.
   */
  private View view2131689725;
  private TextWatcher view2131689725TextWatcher;
  private View view2131689716;

  @UiThread
  public LinkDeviceToWifiStepFragment_ViewBinding(final LinkDeviceToWifiStepFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mNetworksView = Utils.findRequiredViewAsType(source, R.id.wifi_networks, "field 'mNetworksView'", SelectValueDialog.class);
    View view;
    // One lookup serves both the password field and the text-changed callback.
    view = Utils.findRequiredView(source, R.id.wifi_password, "field 'mPasswordEditText' and method 'onPasswordTextChanged'");
    target.mPasswordEditText = Utils.castView(view, R.id.wifi_password, "field 'mPasswordEditText'", MaterialEditText.class);
    view2131689725 = view;
    // Only onTextChanged is forwarded; the other two callbacks do nothing.
    view2131689725TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131689725TextWatcher);
    view = Utils.findRequiredView(source, R.id.button1, "method 'onConnectClicked'");
    view2131689716 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // connection attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinkDeviceToWifiStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworksView = null;
    target.mPasswordEditText = null;

    ((TextView) view2131689725).removeTextChangedListener(view2131689725TextWatcher);
    view2131689725TextWatcher = null;
    view2131689725 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
