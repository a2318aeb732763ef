package com.galridex.leadenergy.utils.interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the plain headers every cloud request needs: the API answers in JSON.
 */
public class HeadersInterceptor implements Interceptor {

    private final Context mContext;

    public HeadersInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept the caller set, so every request that passes here asks for
        // JSON.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
