/*
 * Turns a failed call into a message to show the user. An HttpException with a response and status
 * 400, 401, 403, 404 or 409 has its error body parsed by Gson as LECErrorResponse, and yields that
 * error's title. Other statuses yield the exception message. Any other Throwable, or an
 * HttpException without a response, has its stack trace printed and also yields its message.
 */
package com.galridex.leadenergy.cloud.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.swagger.client.model.LECErrorResponse;

import java.io.Reader;

import retrofit2.HttpException;

public class ErrorHelper {

    private static final String TAG = ErrorHelper.class.getSimpleName();

    private ErrorHelper(){}

    /**
     * Returns error message for user
     */
    public static String getErrorMessage(Gson gson, Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;
            if (httpError.response() != null)
                switch (httpError.code()) {
                    case 400:
                    case 401:
                    case 403:
                    case 404:
                    case 409:
                        return handleServerError(gson, httpError);
                    default:
                        return e.getMessage();
                }
        }

        e.printStackTrace();
        return e.getMessage();
    }

    /**
     * Falls back step by step. No error body gives the exception's message. A body that Gson reads
     * as null, such as an empty one, gives the HTTP status message. Unparsable JSON is logged, and
     * then the exception's message is returned.
     */
    public static String handleServerError(Gson gson, HttpException httpError) {
        try {
            if (httpError.response() != null && httpError.response().errorBody() != null && httpError.response().errorBody() != null) {
                LECErrorResponse errorResponse = getCloudErrorResponse(gson, httpError.response().errorBody().charStream());
                return errorResponse != null ? errorResponse.getTitle() : httpError.response().message();
            }
        } catch (IllegalStateException | JsonSyntaxException ex) {
            Log.e(TAG, ex.getMessage());
        }
        return httpError.message();
    }

    public static LECErrorResponse getCloudErrorResponse(Gson gson, Reader errorJson) {
        return gson.fromJson(errorJson, LECErrorResponse.class);
    }

    public static LECErrorResponse getCloudErrorResponse(Gson gson, String errorJson) {
        return gson.fromJson(errorJson, LECErrorResponse.class);
    }

}
