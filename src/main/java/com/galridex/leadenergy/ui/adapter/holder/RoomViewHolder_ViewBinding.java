/*
 * Connects RoomViewHolder's four required views to its fields. It routes tile and power-button
 * clicks to `roomClicked` and `powerBtnOnClick` through debouncing listeners. A layout missing any
 * of the four ids makes the constructor throw. `unbind` nulls the fields and detaches both
 * listeners, and can run only once.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class RoomViewHolder_ViewBinding implements Unbinder {
  private RoomViewHolder target;

  /**
   * Private copies of the clicked views, so `unbind` can detach their listeners after the target's
   * fields are nulled.
   */
  private View roomViewRef;
  private View powerBtnRef;

  @UiThread
  public RoomViewHolder_ViewBinding(final RoomViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if list_item_room is missing. The message names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.list_item_room, "field 'roomView' and method 'roomClicked'");
    target.roomView = view;
    roomViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_room_name, "field 'nameTextView'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.list_item_room_bg, "field 'backgroundView'", ImageView.class);
    // The power button is fetched untyped for the listener, then cast to ImageView for the field,
    // so a view of the wrong type fails here.
    view = Utils.findRequiredView(source, R.id.list_item_room_power_btn, "field 'powerBtn' and method 'powerBtnOnClick'");
    target.powerBtn = Utils.castView(view, R.id.list_item_room_power_btn, "field 'powerBtn'", ImageView.class);
    powerBtnRef = view;
    // Rapid repeated taps are dropped before they reach `powerBtnOnClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.powerBtnOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomViewHolder target = this.target;
    // A second `unbind` throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomView = null;
    target.nameTextView = null;
    target.backgroundView = null;
    target.powerBtn = null;

    roomViewRef.setOnClickListener(null);
    roomViewRef = null;
    powerBtnRef.setOnClickListener(null);
    powerBtnRef = null;
  }
}
