/*
 * Generated by Dagger as a MembersInjector for AddWifiDeviceActivity. Built through create, it
 * keeps the four providers and copies a value from each into the activity when injectMembers runs.
 * The activity reads mRealm and mAccessTokenProvider in onCreate only after its component's inject
 * call.
 */
package com.galridex.leadenergy.wizard.activity;

import android.content.Context;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Fills the injected fields of AddWifiDeviceActivity, all of them declared on BaseActivity, from
 * one provider per field, taking a fresh get() on every injection.
 */
public final class AddWifiDeviceActivity_MembersInjector implements MembersInjector<AddWifiDeviceActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  public AddWifiDeviceActivity_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider surfaces
    // later, as a NullPointerException at get().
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
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<AddWifiDeviceActivity> create(
      Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Realm> mRealmProvider,
      Provider<AccessTokenProvider> mAccessTokenProvider) {
    return new AddWifiDeviceActivity_MembersInjector(
        appContextProvider,
        appPreferencesProvider,
        mRealmProvider,
        mAccessTokenProvider);
  }

  @Override
  public void injectMembers(AddWifiDeviceActivity instance) {
    // A null instance fails here, before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
    // Whether activities share one Realm is set by the provider's binding, not by this injector.
    instance.mRealm = mRealmProvider.get();
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
  }
}
