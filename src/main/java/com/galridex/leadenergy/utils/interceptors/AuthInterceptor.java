package com.galridex.leadenergy.utils.interceptors;

import android.content.Context;

import com.galridex.leadenergy.cloud.AccessTokenProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs out locally when the cloud refuses the stored access token (401), so the app stops using
 * a token that is no longer valid. The response is passed on unchanged for the caller's error
 * handling.
 */
public class AuthInterceptor implements Interceptor {

    private static final int HTTP_UNAUTHORIZED = 401;

    private final Context mContext;
    private final AccessTokenProvider mAccessTokenProvider;

    public AuthInterceptor(Context context, AccessTokenProvider accessTokenProvider) {
        mContext = context;
        mAccessTokenProvider = accessTokenProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only a request made with the stored token logs out: a login (Basic) or a link's token
        // (verify, reset) refused with 401 leaves the profile as it is.
        if (response.code() == HTTP_UNAUTHORIZED && mAccessTokenProvider.isLoggedIn()) {
            String authorization = request.header("Authorization");
            // The whole header value must equal the stored token, so a request that sent a
            // different or no Authorization header never clears the profile.
            if (authorization != null && authorization.equals(mAccessTokenProvider.getAccessToken())) {
                // Storing a null profile is the local logout. Checking isLoggedIn first means an
                // already logged-out state is not cleared again.
                mAccessTokenProvider.storeProfile(null);
            }
        }
        return response;
    }
}
