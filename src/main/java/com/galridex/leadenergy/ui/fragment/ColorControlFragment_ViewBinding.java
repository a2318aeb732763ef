/*
 * Connects a ColorControlFragment to its inflated layout. The constructor looks up the five views
 * by id and puts them into the fragment's fields, and unbind clears those fields and the stored
 * fragment, so the fragment no longer holds the views.
 */
package com.galridex.leadenergy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.ColorControlsView;
import com.galridex.leadenergy.ui.view.SeekBarView;
import com.galridex.leadenergy.utils.ColorPickerView;

public class ColorControlFragment_ViewBinding implements Unbinder {
  private ColorControlFragment target;

  @UiThread
  public ColorControlFragment_ViewBinding(ColorControlFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has a different type.
    target.mColorControlsView = Utils.findRequiredViewAsType(source, R.id.color_controls, "field 'mColorControlsView'", ColorControlsView.class);
    target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'mColorPickerView'", ColorPickerView.class);
    target.mColorWhiteSeekBar = Utils.findRequiredViewAsType(source, R.id.colorWhiteSeekBar, "field 'mColorWhiteSeekBar'", SeekBarView.class);
    target.mColorTemperatureSeekBar = Utils.findRequiredViewAsType(source, R.id.colorTemperatureSeekBar, "field 'mColorTemperatureSeekBar'", SeekBarView.class);
    target.mColorBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.colorBrightnessSeekBar, "field 'mColorBrightnessSeekBar'", SeekBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorControlFragment target = this.target;
    // A second unbind throws, because the fragment reference is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorControlsView = null;
    target.mColorPickerView = null;
    target.mColorWhiteSeekBar = null;
    target.mColorTemperatureSeekBar = null;
    target.mColorBrightnessSeekBar = null;
  }
}
