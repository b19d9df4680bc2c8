package net.fenvaZo.module.base.utils;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

public class MapLinesUtils21 {
	/**
	 * Draws line 21 as a polyline on the map
	 */
	public static void showL21(GoogleMap mMap) {
		MapLinesUtils.showLine(mMap, getLine21Points(), Color.rgb(247, 148, 29));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 21, in route order.
	 */
	public static double[][] getLine21Points() {
		double[][] coordinates21 = {{41.15014, 1.09835},
				{41.1496, 1.10533},
				{41.15044, 1.11108},
				{41.16078, 1.11507}};
		return coordinates21;
	}
}
