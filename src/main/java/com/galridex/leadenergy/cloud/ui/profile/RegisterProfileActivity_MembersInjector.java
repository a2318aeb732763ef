/*
 * Injects a RegisterProfileActivity with its context, preferences, Realm, access-token provider,
 * API client, users and authentication APIs, and Gson, taken from eight javax.inject providers.
 * create or the constructor stores the providers once. injectMembers must then run before the
 * activity uses those fields, and it calls get() on each provider and assigns the result. The
 * static inject methods set a single field from a provider the caller supplies, so a field can be
 * refreshed on its own.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;
import com.galridex.leadenergy.ui.activity.BaseActivity;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.UsersApi;

import javax.inject.Provider;

public final class RegisterProfileActivity_MembersInjector implements MembersInjector<RegisterProfileActivity> {
  /**
   * The providers are final and read again on every injection. They are never cached here, so the
   * scope of each binding decides whether objects are shared.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<UsersApi> mUsersApiProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  public RegisterProfileActivity_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<ApiClient> mApiClientProvider, Provider<UsersApi> mUsersApiProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider) {
    // These checks only take effect with assertions enabled. Otherwise a null provider is
    // accepted, and the failure shows up at get() during injection.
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
    assert mUsersApiProvider != null;
    this.mUsersApiProvider = mUsersApiProvider;
    assert mAuthenticationApiProvider != null;
    this.mAuthenticationApiProvider = mAuthenticationApiProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  /**
   * Forwards to the constructor with the same positional order. Note that UsersApi comes before
   * AuthenticationApi here, which differs from the login injector's ordering.
   */
  public static MembersInjector<RegisterProfileActivity> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<ApiClient> mApiClientProvider, Provider<UsersApi> mUsersApiProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider) {
    return new RegisterProfileActivity_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider, mApiClientProvider, mUsersApiProvider, mAuthenticationApiProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(RegisterProfileActivity instance) {
    // Rejects a null target up front so the failure carries a clear message instead of surfacing
    // at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    ((BaseActivity) instance).mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    // Assignment follows the order of the provider fields. A get() that throws leaves the earlier
    // fields already set and the later ones untouched.
    instance.mUsersApi = mUsersApiProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    // The earlier cast wrote mAccessTokenProvider as declared on BaseActivity, and this line
    // writes it as seen from RegisterProfileActivity. Java resolves fields by static type, and
    // each line calls get() independently.
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Writes only mApiClient. The instance is not checked for null, so a null instance throws a
   * NullPointerException here.
   */
  public static void injectMApiClient(RegisterProfileActivity instance,
      Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  /**
   * Same single-field pattern for mUsersApi. The caller's provider is used, not the one stored in
   * this injector.
   */
  public static void injectMUsersApi(RegisterProfileActivity instance,
      Provider<UsersApi> mUsersApiProvider) {
    instance.mUsersApi = mUsersApiProvider.get();
  }

  public static void injectMAuthenticationApi(RegisterProfileActivity instance,
      Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMAccessTokenProvider(RegisterProfileActivity instance,
      Provider<AccessTokenProvider> mAccessTokenProvider) {
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }

  public static void injectMGson(RegisterProfileActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
