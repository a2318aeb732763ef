/*
 * Fills the dependency fields of a NewAccountActivity from seven Dagger providers. The providers
 * are captured once, either directly or through create. Each call to injectMembers then pulls a
 * value from every provider with get() and writes it straight into the matching activity field, so
 * whether the activity gets a shared or a new object depends on each provider. The static inject
 * methods set a single field from a given provider, for callers that need only that one.
 */
package com.galridex.leadenergy.cloud.ui.account;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;

import javax.inject.Provider;

public final class NewAccountActivity_MembersInjector
    implements MembersInjector<NewAccountActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<AccountApi> mClientApiProvider;

  private final Provider<Gson> mGsonProvider;

  public NewAccountActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<AccountApi> mClientApiProvider,
      Provider<Gson> mGsonProvider) {
    // These assert checks only run when Java assertions are enabled. With them off, a null
    // provider is stored here and fails only as a NullPointerException at its first get() in
    // injectMembers.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert mRealmProvider != null;
    this.mRealmProvider = mRealmProvider;
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mApiClientProvider != null;
    this.mApiClientProvider = mApiClientProvider;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  /**
   * Static factory that forwards its seven providers, in the same order, to the constructor.
   */
  public static MembersInjector<NewAccountActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<AccountApi> mClientApiProvider,
      Provider<Gson> mGsonProvider) {
    return new NewAccountActivity_MembersInjector(
        appContextProvider,
        appPreferencesProvider,
        mRealmProvider,
        mAccessTokenProvider,
        mApiClientProvider,
        mClientApiProvider,
        mGsonProvider);
  }

  @Override
  public void injectMembers(NewAccountActivity instance) {
    // A null activity is rejected before any provider is queried, so the error names the cause
    // instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called here, once per injection, so any work a provider does on get() happens
    // during injectMembers and in this field order.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    instance.mClientApi = mClientApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets only mApiClient and skips the null check that injectMembers performs, so a null instance
   * fails with a plain NullPointerException.
   */
  public static void injectMApiClient(
      NewAccountActivity instance, Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  public static void injectMClientApi(
      NewAccountActivity instance, Provider<AccountApi> mClientApiProvider) {
    instance.mClientApi = mClientApiProvider.get();
  }

  public static void injectMGson(NewAccountActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
