/*
 * Volley error listener that, on any failed request, clears the data table and marks it as not
 * embedded and not synced, then for HTTP 401, 404 or 422 responses calls an overridable hook with
 * AppConfig.CONNECTIONS.
 */
package net.fenvaZo.module.base;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

/**
 * Handles an input error and resets the app data state
 */

public class JSonErrorListemer implements Response.ErrorListener {

    private final static String TAG = "JSonErrorListemer";
    /**
     * Held for the listener's lifetime; CommManagerActivity passes the application context.
     */
    private Context mContext;

    public JSonErrorListemer(Context context) {
        mContext = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(TAG, "Response: " + volleyError.getMessage());

        // Mark in the data table that the request has failed
        ContentValues values = new ContentValues();
        values.put("DATA_APP_EMBEDED", "NO");
        values.put("DATA_APP_SYNC", "NO");
        values.put("DATA_VERSION", 0);
        String mSelectionClause = String.format("%s=?", "DATA_APP_SYNC");
        String[] mSelectionArgs = {"YES"};
        // Remove all data to start again
        mContext.getContentResolver().delete(
                MiteToContract.DataApp.buildDataAppUri(),
                null,
                null);
        mContext.getContentResolver().update(
                MiteToContract.DataApp.buildDataAppUri(),
                values,
                mSelectionClause,
                mSelectionArgs);
        NetworkResponse networkRs = volleyError.networkResponse;
        // Timeouts and connection failures carry no network response, so they stop after the reset
        // without calling the hook.
        if(networkRs==null) {
            return;
        }
        int errorRes = networkRs.statusCode;
        switch (errorRes) {
            // The three codes share one case; any other status returns without calling the hook.
            case 404:
            case 422:
            case 401:
                dataQueryUpdate(AppConfig.CONNECTIONS);
            default:
                return;
        }
    }

    /**
     * Hook called with a code after an authorization or not-found error
     */
    protected void dataQueryUpdate(int iq) {

    }


}
