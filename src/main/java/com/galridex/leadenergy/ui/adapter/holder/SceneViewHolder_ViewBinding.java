/*
 * Connects a SceneViewHolder to its item layout: the constructor finds the three views, stores
 * them in the holder's fields and sends taps on the item's root view to sceneClicked. unbind
 * undoes all of this and may run only once.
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

public class SceneViewHolder_ViewBinding implements Unbinder {
  private SceneViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View sceneClickableView;

  @UiThread
  public SceneViewHolder_ViewBinding(final SceneViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_item_scene, "field 'sceneView' and method 'sceneClicked'");
    target.sceneView = view;
    sceneClickableView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one double tap
    // does not call sceneClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sceneClicked(p0);
      }
    });
    // Both views are required; a layout lacking either makes the constructor throw.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_scene_name, "field 'nameTextView'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.list_item_scene_bg, "field 'backgroundView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneView = null;
    target.nameTextView = null;
    target.backgroundView = null;

    sceneClickableView.setOnClickListener(null);
    sceneClickableView = null;
  }
}
