/*
 * Static helpers that read and write the app's version bookkeeping through the content resolver:
 * the four version columns of current_version and the per-route data_version rows. Callers can
 * insert a row of zero versions or rewrite all four values. They can also replace only
 * DATA_VERSION, copying the other three from a cursor already on the current row.
 * initializeCurrentVersionIfError resets this bookkeeping when the stops table has no rows for the
 * first configured line.
 */
package net.fenvaZo.apps.MiteTo.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

public class PersistenceUtils {

    public static void initializeCurrentVersion(Context c) {
        ContentValues cvals = new ContentValues();
        // Integer zeros land in TEXT columns and are stored as the text 0.
        cvals.put("CARDS_VERSION", 0);
        cvals.put("DATA_VERSION", 0);
        cvals.put("NOTIFICATION_VERSION", 0);
        cvals.put("QR_VERSION", 0);
        c.getContentResolver().insert(MiteToContract.CurrentVersion.buildCurrentVersionUri(), cvals);
    }

    /**
     * The cursor must already sit on a row with the CARDS_VERSION, NOTIFICATION_VERSION and
     * QR_VERSION columns; getColumnIndex returns -1 for a missing one, and getString then fails.
     */
    public static void updateCurrentVersion(Context c, Cursor cursor, String lineToUpdate) {
        ContentValues cvals = new ContentValues();
        cvals.put("CARDS_VERSION", cursor.getString(cursor.getColumnIndex("CARDS_VERSION")));
        cvals.put("DATA_VERSION", lineToUpdate);
        cvals.put("NOTIFICATION_VERSION", cursor.getString(cursor.getColumnIndex("NOTIFICATION_VERSION")));
        cvals.put("QR_VERSION", cursor.getString(cursor.getColumnIndex("QR_VERSION")));
        // No selection is given, so the update is not limited to one row of current_version.
        c.getContentResolver().update(MiteToContract.CurrentVersion.buildCurrentVersionUri(), cvals, null, null);
    }

    public static void updateCurrentVersion(Context c, String currentCardVersion, String currentDataVersion, String currentNotificationVersion, String currentQrVersion) {
        ContentValues cvals = new ContentValues();
        cvals.put("CARDS_VERSION", currentCardVersion);
        cvals.put("DATA_VERSION", currentDataVersion);
        cvals.put("NOTIFICATION_VERSION", currentNotificationVersion);
        cvals.put("QR_VERSION", currentQrVersion);
        c.getContentResolver().update(MiteToContract.CurrentVersion.buildCurrentVersionUri(), cvals, null, null);
    }

    public static void initializeCurrentVersionIfError(Context c, String TAG) {
        String[] projection_All_Stops = {"route_id"};

        String selectionQuery = "route_id=?";
        // Only the first entry of AppConfig.list_lines_id is checked, and the single projected
        // column suffices because only the row count is used.
        String[] selectionQueryArgs = {String.valueOf(AppConfig.list_lines_id[0])};

        Cursor cTemp = c.getContentResolver().query(MiteToContract.Stops.buildStopsUri(),
                projection_All_Stops, selectionQuery, selectionQueryArgs,
                "stop_id ASC");
        // No matching stops triggers the reset: all four versions become 0 and every data_version
        // row is deleted. A delete error is only logged, and the versions stay reset.
        if(cTemp.getCount() <= 0){
            Log.e(TAG, "Exception on checking versions");
            PersistenceUtils.updateCurrentVersion(c, "0", "0", "0", "0");

            try {
                int i = c.getApplicationContext().getContentResolver().delete(MiteToContract.DataVersion.buildDataVersionUri(), null, null);
                Log.e(TAG, "Deleted info" + i + " of lines: " );
            } catch (SQLiteException e) {
                Log.e(TAG, "Error deleting old data: route: DataVersion");
            }
        }
        cTemp.close();
    }
}
