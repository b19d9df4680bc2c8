package net.fenvaZo.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.miteto.R;

import java.util.HashMap;

/**
 * Info window of a stop marker: the stop's name and its line.
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	private LayoutInflater mInflater;
	private Resources mResources;
	private HashMap<String, MarkerModel> mMarkers;
	/**
	 * Stop name of each marker, the key of mMarkers.
	 */
	private HashMap<Marker, String> mMarkerNames = new HashMap<Marker, String>();

	public MapInfoWindowAdapter(LayoutInflater inflater, Resources resources, HashMap<String, MarkerModel> markers) {
		mInflater = inflater;
		mResources = resources;
		mMarkers = markers;
	}

	public void setMarker(Marker marker, String stopName) {
		mMarkerNames.put(marker, stopName);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		MarkerModel model = mMarkers.get(mMarkerNames.get(marker));
		if (model == null) {
			return null;
		}
		View view = mInflater.inflate(R.layout.map_info_bus_stop, null);
		((TextView) view.findViewById(R.id.map_info_bustitle)).setText(model.stopName);
		((TextView) view.findViewById(R.id.map_info_subtitle)).setText(model.lineName);
		((TextView) view.findViewById(R.id.map_info_session_now)).setText(mResources.getString(R.string.map_touch_to_see_stop));
		return view;
	}
}
