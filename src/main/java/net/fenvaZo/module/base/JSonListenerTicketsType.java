/*
 * Handles the ticket type response: onResponse logs the body and passes it to processJson, which
 * checks that "id" names the cards type and inserts the "tickets_type" array through the cards
 * model.
 */
package net.fenvaZo.module.base;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import net.fenvaZo.module.model.ModelObjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonListenerTicketsType implements Response.Listener<String>,
		IJSonListener {
	private static final String TAG = JSonListenerTicketsType.class
			.getSimpleName();

	private static final String VALUE_CARDS = "cards";
	private static final String KEY_CARDS = "id";

	/**
	 * Static, so a later constructor call changes the context for every instance.
	 */
	private static Context mContext;

	public JSonListenerTicketsType(Context context) {
		mContext = context;
	}

	@Override
	public void onResponse(String response) {
		Log.d(TAG, "Response: " + response);
		processJson(response);
	}

	@Override
	public void processJson(String response) {
		// Invalid JSON or a missing id or tickets_type key throws JSONException; the trace is
		// printed and nothing is inserted.
		try {
			JSONObject jsonObject = new JSONObject(response);
			String slug = jsonObject.getString(KEY_CARDS);
			
			if (!slug.equalsIgnoreCase(VALUE_CARDS)) {
				Log.e(TAG,
						"Bad json type: expected "+VALUE_CARDS+"but received "
								+ slug);

			} else {
				ModelObjects modelObjects = ModelObjects.getModelObject(VALUE_CARDS);
				JSONArray jsonArray = jsonObject.getJSONArray("tickets_type");
				modelObjects.getInstance().parseJSONArrayAndInsert(mContext,
						jsonArray, null);
				Log.e(TAG, response);

				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
