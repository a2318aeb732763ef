/*
 * Fills the dependency fields of a ViewProfileActivity from eight Providers held by this injector.
 * The constructor stores each Provider, and create is a static shortcut to that constructor.
 * injectMembers calls get() on each Provider in a fixed order and writes the results straight into
 * the activity's fields, including the access-token field that BaseActivity declares separately.
 * The static injectM... helpers each set a single field from a Provider passed in by the caller,
 * with no instance null check.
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

/**
 * Holds the Providers, not the objects themselves, so every injectMembers call asks each Provider
 * afresh.
 */
public final class ViewProfileActivity_MembersInjector
    implements MembersInjector<ViewProfileActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<UsersApi> mUsersApiProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  public ViewProfileActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<UsersApi> mUsersApiProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    // Java asserts only run when assertions are enabled, so otherwise a null Provider is stored
    // and fails later with a NullPointerException at its get() call in injectMembers.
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
   * Builds a new injector on every call; nothing is cached between calls.
   */
  public static MembersInjector<ViewProfileActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<ApiClient> mApiClientProvider,
      Provider<UsersApi> mUsersApiProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider,
      Provider<Gson> mGsonProvider) {
    return new ViewProfileActivity_MembersInjector(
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
  public void injectMembers(ViewProfileActivity instance) {
    // Checked before any Provider is touched, so injecting into null never triggers a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so if a Provider throws, the fields after it keep their
    // previous values.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    // BaseActivity declares its own field hidden by the subclass one
    ((BaseActivity) instance).mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    instance.mUsersApi = mUsersApiProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    // This calls get() again rather than reusing the value just stored in the BaseActivity field,
    // so the two fields point at one object only if the Provider returns the same instance each
    // time.
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Each static helper sets one field, and a null instance throws a NullPointerException at the
   * assignment.
   */
  public static void injectMApiClient(
      ViewProfileActivity instance, Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  public static void injectMUsersApi(
      ViewProfileActivity instance, Provider<UsersApi> mUsersApiProvider) {
    instance.mUsersApi = mUsersApiProvider.get();
  }

  public static void injectMAuthenticationApi(
      ViewProfileActivity instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  /**
   * Sets only the ViewProfileActivity field; the hidden BaseActivity field of the same name is
   * left untouched.
   */
  public static void injectMAccessTokenProvider(
      ViewProfileActivity instance, Provider<AccessTokenProvider> mAccessTokenProvider) {
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }

  public static void injectMGson(ViewProfileActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
