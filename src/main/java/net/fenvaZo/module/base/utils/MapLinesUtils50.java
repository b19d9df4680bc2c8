package net.fenvaZo.module.base.utils;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

public class MapLinesUtils50 {
	/**
	 * Draws line 50 as a polyline on the map
	 */
	public static void showL50(GoogleMap mMap) {
		MapLinesUtils.showLine(mMap, getLine50Points(), Color.rgb(46, 49, 146));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 50, in route order.
	 */
	public static double[][] getLine50Points() {
		double[][] coordinates50 = {{41.15215, 1.11193},
				{41.15353, 1.11332},
				{41.15301, 1.12203},
				{41.14603, 1.16702}};
		return coordinates50;
	}
}
