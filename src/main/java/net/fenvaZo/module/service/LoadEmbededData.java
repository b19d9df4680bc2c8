/*
 * IntentService that checks a data-app row in the content provider on each intent. Unless a load
 * is marked as running, it inserts a row flagged YES and builds a ResourceManager, which loads the
 * bundled data and then flips that flag to NO. The YES row therefore marks a load in progress
 * across the two classes.
 */
package net.fenvaZo.module.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import net.fenvaZo.apps.MiteTo.DialogActivity;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.model.ResourceManager;

public class LoadEmbededData extends IntentService {
    public static final String TAG = "LoadEmbededData";
    public Context mContext;
    /**
     * Static, so the decision survives between intents and service instances; it starts true, and
     * when the table is empty the last value is kept.
     */
    private static boolean dontMakeLoad = true;

    /**
     * Launches DialogActivity when the app is in the foreground
     */

    private class UpdateDialog extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread and reads mContext, which onHandleIntent sets;
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            if (ActivityStateUtils.isForeground(mContext, mContext.getApplicationContext().getPackageName())) {
                Intent myIntent = new Intent();
                myIntent.setClass(mContext, DialogActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(myIntent);
            }
        }
    }


    public LoadEmbededData() {
        super( "LoadEmbededData" );
    }

    public LoadEmbededData( String name ) {
        super( name );
    }

    private void updateLines() {

        ContentValues contentValues = new ContentValues();
        contentValues.put("DATA_APP_EMBEDED", "YES");
        contentValues.put("DATA_APP_SYNC", "NO");
        contentValues.put("DATA_VERSION", "1");

        // The row must exist before loading, because ResourceManager's final update only changes
        // rows whose flag is YES.
        Uri insert = getContentResolver().insert(MiteToContract.DataApp.buildDataAppUri(), contentValues);
        Log.e(TAG, "Mutex insert query: " + insert.toString());

        Log.e(TAG, "Update data from local files");
        Log.e(TAG,"*********** LoadEmbededData Service");
        new ResourceManager(this);
        Log.e(TAG,"*********** End LoadEmbededData Service");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        mContext = this;
        String[] projection = {"_id", "DATA_APP_EMBEDED",
        "DATA_APP_SYNC", "DATA_VERSION"};
        Cursor appDataReady = getContentResolver().query(MiteToContract.DataApp.buildDataAppUri(), projection,
                null, null, null);
        // Only the first row is read; YES skips the load, and any other value runs it.
        if (appDataReady.getCount() != 0) {
            appDataReady.moveToFirst();
            String embedData = appDataReady.getString(appDataReady.getColumnIndex("DATA_APP_EMBEDED"));
            if (embedData.equalsIgnoreCase("YES")) {
                dontMakeLoad = false;
            } else {
                dontMakeLoad = true;
            }
        }
        appDataReady.close();

        if (dontMakeLoad) {
            // Runs here, on the service's worker thread, so the load does not block the main one.
            updateLines();
        }
    }

}
