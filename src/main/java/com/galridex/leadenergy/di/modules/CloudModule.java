/*
 * Builds the network stack for the Dagger graph: an AccessTokenProvider, one ApiClient whose
 * OkHttp builder gets a headers interceptor and then an auth interceptor, and four service
 * interfaces created from that client. Building the module also sets the static ApiClient.baseUrl,
 * a field shared by every ApiClient in the process rather than held per instance. Because the
 * client and the services are @Singleton, all four APIs share one configured ApiClient.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.utils.interceptors.AuthInterceptor;
import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;

import dagger.Provides;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.SynchronizationApi;
import io.swagger.client.api.UsersApi;

import javax.inject.Singleton;

@dagger.Module
public class CloudModule {

    /**
     * Holds a copy of the base URL; the providers in this module do not read it.
     */
    String mBaseUrl;

    public CloudModule(String baseUrl) {
        mBaseUrl = baseUrl;
        ApiClient.baseUrl = baseUrl;
    }

    @Provides @Singleton @NonNull
    AccessTokenProvider provideAccessTokenProvider(Context context, SharedPreferences prefs, Gson gson) {
        return new AccessTokenProvider(context, prefs, gson);
    }

    @Provides @Singleton @NonNull
    ApiClient provideCloudApiClient(final HeadersInterceptor headerInterceptor, final AuthInterceptor authInterceptor) {
        ApiClient apiClient = new ApiClient();

        // OkHttp runs application interceptors in the order they are added, so the headers
        // interceptor sees each request before the auth interceptor does.
        apiClient.getOkBuilder().addInterceptor(headerInterceptor);
        apiClient.getOkBuilder().addInterceptor(authInterceptor);

        return apiClient;
    }

    @NonNull @Singleton @Provides
    AuthenticationApi provideAuthenticationApi(ApiClient apiClient) {
        // Each service is created from the injected singleton ApiClient, so every API shares its
        // interceptors and base URL.
        return apiClient.createService(AuthenticationApi.class);
    }

    @NonNull @Singleton @Provides
    AccountApi provideAccountApi(ApiClient apiClient) {
        return apiClient.createService(AccountApi.class);
    }

    @NonNull @Singleton @Provides
    UsersApi provideUsersApi(ApiClient apiClient) {
        return apiClient.createService(UsersApi.class);
    }

    @NonNull @Singleton @Provides
    SynchronizationApi provideSynchronizationApi(ApiClient apiClient) {
        return apiClient.createService(SynchronizationApi.class);
    }
}
