/*
 * Adds an image resource to a Google map as a ground overlay stretched over the given bounds and
 * returns the overlay.
 */
package net.fenvaZo.module.base.utils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapUtils {
	public static GroundOverlay addGroundOverlayOptionToMap(GoogleMap mMap,
			LatLngBounds latlngBounds, int bitmap) {
		GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
		groundOverlayOptions.image(BitmapDescriptorFactory
				.fromResource(bitmap));
		// Anchor (0, 1) is the image's lower-left corner, given as fractions of its width and
		// height.
		groundOverlayOptions.anchor(0, 1);
		groundOverlayOptions.positionFromBounds(latlngBounds);
		return mMap.addGroundOverlay(groundOverlayOptions);
	}
}
