/*
 * Parses JSON text delivered by Volley and writes it into the app's content provider through model
 * objects. onResponse logs the body and hands it to processJson, which parses it once and runs two
 * independent checks: a "status" of OK routes posts by category slug, and an "id" key picks a
 * model by type name. The stop-list type also refreshes the route's version row and, when every
 * configured line carries the new version, updates the app data table. The context is held
 * statically and shared by every instance.
 */
package net.fenvaZo.module.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.android.volley.Response;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.apps.MiteTo.model.data.TimeArrivalModel;
import net.fenvaZo.module.model.ModelObjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonListenerManager implements Response.Listener<String>, IJSonListener {
	private static final String TAG = "JSonListener";
	/**
	 * Registry filled by addListener and keyed by a caller-chosen id; being static, each new
	 * instance replaces the map for all instances.
	 */
	private static HashMap<String, IJSonListener> mListeners;
	

	private static final String KEY_WP_ID = "status";
	private static final String KEY_AMERSAM_ID = "id";

	private static final String KEY_STOP_LIST = "stoplist";

	private static final String KEY_POST_INCIDENTS = "incidencies";
	private static final String KEY_POST_CATEGORY = "category";
	private static final String KEY_POST_CARDS = "bitllet-i-targetes";
	private static final String KEY_POST_QR = "bitllets-qr";

	/**
	 * Static, so the context given to the most recent constructor is the one every instance uses
	 * for provider calls.
	 */
	private static Context mContext;

	public JSonListenerManager(Context context) {
		mListeners = new HashMap<String, IJSonListener>();
		mContext = context;
	}

	@Override
	public void onResponse(String response) {
		Log.d(TAG, "Response: " + response);
		processJson(response);
	}

	@Override
	public void processJson(String response) {

		// Any JSONException, from bad text or a missing key, ends the whole method; provider
		// changes already made, such as deletes, stay in place.
		try {
			JSONObject jobjWP = new JSONObject(response);
			if (jobjWP.has(KEY_WP_ID)) {
				if (jobjWP.getString(KEY_WP_ID).equalsIgnoreCase("OK")) {

					// The category is read as a string and parsed again, so it works whether the
					// server sends a nested object or JSON text.
					String posts = jobjWP.getString(KEY_POST_CATEGORY);
					JSONObject category = new JSONObject(posts);

					// The slug picks one of three models; any other slug writes nothing.
					if (category.getString("slug").equalsIgnoreCase(
							KEY_POST_CARDS)) {
						ModelObjects model = ModelObjects.getModelObject("cards");
						JSONArray postList = jobjWP.getJSONArray("posts");
						model.getInstance().parseJSONArrayAndInsert(mContext,
								postList, null);

					} else if (category.getString("slug").equalsIgnoreCase(
							KEY_POST_INCIDENTS)) {
						ModelObjects model = ModelObjects.getModelObject("posts");
						JSONArray postList = jobjWP.getJSONArray("posts");
						// Clears the Notify table before inserting, so incident posts replace the
						// earlier set rather than add to it.
						mContext.getContentResolver().delete(
								MiteToContract.Notify.buildNotifyUri(),
								null, null);
						model.getInstance().parseJSONArrayAndInsert(mContext,
								postList, null);

					} else if (category.getString("slug").equalsIgnoreCase(
							KEY_POST_QR)) {
						ModelObjects model = ModelObjects.getModelObject("qr");
						JSONArray postList = jobjWP.getJSONArray("posts");
						model.getInstance().parseJSONArrayAndInsert(mContext,
								postList, null);

					}

				}
			}
			// Checked even when the status branch ran, so a response carrying both keys goes down
			// both paths.
			if (jobjWP.has(KEY_AMERSAM_ID)) {
				String idType = jobjWP.getString(KEY_AMERSAM_ID);
				ModelObjects model = ModelObjects.getModelObject(idType);

				// An unknown type name gives no model and ends the method without touching the
				// provider.
				if (model == null) {
					Log.d(TAG, String.format("JsonObjec %s not know", idType));
					return;
				}

				if (idType.equalsIgnoreCase("scheduletime")) {
					// Schedule data is written only after the model accepts the object; the log
					// shows the value returned by updateDB.
					if (model.getInstance().isValidJsonObject(jobjWP)) {
						model.getInstance().parseJSON(jobjWP);
						Log.d(TAG,
								"Updated "
										+ model.getInstance().updateDB(
												mContext, null) + " line:"
										+ response);
					}

				} else if (idType.equalsIgnoreCase("timetoarrival")) {
					// The cast relies on the model registered under timetoarrival being a
					// TimeArrivalModel.
					TimeArrivalModel timeArrivalModel = (TimeArrivalModel) model
							.getInstance();
					timeArrivalModel.parseAndInsertJSON(mContext, jobjWP);

				} else if (idType.equalsIgnoreCase(KEY_STOP_LIST)) {
					String version = jobjWP.getString("version");
					String lineId = jobjWP.getString("route_id");
					String[] selectionArgs = new String[] { lineId };
					Log.e(TAG, "Loading line: " + lineId);
					// Stops of the route are removed first; parseStopListJSON then deletes and
					// reinserts stops for the route id found at the list index.
					mContext.getContentResolver().delete(
							MiteToContract.Stops.buildStopsUri(),
							"route_id=?",
							selectionArgs);
					parseStopListJSON(
							response,
							getindexByRouteId(lineId),
							KEY_STOP_LIST);

					// Records the received version against this route so the query below can count
					// routes that are current.
					ContentValues mConfigUpdate = new ContentValues();
					mConfigUpdate.put("DATA_VERSION",
							version);
					mConfigUpdate.put("route_id",
							lineId);

					mContext.getContentResolver().update(
							MiteToContract.DataVersion
									.buildDataVersionUri(), mConfigUpdate,
							"route_id=?", selectionArgs);
					String projection[] = new String[] {
							"DATA_VERSION",
							"route_id"};

					String where = "DATA_VERSION=?";
					String[] validate = new String[] { version };
					// Counts version rows whose DATA_VERSION equals the value just stored; e.g.,
					// with four configured lines and three already at this version, the count
					// reaches four only once this route is stored.
					Cursor cursor = mContext.getContentResolver().query(
							MiteToContract.DataVersion
									.buildDataVersionUri(), projection, where,
							validate, "route_id ASC ");

					
					// Once every line carries the new version, the app data is marked as synced
					if (cursor.getCount() == AppConfig.list_lines_id.length) {
						Log.e(TAG, "Pending to close: " + cursor.getCount());
						ContentValues mConfigUpdateS = new ContentValues();
						mConfigUpdateS.put(
								"DATA_APP_EMBEDED",
								"NO");
						mConfigUpdateS.put(
								"DATA_APP_SYNC",
								"NO");
						mConfigUpdateS.put(
								"DATA_VERSION",
								version);
						String execute = String.format("%s=?",
								"DATA_APP_SYNC");
						String[] values = new String[] { "YES" };
						// The DataApp table is cleared, then an update sets the embedded and sync
						// flags to NO and stores the version on rows whose sync flag is YES.
						mContext.getContentResolver().delete(
								MiteToContract.DataApp.buildDataAppUri(),
								null, null);
						mContext.getContentResolver().update(
								MiteToContract.DataApp.buildDataAppUri(),
								mConfigUpdateS, execute, values);
						cursor.close();

					} else {
						cursor.close();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds a numeric route id's position in AppConfig.list_lines_id by linear scan; e.g., with
	 * ids {3, 7, 12}, "7" gives 1, while an id absent from the list gives 0, the first line's
	 * slot.
	 */
	private int getindexByRouteId(String routeId) {
		int id = Integer.valueOf(routeId);
		for (int i = 0; i < AppConfig.list_lines_id.length; i++) {
			if (AppConfig.list_lines_id[i] == id) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Deletes the route's stops, then inserts the array under nodeName through the stops model,
	 * tagging rows with list_lines_id[currentLine], so currentLine must be a valid index.
	 */
	public void parseStopListJSON(String json, int currentLine, String nodeName) {
		try {
			JSONObject jsonObjectLine = new JSONObject(json);
			JSONArray jsonArray = jsonObjectLine.getJSONArray(nodeName);
			String version = jsonObjectLine.getString("version");
			int idLine = AppConfig.list_lines_id[currentLine];
			Log.e(TAG, "Deleting old route stops:" + idLine);
			String[] selectionArgs = new String[] { String.valueOf(idLine) };

			int result = mContext.getApplicationContext().getContentResolver()
					.delete(MiteToContract.Stops.buildStopsUri(),
							"route_id=?",
							selectionArgs);
			Log.e(TAG, "Deleted stops? " + result);
			// Carries route_id to parseJSONArrayAndInsert alongside the array, where the other
			// models are given null.
			HashMap<String, String> ids = new HashMap<String, String>();
			ids.put("route_id", String.valueOf(idLine));
			ModelObjects.StopsModelClass.getInstance().parseJSONArrayAndInsert(mContext,
					jsonArray, ids);

		} catch (JSONException e) {
			Log.e(TAG, "Error parsing JSON - jsonObject to jsonList");
			e.printStackTrace();
		}

	}

	/**
	 * Returns false and stores nothing for a null listener; a repeated id replaces the earlier
	 * entry.
	 */
	public boolean addListener(String id, IJSonListener mListener) {
		if (mListener == null)
			return false;
		mListeners.put(id, mListener);
		return true;
	}

}
