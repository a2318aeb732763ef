/*
 * Adapts NetModule.provideAuthInterceptor to Dagger's Factory interface. get() resolves a Context
 * and an AccessTokenProvider, passes both to the module, and throws a NullPointerException if the
 * module returns null. In CloudModule the resulting interceptor is the second one added to the
 * ApiClient's OkHttp builder, after the headers interceptor.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.utils.interceptors.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideAuthInterceptorFactory
        implements Factory<AuthInterceptor> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  /**
   * This field is a Provider of AccessTokenProvider rather than the token provider itself; get()
   * is called on it on each use.
   */
  private final Provider<AccessTokenProvider> accessTokenProvider;

  public NetModule_ProvideAuthInterceptorFactory(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    // These null checks are asserts and run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accessTokenProvider != null;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public AuthInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideAuthInterceptor(contextProvider.get(), accessTokenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthInterceptor> create(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    return new NetModule_ProvideAuthInterceptorFactory(
        module, contextProvider, accessTokenProvider);
  }

  /**
   * Proxies {@link NetModule#provideAuthInterceptor(Context, AccessTokenProvider)}.
   */
  public static AuthInterceptor proxyProvideAuthInterceptor(
      NetModule instance, Context context, AccessTokenProvider accessTokenProvider) {
    return instance.provideAuthInterceptor(context, accessTokenProvider);
  }
}
