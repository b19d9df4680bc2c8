package net.fenvaZo.module.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.miteto.R;

import java.util.Map;

import net.fenvaZo.apps.MiteTo.provider.PersistenceUtils;

/**
 * Activity that manages Volley connections
 */
public class CommManagerActivity extends FragmentActivity {
    /**
     * Shared as the log tag by subclasses, so their messages appear under this name.
     */
    protected static final String TAG = "CommManagerActivity";
    /**
     * Static listeners are replaced by whichever activity ran onCreate last, and the static query
     * methods use them.
     */
    protected static JSonListenerManager mListener;
    protected static JSonErrorListemer mErrorListener;
    /**
     * Static so the static query methods can reach the queue without an activity instance.
     */
    private static JsonRequestQueue mJsonRequestQueue;
    protected ImageLoader mImageLoader;

    /**
     * Not set in this class; until assigned elsewhere they stay 0, which leaves decoded thumbnails
     * at full size.
     */
    public static int THUMB_HEIGHT;
    public static int THUMB_WIDTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Http Request utils
        mJsonRequestQueue = JsonRequestQueue.getInstance(this);
        // Uses the application context so the listener does not hold this activity.
        mListener = new JSonListenerManager(this.getApplicationContext());
        // Also the application context, so the static field does not hold this activity.
        mErrorListener = new JSonErrorListemer(this.getApplicationContext());
        // Init Image Loader
        ImageLoader.ImageCache imageCache = new BitmapCache(30);
        // Same queue singleton as mJsonRequestQueue, so images and JSON requests share one queue.
        RequestQueue requestQueue = JsonRequestQueue.getInstance(this).getRequestQueue();
        mImageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public JSonListenerManager getJSONManager() {
        return mListener;
    }

    /**
     * Queries assigning bitmap of response json image to view
     * @param imageUrl
     * @param view
     */
    public void queryNetworkImage(String imageUrl, NetworkImageView view) {
        view.setImageUrl(imageUrl, mImageLoader);
    }


    /**
     * Queries assigning bitmap of response json image to NetworkImageView by default size
     * @param url
     * @param tag
     * @param imageView
     */
    public void queryNetworkImageView(String url, String tag, final NetworkImageView imageView) {
        if(imageView != null) {
            // Shared listener and size fields are read when the request is built, so later changes
            // to THUMB_WIDTH/HEIGHT do not affect queued requests.
            ImageRequest imageRequest = new ImageRequest(url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            imageView.setImageBitmap(response);
                        }
                    }, THUMB_WIDTH, THUMB_HEIGHT,
                    null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On any load failure the launcher icon is shown instead.
                            imageView.setImageResource(R.drawable.ic_launcher);
                        }
                    });

            // The tag lets callers cancel this request through the queue.
            imageRequest.setTag(tag);
            mJsonRequestQueue.addToRequestQueue(imageRequest);
        }
    }

    /**
     * Queries assigning bitmap of response json image to NetworkImageView by params size
     * @param url
     * @param tag
     * @param imageView
     */
    public void queryNetworkImageView(String url, String tag, final NetworkImageView imageView, final int THUMB_WIDTH, final int THUMB_HEIGHT) {
        if(imageView != null) {
            ImageRequest imageRequest = new ImageRequest(url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            imageView.setImageBitmap(response);
                        }
                    }, THUMB_WIDTH, THUMB_HEIGHT,
                    null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imageView.setImageResource(R.drawable.ic_launcher);
                        }
                    });

            imageRequest.setTag(tag);
            mJsonRequestQueue.addToRequestQueue(imageRequest);
        }
    }
    /**
     * Queries response in Json format posting parameters
     *
     * @param url
     * @param tag
     */
    public void queryRestPost(String url, String tag, IJSonListener listener, JSonErrorListemer errorListener, final Map<String, String> params) {
        // The listener is cast to Response.Listener, so a listener that implements only
        // IJSonListener throws ClassCastException here.
        StringRequest newsReq = new StringRequest(Request.Method.POST,
                url, (Response.Listener<String>) listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Null params are allowed and result in an empty POST body.
                return params;
            }

        };
        // Retry policy: no retries
        newsReq.setRetryPolicy(new DefaultRetryPolicy(
                37500,
                0,
                0.0F));

        newsReq.setTag(tag);
        // Add request to queue
        mJsonRequestQueue.addToRequestQueue(newsReq);
    }

    /**
     * Queries response stop list
     *
     * @param url
     * @param tag
     */
    public static void queryRestStopList(final Context context, String url, String tag, final Map<String, String> params) {
        StringRequest newsReq = new StringRequest(Request.Method.POST,
                url, mListener, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };

        newsReq.setTag(tag);
        // Add request to queue
        try {
            mJsonRequestQueue.addToRequestQueue(newsReq);
        } catch (Exception exc) {
            Log.e(TAG, "Exception on queryRestStopList");
            // If queueing fails, the stored version record is reset so the next update check
            // reloads data.
            PersistenceUtils.initializeCurrentVersionIfError(context, TAG);
        }
    }

    /**
     * Queries update stop list.
     *
     * @param url
     * @param tag
     */
    public static void queryRestPostUpdate(String url, String tag, Response.Listener<String> listener) {
        StringRequest newsReq = new StringRequest(Request.Method.GET,
                url, listener, mErrorListener);

        newsReq.setTag(tag);
        // Add request to queue
        try {
            mJsonRequestQueue.addToRequestQueue(newsReq);
        } catch (Exception exc) {
            Log.e(TAG, "Exception on queryRestPostUpdate");
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only requests tagged "stop-connections" are cancelled; other tags keep running after the
        // activity stops.
        mJsonRequestQueue.getRequestQueue().cancelAll("stop-connections");
    }
}
