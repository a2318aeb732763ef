/*
 * Sets IntroActivity's injected appPreferences field from a Provider. The provider is checked with
 * an assert when the injector is built, and a null activity makes injectMembers throw
 * NullPointerException. A new value is asked from the provider on each injection.
 */
package com.galridex.leadenergy.ui.intro;

import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public IntroActivity_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {  
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<AppPreferences> appPreferencesProvider) {  
      return new IntroActivity_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so whether instances are shared depends on the provider.
    instance.appPreferences = appPreferencesProvider.get();
  }
}
