/*
 * Keeps one QR entry's fields in a string map keyed by column name, which getContentValues turns
 * into the row sent to the QR table by insertDB and updateDB. Order matters in
 * parseJSONArrayAndInsert. It first calls deleteDB on the whole table, then runs parseJSON and
 * updateDB for each array element on one reused instance. Extra values passed to the DB methods
 * are merged into the same map before each write.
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

/**
 * QRModel parses QR JSON objects and stores this info
 * in the content provider QR table
 */
public class QRModel extends BaseModelObject{
    private static final String TAG = QRModel.class.getSimpleName();
    /**
     * Keys are "id", "title_plain", "title", "excerpt", "content", "attachments" and "qr_data".
     * The JSON and column key is qr_data, while the parameter is qrData.
     */
    private HashMap<String, String> fields = null;

    public QRModel() {
        fields = new HashMap<>();
    }

    public QRModel(String id, String title_plain, String title, String excerpt, String content, String attachments, String qrData){
        setQRModel(id, title_plain, title, excerpt, content, attachments, qrData);
    }

    public void setQRModel(String id, String title_plain, String title, String excerpt, String content, String attachments, String qrData){
        if(this.fields == null){
            fields = new HashMap<>();
        }

        this.fields.put("id", id);
        this.fields.put("title_plain", title_plain);
        this.fields.put("title", title);
        this.fields.put("excerpt", excerpt);
        this.fields.put("content", content);
        this.fields.put("attachments", attachments);
        this.fields.put("qr_data", qrData);
        Log.d(TAG, "setQRModel: preparing data to be inserted data to BBDD");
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
            // Any missing key throws before setQRModel runs, so the map keeps its earlier values.
            // The failure is only logged.
            setQRModel(
                    json.getString("id"),
                    json.getString("title_plain"),
                    json.getString("title"),
                    json.getString("excerpt"),
                    json.getString("content"),
                    json.getString("attachments"),
                    json.getString("qr_data")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON - Field not found at Model " + TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void insertDB(Context context, HashMap<String, String> dataToAddToField) {
        // Merged extras persist in the map for later writes.
        if(dataToAddToField != null)
            fields.putAll(dataToAddToField);
        super.insertDB(context, MiteToContract.QRContract.CONTENT_URI, getContentValues());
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
        // Expands to "id=?", bound through selectionArgs. Merging first lets an "id" in
        // dataToAddToField pick the row.
        String whereClause = String.format("%s=?", "id");
        String[] selectionArgs = new String[]{fields.get("id")};
        return  super.updateDB(context, MiteToContract.QRContract.CONTENT_URI,
                getContentValues(), whereClause, selectionArgs);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if(fields == null)
            return cv;
        // Every entry becomes one column of a new ContentValues.
        for (Iterator<String> i = fields.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            cv.put(key, fields.get(key));
        }
        return cv;
    }

    @Override
    public void parseJSONArrayAndInsert(Context context, JSONArray jsonobjs, HashMap<String, String> dataToAddToField) {
        int itemCount = jsonobjs.length();
        // One instance serves the whole array, so extras merged for one element remain for the
        // next.
        QRModel model = new QRModel();
        // The whole QR table is cleared before the loop; updateDB then writes each element back.
        model.deleteDB(context);

        for(int i = 0; i < itemCount; ++i){
            JSONObject oneobject = null;
            try {
                // The inner catch handles JSON errors. The outer one catches any other exception
                // from parsing or the provider call, logs it and lets the loop continue with the
                // next element.
                try {
                    oneobject = jsonobjs.getJSONObject(i);
                    model.parseJSON(oneobject);
                    model.updateDB(context, dataToAddToField);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("ERROR_PARSER_ANDROID", "Error on parsing and updateDB");
            }
        }
    }

    /**
     * Passes only the QR table URI to the base deleteDB and returns the count it reports.
     */
    public int deleteDB(Context context){
        return super.deleteDB(context, MiteToContract.QRContract.CONTENT_URI);
    }
}
