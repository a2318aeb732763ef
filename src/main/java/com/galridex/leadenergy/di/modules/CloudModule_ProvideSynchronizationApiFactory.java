/*
 * Adapts CloudModule.provideSynchronizationApi to Dagger's Factory interface: get() takes an
 * ApiClient from its provider, has the module create the SynchronizationApi service from it, and
 * throws a NullPointerException on a null result.
 */
package com.galridex.leadenergy.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.ApiClient;
import io.swagger.client.api.SynchronizationApi;

import javax.inject.Provider;

public final class CloudModule_ProvideSynchronizationApiFactory
        implements Factory<SynchronizationApi> {
  private final CloudModule module;

  private final Provider<ApiClient> apiClientProvider;

  public CloudModule_ProvideSynchronizationApiFactory(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    // These asserts check for nulls only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SynchronizationApi get() {
    // Each call asks the provider for an ApiClient and creates the service again; nothing is
    // cached here.
    return Preconditions.checkNotNull(
        module.provideSynchronizationApi(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SynchronizationApi> create(
          CloudModule module, Provider<ApiClient> apiClientProvider) {
    return new CloudModule_ProvideSynchronizationApiFactory(module, apiClientProvider);
  }

  /** Proxies {@link CloudModule#provideSynchronizationApi(ApiClient)}. */
  public static SynchronizationApi proxyProvideSynchronizationApi(
          CloudModule instance, ApiClient apiClient) {
    return instance.provideSynchronizationApi(apiClient);
  }
}
