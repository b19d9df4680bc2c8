/*
 * Holds one timetable row for a stop on a route as a string map keyed by the Scheduler column
 * names, and moves it between JSON, ContentValues and the content provider. parseJSON reads
 * stop_id, route_id and version from the object, and three time arrays from its nested
 * scheduletime object. extractDataFromJSon turns each array into hour-grouped text before
 * setScheduler stores all six values. insertDB and updateDB first merge any caller keys into the
 * same map, then pass getContentValues to the Scheduler CONTENT_URI through the base class.
 */
package net.fenvaZo.apps.MiteTo.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract.SchedulerColumns;
import net.fenvaZo.module.model.BaseModelObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulerModel extends BaseModelObject {

    private static final String TAG = "SchedulerModel";

    /**
     * Every column value lives in this map. Both constructors leave it non-null, and keys merged
     * by insertDB or updateDB stay in it afterwards.
     */
    private HashMap<String, String> fields = null;

    public SchedulerModel() {
        fields = new HashMap<>();
    }

    public SchedulerModel(String stop_id, String route_id, String version, String working_days, String saturday, String sunday) {
        setScheduler(stop_id, route_id, version, working_days, saturday, sunday);
    }

    /**
     * Mètode per introduir valors a la classe model
     */
    public void setScheduler(String stop_id, String route_id, String version, String working_days, String saturday, String sunday) {
        // The six-argument constructor calls this while fields is still null, so the map must be
        // created here before the puts.
        if (fields == null) fields = new HashMap<>();
        fields.put(SchedulerColumns.STOP_ID, stop_id);
        fields.put(SchedulerColumns.ROUTE_ID, route_id);
        fields.put(SchedulerColumns.VERSION, version);
        fields.put(SchedulerColumns.DATA_WORKING_DAYS, working_days);
        fields.put(SchedulerColumns.DATA_SATURDAY_DAYS, saturday);
        fields.put(SchedulerColumns.DATA_SUNDAY_DAYS, sunday);
    }

    /**
     * Mètode per tractar el JSon en el model (per parse)
     *
     * @param jsonObject -
     */
    @Override
    public void parseJSON(JSONObject jsonObject) {
        String stop_id, route_id, version, working_days, saturday, sunday;
        JSONObject scheduletime;

        try {
            // The time arrays are read before the plain fields. If scheduletime, any day array or
            // any plain field is missing, the JSONException skips setScheduler and the model keeps
            // its previous values unchanged.
            scheduletime = jsonObject.getJSONObject("scheduletime");
            working_days = extractDataFromJSon(scheduletime, SchedulerColumns.DATA_WORKING_DAYS);
            saturday = extractDataFromJSon(scheduletime, SchedulerColumns.DATA_SATURDAY_DAYS);
            sunday = extractDataFromJSon(scheduletime, SchedulerColumns.DATA_SUNDAY_DAYS);
            // *********************************************************************************************
            // Default Information
            // *********************************************************************************************
            stop_id = jsonObject.getString(SchedulerColumns.STOP_ID);
            route_id = jsonObject.getString(SchedulerColumns.ROUTE_ID);
            version = jsonObject.getString(SchedulerColumns.VERSION);
            // *********************************************************************************************
            setScheduler(stop_id, route_id, version, working_days, saturday, sunday);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonArray, HashMap<String, String> keys) {
        // Only writes a debug log; nothing is parsed or inserted.
        Log.d("MapMarker", "Method not implemented");
    }

    // Groups stop times by hour: times of the same hour share a line
    private String extractDataFromJSon(JSONObject jsonObjectScheduler, String nameData) throws JSONException {
        String formatedOutput = new String();
        String hour = null;
        String lastHour = null;
        JSONArray jsonArrayData = jsonObjectScheduler.getJSONArray(nameData);
        for (int i = 0; i < jsonArrayData.length(); i++) {
            JSONObject jsonObjectStopSchedule = jsonArrayData.getJSONObject(i);
            String scheduleDate = jsonObjectStopSchedule.getString("stop_time");
            // The hour is the first two characters of stop_time, compared as text, so "8:05" and
            // "08:05" land in different groups. A stop_time shorter than two characters throws
            // StringIndexOutOfBoundsException, which the JSONException handler in parseJSON does
            // not catch.
            hour = scheduleDate.substring(0, 2);
            // lastHour starts as null, and equalsIgnoreCase(null) is false, so the first time
            // always starts a new line. Trace for 08:05, 08:35, 09:10: first "\n08:05", then
            // "\n08:05 08:35", then "\n08:05 08:35\n09:10".
            if ((hour.equalsIgnoreCase(lastHour))) {
                formatedOutput = String.format("%s %s", formatedOutput, scheduleDate);
            } else {
                formatedOutput = String.format("%s\n%s", formatedOutput, scheduleDate);
                lastHour = hour;
            }
        }
        // Adds a closing newline, so a non-empty result both begins and ends with one. An empty
        // array returns just "\n".
        formatedOutput = String.format("%s\n", formatedOutput);
        return formatedOutput;
    }

    /**
     * Mètode per insertar el objecte de la clase model a la BD
     *
     * @param context -
     */
    @Override
    public void insertDB(Context context, HashMap<String, String> keys) {
        // Caller keys overwrite fields of the same name before the insert.
        if (keys != null) {
            fields.putAll(keys);
        }
        super.insertDB(context, MiteToContract.Scheduler.CONTENT_URI, getContentValues());
    }

    /**
     * Mètode per actualitzar el objecte model a la BD
     *
     * @param context -
     */
    @Override
    public int updateDB(Context context, HashMap<String, String> keys) {
        if (keys != null) {
            fields.putAll(keys);
        }
        // The row is matched on route_id and stop_id. The keys are merged first, so a key for
        // either column changes which row is targeted.
        String selection = String.format("%s=? AND %s=?", SchedulerColumns.ROUTE_ID, SchedulerColumns.STOP_ID);
        String[] selectionArgs = {fields.get(SchedulerColumns.ROUTE_ID), fields.get(SchedulerColumns.STOP_ID)};
        // Returns the base class updateDB result for this selection. The ContentValues also
        // include route_id and stop_id, so those columns are rewritten with the same values.
        return super.updateDB(context, MiteToContract.Scheduler.CONTENT_URI, getContentValues(), selection, selectionArgs);
    }

    /**
     * Mètode per introduir la classe model en un objecte ContentValues per introduir a la BD
     *
     * @return -
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        if (fields == null) {
            return contentValues;
        }
        // Every map entry becomes a column, including merged keys and entries whose value is null.
        for (String key : fields.keySet()) {
            contentValues.put(key, fields.get(key));
        }
        return contentValues;
    }//getContentValues

    /**
     * Only stop_id is checked. An object that passes can still fail in parseJSON if scheduletime,
     * route_id or version is missing.
     */
    @Override
    public boolean isValidJsonObject(JSONObject objectJSON) {
        try {
            String stopId = objectJSON.getString(MiteToContract.Scheduler.STOP_ID);
            // org.json returns the text "null" from getString for a JSON null, so that case is
            // rejected. A missing stop_id throws and is rejected too.
            if (stopId.equalsIgnoreCase("null")) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }//isValidJsonObject
}//SchedulerModel
