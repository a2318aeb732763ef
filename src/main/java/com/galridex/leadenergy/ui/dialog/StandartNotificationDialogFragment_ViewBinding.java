package com.galridex.leadenergy.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

/**
 * Binds the title and message views on top of what the superclass binding binds (header image
 * and the optional buttons). Both views are required.
 */
public class StandartNotificationDialogFragment_ViewBinding extends AbstractNotificationDialogFragment_ViewBinding {
  private StandartNotificationDialogFragment target;

  @UiThread
  public StandartNotificationDialogFragment_ViewBinding(StandartNotificationDialogFragment target,
      View source) {
    // The superclass binds first, so its views are set before this class's own fields.
    super(target, source);

    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'mMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    StandartNotificationDialogFragment target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding cannot be used again after unbind.
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;

    // The superclass clears its own fields and listeners last.
    super.unbind();
  }
}
