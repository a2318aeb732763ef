/*
 * Looks up the QR code layout and image views of a ShareAccountActivity, stores them in its
 * fields, and clears them again on unbind. No listeners are attached, so unbinding only nulls the
 * two fields, and a second unbind throws.
 */
package com.galridex.leadenergy.cloud.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class ShareAccountActivity_ViewBinding implements Unbinder {
  private ShareAccountActivity target;

  @UiThread
  public ShareAccountActivity_ViewBinding(ShareAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAccountActivity_ViewBinding(ShareAccountActivity target, View source) {
    this.target = target;

    // mLayout is bound as a plain View, so no type cast is checked for it, unlike the ImageView
    // below.
    target.mLayout = Utils.findRequiredView(source, R.id.qr_code_layout, "field 'mLayout'");
    target.mCodeView =
        Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'mCodeView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShareAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mCodeView = null;
  }
}
