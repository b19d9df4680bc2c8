/*
 * Holds one map marker as a string map keyed by column name, fills it from JSON and writes it to
 * the MapMarkers table through the base class, using map_marker_id as the update key. Two static
 * helpers measure distance from a device Location with Location.distanceBetween. isCloserTo reads
 * a marker's coordinates from the current cursor row and tests them against a radius. inRange
 * returns a distance only when it lies far enough from the radius. The map is the shared state of
 * the setter, parseJSON and the DB methods.
 */
package net.fenvaZo.apps.MiteTo.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import net.fenvaZo.module.model.BaseModelObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapMarker extends BaseModelObject {

    private static final String TAG = MapMarker.class.getSimpleName();
    /**
     * All keys start with "map_marker_". Coordinates and distance are kept as strings like every
     * other value.
     */
    private HashMap<String, String> fields = null;

    public MapMarker() {
        fields = new HashMap<>();
    }

    public MapMarker(String id, String label, String routeId, String colour, String icon, String type,
                        String latitude, String longitude){
        setMapMarker(id, label, routeId, colour, icon, type, latitude, longitude);
    }

    /**
     * In this argument order type comes before latitude and longitude, though it is stored after
     * them.
     */
    public void setMapMarker(String id, String label, String routeId, String colour, String icon, String type,
                             String latitude, String longitude){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("map_marker_id", id);
        this.fields.put("map_marker_label", label);
        this.fields.put("map_marker_line_id", routeId);
        this.fields.put("map_marker_colour", colour);
        this.fields.put("map_marker_icon", icon);
        this.fields.put("map_marker_latitude", latitude);
        this.fields.put("map_marker_longitude", longitude);
        this.fields.put("map_marker_type", type);
        // The distance column is reset to "0" every time the marker is set, so a parsed or
        // constructed marker never carries an earlier distance.
        this.fields.put("map_marker_distance_from_location", String.valueOf(0));
    }

    @Override
    public void parseJSON(JSONObject json) {
        try {
            // Arguments follow setMapMarker's order, so "map_marker_type" is read sixth, before
            // the coordinates. A missing key throws before any field is set.
            setMapMarker(
                    json.getString("map_marker_id"),
                    json.getString("map_marker_label"),
                    json.getString("map_marker_line_id"),
                    json.getString("map_marker_colour"),
                    json.getString("map_marker_icon"),
                    json.getString("map_marker_type"),
                    json.getString("map_marker_latitude"),
                    json.getString("map_marker_longitude")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found");
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.MapMarkers.CONTENT_URI, getContentValues());
    }

    /***
     * Merges dataToAddToField into the fields of the object and updates the records
     * whose map_marker_id matches the one of this object
     * @param context
     * @param dataToAddToField
     * @return number of records affected
     */
    @Override
    public int updateDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        // Expands to "map_marker_id=?", bound to this marker's id. The merge above runs first, so
        // an id in dataToAddToField selects the row.
        String whereClause = String.format("%s=?", "map_marker_id");
        String[] selectionArgs = new String[]{fields.get("map_marker_id")};
        return  super.updateDB(context, MiteToContract.MapMarkers.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonobjs, HashMap<String, String> dataToAddToField) {
        Log.d(TAG,"Method not implemented");
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Each entry becomes one column in a new ContentValues.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
    }

    /**
     * Returns false for a null cursor and true when there is no location. The cursor must already
     * be on a row, because the coordinates are read from its current position.
     */
    public static boolean isCloserTo(Cursor cMarkers, Location mLastLocation, int mMapRadius){
        boolean inRange = false;

        if(cMarkers != null){
            if(mLastLocation == null) return true;

            Double latitude = 0.0;
            Double longitude = 0.0;
            latitude = cMarkers.getDouble(
                    cMarkers.getColumnIndex("map_marker_latitude"));
            longitude = cMarkers.getDouble(
                    cMarkers.getColumnIndex("map_marker_longitude"));

            float[] results = new float[3];
            // distanceBetween writes the distance in metres to results[0]. Example: with radius
            // 500, a distance of 499.5 gives true, while exactly 500 gives false because the test
            // is strict.
            Location.distanceBetween(latitude, longitude, mLastLocation.getLatitude(),
                    mLastLocation.getLongitude(),
                    results);
            if(results[0] < mMapRadius) inRange = true;
        }

        return inRange;
    }

    public static float inRange(
            Double latitude, Double longitude,
            Location mLastLocation,
            float mMapRadius, float tolerance, float minDistanceInRange)
    {

        float[] results = new float[3];
        float firstResult = -1;

        // -1 doubles as the "no result" value. It is returned both when there is no location and
        // when the distance is close to the radius.
        if(mLastLocation == null) return firstResult;

        Location.distanceBetween(mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                latitude, longitude,
                results);
        // Example with radius 1000 and tolerance 50: a distance of 980 differs by 20, so -1 is
        // returned. Distances of 300 and 1200 differ by 700 and 200, so they are returned, whether
        // inside or outside the radius.
        if(Math.abs(mMapRadius - results[0]) > tolerance){
            firstResult = results[0];
        }
        return firstResult;
    }

    /**
     * This method check if the MAP_MARKER_ID field is null or not which means if the response is valid or not
     * @param jsonObject
     * @return
     */
    @Override
    public boolean isValidJsonObject(JSONObject jsonObject) {

        boolean result = true;

        try {
            // equalsIgnoreCase, so "NULL" or "Null" is rejected too.
            if (jsonObject.getString("map_marker_id").equalsIgnoreCase("null")) {
                result = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
