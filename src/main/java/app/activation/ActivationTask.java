/*
 * Runs an activation or payment request off the main thread and reports progress steps and an
 * integer result to a callback. doInBackground takes a Context, then an optional activation code
 * and pay key. Without them it reads the code from the launching Activity's intent extras. The
 * chosen value is posted with a device id, and a successful reply stores the returned activation
 * code. The status field collects the outcome: 0 on success, -1 for an empty reply, -2 for
 * unparsable JSON, 2 when no input was given, otherwise the server's error code.
 */
package app.activation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.android.AppInfo;
import app.android.HttpClient;
import app.android.PrefsStore;
import app.response.ActivationResponse;
import resourceids.ActivationIds;

import org.json.JSONException;

public class ActivationTask extends AsyncTask
{
    public interface ResultCallback
    {
        void onResult(int result);

        void onProgress(Integer progress);
    }

    /**
     * Receives both progress and the final result; AsyncTask calls these from onProgressUpdate and
     * onPostExecute on the main thread.
     */
    private final ResultCallback listener;

    /**
     * Written during the background work and read in deliverResult. It stays 0 when a successful
     * response has been stored.
     */
    private int status = 0;

    public ActivationTask(final ResultCallback listener)
    {
        super();
        this.listener = listener;
    }

    /**
     * Progress moves from sending to received only when the server answered; an empty reply (no
     * response, or a status other than 200) stops before the second update.
     */
    private void performRequest(final Context context, final ContentValues values)
    {
        publishProgress(new Integer[]{ActivationIds.PROGRESS_SENDING});
        String r = HttpClient.post(context.getString(ActivationIds.ACTIVATION_URL), values);
        if (TextUtils.isEmpty(r)) {
            // -1 marks that nothing came back; no received progress is published in that case.
            status = -1;
            return;
        }
        publishProgress(new Integer[]{ActivationIds.PROGRESS_RECEIVED});
        try {
            ActivationResponse response = new ActivationResponse(r);
            // A failed response overwrites status with the server's own error code, so that code
            // is what the listener sees.
            if (response.isSuccess())
                storeResponse(context, response);
            else
                status = response.getErrorCode();
        } catch (JSONException e) {
            // -2 means a reply arrived but could not be parsed into an ActivationResponse.
            status = -2;
        }
    }

    private void requestActivation(final Context context, String activationCode)
    {
        ContentValues values = activationValues(activationCode, getDeviceId(context));
        performRequest(context, values);
    }

    private void requestPayment(final Context context, String payKey) 
    {
        ContentValues values = paymentValues(payKey, getDeviceId(context));
        performRequest(context, values);
    }

    /**
     * Returns null when the intent carries no extras or no value under the configured key.
     */
    private String readIntentExtra(Activity activity)
    {
        Intent intent = activity.getIntent();
        String activationCode = null;
        Bundle b = intent.getExtras();
        if (b != null)
            activationCode = b.getString(activity.getString(ActivationIds.INTENT_EXTRA_KEY));
        return activationCode;
    }

    private ContentValues activationValues(String activationCode, String deviceId)
    {
        ContentValues values = new ContentValues();
        values.put("activationCode", activationCode);
        values.put("deviceID", deviceId);
        return values;
    }

    private ContentValues paymentValues(String payKey, String deviceId)
    {
        ContentValues values = new ContentValues();
        values.put("payKey", payKey);
        values.put("deviceID", deviceId);
        return values;
    }

    private void storeDeviceId(Context context, String deviceId)
    {
        PrefsStore.saveIfValid(context, ActivationIds.PREFS_KEY, deviceId);
    }

    @Override
    protected Integer doInBackground(Object... params)
    {
        // params[0] must be a Context, and when it is the only argument it must be an Activity,
        // because of the cast below.
        final Context context = (Context) params[0];
        String activationCode = null;
        String payKey = null;
        // For example, (ctx, "A1") sends an activation, and (ctx, "", "K9") sends a payment, since
        // an empty code is skipped. An activation code takes precedence when both are present.
        if (params.length > 1) {
            activationCode = (String)params[1];
            if (params.length > 2) {
                payKey = (String)params[2];
            }
        } else {
            activationCode = readIntentExtra((Activity) context);
        }

        if (!TextUtils.isEmpty(activationCode)) {
            requestActivation(context, activationCode);
        } else if (!TextUtils.isEmpty(payKey)) {
            requestPayment(context, payKey);
        } else {
            // 2 signals that neither an activation code nor a pay key was supplied.
            status = 2;
        }
        return status;
    }

    /**
     * Protected so subclasses can supply a different device id for both request types.
     */
    protected String getDeviceId(Context context)
    {
        return AppInfo.hashedAndroidId(context);
    }

    protected void storeResponse(Context context, ActivationResponse response)
    {
        storeDeviceId(context, response.getActivationCode());
    }

    /**
     * Reports the field rather than the argument; both hold the same value because doInBackground
     * returns the field.
     */
    protected void deliverResult(Integer status)
    {
        listener.onResult(this.status);
    }

    protected void deliverProgress(Integer... progress)
    {
        // Only the first value of each progress update is forwarded.
        listener.onProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((Integer)result);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        deliverProgress((Integer[])values);
    }
}
