/*
 * Reads text files bundled in the app's assets. It also builds asset paths, turning a string
 * resource holding a file name into a path under the json folder that loadAssetsFile can open.
 */
package com.galridex.leadenergy.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class AssetsUtils {

    public static final String ASSETS_JSON_FOLDER = "json/";
    public static final String ASSETS_ABOUT_FOLDER = "about/";
    /**
     * Base URL under which a WebView loads files from the assets folder.
     */
    public static final String WEB_VIEW_ASSETS_PATH = "file:///android_asset/";

    private AssetsUtils(){}

    public static String loadAssetsFile(@NonNull Context context, @NonNull String fileName){
        String content = "";
        try {
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), Charset.defaultCharset()));
            StringBuilder out = new StringBuilder();
            String line;
            // readLine strips line terminators and the lines are appended with no separator, so
            // multi-line text comes back as a single line.
            while((line = reader.readLine()) != null){
                out.append(line);
            }
            reader.close();
            content = out.toString();
        }catch (IOException e){
            Log.e(AssetsUtils.class.getSimpleName(), "File not found in assets folder.");
            throw new RuntimeException(e);
        }
        return content;
    }

    public static String getJsonFilename(@NonNull Context context, @StringRes int fileNameRes){
        // A resource holding "colors.json" gives "json/colors.json".
        return ASSETS_JSON_FOLDER + context.getResources().getString(fileNameRes);
    }
}
