/*
 * Binds DeviceViewHolder's fields to views in the row layout and attaches listeners that call its
 * handlers. The row, name, level, state icon and state area are required, and the constructor
 * throws if any is absent. Setup, delete and checkbox are looked up with plain `findViewById`;
 * when one of them is absent it gets no listener, and its reference below stays null. Each view
 * that gets a listener is also kept in a private reference, so `unbind` can detach it after the
 * target's fields are cleared.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceViewHolder target;

  /**
   * One reference per view that receives a listener. The last three stay null when their optional
   * view is missing.
   */
  private View deviceViewRef;
  private View stateLayoutViewRef;
  private View setupViewRef;
  private View deleteViewRef;
  private View checkBoxRef;

  @UiThread
  public DeviceViewHolder_ViewBinding(final DeviceViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.list_item_device, "field 'deviceView' and method 'deviceClicked'");
    target.deviceView = view;
    deviceViewRef = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats, before reaching
    // `deviceClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_device_name, "field 'nameTextView'", TextView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.list_item_device_level, "field 'levelTextView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.list_item_device_state, "field 'stateView'", ImageView.class);
    // The state area is both a field and a click target, so it is fetched as a plain View and also
    // kept as `stateLayoutViewRef`.
    view = Utils.findRequiredView(source, R.id.list_item_device_state_layout, "field 'stateLayoutView' and method 'powerOnClick'");
    target.stateLayoutView = view;
    stateLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.powerOnClick(p0);
      }
    });
    // Optional lookup: when the layout has no setup icon, `findViewById` returns null, the block
    // below is skipped and no listener is attached.
    view = source.findViewById(R.id.list_item_device_setup);
    target.setupView = Utils.castView(view, R.id.list_item_device_setup, "field 'setupView'", ImageView.class);
    if (view != null) {
      setupViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setupOnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.list_item_device_delete);
    target.deleteView = Utils.castView(view, R.id.list_item_device_delete, "field 'deleteView'", ImageView.class);
    if (view != null) {
      deleteViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.deleteOnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.list_item_device_checkbox);
    target.checkBox = Utils.castView(view, R.id.list_item_device_checkbox, "field 'checkBox'", CheckBox.class);
    if (view != null) {
      // The checkbox gets an undebounced checked-change listener instead of a click listener, so
      // every state change reaches `checkboxOnClick`.
      checkBoxRef = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.checkboxOnClick(p0, p1);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceViewHolder target = this.target;
    // Calling `unbind` a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceView = null;
    target.nameTextView = null;
    target.levelTextView = null;
    target.stateView = null;
    target.stateLayoutView = null;
    target.setupView = null;
    target.deleteView = null;
    target.checkBox = null;

    // The two required references are always set by the constructor. The optional ones are
    // null-checked because their views may not exist.
    deviceViewRef.setOnClickListener(null);
    deviceViewRef = null;
    stateLayoutViewRef.setOnClickListener(null);
    stateLayoutViewRef = null;
    if (setupViewRef != null) {
      setupViewRef.setOnClickListener(null);
      setupViewRef = null;
    }
    if (deleteViewRef != null) {
      deleteViewRef.setOnClickListener(null);
      deleteViewRef = null;
    }
    // Detached through `setOnCheckedChangeListener`, matching the way it was attached.
    if (checkBoxRef != null) {
      ((CompoundButton) checkBoxRef).setOnCheckedChangeListener(null);
      checkBoxRef = null;
    }
  }
}
