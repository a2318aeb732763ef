/*
 * Supplies AccountApi by handing the ApiClient from its provider to CloudModule's
 * provideAccountApi. CloudLoginHelper's account requests use an AccountApi of this kind.
 */
package com.galridex.leadenergy.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;

import javax.inject.Provider;

/**
 * Not cached: get() asks the module each time, so the scope Dagger applies decides whether one
 * instance is shared.
 */
public final class CloudModule_ProvideAccountApiFactory
        implements Factory<AccountApi> {
  private final CloudModule module;

  private final Provider<ApiClient> apiClientProvider;

  public CloudModule_ProvideAccountApiFactory(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AccountApi get() {
    // A fresh ApiClient lookup precedes each build; a null result from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAccountApi(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountApi> create(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    return new CloudModule_ProvideAccountApiFactory(module, apiClientProvider);
  }

  /** Proxies {@link CloudModule#provideAccountApi(ApiClient)}. */
  public static AccountApi proxyProvideAccountApi(
      CloudModule instance, ApiClient apiClient) {
    // Skips the null check that get() performs.
    return instance.provideAccountApi(apiClient);
  }
}
