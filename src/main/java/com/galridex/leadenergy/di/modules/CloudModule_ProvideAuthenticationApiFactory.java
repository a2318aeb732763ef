/*
 * Adapts CloudModule.provideAuthenticationApi to Dagger's Factory interface: get() takes an
 * ApiClient from its provider, asks the module to create the AuthenticationApi service from it,
 * and throws a NullPointerException if the module returns null.
 */
package com.galridex.leadenergy.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

public final class CloudModule_ProvideAuthenticationApiFactory
        implements Factory<AuthenticationApi> {
  private final CloudModule module;

  private final Provider<ApiClient> apiClientProvider;

  public CloudModule_ProvideAuthenticationApiFactory(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    // These asserts guard against a null module or provider only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AuthenticationApi get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticationApi(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationApi> create(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    return new CloudModule_ProvideAuthenticationApiFactory(module, apiClientProvider);
  }

  /** Proxies {@link CloudModule#provideAuthenticationApi(ApiClient)}. */
  public static AuthenticationApi proxyProvideAuthenticationApi(
      CloudModule instance, ApiClient apiClient) {
    // Skips get(), so the caller supplies the ApiClient and no null check is applied.
    return instance.provideAuthenticationApi(apiClient);
  }
}
