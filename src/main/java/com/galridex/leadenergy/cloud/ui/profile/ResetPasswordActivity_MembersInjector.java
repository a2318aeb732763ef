/*
 * Fills a ResetPasswordActivity's @Inject fields from the providers handed to create. The first
 * four providers feed fields declared on BaseActivity, and the other four feed the activity's own
 * API and Gson fields. Whether two injections get the same object depends on each provider's
 * scope, since get() is called again on every injection. injectMembers sets every field at once,
 * while the static inject methods each set one of the subclass's own fields.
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
import io.swagger.client.api.UsersApi;

import javax.inject.Provider;

/**
 * Fills every injected field of ResetPasswordActivity, including those declared on
 * BaseActivity, from one provider per field, taking a fresh get() on every injection.
 */
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  /**
   * Like the next three providers, this one serves a field declared on BaseActivity, not on
   * ResetPasswordActivity.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<UsersApi> mUsersApiProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<UsersApi> mUsersApiProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and shows up later as a NullPointerException on the first injection.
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
   * create only forwards to the constructor, so callers must pass the providers in exactly this
   * order, because adjacent parameters of the same type would not be caught by the compiler.
   */
  public static MembersInjector<ResetPasswordActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<UsersApi> mUsersApiProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    return new ResetPasswordActivity_MembersInjector(
        appContextProvider,
        appPreferencesProvider,
        mRealmProvider,
        mAccessTokenProvider,
        mApiClientProvider,
        mUsersApiProvider,
        mAuthenticationApiProvider,
        mGsonProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // A null target fails at once with a clear message instead of a NullPointerException on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly on the instance, so each injected field must stay visible to
    // this class; a private @Inject field would not compile here. The superclass fields are set
    // first, then the subclass's own fields.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    instance.mUsersApi = mUsersApiProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets only mApiClient, leaving the other seven fields as they are; the three methods below do
   * the same for their one field.
   */
  public static void injectMApiClient(
      ResetPasswordActivity instance, Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  public static void injectMUsersApi(
      ResetPasswordActivity instance, Provider<UsersApi> mUsersApiProvider) {
    instance.mUsersApi = mUsersApiProvider.get();
  }

  public static void injectMAuthenticationApi(
      ResetPasswordActivity instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMGson(
      ResetPasswordActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
