/*
 * Sets CloudSyncService's four injected fields: a Gson instance, the AccessTokenProvider, and the
 * two swagger API clients for accounts and synchronization. injectMembers fills all four in one
 * call. Each static injectM method sets a single field from the given provider and leaves the
 * other three as they are, for a caller that needs only that field.
 */
package com.galridex.leadenergy.cloud;

import com.google.gson.Gson;

import dagger.MembersInjector;

import io.swagger.client.api.AccountApi;
import io.swagger.client.api.SynchronizationApi;

import javax.inject.Provider;

/**
 * Fills CloudSyncService's injected fields from providers, taking a fresh get() on every
 * injection.
 */
public final class CloudSyncService_MembersInjector implements MembersInjector<CloudSyncService> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<AccountApi> mClientApiProvider;

  private final Provider<SynchronizationApi> mSynchronizationApiProvider;

  /**
   * The checks are plain assert statements and run only when assertions are enabled; a null
   * provider that gets past them fails later at its get() call.
   */
  public CloudSyncService_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<AccountApi> mClientApiProvider,
      Provider<SynchronizationApi> mSynchronizationApiProvider) {
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mSynchronizationApiProvider != null;
    this.mSynchronizationApiProvider = mSynchronizationApiProvider;
  }

  public static MembersInjector<CloudSyncService> create(
      Provider<Gson> mGsonProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<AccountApi> mClientApiProvider,
      Provider<SynchronizationApi> mSynchronizationApiProvider) {
    return new CloudSyncService_MembersInjector(
        mGsonProvider, mAccessTokenProvider, mClientApiProvider, mSynchronizationApiProvider);
  }

  /**
   * The fields are set in a different order from the constructor's parameters. Each assignment
   * reads only its own provider, so that order has no effect on the result.
   */
  @Override
  public void injectMembers(CloudSyncService instance) {
    // A null service throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mClientApi = mClientApiProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mSynchronizationApi = mSynchronizationApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null, so a null instance throws
   * when the field is written.
   */
  public static void injectMClientApi(
      CloudSyncService instance, Provider<AccountApi> mClientApiProvider) {
    instance.mClientApi = mClientApiProvider.get();
  }

  public static void injectMAccessTokenProvider(
      CloudSyncService instance, Provider<AccessTokenProvider> mAccessTokenProvider) {
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }

  public static void injectMSynchronizationApi(
      CloudSyncService instance, Provider<SynchronizationApi> mSynchronizationApiProvider) {
    instance.mSynchronizationApi = mSynchronizationApiProvider.get();
  }

  /**
   * Calls get() on the provider each time, so repeated calls can set a different Gson if the
   * provider makes a new one.
   */
  public static void injectMGson(CloudSyncService instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
