/*
 * Displays a map with a marker for each recharge point in AppConfig.SEL_POINTS. onCreate asks for
 * the map asynchronously, and onMapReady stores it, clears it and runs setupMap. setupMap first
 * makes sure a location permission is held, then turns on the my-location layer, places the camera
 * once and queues marker creation. Markers are added on the UI thread by an AsyncTask whose
 * background step does no work. onLineChanged only removes existing markers.
 */
package net.fenvaZo.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;

public class RechargePointsEmbeddedMapFragment extends SupportMapFragment implements
        GoogleMap.OnCameraChangeListener, OnMapReadyCallback {

    private static final String TAG                  = RechargePointsEmbeddedMapFragment.class.getSimpleName();
    /**
     * Initial camera zoom, used with CAMERA_LOCATION only when setupMap is called with first set.
     */
    private static final float CAMERA_ZOOM           = 14;
    private static LatLng CAMERA_LOCATION            = new LatLng(41.155328, 1.108870);
    private static Bundle mapParameters              = null;

    /**
     * Null until onMapReady; clearMap, onLineChanged and showSellPoints do nothing while it is
     * null.
     */
    private GoogleMap mMap                           = null;

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    private void setupMap(boolean first) {

        // If neither location permission is granted, both are requested with code 1895 and setup
        // stops here. onRequestPermissionsResult runs it again once one is granted.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION }, 1895);

            return;
        }
        
        // Reached only with at least one location permission granted, which setMyLocationEnabled
        // requires.
        mMap.setMyLocationEnabled(true);

        // Add the listener.
        mMap.setOnCameraChangeListener(this);

        if (first) { // Position the camera only when the map is first shown
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                    CAMERA_LOCATION, CAMERA_ZOOM)));
        }

        // Disabling default map zoom controls
        mMap.setIndoorEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(false);

        // Setup markers
        new PopulateMapMarkers().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either the first or the last result being granted is enough. For example, results
        // [denied, granted] for fine and coarse still run setupMap, while both denied leave the
        // map without setup.
        if (requestCode == 1895 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)) {
            setupMap(true);
        }
    }

    @Override
    public void onCameraChange(CameraPosition newPosition) {
        // Nothing to do here, right now
    }

    /**
     * Only clears; nothing for the new line is added here.
     */
    public void onLineChanged(String line) {
        if (mMap != null) { // Clear markers before adding the ones for another line
            mMap.clear();
        }
    }
    
    @Override
    public void onMapReady(GoogleMap map) {
    	mMap = map;
    	clearMap();
        setupMap(true);
    }
    
    public class PopulateMapMarkers extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            showSellPoints();
        }
    }
    
    /**
     * Each SEL_POINTS row gives the title at index 1 and the latitude and longitude as decimal
     * strings at indexes 2 and 3, and Double.valueOf throws if either is not numeric. Nothing is
     * cleared here, so a second call adds duplicate markers.
     */
    public void showSellPoints(){
    	Log.e(TAG, "Show saling points");
    	 if (mMap != null) {
    		Log.e(TAG, "YES");
    		for(int i = 0; i < AppConfig.SEL_POINTS.length; i++ ){
    			 LatLng markerPoint = new LatLng(Double.valueOf(AppConfig.SEL_POINTS[i][2]), Double.valueOf(AppConfig.SEL_POINTS[i][3]));
        		 mMap.addMarker(
        			new MarkerOptions()
        			.position(markerPoint)
        			.title(AppConfig.SEL_POINTS[i][1])
        			.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_recharge))
        			.visible(true)
        		);
    		}
    	 }
    }
    
}
