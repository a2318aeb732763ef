package com.galridex.leadenergy.network.utils.json;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * Every Gson built here uses the custom Date and Uri adapters.
 */
public class JsonUtils
{
    /**
     * Get the globalJsonConverter. Always creates a new instance.
     *
     * @return Gson A globalJsonConverter instance.
     */
    public static Gson getGson()
    {
        // A new Gson and new adapters are made on every call, so no formatter state is shared
        // between callers.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateJsonAdapter())
                .registerTypeAdapter(Uri.class, new UriJsonAdapter())
                .create();
    }


    /**
     * Convert a json stream into type <T>.
     *
     * @param dataStream Reader A stream reader
     * @param typeOfT    Type The type to convert
     * @param <T>        The parametrized type is not determined by any of the actual method arguments,
     *                   but rather by the return type.
     * @return The converted type.
     */
    public static <T> T getTypeFromStream(Reader dataStream, Type typeOfT)
    {
        return getGson().fromJson(dataStream, typeOfT);
    }

    /**
     * Convert the json from the specified file into the specified type.
     *
     * @param context  The current context for the application.
     * @param fileName The file to convert. (File must be located in the assets folder)
     * @param typeOfT  Type The type of the result.
     * @param <T>      The parametrized type is not determined by any of the actual method arguments,
     *                 but rather by the return type. see {@link Gson#fromJson(java.io.Reader, java.lang.reflect.Type)}
     * @return The json converted into the specified type.
     * @throws java.io.IOException If the file cannot be accessed.
     */
    public static
    @NonNull
    <T> T getTypeFromAssets(@NonNull Context context, @NonNull String fileName, @NonNull Type typeOfT)
        throws IOException
    {
        // The assets file is read in the platform default charset; the reader and its stream are
        // closed once parsed.
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), Charset.defaultCharset()))) {
            return getTypeFromStream(bufferedReader, typeOfT);
        }
    }

}
