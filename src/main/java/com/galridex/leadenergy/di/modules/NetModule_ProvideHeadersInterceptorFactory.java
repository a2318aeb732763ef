/*
 * Adapts NetModule.provideHeadersInterceptor to Dagger's Factory interface: get() takes a Context
 * from its provider, lets the module build the interceptor, and throws a NullPointerException on a
 * null result. CloudModule adds this interceptor to the ApiClient ahead of the auth interceptor.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;

import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideHeadersInterceptorFactory
        implements Factory<HeadersInterceptor> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideHeadersInterceptorFactory(
      NetModule module, Provider<Context> contextProvider) {
    // These asserts check for nulls only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeadersInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideHeadersInterceptor(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeadersInterceptor> create(
      NetModule module, Provider<Context> contextProvider) {
    return new NetModule_ProvideHeadersInterceptorFactory(module, contextProvider);
  }

  /** Proxies {@link NetModule#provideHeadersInterceptor(Context)}. */
  public static HeadersInterceptor proxyProvideHeadersInterceptor(
      NetModule instance, Context context) {
    // Calls the module directly with a caller-supplied Context and no null check.
    return instance.provideHeadersInterceptor(context);
  }
}
