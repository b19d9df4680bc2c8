package net.fenvaZo.module.base.utils;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapLinesUtils {
	/**
	 * Draws the given {latitude, longitude} points as one polyline of the given colour.
	 */
	public static void showLine(GoogleMap mMap, double[][] coordinates, int color) {
		PolylineOptions lineago = new PolylineOptions();
		lineago.color(color);
		lineago.width(5);
		for (int i = 0; i < coordinates.length; i++) {
			lineago.add(new LatLng(coordinates[i][0], coordinates[i][1]));
		}
		mMap.addPolyline(lineago);
	}

	/**
	 * Draws line 10 as a polyline on the map
	 */
	public static void showL10(GoogleMap mMap) {
		showLine(mMap, getLine10Points(), Color.rgb(0, 114, 188));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 10, in route order.
	 */
	public static double[][] getLine10Points() {
		double[][] coordinates10 = {{41.15452, 1.10681},
				{41.15215, 1.11193},
				{41.15353, 1.11332},
				{41.14402, 1.12003}};
		return coordinates10;
	}

	/**
	 * Draws line 11 as a polyline on the map
	 */
	public static void showL11(GoogleMap mMap) {
		showLine(mMap, getLine11Points(), Color.rgb(0, 166, 81));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 11, in route order.
	 */
	public static double[][] getLine11Points() {
		double[][] coordinates11 = {{41.16101, 1.11022},
				{41.15902, 1.10702},
				{41.15452, 1.10681},
				{41.16402, 1.10001}};
		return coordinates11;
	}

	/**
	 * Draws line 20 as a polyline on the map
	 */
	public static void showL20(GoogleMap mMap) {
		showLine(mMap, getLine20Points(), Color.rgb(237, 28, 36));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 20, in route order.
	 */
	public static double[][] getLine20Points() {
		double[][] coordinates20 = {{41.15614, 1.10201},
				{41.15452, 1.10681},
				{41.15551, 1.10952},
				{41.1496, 1.10533}};
		return coordinates20;
	}

	/**
	 * Draws line 30 as a polyline on the map
	 */
	public static void showL30(GoogleMap mMap) {
		showLine(mMap, getLine30Points(), Color.rgb(102, 45, 145));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 30, in route order.
	 */
	public static double[][] getLine30Points() {
		double[][] coordinates30 = {{41.15753, 1.11054},
				{41.15215, 1.11193},
				{41.15044, 1.11108},
				{41.14702, 1.11503}};
		return coordinates30;
	}

	/**
	 * Draws line 31 as a polyline on the map
	 */
	public static void showL31(GoogleMap mMap) {
		showLine(mMap, getLine31Points(), Color.rgb(0, 174, 239));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 31, in route order.
	 */
	public static double[][] getLine31Points() {
		double[][] coordinates31 = {{41.15839, 1.1118},
				{41.15551, 1.10952},
				{41.15452, 1.10681},
				{41.14301, 1.10604}};
		return coordinates31;
	}

	/**
	 * Draws line 32 as a polyline on the map
	 */
	public static void showL32(GoogleMap mMap) {
		showLine(mMap, getLine32Points(), Color.rgb(141, 198, 63));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 32, in route order.
	 */
	public static double[][] getLine32Points() {
		double[][] coordinates32 = {{41.15902, 1.10702},
				{41.15614, 1.10201},
				{41.15204, 1.10302},
				{41.14805, 1.10004}};
		return coordinates32;
	}

	/**
	 * Draws line 33 as a polyline on the map
	 */
	public static void showL33(GoogleMap mMap) {
		showLine(mMap, getLine33Points(), Color.rgb(236, 0, 140));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 33, in route order.
	 */
	public static double[][] getLine33Points() {
		double[][] coordinates33 = {{41.15551, 1.10952},
				{41.15753, 1.11054},
				{41.15353, 1.11332},
				{41.15301, 1.12203}};
		return coordinates33;
	}

	/**
	 * Draws line 40 as a polyline on the map
	 */
	public static void showL40(GoogleMap mMap) {
		showLine(mMap, getLine40Points(), Color.rgb(128, 98, 68));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 40, in route order.
	 */
	public static double[][] getLine40Points() {
		double[][] coordinates40 = {{41.16402, 1.10001},
				{41.15902, 1.10702},
				{41.15452, 1.10681},
				{41.15204, 1.10302}};
		return coordinates40;
	}

	/**
	 * Draws line 41 as a polyline on the map
	 */
	public static void showL41(GoogleMap mMap) {
		showLine(mMap, getLine41Points(), Color.rgb(96, 125, 139));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 41, in route order.
	 */
	public static double[][] getLine41Points() {
		double[][] coordinates41 = {{41.16078, 1.11507},
				{41.15839, 1.1118},
				{41.15452, 1.10681},
				{41.14805, 1.10004}};
		return coordinates41;
	}

	/**
	 * Draws line 42 as a polyline on the map
	 */
	public static void showL42(GoogleMap mMap) {
		showLine(mMap, getLine42Points(), Color.rgb(0, 128, 128));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 42, in route order.
	 */
	public static double[][] getLine42Points() {
		double[][] coordinates42 = {{41.16101, 1.11022},
				{41.15753, 1.11054},
				{41.1496, 1.10533},
				{41.13805, 1.09304}};
		return coordinates42;
	}

	/**
	 * Draws line 60 as a polyline on the map
	 */
	public static void showL60(GoogleMap mMap) {
		showLine(mMap, getLine60Points(), Color.rgb(190, 30, 45));
	}

	/**
	 * Each row is {latitude, longitude} of a stop of line 60, in route order.
	 */
	public static double[][] getLine60Points() {
		double[][] coordinates60 = {{41.16603, 1.10605},
				{41.16101, 1.11022},
				{41.16078, 1.11507},
				{41.16204, 1.12304},
				{41.16802, 1.11803}};
		return coordinates60;
	}
}
