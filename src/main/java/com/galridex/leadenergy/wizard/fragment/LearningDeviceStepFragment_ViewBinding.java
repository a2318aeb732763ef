/*
 * Binds LearningDeviceStepFragment's learning layout and hint text and routes button1 clicks to
 * onLearningClicked after the superclass binding. unbind clears these in reverse order before
 * releasing the superclass, and throws if bindings were already cleared.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class LearningDeviceStepFragment_ViewBinding extends StepFragment_ViewBinding {
  private LearningDeviceStepFragment target;

  /**
   * Holds button1 so its listener can be removed in unbind.
   */
  private View view2131689716;

  @UiThread
  public LearningDeviceStepFragment_ViewBinding(final LearningDeviceStepFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView checks only that the view exists, because mLayoutView is a plain View.
    target.mLayoutView = Utils.findRequiredView(source, R.id.learning_layout, "field 'mLayoutView'");
    target.mLearningTextView = Utils.findRequiredViewAsType(source, R.id.learning_text, "field 'mLearningTextView'", TextView.class);
    view2131689716 = Utils.findRequiredView(source, R.id.button1, "method 'onLearningClicked'");
    // Debouncing stops a double tap from sending the learning commands twice with two different
    // random ids.
    view2131689716.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearningClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearningDeviceStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutView = null;
    target.mLearningTextView = null;

    view2131689716.setOnClickListener(null);
    view2131689716 = null;

    super.unbind();
  }
}
