/*
 * Holds one app-wide Volley queue and a prebuilt GET string request whose successful response is
 * passed to every registered listener. Callers take the request from getJSonGetLoader and enqueue
 * it with addToRequestQueue; the class never enqueues it itself. Listeners must be added before
 * the response arrives to receive it.
 */
package net.fenvaZo.module.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Vector;

public class JsonRequestQueue {
	private static JsonRequestQueue mInstance;

	private static Context mCtx;
	private RequestQueue mRequestQueue;
	private StringRequest mStringGetRequest;

	private Vector<Response.Listener<String>> mListeners = null;

	private JsonRequestQueue(Context context) {
		mCtx = context;
		// getRequestQueue creates the Volley queue here, built from the application context.
		mRequestQueue = getRequestQueue();
		mStringGetRequest = new StringRequest(Request.Method.GET,
				"http://www.google.com", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Listeners are called in the order they were added; only successful
						// responses reach them.
						if (mListeners == null)
							return;
						for (Response.Listener<String> mListener : mListeners) {
							mListener.onResponse(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

	}

	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized JsonRequestQueue getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new JsonRequestQueue(context);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	public StringRequest getJSonGetLoader() {
		return mStringGetRequest;
	}

	public void addListeners(JSonListenerManager mListener) {
		if (mListeners == null) {
			mListeners = new Vector<Response.Listener<String>>();
		}
		mListeners.add(mListener);
	}
}
