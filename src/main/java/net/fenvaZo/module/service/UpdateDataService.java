/*
 * Service that asks the server for the stop list of every configured line. callUpdateDataService
 * starts it, and onStartCommand runs onHandleIntent at once and then stops the service.
 * onHandleIntent only posts a runnable to a Handler, which later sends one REST stop-list request
 * per id in AppConfig.list_lines_id.
 */
package net.fenvaZo.module.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.DialogActivity;
import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.module.base.CommManagerActivity;

public class UpdateDataService extends IntentService {
    public static final String TAG = "UpdateDataService";
    /**
     * Set only by the no-arg constructor, which the system uses; the String constructor leaves it
     * null, and UpdateDialog reads it.
     */
    private Context mContext;

    public static void callUpdateDataService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateDataService.class);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "Start command");
        // Calls onHandleIntent directly and does not call super, so IntentService's worker thread
        // is skipped; the requests it posts run on the main thread after the service stops.
        onHandleIntent(intent);
        stopSelf(startId);

        return START_NOT_STICKY;
    }

    private class UpdateDialog extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is started only when the app is in the foreground; NEW_TASK is needed
            // because the context is a service.
            if (ActivityStateUtils.isForeground(mContext, mContext.getApplicationContext().getPackageName())) {
                Log.d(TAG, "Hide dialog");
                Intent myIntent = new Intent();
                myIntent.setClass(mContext, DialogActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(myIntent);
            }
        }
    }


    public UpdateDataService() {
        super( "UpdateDataService" );
        mContext = this;
    }

    public UpdateDataService( String name ) {
        super( name );
    }

    /**
     * Created while the service is constructed, so it posts to that thread's looper, the main
     * thread for a service the system creates.
     */
    Handler mHandler = new Handler();

    private class UpdateDataRunnable implements Runnable {

        public void run() {
            updateLines();
        }
    }

    private void updateLines() {
        // Each request gets its own empty attribute map, and its URL is URL_STOP_LIST with the id
        // appended, e.g. id 7 adds "7".
        for (int i : AppConfig.list_lines_id) {
            Log.e(TAG, "Start updating: " + i);
            HashMap<String, String> id_map = new HashMap<String, String>();
            CommManagerActivity.queryRestStopList(getBaseContext(),
                    AppConfig.URL_STOP_LIST + Integer.toString(i),
                    "stop-list", id_map);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.e(TAG,"*********** UpdateDataService Service");
        mHandler.post(new UpdateDataRunnable());
        Log.e(TAG,"*********** End UpdateDataService Service");

    }
}
