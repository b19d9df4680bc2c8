/* Stand-in for Google Play services (maps): the map renderer lives in the Play services app, which
 * is not here. Only what the app calls. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
