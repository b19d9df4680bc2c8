/*
 * Holds one card's id, titles, excerpt, content and image route as a string map keyed by column
 * name, fills it from JSON and writes it to the Card table through the base class. parseJSON,
 * setCardModel and the DB methods all work on that one map. getContentValues turns the map into
 * the row sent by insertDB and updateDB. parseJSONArrayAndInsert walks an array and calls updateDB
 * once for each element, on a single reused instance.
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

public class CardModel extends BaseModelObject{
    private static final String TAG = CardModel.class.getSimpleName();
    /**
     * Keys are "id", "title_plain", "title", "excerpt", "content" and "route_image". All values
     * are strings.
     */
    private HashMap<String, String> fields = null;

    public CardModel() {
        fields = new HashMap<>();
    }

    public CardModel(String id, String title_plain, String title, String excerpt, String content, String route_image){
        setCardModel(id, title_plain, title, excerpt, content, route_image);
    }

    public void setCardModel(String id, String title_plain, String title, String excerpt, String content, String route_image){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("id", id);
        this.fields.put("title_plain", title_plain);
        this.fields.put("title", title);
        this.fields.put("excerpt", excerpt);
        this.fields.put("content", content);
        this.fields.put("route_image", route_image);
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
            // Any missing key throws before setCardModel runs, so either all six fields are set or
            // the map keeps its previous values. The error is only logged.
            setCardModel(
                    json.getString("id"),
                    json.getString("title_plain"),
                    json.getString("title"),
                    json.getString("excerpt"),
                    json.getString("content"),
                    json.getString("route_image")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.Card.CONTENT_URI, getContentValues());
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Every map entry becomes one column of a new ContentValues.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
    }

    /***
     * Merges dataToAddToField into the fields of the object and updates the records
     * whose title_plain matches the one of this object
     * @param context
     * @param dataToAddToField
     * @return number of records affected
     */
    @Override
    public int updateDB(Context context, HashMap<String, String> dataToAddToField) {
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        // Rows are matched on title_plain, not id, using "title_plain=?" bound to this card's
        // value. Every stored row with the same title_plain gets these values. Merging first lets
        // dataToAddToField override the value used as the key.
        String whereClause = String.format("%s=?", "title_plain");
        String[] selectionArgs = new String[]{fields.get("title_plain")};
        return  super.updateDB(context, MiteToContract.Card.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonobjs, HashMap<String, String> dataToAddToField) {
        int itemCount = jsonobjs.length();
        // A single model is reused, so extras merged in one iteration remain for the next.
        CardModel model = new CardModel();

        // updateDB replaces the row of each card, so cards not yet in the table are added.
        for(int i = 0; i < itemCount; ++i){
            JSONObject oneobject = null;
            try {
                // A non-object element makes getJSONObject throw. The catch prints the error and
                // the loop goes on with the next index.
                oneobject = jsonobjs.getJSONObject(i);
                model.parseJSON(oneobject);
                model.updateDB(context, dataToAddToField);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
