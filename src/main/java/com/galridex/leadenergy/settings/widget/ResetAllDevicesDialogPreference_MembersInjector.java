/*
 * Injects ResetAllDevicesDialogPreference's Realm field. Both injectMembers and the static
 * injectMRealm call get() on the provider once per call and assign the result. Whether different
 * preferences share one Realm therefore depends on how that provider is scoped.
 */
package com.galridex.leadenergy.settings.widget;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Sets ResetAllDevicesDialogPreference's Realm from the provider.
 */
public final class ResetAllDevicesDialogPreference_MembersInjector
    implements MembersInjector<ResetAllDevicesDialogPreference> {
  private final Provider<Realm> mRealmProvider;

  public ResetAllDevicesDialogPreference_MembersInjector(Provider<Realm> mRealmProvider) {
    assert mRealmProvider != null;
    this.mRealmProvider = mRealmProvider;
  }

  public static MembersInjector<ResetAllDevicesDialogPreference> create(
      Provider<Realm> mRealmProvider) {
    return new ResetAllDevicesDialogPreference_MembersInjector(mRealmProvider);
  }

  @Override
  public void injectMembers(ResetAllDevicesDialogPreference instance) {
    // A null target fails here, before the provider is asked for a Realm.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealm = mRealmProvider.get();
  }

  public static void injectMRealm(
      ResetAllDevicesDialogPreference instance, Provider<Realm> mRealmProvider) {
    instance.mRealm = mRealmProvider.get();
  }
}
