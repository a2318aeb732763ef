/*
 * Sets all seven injected fields of MainActivity: four declared on BaseActivity and three on
 * MainActivity. The providers are passed in at construction. injectMembers calls get() once on
 * each provider per injection, in a fixed order, so whether values are shared is decided by the
 * providers, not here. The static inject methods cover only the three MainActivity fields;
 * BaseActivity's fields are set only through injectMembers.
 */
package com.galridex.leadenergy.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

/**
 * Fills MainActivity's fields, those declared on BaseActivity included, from Dagger providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  /**
   * Fills the field of the same name: get() returns the AccessTokenProvider object itself.
   */
  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  /**
   * Java asserts are checked only when assertions are enabled. Otherwise a null provider is stored
   * and fails later, with a NullPointerException in injectMembers.
   */
  public MainActivity_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert mRealmProvider != null;
    this.mRealmProvider = mRealmProvider;
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mAuthenticationApiProvider != null;
    this.mAuthenticationApiProvider = mAuthenticationApiProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {  
      return new MainActivity_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider, mAuthenticationApiProvider, mGsonProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails before any provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields before it stay set and the
    // later ones stay unset.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    // Whether this is the same Realm other screens hold depends on the Realm provider's scope.
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    instance.mGson = mGsonProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * The provider is asked before the field is written. A null instance therefore throws
   * NullPointerException only after get() has run.
   */
  public static void injectMAuthenticationApi(MainActivity instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMGson(MainActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }

  public static void injectMSharedPreferences(MainActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
