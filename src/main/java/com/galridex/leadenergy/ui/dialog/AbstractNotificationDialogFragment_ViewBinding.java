/*
 * Binds AbstractNotificationDialogFragment's views from an inflated layout. The header image is
 * required, while the OK and cancel buttons are looked up leniently and wired to onOkClicked and
 * onCancelClicked only when present. unbind clears the fields and listeners, and only once.
 */
package com.galridex.leadenergy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class AbstractNotificationDialogFragment_ViewBinding implements Unbinder {
  private AbstractNotificationDialogFragment target;

  private View okButtonView;
  private View cancelButtonView;

  @UiThread
  public AbstractNotificationDialogFragment_ViewBinding(final AbstractNotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no dialog_header view.
    target.mHeaderImageView = Utils.findRequiredViewAsType(source, R.id.dialog_header, "field 'mHeaderImageView'", ImageView.class);
    // Plain findViewById returns null for a missing button and castView passes that null through;
    // the listener and the remembered view are set only for a button that was found.
    view = source.findViewById(R.id.ok_button);
    target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", Button.class);
    if (view != null) {
      okButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOkClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.cancel_button);
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractNotificationDialogFragment target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderImageView = null;
    target.mOkButton = null;
    target.mCancelButton = null;

    // A button view is null here when the layout lacked it, so each listener is removed only if
    // one was attached.
    if (okButtonView != null) {
      okButtonView.setOnClickListener(null);
      okButtonView = null;
    }
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
