/*
 * Holds ScenesFragment and fills its recyclerView with the view carrying scenes_recycler_view
 * under source; unbind clears the field and the reference.
 */
package com.galridex.leadenergy.ui.fragment.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

/**
 * Binds ScenesFragment's list view. The view is required, so a layout
 * without it throws during construction.
 */
public class ScenesFragment_ViewBinding implements Unbinder {
  private ScenesFragment target;

  /**
   * The lookup touches views, so this constructor must run on the main thread.
   */
  @UiThread
  public ScenesFragment_ViewBinding(ScenesFragment target, View source) {
    this.target = target;

    // Returns the view cast to RecyclerView; a view of another type at this id fails the lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scenes_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
