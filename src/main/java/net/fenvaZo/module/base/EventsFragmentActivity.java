/*
 * Abstract base for the app's screens that builds on the Volley helpers of CommManagerActivity to
 * check remote version numbers, start data loads and keep small pieces of state. checkUpdateData
 * sends two GET requests; each response is compared against the first row of the current-version
 * table, and a newer value starts a reload service or one of three POST queries before the stored
 * version column is rewritten. The UI language lives in the static configLanguage, read from
 * shared preferences in onStart and written back in onPause and startLoad. One config row with
 * id_activity 0 holds start mode, last activity and last fragment, written and read by static
 * helpers that need only a Context.
 */
package net.fenvaZo.module.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.FilterByDistance;
import net.fenvaZo.apps.MiteTo.model.OnFilterData;
import net.fenvaZo.apps.MiteTo.model.SupportedLanguages;
import net.fenvaZo.apps.MiteTo.model.data.DataRefreshFromCloud;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.apps.MiteTo.provider.PersistenceUtils;
import net.fenvaZo.module.base.utils.ConnectionUtils;
import net.fenvaZo.module.service.LoadEmbededData;
import net.fenvaZo.module.service.UpdateDataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity class with data loading, update checks and state persistence.
 */
public abstract class EventsFragmentActivity extends CommManagerActivity implements DataRefreshFromCloud
        , OnFilterData, ILoadData {
    /**
     * Shared-preferences key under which saveState writes and restoreState reads configLanguage.
     */
    private static final String CONFIG_LANGUAGE = "CONFIG_LANGUAGE";
    /**
     * Static, so it is shared by every instance of each subclass; it starts true and, within this
     * class, only startLoad sets it to false.
     */
    public static boolean pendingloadDataState = true;

    /**
     * Ordinal of a SupportedLanguages value, CA until restoreState replaces it with the stored
     * one; being static, a change made by one screen is seen by all and saved by whichever
     * instance pauses next.
     */
    public static int configLanguage = SupportedLanguages.CA.ordinal();

    /**
     * On create: base function
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs CommManagerActivity.onCreate, which sets up the static request queue and listeners
        // that every request in this class depends on.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "OnResume");
    }


    /**
     * Function to update embeded data
     */
    public void startLoad() {
        // startService returns at once and the loading runs in LoadEmbededData, so the flag below
        // is cleared when the load is requested, not when it finishes.
        Intent intent = new Intent(this, LoadEmbededData.class);
        startService(intent);
        pendingloadDataState = false;
        // Writes only configLanguage; pendingloadDataState lives in memory only.
        saveState();
    }

    /**
     * Check if updated datas (RT and Joomla) and proceed to load
     */
    protected void checkUpdateData() {
        Log.d(TAG, "CheckUpdateData");
        // Both requests are queued without waiting, so their responses can arrive in either order;
        // each callback reads the version table on its own.
        checkUpdatesOnServer();
        checkUpdatesOnJoomla();
    }

    /**
     * Check if updated data is available and in that case, updates db
     */
    protected void checkUpdatesOnServer() {
        // Captured for the callback, which Volley delivers later on the main thread.
        final Context context = this;
        // A GET with no parameters; failures go to the shared mErrorListener, and exceptions while
        // queuing are only logged by queryRestPostUpdate.
        queryRestPostUpdate(AppConfig.URL_VERSION_UPDATE, AppConfig.TAG_VERSION_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getString throws JSONException when the key is missing, which lands in the
                    // catch below and skips the whole check.
                    String serverBusStopsVersion = jObj.getString(AppConfig.KEY_UPDATE_STOPS);

                    // Ordering by DATA_VERSION ascending makes moveToFirst below pick the row with
                    // the lowest stored version when several exist.
                    Cursor cursor = context.getContentResolver().query(MiteToContract.CurrentVersion.buildCurrentVersionUri(), MiteToContract.CurrentVersion.DEFAULT_PROJECTION, null, null, "DATA_VERSION ASC ");
                    // A null cursor skips the update check silently.
                    if (cursor != null) {
                        if (cursor.getCount() == 0) {
                            Log.e(TAG, "No data==>Start load");
                            // An empty table means nothing has been loaded yet, so the full
                            // embedded load is started and a version record is created without
                            // comparing versions.
                            startLoad();
                            PersistenceUtils.initializeCurrentVersion(context);
                        } else {
                            Log.e(TAG, "Data==>Check which data must be updated");
                            cursor.moveToFirst();
                            // New versions available
                            if (serverBusStopsVersion.compareTo(cursor.getString(cursor.getColumnIndex("DATA_VERSION"))) > 0) {
                                // Reached only when the server value sorts after the stored one as
                                // text; for example server "3" against stored "2" gives a positive
                                // compareTo, while equal strings give 0 and skip the update.
                                UpdateDataService.callUpdateDataService(context);
                                // Update version record
                                PersistenceUtils.updateCurrentVersion(context, cursor, serverBusStopsVersion);
                            }
                            // Runs on every non-empty check, whether or not an update was started
                            // above.
                            PersistenceUtils.initializeCurrentVersionIfError(context, TAG);

                        }
                        cursor.close();
                    }

                } catch (JSONException e) {
                    // A malformed body or missing key only logs; no version is written and no load
                    // is started.
                    Log.e(TAG, "Startupdate:: Response is not a json");
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Checks new data about cards, notifications and qr at Joomla
     */
    protected void checkUpdatesOnJoomla() {
        Log.e(TAG, "Check updates on Joomla");
        // Captured for the content resolver calls in the callback; the query methods themselves
        // are called on the enclosing instance.
        final EventsFragmentActivity context = this;
        // Check if update recomended
        queryRestPostUpdate(AppConfig.URL_JOOMLA_VERSION_UPDATE, AppConfig.TAG_VERSION_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // All three keys are read before the table is touched, so one missing key
                    // aborts every update in this response.
                    String serverCardVersion = jObj.getString(AppConfig.KEY_UPDATE_CARDS);
                    String serverNotifyVersion = jObj.getString(AppConfig.KEY_UPDATE_NOTIFICATIONS);
                    String serverQrVersion = jObj.getString(AppConfig.KEY_UPDATE_QR);

                    Cursor cursor = context.getContentResolver().query(MiteToContract.CurrentVersion.buildCurrentVersionUri(), MiteToContract.CurrentVersion.DEFAULT_PROJECTION, null, null, "DATA_VERSION ASC ");
                    if (cursor != null) {
                        if (cursor.getCount() == 0) {
                            // As in checkUpdatesOnServer, an empty table starts the full load; if
                            // both responses find it empty, each one calls startLoad.
                            startLoad();
                            PersistenceUtils.initializeCurrentVersion(context);
                        } else {
                            // Each of the three kinds is compared on its own against its column of
                            // the first row, so one response can start none, some or all of the
                            // queries.
                            cursor.moveToFirst();
                            // New Cards versions available
                            if (serverCardVersion.compareTo(cursor.getString(cursor.getColumnIndex("CARDS_VERSION"))) > 0) {
                                // Update version data
                                queryCards();
                                // Only this kind's column is written, so a later block in the
                                // same response keeps the version stored here.
                                ContentValues values = new ContentValues();
                                values.put("CARDS_VERSION", serverCardVersion);
                                // The update has no selection, so it writes CARDS_VERSION into
                                // every row of the version table; the new version is stored as
                                // soon as queryCards is launched, before its result arrives.
                                context.getContentResolver().update(MiteToContract.CurrentVersion.buildCurrentVersionUri(), values, null, null);
                            }
                            // New Notifications versions available
                            if (serverNotifyVersion.compareTo(cursor.getString(cursor.getColumnIndex("NOTIFICATION_VERSION"))) > 0) {
                                // Update version data
                                queryNotifyData();
                                ContentValues values = new ContentValues();
                                values.put("NOTIFICATION_VERSION", serverNotifyVersion);
                                // Same pattern for notifications: the stored version moves ahead
                                // as soon as queryNotifyData is launched.
                                context.getContentResolver().update(MiteToContract.CurrentVersion.buildCurrentVersionUri(), values, null, null);
                            }
                            // New Qr versions available
                            if (serverQrVersion.compareTo(cursor.getString(cursor.getColumnIndex("QR_VERSION"))) > 0) {
                                // Update version data
                                queryQrs();
                                ContentValues values = new ContentValues();
                                values.put("QR_VERSION", serverQrVersion);
                                // Same pattern for QR data, keyed on the QR_VERSION column.
                                context.getContentResolver().update(MiteToContract.CurrentVersion.buildCurrentVersionUri(), values, null, null);
                            }
                        }
                        cursor.close();
                    }


                } catch (JSONException e) {
                    Log.e(TAG, "Startupdate:: Response is not a json");
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Queries update of cards
     */
    private void queryCards() {
        // doInBackground only hands the Context over; the work happens in onPostExecute, which
        // runs on the main thread where the Volley request is queued.
        AsyncTask<Context, Void, Void> asyncTask = new AsyncTask<Context, Void, Void>() {
            Context mContext;

            @Override
            protected Void doInBackground(Context... params) {
                // params[0] is the activity passed to execute below.
                mContext = params[0];
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // With no connection nothing is queued and only a log entry is written.
                if (ConnectionUtils.isConnected(mContext)) {
                    // Query new available targets
                    String url = AppConfig.URL_WS_TARGETES;
                    ((CommManagerActivity) mContext).queryRestPost(url, "cards-available", new JSonListenerTicketsType(mContext), mErrorListener, null);
                } else {
                    Log.e(TAG, "Connection not available");
                }
                super.onPostExecute(aVoid);
            }
        };
        // Passing this makes the cast to CommManagerActivity in onPostExecute hold.
        asyncTask.execute(this);
    }

    /**
     * Queries update of QR
     */
    private void queryQrs() {
        // Same shape as queryCards, but the response goes to the shared static mListener.
        AsyncTask<Context, Void, Void> asyncTask = new AsyncTask<Context, Void, Void>() {
            Context mContext;

            @Override
            protected Void doInBackground(Context... params) {
                mContext = params[0];
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (ConnectionUtils.isConnected(mContext)) {
                    // Query QR
                    String url = AppConfig.URL_WS_QR;
                    ((CommManagerActivity) mContext).queryRestPost(url, "cards-available", mListener, mErrorListener, null);
                } else {
                    Log.e(TAG, "Connection not available");
                }
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute(this);
    }

    /**
     * Query notifications data from Joomla
     */
    public void queryNotifyData() {
        // Public, unlike the other two queries, so it can run outside the Joomla check; the
        // response goes to mListener under the "rt-notifications" tag.
        AsyncTask<Context, Void, Void> asyncTask = new AsyncTask<Context, Void, Void>() {
            Context mContext;

            @Override
            protected Void doInBackground(Context... params) {
                mContext = params[0];
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (ConnectionUtils.isConnected(mContext)) {
                    // Query notifications
                    String url = "https://www.city-bus.example/?cat=5&json=1";
                    ((CommManagerActivity) mContext).queryRestPost(url, "rt-notifications", mListener, mErrorListener, null);
                } else {
                    Log.e(TAG, "Connection not available");
                }
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute(this);
    }

    /**
     * On start: base function
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Reading the language on every start picks up a value saved by another instance.
        restoreState();
    }

    /**
     * On pause: base function
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the stored language in step with the static field before the
        // activity can be stopped.
        saveState();
    }

    public void restoreState() {
        Context context = getApplicationContext();
        // Same file name and mode as saveState, so both use one preference file.
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getResources().getString(R.string.preference_file_key), Context.MODE_MULTI_PROCESS);
        int defaultValue = SupportedLanguages.CA.ordinal();
        // Falls back to CA when nothing has been saved yet.
        configLanguage = sharedPref.getInt(CONFIG_LANGUAGE, defaultValue);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves the configured language in the shared preferences
     */
    public void saveState() {
        Context context = getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getResources().getString(R.string.preference_file_key), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(CONFIG_LANGUAGE, configLanguage);
        // commit writes synchronously on the calling thread and returns only after the write.
        editor.commit();
    }

    /**
     * Registers the last activity and fragment visited
     *
     * @param context
     * @param lastActivity
     * @param lastFragment
     */
    public static void setAppLastActivityState(Context context, int lastActivity, int lastFragment) {
        // The config row is the one with id_activity 0; every call writes to it.
        String mSelectionClause = String.format("%s=?", "id_activity");
        // Selection argument that targets the config row with id_activity 0.
        String[] mSelectionArgs = {"0"};
        ContentValues values = new ContentValues();
        Cursor cursor = context.getContentResolver().query(MiteToContract.AppConfigContract.buildConfigAppUri(), null, null, null, null);
        // Only on an empty table is start_mode added, giving the new row 0 there; otherwise the
        // stored start_mode is left as it is.
        if (cursor.getCount() == 0) {
            // start_mode is only set when the table is empty, and then the update inserts the row.
            values.put("start_mode", 0);
        }
        cursor.close();
        // id_activity is written too, so the values carry the row's full key.
        values.put("id_activity", 0);
        values.put("last_activity", lastActivity);
        values.put("last_fragment", lastFragment);
        context.getContentResolver().update(
                MiteToContract.AppConfigContract.buildConfigAppUri(),
                values,
                mSelectionClause,
                mSelectionArgs);
    }

    /**
     * Registers the start_mode of the app
     *
     * @param context
     * @param startMode
     */
    public static void setAppConfigState(Context context, int startMode) {
        // Same id_activity=0 row as setAppLastActivityState.
        String mSelectionClause = String.format("%s=?", "id_activity");
        String[] mSelectionArgs = {"0"};
        Cursor cursor = context.getContentResolver().query(MiteToContract.AppConfigContract.buildConfigAppUri(), null, null, null, null);
        ContentValues values = new ContentValues();
        // Mirror of setAppLastActivityState: on an empty table last_activity and last_fragment are
        // set to 0, otherwise only start_mode changes.
        if (cursor.getCount() == 0) {
            values.put("last_activity", 0);
            values.put("last_fragment", 0);
        }
        cursor.close();
        values.put("id_activity", 0);
        values.put("start_mode", startMode);
        context.getContentResolver().update(
                MiteToContract.AppConfigContract.buildConfigAppUri(),
                values,
                mSelectionClause,
                mSelectionArgs);
    }

    /**
     * Retrieves the last activity visited
     *
     * @param context
     * @return
     */
    public static int getAppLastActivityState(Context context) {
        String[] projection = {"last_activity"};
        // Ascending id_activity order makes the first row the config row with the lowest id.
        Cursor cursor = context.getContentResolver().query(MiteToContract.AppConfigContract.buildConfigAppUri(), projection, null, null, "id_activity ASC ");
        // Reads the row with the lowest id_activity, or 0 if the table is empty.
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("last_activity");
            int last = cursor.getInt(index);
            cursor.close();
            return last;
        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * Retrieves the last fragment visited
     *
     * @param context
     * @return
     */
    public static int getAppLastFragmentState(Context context) {
        String[] projection = {"last_fragment"};
        // Same lookup as getAppLastActivityState, on the last_fragment column; 0 when no row
        // exists.
        Cursor cursor = context.getContentResolver().query(MiteToContract.AppConfigContract.buildConfigAppUri(), projection, null, null, "id_activity ASC ");
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("last_fragment");
            int last = cursor.getInt(index);
            cursor.close();
            return last;
        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * Retrieves the start mode of the app
     *
     * @param context
     * @return
     */
    public static int getAppConfigState(Context context) {
        String[] projection = {"start_mode"};
        Cursor cursor = context.getContentResolver().query(MiteToContract.AppConfigContract.buildConfigAppUri(), projection, null, null, "id_activity ASC ");
        // Tests getCount instead of moveToFirst with the same outcome: 0 for an empty table, else
        // start_mode of the lowest id_activity row.
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex("start_mode");
            int mode = cursor.getInt(index);
            cursor.close();
            return mode;
        }
    }

    /**
     * Left to each subclass; nothing in this class calls it.
     */
    public abstract void setFilterToData(FilterByDistance filter);

    /**
     * Empty defaults; startUpdate from ILoadData has no body here, so each concrete subclass must
     * supply it.
     */
    @Override
    public void syncDataToCloud() {
        // Not implemented by default
    }
    @Override
    public void refreshDataFromCloud() {
        // Not implemented by default
    }
}
