/*
 * Launcher calls inject on the app component inside its onCreate, and this class then sets the
 * four fields Launcher relies on, including the appPreferences it reads the first-launch flag
 * from. Each provider is asked for a value on every injection, so how long a value is shared
 * depends on the provider handed in.
 */
package com.galridex.leadenergy;

import android.content.Context;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Fills the fields Launcher inherits from BaseActivity; Launcher declares none of its own.
 */
public final class Launcher_MembersInjector implements MembersInjector<Launcher> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  /**
   * These checks are plain assert statements, which run only when assertions are enabled;
   * otherwise a null provider is stored and injectMembers throws at its get() call.
   */
  public Launcher_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider) {  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert mRealmProvider != null;
    this.mRealmProvider = mRealmProvider;
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
  }

  /**
   * Takes the same four providers, in the same order, as the constructor.
   */
  public static MembersInjector<Launcher> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider) {  
      return new Launcher_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider);
  }

  @Override
  public void injectMembers(Launcher instance) {
    // A null target throws here, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Launcher.onCreate reads appPreferences right after inject returns, so this field must be set
    // here or the first-launch check would throw.
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }
}
