/*
 * Binds SceneDashboardViewHolder's four required views and routes taps on the tile to
 * `sceneClicked` through a debouncing listener. A missing id makes the constructor throw.
 * `unbind`, allowed only once, nulls the fields and detaches the listener.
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

public class SceneDashboardViewHolder_ViewBinding implements Unbinder {
  private SceneDashboardViewHolder target;

  /**
   * Kept so that `unbind` can detach the click listener after `target.sceneView` is nulled.
   */
  private View sceneViewRef;

  @UiThread
  public SceneDashboardViewHolder_ViewBinding(final SceneDashboardViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_item_scene, "field 'sceneView' and method 'sceneClicked'");
    target.sceneView = view;
    sceneViewRef = view;
    // Rapid repeated taps are dropped before `sceneClicked` runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sceneClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_scene_name, "field 'nameTextView'", TextView.class);
    // The layout's colorView must be an ImageView, or this typed lookup throws.
    target.colorView = Utils.findRequiredViewAsType(source, R.id.list_item_scene_color, "field 'colorView'", ImageView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.list_item_scene_bg, "field 'backgroundView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDashboardViewHolder target = this.target;
    // Reached on a second `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneView = null;
    target.nameTextView = null;
    target.colorView = null;
    target.backgroundView = null;

    sceneViewRef.setOnClickListener(null);
    sceneViewRef = null;
  }
}
