/*
 * Looks up the web_view view under a source view and stores it in the activity's field; unbind
 * sets that field back to null. The one-argument constructor uses the window's decor view as the
 * source.
 */
package com.galridex.leadenergy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

/**
 * Binds AssetsWebViewActivity's web view.
 */
public class AssetsWebViewActivity_ViewBinding implements Unbinder {
  private AssetsWebViewActivity target;

  @UiThread
  public AssetsWebViewActivity_ViewBinding(AssetsWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsWebViewActivity_ViewBinding(AssetsWebViewActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if it is not a WebView, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsWebViewActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
