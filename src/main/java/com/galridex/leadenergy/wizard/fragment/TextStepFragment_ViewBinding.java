/*
 * Binds TextStepFragment's stepperText field to the step_progress_text view and clears it on
 * unbind; the binding can be cleared only once.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class TextStepFragment_ViewBinding implements Unbinder {
  private TextStepFragment target;

  @UiThread
  public TextStepFragment_ViewBinding(TextStepFragment target, View source) {
    this.target = target;

    // Required lookup: a layout without step_progress_text throws here rather than leaving
    // stepperText null.
    target.stepperText =
        Utils.findRequiredViewAsType(source, R.id.step_progress_text, "field 'stepperText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TextStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepperText = null;
  }
}
