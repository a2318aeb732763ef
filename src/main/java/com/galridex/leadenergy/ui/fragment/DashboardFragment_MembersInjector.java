/*
 * Fills a DashboardFragment's three injected fields from Dagger providers: the two it shares with
 * BaseFragment plus the authentication API. injectMembers sets all three in one pass, while the
 * static injectMAuthenticationApi sets only the API field.
 */
package com.galridex.leadenergy.ui.fragment;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;

import dagger.MembersInjector;

import io.swagger.client.api.AuthenticationApi;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector
    implements MembersInjector<DashboardFragment> {
  private final Provider<AccessTokenProvider> mAccessTokenProvider;
  private final Provider<Gson> mGsonProvider;
  private final Provider<AuthenticationApi> mAuthenticationApiProvider;

  public DashboardFragment_MembersInjector(
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider) {
    // These asserts only check for null when assertions are enabled; otherwise a null provider
    // surfaces as an exception in injectMembers.
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert mAuthenticationApiProvider != null;
    this.mAuthenticationApiProvider = mAuthenticationApiProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AuthenticationApi> mAuthenticationApiProvider) {
    return new DashboardFragment_MembersInjector(
        mAccessTokenProvider, mGsonProvider, mAuthenticationApiProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider for a value, so repeated injection may replace the fields with
    // new instances, depending on the binding.
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }

  public static void injectMAuthenticationApi(
      DashboardFragment instance, Provider<AuthenticationApi> mAuthenticationApiProvider) {
    // A null instance or provider throws NullPointerException here.
    instance.mAuthenticationApi = mAuthenticationApiProvider.get();
  }
}
