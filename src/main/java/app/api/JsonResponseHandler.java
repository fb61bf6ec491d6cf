/*
 * Base handler for the JSON replies of the backend calls that go through ServerApi and RestClient.
 * It is the async HTTP library's JSON handler plus two things callers lean on: an optional
 * progress dialog, shown on the given activity from onStart until onFinish, and the short form
 * onSuccess(json, value) / onFailed() that a handler may override instead of the status-code
 * callbacks. The short form sees the reply's "isSuccess" flag: a reply with isSuccess true goes to
 * onSuccess with its "value", every other reply and every failed call to onFailed.
 */
package app.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.galvivan.live.util.DialogsTrigger;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends JsonHttpResponseHandler {

    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public JsonResponseHandler() {
        this(null, false);
    }

    public JsonResponseHandler(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public JsonResponseHandler(Context context, DialogsTrigger trigger) {
        this(context, trigger == DialogsTrigger.PROGRESS_DIALOG);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
        progressDialog = null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response != null && response.optBoolean("isSuccess")) {
            onSuccess(response, response.opt("value"));
        } else {
            onFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailed();
    }

    /** A reply whose isSuccess is true, with its "value" (null when the reply has none). */
    public void onSuccess(JSONObject json, Object value) {
    }

    /** A reply whose isSuccess is not true, or a call that failed. */
    public void onFailed() {
    }
}
