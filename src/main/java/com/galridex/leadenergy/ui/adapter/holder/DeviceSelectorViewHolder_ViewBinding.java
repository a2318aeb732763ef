/*
 * Wires DeviceSelectorViewHolder's fields to views found in the row layout. It routes row clicks
 * to `deviceClicked` through a debouncing listener, and `unbind` undoes both. The holder's
 * constructor creates this binding, so the fields are set before any `bind` call. `unbind` may run
 * only once.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class DeviceSelectorViewHolder_ViewBinding implements Unbinder {
  private DeviceSelectorViewHolder target;

  /**
   * Kept apart from `target.deviceView` so that `unbind` can still remove the click listener after
   * the target's fields are nulled.
   */
  private View deviceViewRef;

  @UiThread
  public DeviceSelectorViewHolder_ViewBinding(final DeviceSelectorViewHolder target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is missing, so each of these views must be in the
    // layout. The description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.list_item_device, "field 'deviceView' and method 'deviceClicked'");
    target.deviceView = view;
    deviceViewRef = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach `deviceClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_device_name, "field 'nameTextView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.list_item_device_state, "field 'stateView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.list_item_device_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectorViewHolder target = this.target;
    // A second `unbind` fails here, before it touches the references it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceView = null;
    target.nameTextView = null;
    target.stateView = null;
    target.checkBox = null;

    deviceViewRef.setOnClickListener(null);
    deviceViewRef = null;
  }
}
