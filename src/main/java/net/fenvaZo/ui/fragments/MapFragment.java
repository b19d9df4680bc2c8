/*
 * Shows a line-selection spinner above a child map fragment and keeps the two in step.
 * onViewCreated puts an EmbeddedMapFragment into the container under a fixed tag, reads line names
 * sorted by line_id from the lines provider and fills the spinner with them. Each spinner
 * selection turns a position into a line id and passes it to the map child. showBusStop lets
 * callers preselect a line by storing a request in static state that the next selection event
 * applies and clears.
 */
package net.fenvaZo.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
 * Map fragment
 * 
 */
public class MapFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Tag used both to add the child map and to look it up again on every selection.
     */
    private static final String fragmentTag  = "EmbeddedMap";
    
    private Spinner spinner                  = null;
    /**
     * Both fields are static, so the current line id and a pending showBusStop request are shared
     * by every MapFragment instance.
     */
    private static int lineId;
    private static Bundle embeddedMapParameters;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.map_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinner = (Spinner) view.findViewById(R.id.spinner_map);
        EmbeddedMapFragment fragment = new EmbeddedMapFragment();
        // build the fragment in the container
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, fragment, MapFragment.fragmentTag);
        ft.commit();

        // Recovery of the routes list
        String[] projection = new String[] { "_id", "line_id", "line_name", "line_icon" };

        String sortOrder = "line_id ASC";

        Cursor routeCursor = getActivity().getContentResolver().query(MiteToContract.Lines.CONTENT_URI,
                projection, null, null, sortOrder);

        List<String> routeNames = new ArrayList<String>();
        // Reads the current row before advancing, so each row's line_name is added once in line_id
        // order; the query must return at least one row.
        routeCursor.moveToFirst();
        while (true) {
            String cName = routeCursor.getString(routeCursor.getColumnIndex("line_name"));
            routeNames.add(cName);
            if (!routeCursor.moveToNext()) {
                break;
            }
        }
        saveLineName(routeNames);
        routeCursor.close();
    }

    /**
     * The listener is attached after the adapter, so selection events map onto these rows.
     */
    private void saveLineName(List<String> nametList) {
        String[] names = new String[nametList.size()];
        nametList.toArray(names);

        LinesSpinnerArrayAdapter spinnerArrayAdapter = new LinesSpinnerArrayAdapter(getActivity(),
                R.layout.simple_spinner_item, names);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        // Line of the row the user picked, through the fixed table in getLineByPos; for example,
        // position 3 gives 21.
        lineId = getLineByPos(position);
        EmbeddedMapFragment mapFragment = (EmbeddedMapFragment) getChildFragmentManager()
                .findFragmentByTag(MapFragment.fragmentTag);
        // A pending showBusStop request overrides the picked row: its KEY_ROUTE_ID becomes the
        // line, the request is cleared so it applies once, and the spinner is moved to match.
        if (embeddedMapParameters != null) {
            lineId = Integer.valueOf(embeddedMapParameters.getString("KEY_ROUTE_ID"));
            embeddedMapParameters = null;
            if( spinner != null ){
            	spinner.setSelection(getPosByLine(lineId));
            }
        }

        mapFragment.onLineChanged(Integer.toString(lineId));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {

    }

    /**
     * KEY_ROUTE_ID must hold an integer string or Integer.valueOf throws. The bundle is also kept
     * for onItemSelected, which applies it again and clears it; if the spinner does not exist yet,
     * only the static state is set.
     */
    public void showBusStop(Bundle params) {
        embeddedMapParameters = params;
        lineId = Integer.valueOf(embeddedMapParameters.getString("KEY_ROUTE_ID"));
        if( spinner != null ){
        	spinner.setSelection(getPosByLine(lineId));
        }
    }

    /**
     * Fixed table from spinner position to line id, with ids rising with position like the line_id
     * ASC order of the spinner rows; any position outside 0 to 12 gives 0.
     */
    public int getLineByPos(int pos) {
        int rtn = 0;
        switch (pos) {
        case 0:
            rtn = 10;
            break;
        case 1:
            rtn = 11;
            break;
        case 2:
            rtn = 20;
            break;
        case 3:
            rtn = 21;
            break;
        case 4:
            rtn = 30;
            break;
        case 5:
            rtn = 31;
            break;
        case 6:
            rtn = 32;
            break;
        case 7:
            rtn = 33;
            break;
        case 8:
            rtn = 40;
            break;
        case 9:
            rtn = 41;
            break;
        case 10:
            rtn = 42;
            break;
        case 11:
            rtn = 50;
            break;
        case 12:
            rtn = 60;
            break;
        default:
            break;
        }
        return rtn;
    }

    public int getPosByLine(int line) {
        int rtn = 0;
        switch (line) {
        case 10:
            rtn = 0;
            break;
        case 11:
            rtn = 1;
            break;
        case 20:
            rtn = 2;
            break;
        case 21:
            rtn = 3;
            break;
        case 30:
            rtn = 4;
            break;
        case 31:
            rtn = 5;
            break;
        case 32:
            rtn = 6;
            break;
        case 33:
            rtn = 7;
            break;
        case 40:
            rtn = 8;
            break;
        case 41:
            rtn = 9;
            break;
        case 42:
            rtn = 10;
            break;
        case 50:
            rtn = 11;
            break;
        case 60:
            rtn = 12;
            break;
        default:
            break;
        }
        return rtn;
    }

}
