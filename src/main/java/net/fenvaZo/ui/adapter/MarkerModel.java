package net.fenvaZo.ui.adapter;

import com.google.android.gms.maps.model.Marker;

/**
 * A stop shown as a marker on a line's map.
 */
public class MarkerModel {
	public String stopId;
	public String stopName;
	public String lineName;
	public String routeId;
	public Marker marker;

	public MarkerModel(String stopId, String stopName, String lineName, String routeId, Marker marker) {
		this.stopId = stopId;
		this.stopName = stopName;
		this.lineName = lineName;
		this.routeId = routeId;
		this.marker = marker;
	}
}
