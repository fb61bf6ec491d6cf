/*
 * Base handler for the backend calls that answer with a file (ServerApi.downloadBackupFile): the
 * async HTTP library's file handler, writing the reply to a temporary file of the given context,
 * with both callbacks concrete so that callers may override either and call super.
 */
package app.api;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

public class FileResponseHandler extends FileAsyncHttpResponseHandler {

    public FileResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
    }
}
