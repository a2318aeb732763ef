/*
 * Copies the content behind a URI on a background thread into a file in the app's private files
 * directory named after the current time in milliseconds, then returns a URI for the copy. Before
 * the copy, onPreExecute records the expected size in mTotal, so subclasses can relate the byte
 * counts published during the copy to a total. The outcome reaches onResult on the main thread and
 * is null when the copy fails.
 */
package com.galridex.leadenergy.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class CopyUploadFileTask extends AsyncTask<Uri, Integer, Uri>{

    private static final String TAG = CopyUploadFileTask.class.getSimpleName();

    /**
     * Source URI fixed by the constructor; the URIs passed to execute are not read.
     */
    protected Uri mUri;
    protected Context context;
    protected String mContentType;
    protected String mFilePath;
    /**
     * Expected source size in bytes, set in onPreExecute; as an int it cannot hold sizes of 2 GB
     * or more.
     */
    protected int mTotal;

    public CopyUploadFileTask(Context context, Uri srcUri, String contentType){
        this.context = context;
        this.mUri = srcUri;
        this.mContentType = contentType;;
    }

    @Override
    protected void onPreExecute() {
        // For URIs under the FileProvider authority used below, the size comes from the
        // OpenableColumns size column rather than from a file path.
        if("com.sunricher.leadenergy.provider".equals(mUri.getAuthority())){
            Cursor returnCursor = context.getContentResolver().query(mUri, null, null, null, null);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            mTotal = returnCursor.getInt(sizeIndex);
            returnCursor.close();
        }else{
            // Otherwise the size is the length of the resolved image path, or of a file named
            // after the URI's last segment; File.length gives 0 when no such file exists.
            mFilePath = ContentUtils.getFilePathFromUri(context, mUri, ContentUtils.CONTENT_TYPE_IMAGE);
            mTotal = (int) new File(mFilePath != null ? mFilePath : mUri.getLastPathSegment()).length();
        }
    }

    @Override
    protected Uri doInBackground(Uri... uris) {
        String fdPath = null;
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        Date fileDate = new Date();
        // The extension may be "" or null, giving a name ending in "." or ".null".
        fdPath = context.getFilesDir().getAbsolutePath() + File.separator + fileDate.getTime()
                + "." + ContentUtils.getFileExt(context, mUri);
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(mUri, "r");
            // Closing this stream closes the descriptor too.
            inputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            outputStream = new FileOutputStream(fdPath);
            byte[] buffer = new byte[4096];
            int inputSize;
            int total = 0;
            // Copies in 4 KB chunks; each published value is the running total of bytes written,
            // not the size of the chunk.
            while ((inputSize = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, inputSize);
                total += inputSize;
                publishProgress(new Integer[]{total});
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            return null;
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
            return null;
        } finally {
            // Streams are closed even after a failed copy, which gives no URI.
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch (IOException e){
                    Log.e(TAG, e.getMessage());
                }
            }
            if(outputStream != null){
                try {
                outputStream.flush();
                outputStream.close();
                }catch (IOException e){
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        // Reached only after a successful copy; the file is made readable by everyone.
        File file = new File(fdPath);
        file.setReadable(true, false);
        Uri fileUri = null;
        try {
            // getUriForFile throws IllegalArgumentException when the file is not under a path
            // configured for that authority, and a plain file URI is returned instead.
            fileUri = FileProvider.getUriForFile(context, "com.sunricher.leadenergy.provider", file);
        }catch (IllegalArgumentException iae){
            fileUri = Uri.parse(file.toURI().toString());
        }
        return fileUri;
    }

    @Override
    protected void onPostExecute(Uri result) {
        onResult(result);
    }

    /**
     * Hook for subclasses, called on the main thread with the copy's URI or null; it does nothing
     * here.
     */
    protected void onResult(Uri result){

    }
}
