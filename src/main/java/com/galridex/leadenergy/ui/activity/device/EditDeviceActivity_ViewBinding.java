package com.galridex.leadenergy.ui.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds EditDeviceActivity's views from its layout and clears them again on unbind.
 */
public class EditDeviceActivity_ViewBinding implements Unbinder {
  private EditDeviceActivity target;

  @UiThread
  public EditDeviceActivity_ViewBinding(EditDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeviceActivity_ViewBinding(EditDeviceActivity target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mNameEditText'", MaterialEditText.class);
    target.mRoomSelectValue = Utils.findRequiredViewAsType(source, R.id.device_room, "field 'mRoomSelectValue'", SelectValueDialog.class);
    target.mFavoriteSwitch = Utils.findRequiredViewAsType(source, R.id.device_favorite, "field 'mFavoriteSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.mRoomSelectValue = null;
    target.mFavoriteSwitch = null;
  }
}
