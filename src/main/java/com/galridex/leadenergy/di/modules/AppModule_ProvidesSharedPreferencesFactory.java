/*
 * Supplies SharedPreferences to the graph by passing the context from its provider to the module's
 * providesSharedPreferences. Nothing is cached here, so any reuse across get() calls comes from
 * the module or from the scope Dagger wraps around this factory.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() asks the module again for the default shared preferences of the provided context.
 */
public final class AppModule_ProvidesSharedPreferencesFactory
        implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesSharedPreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Both the context and the preferences are fetched again on each call; a null result from the
    // module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#providesSharedPreferences(Context)}. */
  public static SharedPreferences proxyProvidesSharedPreferences(
      AppModule instance, Context context) {
    // Calls the module directly, without the null check that get() applies.
    return instance.providesSharedPreferences(context);
  }
}
