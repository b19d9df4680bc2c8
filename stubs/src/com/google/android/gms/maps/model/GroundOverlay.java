/* Stand-in for Google Play services (maps model): an image the app laid on the map. */
package com.google.android.gms.maps.model;

public class GroundOverlay {
    private final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options) { this.options = options; }

    public LatLngBounds getBounds() { return options.bounds; }
    public BitmapDescriptor getImage() { return options.image; }
}
