/*
 * Turns an arrival-time JSON object, carrying one stop_id, one version and an array of per-route
 * minutes, into rows of the time_arrival table. Each array element is loaded into the shared field
 * map with setTimeArrivalModel and written through updateDB, keyed on route_id and stop_id. The
 * map is then cleared for the next element. parseAndInsertJSON empties the whole table first, so
 * rows from earlier calls are gone before this object's rows are written; parseJSON fills the map
 * the same way but writes nothing.
 */
package net.fenvaZo.apps.MiteTo.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import net.fenvaZo.module.model.BaseModelObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeArrivalModel extends BaseModelObject {
    private final static String TAG = TimeArrivalModel.class.getSimpleName();

    private HashMap<String, String> fields = null;

    public TimeArrivalModel() {
        fields = new HashMap<String, String>();
    }

    public TimeArrivalModel(String stop_id, String route_id, String version, String timeArrival) {
        setTimeArrivalModel(stop_id, route_id, version, timeArrival);
    }

    public void setTimeArrivalModel(String stop_id, String route_id, String version, String timeArrival) {
        if (fields == null) {
            fields = new HashMap<String, String>();
        }
        fields.put("stop_id", stop_id);
        fields.put("route_id", route_id);
        fields.put("version", version);
        fields.put("timetoarrival", timeArrival);
    }

    @Override
    public void parseJSON(JSONObject jsonObj) {
        try {
            String stopId = jsonObj.getString("stop_id");
            String version = jsonObj.getString("version");
            JSONArray timesToArrival = jsonObj.getJSONArray("timetoarrival");

            for (int i = 0; i < timesToArrival.length(); i++) {
                String timeToArrival = timesToArrival.getJSONObject(i).getString("minutes");
                // Each pass overwrites the same four keys, so after the loop the map holds only
                // the last element; an empty array leaves the map untouched.
                this.setTimeArrivalModel(stopId, timesToArrival.getJSONObject(i).getString("route_id"), version, timeToArrival);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray array, HashMap<String, String> params) {
        Log.d("MapMarker", "Method not implemented");
    }

    public void parseAndInsertJSON(Context context, JSONObject jsonObj) {
        try {
            String stopId = jsonObj.getString("stop_id");
            String version = jsonObj.getString("version");
            JSONArray timesToArrival = jsonObj.getJSONArray("timetoarrival");
            // Runs only after the three top-level reads have succeeded, so a malformed object
            // leaves the table as it was; after this, a failing element stops the loop with the
            // table already emptied and only the earlier elements written.
            deleteDB(context);

            for (int i = 0; i < timesToArrival.length(); i++) {
                String timeToArrival = timesToArrival.getJSONObject(i).getString("minutes");
                // Both getString calls run before the puts, so an element missing minutes or
                // route_id throws without touching the map.
                this.setTimeArrivalModel(stopId, timesToArrival.getJSONObject(i).getString("route_id"), version, timeToArrival);
                // An element whose minutes is -1 gets no updateDB call, while a value such as 5 is
                // written as the text 5.
                if (!timeToArrival.equalsIgnoreCase("-1")) {
                    updateDB(context, null);
                }
                // Clearing keeps any extra key from one element out of the next;
                // setTimeArrivalModel refills all four keys on each pass.
                fields.clear();
            }

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    //Only extracts data from json
    private String extractDataFromJSon(JSONObject jsonObject, String values) throws JSONException {
        String result = new String(), lastHour = null;

        JSONArray jsonArray = jsonObject.getJSONArray("working_days");
        for (int i = 0 ; i < jsonArray.length(); i++) {
            String time = jsonArray.getJSONObject(i).getString("stop_time");
            //Times sharing the same first two characters (the hour) go on one line
            String hour = time.substring(0,2);
            if(hour.equalsIgnoreCase(lastHour)){
                result = String.format("%s %s", result, time);
            }
            else{
                result = String.format("%s\n%s", result, time);
                lastHour = hour;
            }
        }
        return result;
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }
        super.insertDB(context, MiteToContract.TimeArrival.CONTENT_URI, getContentValues());
    }

    @Override
    public int updateDB(Context context, HashMap<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }

        // Both route_id and stop_id must match, because one stop carries a separate arrival per
        // route; the values come from the map, so it must be filled before this call.
        String selection = String.format("%s=? AND %s=?", "route_id", "stop_id");
        String[] selectionArgs = new String[]{fields.get("route_id"), fields.get("stop_id")};

        return super.updateDB(context, MiteToContract.TimeArrival.CONTENT_URI, getContentValues(), selection, selectionArgs);
    }

    public void deleteDB(Context context) {

        // No selection is passed, so the provider receives a delete of the whole time_arrival
        // table rather than of one stop.
        context.getContentResolver().delete(MiteToContract.TimeArrival.CONTENT_URI, null, null);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        if (fields == null) {
            return values;
        }

        Iterator<String> fIterator = fields.keySet().iterator();
        while (fIterator.hasNext()) {
            String key = fIterator.next();
            values.put(key, fields.get(key));
        }
        return values;
    }

    @Override
    public boolean isValidJsonObject(JSONObject o) {
        try {
            // Same rule as for stops: only a stop_id whose text is null is rejected, and a missing
            // one still passes.
            if (o.getString("stop_id").equalsIgnoreCase("null")) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
