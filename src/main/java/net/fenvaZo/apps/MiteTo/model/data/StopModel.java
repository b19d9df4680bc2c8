/*
 * Maps one transit stop between JSON, a string-keyed field map and ContentValues rows for the
 * stops table. parseJSON or setStopModel fill the map, and optional params are merged into it.
 * getContentValues then copies every entry out as a column, so each map key must match a column
 * name. parseJSONArrayAndInsert reuses one instance to turn a whole JSON array into rows for a
 * single bulk insert, while insertDB and updateDB write this instance's own map.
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

public class StopModel extends BaseModelObject {
    private final static String TAG = StopModel.class.getSimpleName();

    private HashMap<String, String> fields = null;

    public StopModel() {
        fields = new HashMap<String, String>();
    }

    public StopModel(String stop_id, String stop_name, String stop_lat, String stop_lon, String order_in_route,
                     Boolean stop_favorite) {

        setStopModel(stop_id, stop_name, stop_lat, stop_lon, order_in_route, stop_favorite);
    }

    public void setStopModel(String stop_id, String stop_name, String stop_lat, String stop_lon, String order_in_route,
                             Boolean stop_favorite) {
        if (fields == null) {
            fields = new HashMap<String, String>();
        }

        fields.put("stop_id", stop_id);
        fields.put("stop_name", stop_name);
        fields.put("stop_lat", stop_lat);
        fields.put("stop_lon", stop_lon);
        fields.put("order_in_route", order_in_route);
        // stop_favorite must not be null because toString is called on it; it is stored as the
        // text true or false, which fills the NOT NULL stop_favorite column.
        fields.put("stop_favorite", stop_favorite.toString());
    }

    @Override
    public void parseJSON(JSONObject jsonObj) {
        try {
            // All five getString calls run before setStopModel, so a missing key throws before any
            // put and leaves the map as it was; the favorite flag always starts as false here.
            setStopModel(jsonObj.getString("stop_id"),
                    jsonObj.getString("stop_name"),
                    jsonObj.getString("stop_lat"),
                    jsonObj.getString("stop_lon"),
                    jsonObj.getString("order_in_route"),
                    false);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray array, HashMap<String, String> params) {
        ContentValues[] valuesInsert = new ContentValues[array.length()];
        JSONObject o;
        // One instance serves every element: parseJSON overwrites the five parsed keys, but if an
        // element lacks one of them, the previous element's values stay in the map and go into
        // this row.
        StopModel t = new StopModel();

        for (int i = 0; i < valuesInsert.length; i++) {
            try {
                o = array.getJSONObject(i);
                t.parseJSON(o);
                // params must not be null; its entries override parsed keys of the same name, and
                // each of its keys becomes a column.
                t.fields.putAll(params);

                valuesInsert[i] = t.getContentValues();

                valuesInsert[i].put("route_id", params.get("route_id"));

            } catch (JSONException e) {
                // When getJSONObject fails, this slot stays null in the array handed to insertBD.
                e.printStackTrace();
            }
        }

        insertBD(context, MiteToContract.Stops.buildStopsUri(), valuesInsert);
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }

        super.insertDB(context, MiteToContract.Stops.CONTENT_URI, getContentValues());
    }

    @Override
    public int updateDB(Context context, HashMap<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }

        String selection = String.format("%s=?", "stop_id");
        // Only stop_id is matched, so the map must hold it before this call.
        String[] selectionArgs = new String[]{fields.get("stop_id")};

        return super.updateDB(context, MiteToContract.Stops.CONTENT_URI, getContentValues(), selection, selectionArgs);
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
            // Only a stop_id whose text is null, in any letter case, is rejected; a missing
            // stop_id is caught below and the object still counts as valid.
            if (o.getString("stop_id").equalsIgnoreCase("null")) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
