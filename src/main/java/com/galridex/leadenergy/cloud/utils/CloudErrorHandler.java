/*
 * Routes a failed REST call to one overridable hook per HTTP status. handleError acts only on a
 * Retrofit HttpException. With a response, statuses 400, 401, 403, 404 and 409 go to their own
 * hooks and any other status goes to onErrorDefault. Without a response, onErrorDefault gets code
 * -1. Each per-status hook passes its arguments on to onErrorDefault, which prints the stack
 * trace, so a subclass can override just the statuses it treats differently.
 */
package com.galridex.leadenergy.cloud.utils;

import com.google.gson.Gson;

import retrofit2.HttpException;

/**
 * Simple error handler for REST calls
 */
public class CloudErrorHandler {

    private Gson mGson;

    public CloudErrorHandler(Gson gson) {
        mGson = gson;
    }

    public void handleError(Throwable e) {
        // Any other Throwable reaches no hook at all.
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            if (error.response() != null) {
                switch (error.code()) {
                    case 400:
                        onError400(error.code(), e.getMessage(), e);
                        break;
                    case 401:
                        onError401(error.code(), e.getMessage(), e);
                        break;
                    case 403:
                        onError403(error.code(), e.getMessage(), e);
                        break;
                    case 404:
                        onError404(error.code(), e.getMessage(), e);
                        break;
                    case 409:
                        onError409(error.code(), e.getMessage(), e);
                        break;
                    default:
                        onErrorDefault(error.code(), e.getMessage(), e);
                        break;
                }
            } else {
                // Code -1 marks an HttpException that carries no response.
                onErrorDefault(-1, e.getMessage(), e);
            }
        }
    }

    /**
     * This is the fallback for every status hook that is not overridden; it prints the stack trace
     * of error.
     */
    public void onErrorDefault(int code, String message, Throwable error) {
        error.printStackTrace();
    }

    public void onError400(int code, String message, Throwable error) {
        onErrorDefault(code, message, error);
    }

    public void onError401(int code, String message, Throwable error) {
        onErrorDefault(code, message, error);
    }

    public void onError403(int code, String message, Throwable error) {
        onErrorDefault(code, message, error);
    }

    public void onError404(int code, String message, Throwable error) {
        onErrorDefault(code, message, error);
    }

    public void onError409(int code, String message, Throwable error) {
        onErrorDefault(code, message, error);
    }
}
