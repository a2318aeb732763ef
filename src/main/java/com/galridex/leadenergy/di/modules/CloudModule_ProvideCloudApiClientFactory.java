/*
 * Adapts CloudModule.provideCloudApiClient to Dagger's Factory interface. get() resolves a
 * HeadersInterceptor and then an AuthInterceptor from their providers, and the module adds them to
 * a new ApiClient's OkHttp builder in that same order. A null result is rejected with a
 * NullPointerException.
 */
package com.galridex.leadenergy.di.modules;

import com.galridex.leadenergy.utils.interceptors.AuthInterceptor;
import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.ApiClient;

import javax.inject.Provider;

public final class CloudModule_ProvideCloudApiClientFactory implements Factory<ApiClient> {
  private final CloudModule module;

  private final Provider<HeadersInterceptor> headersInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public CloudModule_ProvideCloudApiClientFactory(
      CloudModule module,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    // These null checks are asserts and take effect only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert headersInterceptorProvider != null;
    this.headersInterceptorProvider = headersInterceptorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public ApiClient get() {
    // Every call fetches both interceptors again and builds a fresh ApiClient; this class keeps no
    // instance.
    return Preconditions.checkNotNull(
        module.provideCloudApiClient(headersInterceptorProvider.get(), authInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiClient> create(
      CloudModule module,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new CloudModule_ProvideCloudApiClientFactory(
        module, headersInterceptorProvider, authInterceptorProvider);
  }

  /** Proxies {@link CloudModule#provideCloudApiClient(HeadersInterceptor, AuthInterceptor)}. */
  public static ApiClient proxyProvideCloudApiClient(
      CloudModule instance, HeadersInterceptor headerInterceptor, AuthInterceptor authInterceptor) {
    // Lets callers pass the interceptors directly, skipping the providers and the null check in
    // get().
    return instance.provideCloudApiClient(headerInterceptor, authInterceptor);
  }
}
