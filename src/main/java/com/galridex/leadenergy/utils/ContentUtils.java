/*
 * Resolves media URIs to file system paths and file extensions. Paths are worked out for images
 * only: a file URI gives its path directly, and any other scheme is looked up through the
 * MediaStore data column. Extensions come first from the URI's ending, then from the MIME type the
 * content resolver reports.
 */
package com.galridex.leadenergy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

public class ContentUtils {

    public static final String CONTENT_TYPE_IMAGE = "image/jpeg";
    public static final String CONTENT_TYPE_VIDEO = "video/3gpp";
    public static final String CONTENT_TYPE_AUDIO = "audio/3gpp";

    /**
     * Only the JPEG image type is handled; video, audio and any other type give null.
     */
    public static String getFilePathFromUri(Context context, Uri uri, String contentType){
        if(CONTENT_TYPE_IMAGE.equals(contentType)){
            return getImageFilePathFromUri(context, uri);
        }
        return null;
    }

    public static String getImageFilePathFromUri(Context context, Uri uri){
        String file_path = null;
        if(uri != null){
            // A file URI already holds the path, so no query is needed.
            if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())){
                file_path = uri.getPath();
            }else {
                String[] projection = { MediaStore.Images.Media.DATA };
                // A null cursor leaves the path null.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if(cursor != null){
                    try{
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // Only the first row is read and an empty cursor leaves null; the finally
                        // closes the cursor even when getColumnIndexOrThrow throws because the
                        // column is missing.
                        if(cursor.moveToFirst()){
                            file_path = cursor.getString(column_index);
                        }
                    }finally{
                        cursor.close();
                    }
                }
            }
        }
        return file_path;
    }

    /**
     * Gives null for a null URI and "" when the resolver reports no MIME type.
     */
    public static String getFileExt(Context context, Uri uri){
        String extension = null;
        if(uri != null){
            // Suffix checks run on the whole URI string, so a URI ending in "pic.jpg" gives "jpg"
            // without asking the resolver.
            if(uri.toString().endsWith(".jpg")){
                extension = "jpg";
            }else if(uri.toString().endsWith(".3gp")){
                extension = "3gp";
            }else if(uri.toString().endsWith(".mp4")){
                extension = "mp4";
            }else {
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(uri);
                extension = "";
                if(type != null){
                    // Whole media families map to fixed extensions: "image/png" gives "jpg" and
                    // "video/webm" gives "mp4". Other types such as "application/pdf" go to
                    // MimeTypeMap, which may return null.
                    if (type.contains("image")) {
                        extension = "jpg";
                    } else if (type.contains("video")) {
                        extension = "mp4";
                    } else if (type.contains("audio")) {
                        extension = "3gp";
                    } else {
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        extension = mime.getExtensionFromMimeType(type);
                    }
                }
            }
        }
        return extension;
    }
}
