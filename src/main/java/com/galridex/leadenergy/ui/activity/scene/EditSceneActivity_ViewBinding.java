/*
 * Looks up the name field and colour picker by id and assigns them to the activity, then sets both
 * to null again on unbind.
 */
package com.galridex.leadenergy.ui.activity.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectColorSetView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds EditSceneActivity's views from its layout and clears them again on unbind.
 */
public class EditSceneActivity_ViewBinding implements Unbinder {
  private EditSceneActivity target;

  @UiThread
  public EditSceneActivity_ViewBinding(EditSceneActivity target) {
    // Uses the window's decor view as the root to search, so the views are found after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSceneActivity_ViewBinding(EditSceneActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, so a layout without these ids fails at
    // bind time.
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'mNameEditText'", MaterialEditText.class);
    target.mColorSetView = Utils.findRequiredViewAsType(source, R.id.scene_color, "field 'mColorSetView'", SelectColorSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind reaches the exception above.
    this.target = null;

    target.mNameEditText = null;
    target.mColorSetView = null;
  }
}
