/*
 * Shows the stops of one route as markers on an embedded Google map and returns the stop whose
 * info window is tapped to the calling activity. onCreate requests the map asynchronously.
 * onMapReady stores it, runs setupMap after a location permission check, and restarts the markers
 * loader when showRoute has supplied parameters. The loader queries the stops of lineId in route
 * order. onLoadFinished adds one marker per row, centres the camera on the row matching stopId and
 * passes the map to a helper chosen by the line id. mapParameters is static, so every instance
 * shares it, and showMapMarkers clears it once it has read the stop id.
 */
package net.fenvaZo.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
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

public class DetailedStopEmbeddedMapFragment extends SupportMapFragment
		implements GoogleMap.OnCameraChangeListener, LoaderManager.LoaderCallbacks<Cursor>,
		GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

	private static final String TAG = DetailedStopEmbeddedMapFragment.class.getSimpleName();
	private GoogleMap mMap;

	/**
	 * Route id used until mapParameters or onLineChanged sets another; onLoadFinished also uses it
	 * to pick the line helper.
	 */
	private String lineId = "10";
	private String lineName = "";
	/**
	 * Stop the camera centres on; showMapMarkers compares it, ignoring case, with each row's
	 * stop_id.
	 */
	private String stopId = String.valueOf(-2);

	/**
	 * Camera target used by setupMap(true) before any stop row has been matched.
	 */
	private static LatLng CAMERA_LOCATION = new LatLng(41.155328, 1.10887);
	/**
	 * Set by showRoute, possibly before the map exists, and read by onViewCreated, onCreateLoader,
	 * onMapReady and showMapMarkers; after showMapMarkers sets it to null, later loads use the
	 * values already copied into the fields.
	 */
	private static Bundle mapParameters = null;

	private static final float CAMERA_ZOOM = 14.0f;

	/**
	 * Both ids live in the activity's LoaderManager, so they are shared with any other fragment of
	 * that activity that uses the same manager.
	 */
	private static final int LOADER_IDENTIFIER_MARKERS = 9994588;
	private static final int LOADER_IDENTIFIER_LINES = 8884599;

	/**
	 * Keyed by stop name, which is also the marker title, so the info window click can find a stop
	 * from its marker; two stops with the same name leave only the last model.
	 */
	private HashMap<String, MarkerModel> mMarkers;

	private MapInfoWindowAdapter mInfoAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onMapReady runs later, so mMap stays null until then; clearMap, onLoadFinished and
		// onLineChanged check for that.
		this.getMapAsync(this);

		mMarkers = new HashMap<String, MarkerModel>();

		Log.e(TAG, "OnCreate");
	}

	@Override
	public void onResume() {
		Log.e(TAG, "OnResume");

		super.onResume();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	private void clearMap() {
		if (mMap != null) {
			mMap.clear();
		}
	}

	private void setupMap(boolean moveCamera) {
		// A new adapter is built on every call, wrapping the shared mMarkers map, before the
		// permission check decides whether setup goes on.
		mInfoAdapter = new MapInfoWindowAdapter(getLayoutInflater(null), getResources(), mMarkers);
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getContext(),
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// When neither location permission is granted, the rest of setup is skipped: no
			// listeners, no info window adapter, no initial camera move. onRequestPermissionsResult
			// runs it once the permission is granted.
			requestPermissions(
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
					1893);
			return;
		}
		// Enabling the my-location layer needs one of the two location permissions, which is why
		// the check above returns early without them.
		mMap.setMyLocationEnabled(true);
		mMap.setOnMarkerClickListener(this);
		mMap.setInfoWindowAdapter(mInfoAdapter);
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {

				// The title is the stop name that showMapMarkers used as the key in mMarkers.
				String stop_name = marker.getTitle();

				Intent intent = new Intent();
				Bundle extras = new Bundle();
				intent.setClass(DetailedStopEmbeddedMapFragment.this.getActivity(), DetailedStopActivity.class);

				extras.putString("KEY_ROUTE_ID", mMarkers.get(stop_name).routeId);
				extras.putString("stop_id", mMarkers.get(stop_name).stopId);
				extras.putString("stop_name", mMarkers.get(stop_name).stopName);

				intent.putExtras(extras);

				// Return the selected stop to the calling activity.
				DetailedStopEmbeddedMapFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
				DetailedStopEmbeddedMapFragment.this.getActivity().finish();

			}
		});
		mMap.setOnCameraChangeListener(this);

		// use the default location
		if (moveCamera) {
			// onRequestPermissionsResult passes false, so after a late grant the camera is placed
			// only by showMapMarkers when a row matches stopId.
			mMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(CameraPosition.fromLatLngZoom(CAMERA_LOCATION, CAMERA_ZOOM)));
		}

		mMap.setIndoorEnabled(true);

		mMap.getUiSettings().setZoomControlsEnabled(false);

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Log.e("DetailStopMapFragment", "onCreateLoader");

		// Only the markers id is handled; any other id gets null and no load starts.
		if (id == LOADER_IDENTIFIER_MARKERS) {
			Log.i("MAP onCreateLoader", "Starting");

			String[] projection = { "_id", "stop_id", "stop_lat", "stop_lon", "stop_name", "stop_favorite",
					"route_id" };

			Log.i("MAP onCreateLoader", "String projection created");

			// Read again here because mapParameters may have been set by showRoute after
			// onViewCreated ran.
			if (mapParameters != null) {
				lineId = mapParameters.getString("KEY_ROUTE_ID");
				stopId = mapParameters.getString("KEY_STOP_ID");
				lineName = mapParameters.getString("KEY_ROUTE_NAME");
			}

			// The selection becomes "route_id=?" with lineId bound to it, and rows come back
			// sorted by order_in_route.
			String filter = String.format("%s=?", "route_id");
			String[] filterValues = { lineId };

			return new CursorLoader(getActivity().getApplicationContext(), MiteToContract.Stops.CONTENT_URI,
					projection, filter, filterValues, "order_in_route");
		}

		return null;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Log.e("DetailStopMapFragment", "onViewCreated");

		// Without route parameters nothing is loaded here and the back key is not handled;
		// onMapReady or onLineChanged must start the load.
		if (mapParameters != null) {
			lineId = mapParameters.getString("KEY_ROUTE_ID");
			stopId = mapParameters.getString("KEY_STOP_ID");
			lineName = mapParameters.getString("KEY_ROUTE_NAME");

			// restartLoader drops any earlier load with this id, so the query runs again with the
			// lineId just read.
			getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_MARKERS, null, this);

			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						DetailedStopEmbeddedMapFragment.this.getActivity().finish();
						// Returning false leaves the event unconsumed, so the normal back handling
						// still runs after finish.
						return false;
					}
					return false;
				}
			});
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		int id = loader.getId();

		Log.e("DetailStopMapFragment", "onLoadFinished");

		if (id == LOADER_IDENTIFIER_MARKERS) {
			Log.i("MAP onLoadFinished", "Cursor is " + data);
			// Before the map is ready the markers wait: onMapReady loads them again.
			if (mMap != null && data != null && data.getCount() > 0) {
				showMapMarkers(data);

				// Line ids are compared as strings; for example "21" goes to MapLinesUtils21 and
				// "50" to MapLinesUtils50, and an id with no branch gets markers only.
				if (lineId.equals("10")) {
					MapLinesUtils.showL10(mMap);
				} else if (lineId.equals("11")) {
					MapLinesUtils.showL11(mMap);

				} else if (lineId.equals("20")) {
					MapLinesUtils.showL20(mMap);

				} else if (lineId.equals("21")) {
					MapLinesUtils21.showL21(mMap);

				} else if (lineId.equals("30")) {
					MapLinesUtils.showL30(mMap);

				} else if (lineId.equals("31")) {
					MapLinesUtils.showL31(mMap);

				} else if (lineId.equals("32")) {
					MapLinesUtils.showL32(mMap);

				} else if (lineId.equals("33")) {
					MapLinesUtils.showL33(mMap);

				} else if (lineId.equals("40")) {
					MapLinesUtils.showL40(mMap);

				} else if (lineId.equals("41")) {
					MapLinesUtils.showL41(mMap);

				} else if (lineId.equals("42")) {
					MapLinesUtils.showL42(mMap);

				} else if (lineId.equals("50")) {
					MapLinesUtils50.showL50(mMap);

				} else if (lineId.equals("60")) {
					MapLinesUtils.showL60(mMap);

				}

				// The cursor belongs to the loader, which closes it.
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Do nothing
	}

	/**
	 * Clears the map's markers and drawings, then reloads the stops of the new route; mMarkers
	 * itself is not emptied here.
	 */
	public void onLineChanged(String lineId) {
		this.lineId = lineId;
		if (mMap != null) {
			mMap.clear();
		}
		getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_MARKERS, null, this);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false lets the map do its default marker click handling, which opens the info
		// window and moves the camera to the marker.
		return false;
	}

	private void showMapMarkers(Cursor c) {

		// onLoadFinished calls this only with a non-empty cursor, so moveToFirst lands on a row.
		c.moveToFirst();

		Double lat = 0.0;
		Double lon = 0.0;

		Log.i("showMapMarkers", "Cursor " + c);

		// Take the stop selected in the detailed screen so the camera centres on it
		if (mapParameters != null) {
			stopId = mapParameters.getString("KEY_STOP_ID");
			mapParameters = null;
		}

		while (!c.isAfterLast()) {
			// Coordinates are stored as text and may use a comma as the decimal mark: "41,155328"
			// becomes "41.155328" before parsing, and any other malformed text throws
			// NumberFormatException.
			lat = Double.parseDouble(
					c.getString(c.getColumnIndex("stop_lat")).replace(",", "."));
			lon = Double.parseDouble(
					c.getString(c.getColumnIndex("stop_lon")).replace(",", "."));
			String stopName = c.getString(c.getColumnIndex("stop_name"));
			String routeId = c.getString(c.getColumnIndex("route_id"));
			String stop_id = c.getString(c.getColumnIndex("stop_id"));

			Marker markerRef = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(stopName)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_parada)).visible(true));

			MarkerModel model = new MarkerModel(stop_id, stopName, lineName, routeId, markerRef);
			mMarkers.put(stopName, model);
			// Ties the marker to its stop name in the info window adapter.
			mInfoAdapter.setMarker(markerRef, stopName);

			// If several rows match, the camera ends on the last one; the zoom is CAMERA_ZOOM + 2,
			// that is 16.
			if (c.getString(c.getColumnIndex("stop_id")).equalsIgnoreCase(stopId)) {
				mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
						CameraPosition.fromLatLngZoom(new LatLng(lat, lon), CAMERA_ZOOM + 2)));

			}

			c.moveToNext();
		}
	}

	/**
	 * Builds a red polyline from the "lat" and "long" columns of the cursor and adds it to the
	 * map.
	 */
	private void showLines(Cursor c) {
		c.moveToFirst();

		Double lat = 0.0;
		Double lon = 0.0;

		PolylineOptions polyOptions = new PolylineOptions();

		polyOptions.color(Color.RED);

		Log.e("Map Lines", "num cursor: " + c.getCount());

		// The cursor already sits on the first row, so moveToNext starts at the second: rows A, B,
		// C give points B and C, then A is appended below.
		while (c.moveToNext()) {
			lat = c.getDouble(c.getColumnIndex("lat"));
			lon = c.getDouble(c.getColumnIndex("long"));

			polyOptions.add(new LatLng(lat, lon));
		}

		// Add starting point to close the loop...
		c.moveToFirst();

		lat = c.getDouble(c.getColumnIndex("lat"));
		lon = c.getDouble(c.getColumnIndex("long"));

		polyOptions.add(new LatLng(lat, lon));

		mMap.addPolyline(polyOptions);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Either location permission is enough; the stops are loaded again for the new adapter.
		if (requestCode == 1893 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
				|| grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)) {
			// The permissions were requested fine first and coarse last, so index 0 and the last
			// index check each one; false keeps setupMap from moving the camera to the default
			// location.
			setupMap(false);
			onLineChanged(lineId);
		}
	}

	public void showRoute(Bundle extras) {
		// Only stores the bundle; it takes effect the next time onViewCreated, onMapReady or
		// onCreateLoader reads it.
		mapParameters = extras;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		mMap = googleMap;

		clearMap();
		setupMap(true);

		// With no route parameters no stop load starts here.
		if (mapParameters != null) {
			getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_MARKERS, null, this);
		}

	}

}
