/*
 * Loads the app's bundled line and stop data from raw resources into the content provider in one
 * pass, all from the constructor. It picks a language from the device's display language, reads
 * the lines file, then one stop file for each entry of AppConfig.list_stops, and hands each parsed
 * list to the shared model instances in ModelObjects for insertion. After all stop files it
 * updates the data-app row whose embedded flag is YES to NO, marking the load finished.
 */
package net.fenvaZo.module.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.SupportedLanguages;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager {
    private Context mContext = null;
    private static final String TAG = "ResourceManager";
    private static final int ElementsIdentificator = AppConfig.ElementsIdentificator;
    private String JSONElementsId = null;
    Resources resources;
    private SupportedLanguages language;
    private String version;

    /**
     * All file reading and inserts happen synchronously here, so the caller's thread is held for
     * the whole load; timings are logged in seconds, e.g. 1500 ms logs 1.500000.
     */
    public ResourceManager(Context context) {
        Log.e(TAG,"*********** Parsing embedded data");
        mContext = context;
        resources = mContext.getResources();
        JSONElementsId = resources.getString(ElementsIdentificator);
        String defaultLanguage = Locale.getDefault().getDisplayLanguage();
        language = loadLanguage(defaultLanguage);
        long time1 = System.currentTimeMillis();
        loadLines(language);
        long time2 = System.currentTimeMillis();
        Log.e(TAG, String.format("TIME_APP lines: %f",(double)(time2 - time1) / 1000));
        time1 = System.currentTimeMillis();
        loadStops(language);
        time2 = System.currentTimeMillis();
        Log.e(TAG, String.format("TIME_APP stops: %f",(double)(time2 - time1) / 1000));
    }

    /**
     * Compares the given name exactly, case included, with each supported language's getLanguage
     * value; anything unmatched falls back to CA. The argument must be non-null.
     */
    public SupportedLanguages loadLanguage(String language) {
        SupportedLanguages languageToBeLoaded = SupportedLanguages.CA;
        if (language.equals(SupportedLanguages.CA.getLanguage())) {
            languageToBeLoaded = SupportedLanguages.CA;
        } else if (language.equals(SupportedLanguages.ES.getLanguage())){
            languageToBeLoaded = SupportedLanguages.ES;
        } else if (language.equals(SupportedLanguages.EN.getLanguage())){
            languageToBeLoaded = SupportedLanguages.EN;
        }
        return languageToBeLoaded;
    }

    private void loadStops(SupportedLanguages language) {
        // Index i picks both this language's stop resource and, in parseStopListJSON, the route id
        // at the same position of AppConfig.list_lines_id, so the two arrays must line up and
        // list_lines_id must be at least as long.
        for (int i = 0; i < AppConfig.list_stops.length; i++) {
            Log.e(TAG, "Line :" + i);
            int file = language.getDataResourceStops(i);
            try {
                InputStream is = resources.openRawResource(file);
                byte[] b = new byte[is.available()];
                is.read(b);
                is.close();
                String INPUT_STRING = new String(b);
                parseStopListJSON(INPUT_STRING, i, "stoplist" );
            } catch (IOException e){
                Log.e(TAG,"LoadData error");
                e.printStackTrace();
            }
        }
        // Runs after every stop file has been tried, whatever errors occurred.
        notifyEmbededDataLoad();
    }

    /**
     * Only rows still flagged YES are changed, to NO with sync NO and version 1; the returned
     * count is logged, and zero means no row matched.
     */
    private void notifyEmbededDataLoad() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("DATA_APP_EMBEDED", "NO");
        contentValues.put("DATA_APP_SYNC", "NO");
        contentValues.put("DATA_VERSION", "1");

        // Builds "DATA_APP_EMBEDED=?" so the YES value goes in as a bound argument.
        String where = String.format("%s=?", "DATA_APP_EMBEDED");
        String[] whereArgs = new String[]{"YES"};

        int updated = mContext.getContentResolver().update(MiteToContract.DataApp.buildDataAppUri(), contentValues, where, whereArgs);
        Log.d(TAG, "Insert update row: " + updated);
    }

    public void loadLines(SupportedLanguages language){
        int file = language.getDataResourceLines();
        try {
            InputStream is = mContext.getResources().openRawResource(file);
            byte[] b = new byte[is.available()];
            is.read(b);
            is.close();
            String INPUT_STRING = new String(b);
            parseLinesJSON(INPUT_STRING, "lineslist");
        } catch (IOException e){
            Log.e(TAG,"LoadData error");
            e.printStackTrace();
        }
    }

    /**
     * Expects a top-level object with the array under id and a "version" string; a missing key
     * throws JSONException, which is logged, and the whole file is skipped. Every stop gets
     * route_id from list_lines_id[index], e.g. index 0 uses the first line id.
     */
    public void parseStopListJSON(String input_json, int index, String id) {
        try {

            JSONObject jsonObject = new JSONObject(input_json);
            JSONArray jsonList = jsonObject.getJSONArray(id);
            String version = jsonObject.getString("version");
            HashMap<String, String> id_route = new HashMap<String, String>();
            id_route.put("route_id", String.valueOf(AppConfig.list_lines_id[index]));

            ModelObjects.StopsModelClass.getInstance().parseJSONArrayAndInsert(mContext, jsonList, id_route);


        } catch (JSONException e) {
            Log.e(TAG,"Error parsing JSON - jsonObject to jsonList");
            e.printStackTrace();
        }
    }

    /**
     * Same flow as for stops, but the array goes to the bus-track model with route_id taken from
     * the same list_lines_id position.
     */
    public void parseBusTrackListJSON(String input_json, int index, String id) {
        try {

            JSONObject jsonObject = new JSONObject(input_json);
            JSONArray jsonList = jsonObject.getJSONArray(id);
            String version = jsonObject.getString("version");
            HashMap<String, String> id_route = new HashMap<String, String>();
            id_route.put("route_id", String.valueOf(AppConfig.list_lines_id[index]));

            ModelObjects.BusTrackClass.getInstance().parseJSONArrayAndInsert(mContext, jsonList, id_route);



        } catch (JSONException e) {
            Log.e(TAG,"Error parsing JSON - jsonObject to jsonList");
            e.printStackTrace();
        }
    }

    /**
     * The lines file is one object whose array under id goes to the lines model; the "version"
     * string must be present or the file is dropped.
     */
    public void parseLinesJSON(String input_json, String id) {
        try {

            JSONObject jsonObject = new JSONObject(input_json);
            JSONArray jsonList = jsonObject.getJSONArray(id);
            String version = jsonObject.getString("version");
            // Lines get no extra attributes, so null is passed.
            ModelObjects.LinesModelClass.getInstance().parseJSONArrayAndInsert(mContext, jsonList, null);


        } catch (JSONException e) {
            Log.e(TAG,"Error parsing JSON - jsonObject to jsonList");
            e.printStackTrace();
        }
    }
}
