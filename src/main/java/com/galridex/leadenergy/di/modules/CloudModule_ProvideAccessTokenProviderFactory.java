/*
 * Adapts CloudModule.provideAccessTokenProvider to Dagger's Factory interface. It holds the module
 * and one provider per argument; get() resolves Context, SharedPreferences and Gson in that order,
 * calls the module, and rejects a null result with a NullPointerException carrying a fixed
 * message.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideAccessTokenProviderFactory
        implements Factory<AccessTokenProvider> {
  private final CloudModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public CloudModule_ProvideAccessTokenProviderFactory(
      CloudModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    // These null checks are Java asserts, so they act only when assertions are enabled; otherwise
    // a null provider surfaces later as an exception in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccessTokenProvider get() {
    // Each call queries every provider again and builds a new object; nothing is cached in this
    // class.
    return Preconditions.checkNotNull(
        module.provideAccessTokenProvider(
            contextProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that returns the object typed as a Factory.
   */
  public static Factory<AccessTokenProvider> create(
      CloudModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new CloudModule_ProvideAccessTokenProviderFactory(
        module, contextProvider, sharedPreferencesProvider, gsonProvider);
  }

  /** Proxies {@link CloudModule#provideAccessTokenProvider(Context, SharedPreferences, Gson)}. */
  public static AccessTokenProvider proxyProvideAccessTokenProvider(
      CloudModule instance,
      Context context,
      SharedPreferences prefs,
      com.google.gson.Gson gson) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideAccessTokenProvider(context, prefs, gson);
  }
}
