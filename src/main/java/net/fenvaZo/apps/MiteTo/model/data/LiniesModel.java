/*
 * Holds one bus line (id, name, start and end stops, icon) as a string map keyed by column name,
 * fills it from JSON and writes it to the Lines table through the base class. The map is the
 * shared state of every method, and getContentValues turns it into the row used by insertDB and
 * updateDB. parseJSONArrayAndInsert stores each element by first updating the row with its line_id
 * and inserting only when no row was updated. This way a line already stored is changed in place
 * rather than added again.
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

public class LiniesModel extends BaseModelObject {
    private static final String TAG = LiniesModel.class.getSimpleName();
    /**
     * Keys are "line_id", "line_name", "line_start", "line_stop" and "line_icon". Values are
     * strings.
     */
    private HashMap<String, String> fields = null;

    public LiniesModel() {
        fields = new HashMap<>();
    }

    public LiniesModel(String line_id, String line_name, String line_start, String line_stop, String line_icon){
        setLiniesModel(line_id, line_name, line_start, line_stop, line_icon);
    }

    public void setLiniesModel(String line_id, String line_name, String line_start, String line_stop, String line_icon){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("line_id", line_id);
        this.fields.put("line_name", line_name);
        this.fields.put("line_start", line_start);
        this.fields.put("line_stop", line_stop);
        this.fields.put("line_icon", line_icon);
    }

    @Override
    public void parseJSON(JSONObject json) {
        try {
            // Any missing key throws before setLiniesModel runs, leaving the map as it was. The
            // error is only logged.
            setLiniesModel(
                    json.getString("line_id"),
                    json.getString("line_name"),
                    json.getString("line_start"),
                    json.getString("line_stop"),
                    json.getString("line_icon")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        // Extras stay in the map afterwards, so a following updateDB or insertDB also writes them.
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.Lines.CONTENT_URI, getContentValues());
        Log.e(TAG, "Insert Lines model");
    }

    /***
     * Merges dataToAddToField into the fields of the object and updates the records
     * whose line_id matches the one of this object
     * @param context
     * @param dataToAddToField
     * @return number of records affected
     */
    @Override
    public int updateDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        // Expands to "line_id=?", with the value bound through selectionArgs. Merging first means
        // a line_id inside dataToAddToField picks the row to update.
        String whereClause = String.format("%s=?", "line_id");
        String[] selectionArgs = new String[]{fields.get("line_id")};
        return  super.updateDB(context, MiteToContract.Lines.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Every entry is copied into a fresh ContentValues, one column per key.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
    }

    /**
     * This method check if the LINE_ID field is null or not which means if the response is valid or not
     * @param jsonObject
     * @return
     */
    @Override
    public boolean isValidJsonObject(JSONObject jsonObject) {

        boolean result = true;

        try {
            // The text "null" or a missing line_id marks the object invalid.
            if (jsonObject.getString("line_id").equalsIgnoreCase("null")) {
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
        // One instance serves the whole array, so extras merged for one element are still present
        // for the next.
        LiniesModel model = new LiniesModel();

        for(int i = 0; i < itemCount; ++i){
            JSONObject oneobject = null;
            try {
                oneobject = jsonobjs.getJSONObject(i);
                model.parseJSON(oneobject);
                // Update existing record. If 0 records affected its a new one, then insert into DB
                if(model.updateDB(context, dataToAddToField) == 0){
                    //No existing records, then insert
                    model.insertDB(context, dataToAddToField);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
