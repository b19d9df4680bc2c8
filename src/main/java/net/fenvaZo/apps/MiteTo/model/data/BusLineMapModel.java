/*
 * Holds one point of a bus route as a string map keyed by table column names, fills it from a JSON
 * object, and writes it to the BusLineMap table through the base class. The map is the only shared
 * state. The setter, parseJSON and each DB method's merge of extra values all write into it, and
 * getContentValues turns it into the row that insertDB and updateDB send. parseJSONArrayAndInsert
 * parses a whole array into one ContentValues per element and hands them to the base class in a
 * single bulk call.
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

public class BusLineMapModel extends BaseModelObject{
    private static final String TAG = BusLineMapModel.class.getSimpleName();
    /**
     * Keys are the column names "id", "route_id", "lat", "long" and "order_in_track". Every value
     * is stored as a string, the coordinates included.
     */
    private HashMap<String, String> fields = null;

    public BusLineMapModel() {
        fields = new HashMap<>();
    }

    public BusLineMapModel(String id, String route_id, String lat, String long_, String order_in_track){
        setBusLineMapModel(id, route_id, lat, long_, order_in_track);
    }

    public void setBusLineMapModel(String id, String route_id, String lat, String long_, String order_in_track){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("id", id);
        this.fields.put("route_id", route_id);
        this.fields.put("lat", lat);
        // The Java parameter is long_ because long is a keyword, but the column key stays "long".
        this.fields.put("long", long_);
        this.fields.put("order_in_track", order_in_track);
    }

    @Override
    public void parseJSON(JSONObject json) {
        try {
            // getString throws on the first missing key, so setBusLineMapModel runs with all five
            // values or not at all. On failure the map keeps whatever it held before.
            setBusLineMapModel(
                    json.getString("id"),
                    json.getString("route_id"),
                    json.getString("lat"),
                    json.getString("long"),
                    json.getString("order_in_track")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        // Merged extras stay in the map after the call, so later writes from this object carry
        // them too.
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.BusLineMap.CONTENT_URI, getContentValues());
    }

    /***
     * Merges dataToAddToField into the fields of the object and updates the records
     * whose id matches the one of this object
     * @param context
     * @param dataToAddToField
     * @return number of records affected
     */
    @Override
    public int updateDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        // Expands to "id=?", with the id bound through selectionArgs. The merge above runs first,
        // so an "id" in dataToAddToField changes which row is matched.
        String whereClause = String.format("%s=?", "id");
        String[] selectionArgs = new String[]{fields.get("id")};
        return  super.updateDB(context, MiteToContract.BusLineMap.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Copies every entry into a new ContentValues, so a later change to the map does not alter
        // a result already returned.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
    }

    /**
     * This method check if the ID field is null or not which means if the response is valid or not
     * @param jsonObject
     * @return
     */
    @Override
    public boolean isValidJsonObject(JSONObject jsonObject) {

        boolean result = true;

        try {
            // The literal text "null" or a missing id counts as invalid.
            if (jsonObject.getString("id").equalsIgnoreCase("null")) {
                result = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonobjs, HashMap<String, String> dataToAddToField) {
        int itemCount = jsonobjs.length();
        ContentValues[] cvAll = new ContentValues[itemCount];
        // One model is reused for every element. Each getContentValues call builds a fresh object,
        // so the array slots do not share values.
        BusLineMapModel model = new BusLineMapModel();

        for(int i = 0; i < itemCount; ++i){
            JSONObject oneobject = null;
            try {
                oneobject = jsonobjs.getJSONObject(i);
                model.parseJSON(oneobject);
                if (dataToAddToField != null)
                    model.fields.putAll(dataToAddToField);
                // If getJSONObject throws for an element, its slot is left null.
                cvAll[i] = model.getContentValues();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All rows go to the base class's insertBD together after the loop, any null slots
        // included, rather than one insert per element.
        insertBD(context, MiteToContract.BusLineMap.buildBusLineUri(), cvAll);
    }
}
