/*
 * Fills a DeepLinkingActivity's dependency fields from six providers, including fields reached
 * through its BaseActivity parent. create or the constructor keeps the providers; each
 * injectMembers call then asks every provider for a value and writes it into the instance, so
 * these fields stay unset until it runs. The static inject methods each set a single field from a
 * provider the caller passes in.
 */
package com.galridex.leadenergy.cloud;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.leadenergy.preferences.AppPreferences;
import com.galridex.leadenergy.ui.activity.BaseActivity;

import dagger.MembersInjector;

import io.realm.Realm;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

public final class DeepLinkingActivity_MembersInjector implements MembersInjector<DeepLinkingActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<Gson> mGsonProvider;

  public DeepLinkingActivity_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider) {  
    // Java assertions run only when enabled, so with them off a null provider is stored here and
    // fails later at get() instead.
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
  }

  public static MembersInjector<DeepLinkingActivity> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<Gson> mGsonProvider) {  
      return new DeepLinkingActivity_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider, mAuthenticationApiProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(DeepLinkingActivity instance) {
    // A null instance fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    ((BaseActivity) instance).mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets only the subclass field, leaving the BaseActivity copy unchanged.
   */
  public static void injectMAccessTokenProvider(DeepLinkingActivity instance, Provider<AccessTokenProvider> mAccessTokenProvider) {
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }

  public static void injectMAuthenticationApi(DeepLinkingActivity instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMGson(DeepLinkingActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
