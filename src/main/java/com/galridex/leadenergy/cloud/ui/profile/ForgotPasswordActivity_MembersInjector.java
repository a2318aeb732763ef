/*
 * Copies a dependency into each injectable field of a ForgotPasswordActivity, from one provider
 * kept per field. The constructor and create take seven providers in the same order. injectMembers
 * assigns the four inherited fields first, then the activity's ApiClient, AuthenticationApi and
 * Gson, with a fresh get() for each. The three static methods each set a single one of the
 * activity's own fields from the provider they are given.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

/**
 * Fills every injected field of ForgotPasswordActivity, including those declared on
 * BaseActivity, from one provider per field, taking a fresh get() on every injection.
 */
public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  /**
   * Held, not resolved, so each injection asks again; the binding's scope decides whether the same
   * instance comes back.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    // These checks are assert statements, which take effect only when assertions are enabled; the
    // fields are assigned either way.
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
    assert mAuthenticationApiProvider != null;
    this.mAuthenticationApiProvider = mAuthenticationApiProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order.
   */
  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    return new ForgotPasswordActivity_MembersInjector(
        appContextProvider,
        appPreferencesProvider,
        mRealmProvider,
        mAccessTokenProvider,
        mApiClientProvider,
        mAuthenticationApiProvider,
        mGsonProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // A null target is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, then the three declared on ForgotPasswordActivity.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets mApiClient alone; the other fields stay as they were.
   */
  public static void injectMApiClient(
      ForgotPasswordActivity instance, Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  /**
   * Sets mAuthenticationApi alone; the other fields stay as they were.
   */
  public static void injectMAuthenticationApi(
      ForgotPasswordActivity instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  /**
   * Sets mGson alone; the other fields stay as they were.
   */
  public static void injectMGson(
      ForgotPasswordActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
