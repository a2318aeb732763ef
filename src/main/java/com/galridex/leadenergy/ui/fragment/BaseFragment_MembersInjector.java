/*
 * Fills a BaseFragment's two injected fields from Dagger providers: create wraps the providers,
 * and injectMembers pulls one value from each into the matching public field.
 */
package com.galridex.leadenergy.ui.fragment;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<Gson> mGsonProvider;

  public BaseFragment_MembersInjector(
      Provider<AccessTokenProvider> mAccessTokenProvider, Provider<Gson> mGsonProvider) {
    // These null checks only run when Java assertions are enabled.
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<AccessTokenProvider> mAccessTokenProvider, Provider<Gson> mGsonProvider) {
    return new BaseFragment_MembersInjector(mAccessTokenProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
  }
}
