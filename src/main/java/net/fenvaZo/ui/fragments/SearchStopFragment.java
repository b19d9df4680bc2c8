/*
 * Lets the user search stops by name and open one. On resume, a distinct, name-sorted stop list is
 * loaded from the Stops provider when the search box is empty, and every edit of the box restarts
 * a second loader filtered by the typed text. Both loaders feed the same callbacks, which show the
 * rows in the list and rebuild the autocomplete suggestions from them. Tapping a row replaces the
 * main content with DetailedStopFragment and keeps this screen on the back stack.
 */
package net.fenvaZo.ui.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.miteto.R;

import java.util.List;

import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.ui.adapter.SearchStopsCursorAdapter;
import net.fenvaZo.ui.adapter.StopCache;

public class SearchStopFragment extends Fragment implements
	LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
	
	/**
	 * Two loader ids on the activity's framework LoaderManager: one for the full list and one for
	 * the text filter.
	 */
	private static final int LOADER_IDENTIFIER              = 99009922;
	private static final int LOADER_IDENTIFIER_FILTER       = 99009933;
	
	private static List<String> stopsNames                  = null;
	private AutoCompleteTextView stopSearchView              = null;
	ArrayAdapter<String> adapter                            = null;
	ListView listStops                                      = null;
	SearchStopsCursorAdapter listAdapter                    = null;
	/**
	 * Captured in onCreateView so the text watcher can reach the loader manager.
	 */
	FragmentActivity mActivity                              = null;
	
	/**
	 * Stop names of the latest load, backing the autocomplete adapter.
	 */
	String[] namesStops                                     = null;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.search_stop_by_name, null);
		return view;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stopSearchView = (AutoCompleteTextView) view.findViewById(R.id.search_stop_View);
        listStops = (ListView)view.findViewById(R.id.stop_list);
        listAdapter = new SearchStopsCursorAdapter(getActivity(), null); //No cursor yet
        listStops.setAdapter(listAdapter);
        listStops.setOnItemClickListener(this);
        listStops.setClickable(true);
        
       
        stopSearchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Each change restarts the filter loader, which reads the box text when it is created,
			// so the newest text decides the result.
			@Override
			public void afterTextChanged(Editable s) {
				mActivity.getLoaderManager()
                .restartLoader(SearchStopFragment.LOADER_IDENTIFIER_FILTER, null,
                		SearchStopFragment.this);
			}
		});
        
    }

	@Override
	public void onResume() {
		super.onResume();
		//In first call we make sure the stops cache is built; a restored search text has already
		//restarted its own filter, which the full list must not replace.
		if (stopsNames == null && stopSearchView.getText().length() == 0) { //Build the Stop names cache
			getActivity().getLoaderManager().restartLoader(SearchStopFragment.LOADER_IDENTIFIER,
					null, this);
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] projection = new String[] { "_id", "stop_id", "stop_name" };

		String sortOrder = "stop_name ASC";
		
		if (id == SearchStopFragment.LOADER_IDENTIFIER) {
			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.Stops.CONTENT_URI_DISTINCT, projection, null, null,
					sortOrder);
		}
		else if (id == SearchStopFragment.LOADER_IDENTIFIER_FILTER) { 
			// The typed text is passed as a bound argument inside % wildcards. Typing pla matches
			// any stop_name containing pla, and an empty box matches every name.
			String selection = String.format("%s LIKE ?", "stop_name" );
			String[] selectionArgs = new String[] { "%" + stopSearchView.getText().toString() + "%" };
			
			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.Stops.CONTENT_URI_DISTINCT,
					projection, selection, selectionArgs,
					sortOrder);
		}
		else { //NO other situations
			return null;
		}
		
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if ( loader.getId() == SearchStopFragment.LOADER_IDENTIFIER || 
				loader.getId() == SearchStopFragment.LOADER_IDENTIFIER_FILTER) {
			listAdapter.swapCursor(cursor);
			cursor.moveToFirst();
			// Sized to the row count, so an empty result gives an empty suggestion array; each
			// row's stop_name is read by position.
			namesStops = new String[cursor.getCount()];
			for( int i = 0; i < cursor.getCount(); i++ ){
				cursor.moveToPosition(i);
				namesStops[i] = cursor.getString(cursor.getColumnIndex("stop_name"));
			}
			// Replaced on every load so the suggestions follow the current list rows.
			adapter = new ArrayAdapter<String>
			        (getActivity(), android.R.layout.simple_dropdown_item_1line, namesStops);
			stopSearchView.setAdapter(adapter);
		} 
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {

		//Get stop name
		Object tag = view.getTag();

		// Only rows whose view tag is a StopCache open details; the stop id and the displayed
		// title both come from that tag.
		if (tag instanceof StopCache) {
			StopCache cache = (StopCache) tag;
			showStopDetail(cache.stop_id, cache.title.getText().toString());
		}
		
	}
	
	/**
	 * Passes stop_id and stop_name to the detail fragment, which must be a DetailedStopFragment
	 * for the cast. Adding the transaction to the back stack lets back return to this search.
	 */
	private void showStopDetail(String stopId, String stopTitle) {
		// Replace fragment
		Fragment fragment = SupportedFragmentTypes.DetailedStopFragmentClass.getInstance();
		Bundle params = new Bundle();
		params.putString("stop_id", stopId);
		params.putString("stop_name", stopTitle);
		((DetailedStopFragment) fragment).setParameters(params);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}
	
}
