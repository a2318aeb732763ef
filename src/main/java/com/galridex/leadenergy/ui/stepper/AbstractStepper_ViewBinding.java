/*
 * Connects an AbstractStepper to the views of its inflated layout. It looks up the four buttons by
 * id, stores each found one in the target's field and attaches a click listener that calls the
 * matching protected handler, then requires the indicator container. unbind reverses this once,
 * clearing the target's fields and removing the listeners. The layout must already be inflated
 * when this is constructed, which the AbstractStepper constructor ensures by binding after
 * inflation.
 */
package com.galridex.leadenergy.ui.stepper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class AbstractStepper_ViewBinding implements Unbinder {
  private AbstractStepper target;

  /**
   * Kept separately so unbind can still remove listeners after the target's fields are nulled.
   */
  private View prevButtonView;
  private View nextButtonView;
  private View skipButtonView;
  private View doneButtonView;

  @UiThread
  public AbstractStepper_ViewBinding(AbstractStepper target) {
    // The stepper is its own view root.
    this(target, target);
  }

  @UiThread
  public AbstractStepper_ViewBinding(final AbstractStepper target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.stepper_prev_button);
    // A missing button leaves the field null and adds no listener, which the @Nullable fields on
    // the target permit.
    target.mPrevButton = Utils.castView(view, R.id.stepper_prev_button, "field 'mPrevButton'", Button.class);
    if (view != null) {
      prevButtonView = view;
      // Debounced, so rapid repeat taps don't run the handler several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPrevClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.stepper_next_button);
    target.mNextButton = Utils.castView(view, R.id.stepper_next_button, "field 'mNextButton'", Button.class);
    if (view != null) {
      nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.stepper_skip_button);
    target.mSkipButton = Utils.castView(view, R.id.stepper_skip_button, "field 'mSkipButton'", Button.class);
    if (view != null) {
      skipButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSkipClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.stepper_done_button);
    target.mDoneButton = Utils.castView(view, R.id.stepper_done_button, "field 'mDoneButton'", Button.class);
    if (view != null) {
      doneButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDoneClicked(p0);
        }
      });
    }
    // Unlike the buttons, a missing container fails here instead of leaving the field null.
    target.mIndicatorsContainer = Utils.findRequiredViewAsType(source, R.id.stepper_indicators_container, "field 'mIndicatorsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractStepper target = this.target;
    // A second unbind fails; target is cleared first so that check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrevButton = null;
    target.mNextButton = null;
    target.mSkipButton = null;
    target.mDoneButton = null;
    target.mIndicatorsContainer = null;

    if (prevButtonView != null) {
      prevButtonView.setOnClickListener(null);
      prevButtonView = null;
    }
    if (nextButtonView != null) {
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
    }
    if (skipButtonView != null) {
      skipButtonView.setOnClickListener(null);
      skipButtonView = null;
    }
    if (doneButtonView != null) {
      doneButtonView.setOnClickListener(null);
      doneButtonView = null;
    }
  }
}
