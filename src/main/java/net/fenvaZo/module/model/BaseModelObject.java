/*
 * Base for model objects that turn JSON arrays into rows and write them through the app's
 * ContentResolver. Subclasses supply parseJSON, the validity check, the ContentValues and the
 * attribute-aware insert and update. parseJSONArray here walks an array and passes each valid
 * object to parseJSON, while the protected helpers wrap insert, bulkInsert and delete-then-insert
 * updates against a content Uri.
 */
package net.fenvaZo.module.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModelObject implements IInsertable, IJSONParser {
    private static final String TAG = "BaseModelObject";

    public abstract void parseJSONArrayAndInsert(Context context, JSONArray jsonArray, HashMap<String, String> attributes);
    public abstract void insertDB(Context context, HashMap<String, String> attributes);
    public abstract int updateDB(Context context, HashMap<String, String> attributes);
    public abstract ContentValues getContentValues();
    public abstract void parseJSON(JSONObject jsonObject);

    @Override
    public void parseJSONArray(JSONArray jsonArray) {
        // Each element is handled on its own, so a non-object element or one failing
        // isValidJsonObject is skipped and the loop goes on.
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (isValidJsonObject(jsonObject)) {
                    parseJSON(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    protected void insertDB(Context context, Uri uri, ContentValues contentValues) {
        context.getContentResolver().insert(uri, contentValues);
        // Logs with the concrete subclass's simple name, so the log tag shows which model
        // inserted.
        Log.i(getClass().getSimpleName(), "Uri insert: " + uri.toString());
    }

    protected void insertBD(Context context, Uri uri, ContentValues[] contentValues) {
        // bulkInsert reports how many rows went in; that count is only logged, not returned.
        int insertedRows = context.getContentResolver().bulkInsert(uri, contentValues);
        Log.d(TAG, "Bulk insert number: " + insertedRows);
    }

    protected int updateDB(Context context, Uri uri, ContentValues contentValues, String selection, String[] selection_arguments) {
        // Updating is a delete of the matching rows followed by an insert, so new values are
        // inserted even when nothing matched; the method returns 1 whatever the calls affected.
        context.getContentResolver().delete(uri, selection, selection_arguments);
        context.getContentResolver().insert(uri, contentValues);
        // Only for the route and stop selection are the matching rows queried again after the
        // insert, and their count is logged.
        if(selection.equalsIgnoreCase("route_id=?&stop_id=?")){
            String[] projection = {"route_id", "stop_id", "version"};
            Cursor stopsTest = context.getContentResolver().query(uri, projection, selection, selection_arguments, null);
            Log.e(TAG, String.valueOf(stopsTest.getCount()));
            stopsTest.close();
        }
        return 1;
    }

    public int deleteDB(Context context, Uri uri) {
        // Null selection and arguments ask the provider to delete all rows at uri; the count it
        // reports is returned.
        return context.getContentResolver().delete(uri, null, null);
    }
}
