/*
 * Holds one notification (id, title, content, date) as a string map keyed by column name, fills it
 * from JSON and writes it to the Notify table through the base class. All methods read or write
 * that one map, and getContentValues turns it into the row that insertDB and updateDB send.
 * parseJSONArrayAndInsert walks an array and calls updateDB for each element, matching rows on
 * "id".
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

public class NotifyModel extends BaseModelObject {
    private static final String TAG = NotifyModel.class.getSimpleName();
    /**
     * Keys are "id", "title", "content" and "date". The date is stored as the string received.
     */
    private HashMap<String, String> fields = null;

    public NotifyModel() {
        fields = new HashMap<>();
    }

    public NotifyModel(String id, String title, String content, String date){
        setNotifyModel(id, title, content, date);
    }

    public void setNotifyModel(String id, String title, String content, String date){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("id", id);
        this.fields.put("title", title);
        this.fields.put("content", content);
        this.fields.put("date", date);
    }

    /**
     * Not implemented: every object is considered valid
     * @param jsonObject
     * @return always true
     */
    @Override
    public boolean isValidJsonObject(JSONObject jsonObject) {
        Log.d(TAG,"isValidJsonObject not implemented");
        return true;
    }

    @Override
    public void parseJSON(JSONObject json) {
        try {
            // Any missing key throws before setNotifyModel runs, leaving the map unchanged. The
            // failure is only logged.
            setNotifyModel(
                    json.getString("id"),
                    json.getString("title"),
                    json.getString("content"),
                    json.getString("date")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        // Extras merged here stay in the map for later calls.
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.Notify.CONTENT_URI, getContentValues());
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Copies each entry into a new ContentValues, one column per key.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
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
        // Expands to "id=?", with the id bound through selectionArgs. Because the merge runs
        // first, an "id" inside dataToAddToField chooses the row.
        String whereClause = String.format("%s=?", "id");
        String[] selectionArgs = new String[]{fields.get("id")};
        return  super.updateDB(context, MiteToContract.Notify.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonobjs, HashMap<String, String> dataToAddToField) {
        int itemCount = jsonobjs.length();
        // The same instance is reused for every element, so extras merged once stay for the rest
        // of the array.
        NotifyModel model = new NotifyModel();

        // updateDB replaces the row of each id, so notifications not yet in the table are added.
        for(int i = 0; i < itemCount; ++i){
            JSONObject oneobject = null;
            try {
                // A non-object element makes getJSONObject throw. The catch prints the error and
                // the loop moves on to the next index.
                oneobject = jsonobjs.getJSONObject(i);
                model.parseJSON(oneobject);
                model.updateDB(context, dataToAddToField);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
