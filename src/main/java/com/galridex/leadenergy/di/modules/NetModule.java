/*
 * Supplies three objects to the component as @Singleton bindings, so each is made at most once per
 * component: Gson taken from JsonUtils, and two OkHttp interceptors built from the application
 * Context. The auth interceptor also needs the AccessTokenProvider.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.utils.interceptors.AuthInterceptor;
import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the JSON converter and the OkHttp interceptors of the cloud client.
 */
@dagger.Module
public class NetModule {

    public NetModule() {
    }

    @Provides
    @Singleton
    @NonNull
    Gson provideGson() {
        // The module adds no Gson settings of its own; the result is whatever JsonUtils.getGson
        // returns.
        return JsonUtils.getGson();
    }

    @Provides
    @Singleton
    @NonNull
    HeadersInterceptor provideHeadersInterceptor(Context context) {
        return new HeadersInterceptor(context);
    }

    @Provides
    @Singleton
    @NonNull
    AuthInterceptor provideAuthInterceptor(Context context, AccessTokenProvider accessTokenProvider) {
        // This module provides no Context or AccessTokenProvider, so the component must bind both
        // elsewhere for these two bindings to resolve.
        return new AuthInterceptor(context, accessTokenProvider);
    }
}
