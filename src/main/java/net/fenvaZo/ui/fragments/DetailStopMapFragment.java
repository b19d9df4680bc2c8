package net.fenvaZo.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.miteto.R;

import java.util.ArrayList;
import java.util.List;

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.ui.adapter.LinesSpinnerArrayAdapter;

/**
 * Shows an embedded map of one line, with a spinner to switch lines. showBusStop must run before
 * the view is created: it stores the route parameters in a static field, and onViewCreated passes
 * them to the child map fragment. The spinner lists every line name from the Lines provider,
 * ordered by line_id. A selection turns the spinner position into a fixed line number and tells
 * the child map through onLineChanged. The first selection uses the stored parameters instead: it
 * takes their route id, moves the spinner to the matching position, and clears them.
 */
public class DetailStopMapFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	/**
	 * onItemSelected uses this tag to find the child map fragment again.
	 */
	private static final String fragmentTag = "EmbeddedMap";
	private DetailedStopEmbeddedMapFragment fragment;
	
	private Spinner spinner = null;
	/**
	 * lineId and embeddedMapParameters are static, so every instance shares them.
	 */
	private static int lineId;
	
	private String lineNameValue = "";
	private static Bundle embeddedMapParameters;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("DetailStopMapFragment", "CreateView");
		View view = inflater.inflate(R.layout.map_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		spinner = (Spinner) view.findViewById(R.id.spinner_map);
		super.onViewCreated(view, savedInstanceState);
		
		fragment = new DetailedStopEmbeddedMapFragment();
		// The parameters go to the map before it is attached. They are null if showBusStop was
		// never called.
		fragment.showRoute(embeddedMapParameters);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_content, fragment, fragmentTag);
		transaction.commit();
		
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View keyView, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				// Returning false lets the back key continue to normal handling after finish() is
				// requested.
				return false;
			}
		});
		
		String[] projection = new String[] { 
				"_id", 
				"line_id",
				"line_name", 
				"line_icon"};
		
		Cursor cursor = getActivity().getContentResolver().query(
				MiteToContract.Lines.CONTENT_URI, projection, null,
				null, "line_id ASC");

	    List<String> categories = new ArrayList<String>();

	    // The do-while reads the first row before any test, so the Lines table must hold at least
	    // one row.
	    cursor.moveToFirst();
	    do {
	    	categories.add(cursor.getString(cursor
	    		.getColumnIndex("line_name")));
	    }
	    while(cursor.moveToNext());
	    
	    // Builds and attaches the spinner adapter from the names; setting the adapter leads to the
	    // first onItemSelected call.
	    saveLineName(categories);
	   
	    cursor.close();
	}
	
		
	public void showBusStop(Bundle params){
		embeddedMapParameters = params;
		String id = params.getString("KEY_ROUTE_ID");
		// KEY_ROUTE_ID must be a numeric string, or Integer.valueOf throws NumberFormatException;
		// params must not be null.
		lineId = Integer.valueOf(id);
		lineNameValue = params.getString("KEY_ROUTE_NAME");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("DetailStopMapFragment", "onItemSelected");
		lineId = getLineByPos(position);
		
		DetailedStopEmbeddedMapFragment mapFragment = (DetailedStopEmbeddedMapFragment) getChildFragmentManager()
				.findFragmentByTag(fragmentTag);
					
		//This will be fired on first creation, and not at the selectedItemSpinner creation.
		//So we need to set the lineId, so we can get the pos in the spinner for the value.
		if (DetailStopMapFragment.embeddedMapParameters != null){
			String id_str = DetailStopMapFragment.embeddedMapParameters.getString("KEY_ROUTE_ID");
			// Example: a stored route id "31" gives lineId 31, and getPosByLine gives position 5.
			// setSelection(5) then fires one more selection event, which maps 5 back to 31 because
			// the parameters are now null.
			lineId = Integer.valueOf(id_str);
			DetailStopMapFragment.embeddedMapParameters = null;
			if (spinner != null){
				spinner.setSelection(getPosByLine(lineId));
			}
		}
		
		// The child map receives the line number as a string, for example "31".
		mapFragment.onLineChanged(Integer.toString(lineId));
	}
	
	private void saveLineName(List<String> categories) {
        // Initializing an ArrayAdapter
		String[] myResArray = new String[categories.size()];
		categories.toArray(myResArray);
		
        LinesSpinnerArrayAdapter adapter = new LinesSpinnerArrayAdapter(getActivity(),
                R.layout.simple_spinner_item,myResArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
       
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }
	
    /**
     * Maps a spinner position to a line number through a fixed table of thirteen entries. It
     * matches the spinner only if the Lines rows, sorted by line_id, are exactly these ids.
     * Positions outside 0 to 12 return 0.
     */
    public int getLineByPos(int position){
    	
    	switch(position){
    	case 0:
    		return 10;
    	case 1:
    		return 11;
    	case 2:
    		return 20;
    	case 3:
    		return 21;
    	case 4: 
    		return 30;
    	case 5:
    		return 31;
    	case 6:
    		return 32;
    	case 7:
    		return 33;
    	case 8:
    		return 40;
    	case 9:
    		return 41;
    	case 10:
    		return 42;
    	case 11:
    		return 50;
    	case 12:
    		return 60;
    	default:
    		return 0;	    		
    	}
    }

    /**
     * The inverse of getLineByPos. For example, 42 gives position 10, and any unknown line id
     * gives position 0.
     */
    public int getPosByLine(int lineId){
    	
    	switch(lineId){
    	case 10:
    		return 0;
    	case 11:
    		return 1;
    	case 20:
    		return 2;
    	case 21:
    		return 3;
    	case 30: 
    		return 4;
    	case 31:
    		return 5;
    	case 32:
    		return 6;
    	case 33:
    		return 7;
    	case 40:
    		return 8;
    	case 41:
    		return 9;
    	case 42:
    		return 10;
    	case 50:
    		return 11;
    	case 60:
    		return 12;
    	default:
    		return 0;	    		
    	}
    }	
    
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
