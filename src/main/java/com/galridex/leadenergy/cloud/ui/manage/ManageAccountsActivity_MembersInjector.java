/*
 * Copies one dependency into each injectable field of a ManageAccountsActivity, from one provider
 * kept per field. create builds the injector from six providers. injectMembers then fills the four
 * inherited fields and the activity's own Gson and AccountApi, calling get() again on every
 * injection, so the binding's scope decides whether instances are shared. The two static methods
 * each set just one of the activity's own fields.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.api.AccountApi;

import javax.inject.Provider;

/**
 * Fills every injected field of ManageAccountsActivity, including those declared on
 * BaseActivity, from one provider per field, taking a fresh get() on every injection.
 */
public final class ManageAccountsActivity_MembersInjector implements MembersInjector<ManageAccountsActivity> {
  /**
   * Providers are kept rather than resolved once, so every injection asks each provider again.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<AccountApi> mClientApiProvider;

  public ManageAccountsActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AccountApi> mClientApiProvider) {
    // These checks are assert statements, so they take effect only when assertions are enabled.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert mRealmProvider != null;
    this.mRealmProvider = mRealmProvider;
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<ManageAccountsActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AccountApi> mClientApiProvider) {
    return new ManageAccountsActivity_MembersInjector(
        appContextProvider,
        appPreferencesProvider,
        mRealmProvider,
        mAccessTokenProvider,
        mGsonProvider,
        mClientApiProvider);
  }

  @Override
  public void injectMembers(ManageAccountsActivity instance) {
    // A null target is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, then the two declared on ManageAccountsActivity itself.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
    instance.mClientApi = mClientApiProvider.get();
  }

  /**
   * Sets only mGson and leaves every other field as it is.
   */
  public static void injectMGson(
      ManageAccountsActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets only mClientApi and leaves every other field as it is.
   */
  public static void injectMClientApi(
      ManageAccountsActivity instance, Provider<AccountApi> mClientApiProvider) {
    instance.mClientApi = mClientApiProvider.get();
  }
}
