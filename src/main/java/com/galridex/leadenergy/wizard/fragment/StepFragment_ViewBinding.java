/*
 * Looks up the base step's optional views in the inflated layout, assigns them to the fragment's
 * fields and wires the repeat button to onStepRepeat; unbind nulls those fields and removes the
 * click listener.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;

  private View repeatButtonView;

  @UiThread
  public StepFragment_ViewBinding(final StepFragment target, View source) {
    this.target = target;

    View view;
    // Plain findViewById: a layout without one of these ids leaves that field null, and the
    // fragment checks for null before using it.
    target.mErrorView = source.findViewById(R.id.error_layout);
    target.mErrorTextView =
        Utils.findOptionalViewAsType(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);
    view = source.findViewById(R.id.repeat_button);
    target.mRepeatButton = Utils.castView(view, R.id.repeat_button, "field 'mRepeatButton'", Button.class);
    if (view != null) {
      repeatButtonView = view;
      // The debouncing listener drops further taps that arrive before the current click has been
      // handled, so one burst of taps runs onStepRepeat once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStepRepeat(p0);
        }
      });
    }
    target.mProgressView = source.findViewById(R.id.progress_layout);
    target.mProgressTextView =
        Utils.findOptionalViewAsType(source, R.id.step_progress_text, "field 'mProgressTextView'", TextView.class);
    target.mButton1 =
        Utils.findOptionalViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mErrorTextView = null;
    target.mRepeatButton = null;
    target.mProgressView = null;
    target.mProgressTextView = null;
    target.mButton1 = null;

    // Removing the listener drops its reference to the fragment, so the button cannot call back
    // into it after unbind.
    if (repeatButtonView != null) {
      repeatButtonView.setOnClickListener(null);
      repeatButtonView = null;
    }
  }
}
