/*
 * Shows the stops of one route as markers on a Google map, hands the map to a per-line drawing
 * helper, and opens a stop detail screen when a marker's info window is tapped. onCreate asks for
 * the map asynchronously. onMapReady stores the map, clears it, configures it in setupMap and
 * restarts the stops loader. onLoadFinished passes a non-empty cursor to PopulateMapMarkers, whose
 * UI-thread step adds the markers and picks the line helper from lineId. The static mapParameters
 * bundle, filled by showRoute, supplies the route id, stop id and route name. It is read in
 * onViewCreated and onCreateLoader and cleared in showMapMarkers and onLineChanged.
 */
package net.fenvaZo.ui.fragments;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.miteto.R;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.DetailedStopActivity;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.utils.MapLinesUtils;
import net.fenvaZo.module.base.utils.MapLinesUtils21;
import net.fenvaZo.module.base.utils.MapLinesUtils50;
import net.fenvaZo.ui.adapter.MapInfoWindowAdapter;
import net.fenvaZo.ui.adapter.MarkerModel;

public class EmbeddedMapFragment
        extends
        SupportMapFragment
        implements
        GoogleMap.OnCameraChangeListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {
    private static final String TAG = "EmbeddedMapFragment";

    /**
     * Default zoom, used with CAMERA_LOCATION only when setupMap gets true; a stop matched in
     * showMapMarkers is shown at 16 instead.
     */
    private static final float CAMERA_ZOOM = 14.0f;

    /**
     * Loader id on the activity's LoaderManager; it is the only id handled in onCreateLoader and
     * onLoadFinished.
     */
    private static final int LOADER_IDENTIFIER_MARKERS = 9994588;
    private static final int LOADER_IDENTIFIER_LINES = 8884599;

    /**
     * Default camera centre applied by setupMap(true).
     */
    private static final LatLng CAMERA_LOCATION = new LatLng(41.155328,1.108870);

    /**
     * Null until onMapReady runs, which is why clearMap and onLineChanged check it before use.
     */
    private GoogleMap mMap;

    /**
     * Rebuilt on every setupMap call around the same mMarkers map; showMapMarkers registers each
     * new marker with it.
     */
    private MapInfoWindowAdapter mInfoAdapter;

    Context mContext;

    /**
     * Route used as the loader's route_id argument and as the key for choosing the line helper;
     * onLineChanged and mapParameters overwrite it.
     */
    private String lineId = "10";
    private String lineName = "";
    /**
     * Stop to centre on, compared ignoring case with each row's stop_id in showMapMarkers.
     */
    private String stopId = "-2";

    /**
     * Static, so it is shared by every instance and outlives this fragment; its keys are
     * KEY_ROUTE_ID, KEY_STOP_ID and KEY_ROUTE_NAME.
     */
    private static Bundle mapParameters;

    /**
     * Keyed by stop name, which is also the marker title, so the info window click can find the
     * stop; two stops with the same name leave only the later entry.
     */
    private HashMap<String, MarkerModel> mMarkers = null;




    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.mContext = getActivity().getApplicationContext();

        // Created before getMapAsync, so the adapter made in setupMap and the click handler work
        // on this one map.
        mMarkers = new HashMap<String, MarkerModel>();
        Log.e(TAG, "OnCreate");
        // Triggers onMapReady later, and all map setup and loading starts from there.
        getMapAsync(this);

    }


    @Override
    public void onResume() {
        super.onResume();




        Log.e(TAG, "OnResume");

    }




    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);
        Log.e(TAG, "OnCreateView");

        // Copies values given through showRoute before the view existed; a key missing from the
        // bundle gives null.
        if (mapParameters != null) {
            this.lineId = mapParameters.getString("KEY_ROUTE_ID");
            this.stopId = mapParameters.getString("KEY_STOP_ID");
            this.lineName = mapParameters.getString("KEY_ROUTE_NAME");


        }

    }

    private void clearMap() {
        if (mMap != null)
            mMap.clear();
    }

    /**
     * Builds the info window adapter, then wires listeners, location display and the camera only
     * if a location permission is held.
     */
    private void setupMap(boolean initCamera) {
        // The adapter is built before the permission check, so showMapMarkers can still register
        // markers when this method returns early.
        mInfoAdapter = new MapInfoWindowAdapter(getLayoutInflater(null),getResources(),mMarkers);



        // The branch is taken only when both fine and coarse location are denied. It requests both
        // and skips the rest of setup; onRequestPermissionsResult re-runs onMapReady after a
        // grant.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1894);
            return;

        } else {
            mMap.setMyLocationEnabled(true);
            mMap.setOnMarkerClickListener(this);
            mMap.setInfoWindowAdapter(mInfoAdapter);

            // The marker title is the stop name, so it looks up the MarkerModel and passes its
            // route id, stop id and stop name to DetailedStopActivity.
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    String title = marker.getTitle();
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), DetailedStopActivity.class);
                    mIntent.putExtra("KEY_ROUTE_ID", mMarkers.get(title).routeId);
                    mIntent.putExtra("stop_id", mMarkers.get(title).stopId);
                    mIntent.putExtra("stop_name", mMarkers.get(title).stopName);
                    getActivity().startActivity(mIntent);
                }
            });
        }

        // Reached only when the permission branch did not return.
        mMap.setOnCameraChangeListener(this);
        mMap.setOnMarkerClickListener(this);


        if (initCamera) {
            // Move camera to the default location.
            CameraPosition position = CameraPosition.fromLatLngZoom(
                    CAMERA_LOCATION,CAMERA_ZOOM);
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));



        }

        mMap.setIndoorEnabled(true);


        // Hides the on-map zoom buttons; gestures are not changed here.
        mMap.getUiSettings().setZoomControlsEnabled(false);


    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {


            // Queries stops with route_id equal to lineId, sorted by order_in_route, so the
            // markers are added in route order.
            case LOADER_IDENTIFIER_MARKERS:
                Log.i("MAP onCreateLoader","Starting");
                final String[] STOPS_COLUMNS = new String[] {
                        "_id",
                        "stop_id",
                        "stop_lat",
                        "stop_lon",
                        "stop_name",
                        "stop_favorite",
                        "route_id",

                };
                Log.i("MAP onCreateLoader","String projection created");
                // Reads the bundle again in case showRoute replaced it after the view was created;
                // lineId must be set before the selection arguments are built.
                if (mapParameters != null) {
                    this.lineId = mapParameters.getString("KEY_ROUTE_ID");
                    this.stopId = mapParameters.getString("KEY_STOP_ID");
                    this.lineName = mapParameters.getString("KEY_ROUTE_NAME");

                }
                String selectionArgs[] = new String[] {
                        this.lineId,
                };
                return new CursorLoader(getActivity().getApplicationContext(), MiteToContract.Stops.CONTENT_URI,
                        STOPS_COLUMNS, "route_id=?", selectionArgs,
                        "order_in_route");



        }
        // Any other loader id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {


            case LOADER_IDENTIFIER_MARKERS:
                Log.i("MAP onLoadFinished","Cursor is " + cursor);
                // A null or empty cursor draws nothing and leaves mapParameters set, because
                // showMapMarkers is where it is cleared.
                if ((cursor != null) && (cursor.getCount() > 0))
                    new PopulateMapMarkers().execute(cursor);
                break;


        }

    }

    /**
     * doInBackground returns its cursor unchanged, so the marker and line work all runs in
     * onPostExecute.
     */
    public class PopulateMapMarkers extends AsyncTask<Cursor, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursor) {
            return cursor[0];
        }

        // This will get called when doInBackground() is complete, and will run
        // on the UI thread.
        @Override
        protected void onPostExecute(Cursor cursor) {
            // Parse the cursor and show all markers
            showMapMarkers(cursor);
            Log.e(TAG, "Mostrant linea mapa");

            // Any lineId not listed here gets markers but no line helper call.
            if (lineId.equals("10"))
                MapLinesUtils.showL10(mMap);
            else if (lineId.equals("11"))
                MapLinesUtils.showL11(mMap);
            else if (lineId.equals("20"))
                MapLinesUtils.showL20(mMap);
            else if (lineId.equals("21"))
                MapLinesUtils21.showL21(mMap);
            else if (lineId.equals("30"))
                MapLinesUtils.showL30(mMap);
            else if (lineId.equals("31"))
                MapLinesUtils.showL31(mMap);
            else if (lineId.equals("32"))
                MapLinesUtils.showL32(mMap);
            else if (lineId.equals("33"))
                MapLinesUtils.showL33(mMap);
            else if (lineId.equals("40"))
                MapLinesUtils.showL40(mMap);
            else if (lineId.equals("41"))
                MapLinesUtils.showL41(mMap);
            else if (lineId.equals("42"))
                MapLinesUtils.showL42(mMap);
            else if (lineId.equals("50"))
                MapLinesUtils50.showL50(mMap);
            else if (lineId.equals("60"))
                MapLinesUtils.showL60(mMap);

            // The cursor belongs to the loader, which closes it.
        }

    }

    /**
     * Notifying the Activity that the route has been changed. If the map is
     * already initialized, clear current fields and restart the loader.
     *
     * @param route
     *            New route id number.
     */
    public void onLineChanged(String route) {
        Log.e(TAG, "onLineChanged");
        this.lineId = route;
        // The chosen line wins over a bundle that a load with no stops left behind.
        mapParameters = null;
        if (mMap != null) {

            // Removes the old route's markers and shapes; entries in mMarkers for stop names that
            // recur are overwritten on the next load.
            mMap.clear();

        }
        // restartLoader drops the previous loader, so onCreateLoader builds a new query with the
        // new lineId.
        getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_MARKERS, null, this);

    }



    /**
     * Walks every row of a non-empty cursor and adds a marker with the stop icon for each one. It
     * stores a MarkerModel under the stop name and registers the marker with the info adapter.
     * When a row's stop_id matches stopId, the camera moves there at zoom 16, and if several rows
     * match, the last one decides the view.
     */
    private void showMapMarkers(Cursor data) {
        data.moveToFirst();
        Marker marker;

        Log.i("showMapMarkers","Cursor " + data);

        // Takes the stop id from the bundle, then clears it, so later reloads keep the lineId that
        // onLineChanged set instead of the bundle's route.
        if (mapParameters != null) {
            this.stopId = mapParameters.getString("KEY_STOP_ID");
            mapParameters = null;

        }
        while (!data.isAfterLast()) {
            // The column names come from the projection in onCreateLoader.
            Double lat = data.getDouble(data.getColumnIndex("stop_lat"));
            Double lon = data.getDouble(data.getColumnIndex("stop_lon"));
            String name = data.getString(data.getColumnIndex("stop_name"));
            String stopID = data.getString(data.getColumnIndex("stop_id"));
            String routeID = data.getString(data.getColumnIndex("route_id"));
            marker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                    .title(name)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_parada))
                    .visible(true));

            MarkerModel markerItem = new MarkerModel(stopID,name,lineName,routeID, marker);
            mMarkers.put(name, markerItem);
            mInfoAdapter.setMarker(marker,name);



            if (data.getString(data.getColumnIndex("stop_id")).equalsIgnoreCase(stopId)) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(new LatLng(lat, lon),
                                16.0f)));

            }

            data.moveToNext();

        }


    }

    private void showLines(Cursor data) {
        data.moveToFirst();


        PolylineOptions line;
        line = new PolylineOptions();
        line.color(Color.RED);
        Log.e("Map Lines", "num cursor: " + data.getCount());

        while (data.moveToNext()) {
            Double lat = data.getDouble(data.getColumnIndex("lat"));
            Double lon = data.getDouble(data.getColumnIndex("long"));

            line.add(new LatLng(lat, lon));

        }

        data.moveToFirst();
        Double lat = data.getDouble(data.getColumnIndex("lat"));
        Double lon = data.getDouble(data.getColumnIndex("long"));

        line.add(new LatLng(lat, lon));

        mMap.addPolyline(line);


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }



    /**
     * 1894 matches the request code used in setupMap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either location permission is enough to run the setup skipped while it was missing.
        if (requestCode == 1894 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)) {
            // Re-runs onMapReady with the stored map: it clears it, redoes the full setup now that
            // permission is held, and reloads the markers.
            onMapReady(mMap);
        }
    }

    /**
     * Stores the bundle without reloading; it is used at the next onViewCreated, onCreateLoader or
     * showMapMarkers.
     */
    public void showRoute(Bundle b) {
        mapParameters = b;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d(TAG,"Marcker selected");

        // Returning false keeps the map's default reaction, which opens the info window and
        // centres on the marker.
        return false;
    }

    /**
     * The order matters: the map is stored, cleared and configured first, so mInfoAdapter exists
     * before loading starts.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;

        clearMap();
        setupMap(true);
        getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_MARKERS, null, this);
    }
}
