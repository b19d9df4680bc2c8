package net.fenvaZo.module.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Base activity that fetches the last known location once location permission is available and
 * hands it to updateLocation.
 */
public abstract class AccessProviderActivity extends Activity {
    private final int LOCATION_REQUEST_CODE = 1234;
    /**
     * Static, so the client stored here is shared by every instance of every subclass.
     */
    private static GoogleApiClient mGoogleApiClient;
    private Location mLocation = null;
    /**
     * Request permission and retrieve location from fragment or activity
     *
     * @return the last known location, or null when the permission has just been requested
     */
    protected Location requestPermission(String permission, GoogleApiClient mClient) {
        // Check for location permission
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Request the permission, also when it was refused before (there is no explanation
            // screen here); the result arrives in onRequestPermissionsResult, which reads the
            // location once it is granted.
            mGoogleApiClient = mClient;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_REQUEST_CODE);
            // Null here means the request is pending, not that no location exists.
            return null;
        } else {
            // Access permission already granted
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mClient);
            mGoogleApiClient = mClient;

            // Update location according to implementation
            updateLocation(mLocation);
        }
        // Can still be null when the fused provider has no last location.
        return mLocation;
    }

    /**
     * Sets updated location from activity or fragment implementation
     * @param location - received from LocationService
     */
    public abstract void updateLocation(Location location);

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The location is read with the client given to requestPermission.
                    mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLocation != null) {
                        // Permission was granted: update the known location
                        updateLocation(mLocation);
                    }

                }
                return;
        }
    }
}
