/*
 * Fills the dependency fields of a LoginProfileActivity from eight javax.inject providers, one per
 * dependency. The providers come in once, through create or the constructor, and are kept in final
 * fields. injectMembers then pulls a value from each provider and writes it into the activity, so
 * it has to run before the activity touches any of those fields. The static inject methods each
 * write one field from a provider the caller passes in and ignore the stored providers.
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
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

public final class LoginProfileActivity_MembersInjector implements MembersInjector<LoginProfileActivity> {
  /**
   * Each provider is set only by the constructor, and its get() is called again on every
   * injection. Whether two activities end up sharing an object therefore depends on how that
   * provider was bound, not on this class.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<ApiClient> mApiClientProvider;

  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  private final Provider<AccountApi> mClientApiProvider;

  private final Provider<Gson> mGsonProvider;

  public LoginProfileActivity_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<ApiClient> mApiClientProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<AccountApi> mClientApiProvider, Provider<Gson> mGsonProvider) {
    // Asserts only run when assertions are enabled. With them off, a null provider is stored
    // without complaint and fails only later, when injectMembers calls get() on it.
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
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  /**
   * Static factory that forwards to the constructor. The arguments are positional, so they must
   * come in the same order as the constructor's parameters, with context first and Gson last.
   */
  public static MembersInjector<LoginProfileActivity> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider, Provider<ApiClient> mApiClientProvider, Provider<AuthenticationApi> mAuthenticationApiProvider, Provider<AccountApi> mClientApiProvider, Provider<Gson> mGsonProvider) {
    return new LoginProfileActivity_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider, mApiClientProvider, mAuthenticationApiProvider, mClientApiProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(LoginProfileActivity instance) {
    // Without this check, a null activity would fail at the first field write with a less helpful
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The values are written one at a time, in declaration order. If a provider's get() throws
    // partway through, the activity is left with only some of its fields set.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    ((BaseActivity) instance).mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mApiClient = mApiClientProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
    // The cast assignment just above writes mAccessTokenProvider through the BaseActivity type,
    // and this one writes it through the LoginProfileActivity type; Java picks the field by static
    // type. Each write calls get() separately, so the two can hold different objects unless the
    // provider returns a shared instance.
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mClientApi = mClientApiProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * Sets only mApiClient and leaves every other field alone. No null check is made here, so a null
   * instance throws a NullPointerException on the field write.
   */
  public static void injectMApiClient(LoginProfileActivity instance,
      Provider<ApiClient> mApiClientProvider) {
    instance.mApiClient = mApiClientProvider.get();
  }

  public static void injectMAuthenticationApi(LoginProfileActivity instance,
      Provider<AuthenticationApi> mAuthenticationApiProvider) {
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMAccessTokenProvider(LoginProfileActivity instance,
      Provider<AccessTokenProvider> mAccessTokenProvider) {
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }

  public static void injectMClientApi(LoginProfileActivity instance,
      Provider<AccountApi> mClientApiProvider) {
    instance.mClientApi = mClientApiProvider.get();
  }

  public static void injectMGson(LoginProfileActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
