/*
 * Adapts AppModule.providesAppPreferences to Dagger's Factory interface: each get() takes a
 * Context from its provider, passes it to the module method and throws a NullPointerException if
 * the result is null.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;

import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppPreferencesFactory
        implements Factory<AppPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppPreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    // These null checks are Java asserts, so they act only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Calls the module method on every get(); this class keeps no cached instance.
    return Preconditions.checkNotNull(
        module.providesAppPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppPreferencesFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#providesAppPreferences(Context)}. */
  public static AppPreferences proxyProvidesAppPreferences(AppModule instance, Context context) {
    return instance.providesAppPreferences(context);
  }
}
