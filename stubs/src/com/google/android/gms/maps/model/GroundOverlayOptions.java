/* Stand-in for Google Play services (maps model): what an image laid on the ground is made of. */
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLngBounds bounds;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    /**
     * The anchor is dropped here; Google Maps keeps it.
     */
    public GroundOverlayOptions anchor(float u, float v) { return this; }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
}
