/*
 * Sets the four inherited dependencies of a SceneControlActivity from stored providers. Its
 * onCreate calls inject before the first query. mRealm, set here, serves the scene subscription,
 * getDevices and the store step in onPause, so all of them work on one Realm instance.
 */
package com.galridex.leadenergy.ui.activity.scene;

import android.content.Context;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Fills the fields SceneControlActivity inherits from BaseActivity from Dagger providers; the class declares no
 * injected fields of its own.
 */
public final class SceneControlActivity_MembersInjector implements MembersInjector<SceneControlActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  public SceneControlActivity_MembersInjector(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider) {
    // Active only with assertions enabled; otherwise a null provider is kept and fails when
    // injectMembers asks it for a value.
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
   * Returns the same injector the constructor would build.
   */
  public static MembersInjector<SceneControlActivity> create(Provider<Context> appContextProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Realm> mRealmProvider, Provider<AccessTokenProvider> mAccessTokenProvider) {
    return new SceneControlActivity_MembersInjector(appContextProvider, appPreferencesProvider, mRealmProvider, mAccessTokenProvider);
  }

  @Override
  public void injectMembers(SceneControlActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    // Each injection asks the provider again, so the activity gets whatever Realm the provider
    // yields at that moment.
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }
}
