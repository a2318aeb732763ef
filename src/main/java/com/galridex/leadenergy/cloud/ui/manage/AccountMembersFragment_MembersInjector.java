/*
 * Supplies an AccountMembersFragment with an AccessTokenProvider, a Gson instance and an
 * AccountApi from three Dagger providers. injectMembers writes all three fields from get() calls
 * made at injection time. The static injectMClientApi sets only the API client, from a given
 * provider.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;

import dagger.MembersInjector;

import io.swagger.client.api.AccountApi;

import javax.inject.Provider;

public final class AccountMembersFragment_MembersInjector
    implements MembersInjector<AccountMembersFragment> {
  private final Provider<AccessTokenProvider> mAccessTokenProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<AccountApi> mClientApiProvider;

  public AccountMembersFragment_MembersInjector(
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AccountApi> mClientApiProvider) {
    // These assert checks only run with Java assertions enabled; otherwise a null provider fails
    // later, at get().
    assert mAccessTokenProvider != null;
    this.mAccessTokenProvider = mAccessTokenProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  /**
   * Factory that forwards the three providers to the constructor in the same order.
   */
  public static MembersInjector<AccountMembersFragment> create(
      Provider<AccessTokenProvider> mAccessTokenProvider,
      Provider<Gson> mGsonProvider,
      Provider<AccountApi> mClientApiProvider) {
    return new AccountMembersFragment_MembersInjector(
        mAccessTokenProvider, mGsonProvider, mClientApiProvider);
  }

  @Override
  public void injectMembers(AccountMembersFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAccessTokenProvider = mAccessTokenProvider.get();
    instance.mGson = mGsonProvider.get();
    instance.mClientApi = mClientApiProvider.get();
  }

  public static void injectMClientApi(
      AccountMembersFragment instance, Provider<AccountApi> mClientApiProvider) {
    instance.mClientApi = mClientApiProvider.get();
  }
}
