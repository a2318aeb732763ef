/*
 * Adapts CloudModule.provideUsersApi to Dagger's Factory interface: get() takes an ApiClient from
 * its provider, has the module create the UsersApi service, and throws a NullPointerException if
 * that is null.
 */
package com.galridex.leadenergy.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.ApiClient;
import io.swagger.client.api.UsersApi;

import javax.inject.Provider;

public final class CloudModule_ProvideUsersApiFactory
        implements Factory<UsersApi> {
  private final CloudModule module;

  private final Provider<ApiClient> apiClientProvider;

  public CloudModule_ProvideUsersApiFactory(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    // These asserts act only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UsersApi get() {
    return Preconditions.checkNotNull(
        module.provideUsersApi(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsersApi> create(
      CloudModule module, Provider<ApiClient> apiClientProvider) {
    return new CloudModule_ProvideUsersApiFactory(module, apiClientProvider);
  }

  /** Proxies {@link CloudModule#provideUsersApi(ApiClient)}. */
  public static UsersApi proxyProvideUsersApi(
      CloudModule instance, ApiClient apiClient) {
    // Calls the module directly with a caller-supplied ApiClient and no null check.
    return instance.provideUsersApi(apiClient);
  }
}
