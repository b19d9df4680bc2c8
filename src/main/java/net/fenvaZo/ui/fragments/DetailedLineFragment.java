/*
 * Lists the stops of one line in route order, under the line's icon and title, with a colored
 * header and footer. setParameters must run before the view is created, because it sets the line
 * id, name and icon index used for the title, the color and the query. Each resume restarts a
 * platform loader on the activity that reads that line's stops ordered by order_in_route;
 * onLoadFinished swaps the result into StopsCursorAdapter. Tapping a stop row reads the StopCache
 * tag from the row and opens DetailedStopActivity with the stop id, name and list position.
 */
package net.fenvaZo.ui.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.DetailedStopActivity;
import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.ui.adapter.StopCache;
import net.fenvaZo.ui.adapter.StopsCursorAdapter;
import net.fenvaZo.ui.fragments.base.IWithParameters;

/**
 * A fragment showing the stops of a single line.
 */
public class DetailedLineFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener, IWithParameters {

	private static final String DEFAULT_LINE_ID = "10";
	/**
	 * This id is registered on the activity's platform LoaderManager, not on a support loader
	 * manager.
	 */
	private static final int LOADER_IDENTIFIER = 22545;
	private static final String DEFAULT_NAME = "";
	private static final int DEFAULT_ICON_ID = 0;
	
	private ListView linesList;
	private ImageView lineIcon;
	private TextView lineTitle;
	/**
	 * Static, so all instances share it; the adapter receives it as its initial cursor.
	 * onLoadFinished uses a parameter with the same name, not this field.
	 */
	private static Cursor cursor;
	private StopsCursorAdapter stopsCursorAdapter = null;
	
	private String lineId;
	private String lineName;
	private int iconId;
	private View headerView;
	
	private TypedArray mIcons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated here; its background is colored at the end of onViewCreated.
		headerView = inflater.inflate(R.layout.stops_list_item_header, null);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar().setHomeButtonEnabled(true);

		View view = inflater.inflate(R.layout.lines_detailed_fragment, null);
						
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lineIcon = (ImageView) view.findViewById(R.id.lines_icon);
		lineTitle = (TextView) view.findViewById(R.id.lines_title);
		lineTitle.setText(lineName);
		// iconId indexes both AppConfig.colorLines and the lines_icons array, so it must be valid
		// for both.
		int color = getActivity().getResources().getColor(AppConfig.colorLines[iconId]);
		linesList = (ListView) view.findViewById(R.id.lines_list);

		stopsCursorAdapter = new StopsCursorAdapter(getActivity(), cursor, color);
		// A view can stand in a list once, so the footer is a second copy of the header.
		View footerView = getLayoutInflater().inflate(R.layout.stops_list_item_header, null);
		footerView.findViewById(R.id.lines_header).setBackgroundColor(color);
		// Header and footer are added before setAdapter, which older platform versions require.
		linesList.addHeaderView(headerView);
		linesList.addFooterView(footerView);
		linesList.setAdapter(stopsCursorAdapter);
		linesList.setClickable(true);
		linesList.setOnItemClickListener(this);
		headerView.findViewById(R.id.lines_header).setBackgroundColor(color);

	}

	@Override
	public void onResume() {
		super.onResume();
		// A TypedArray must be recycled after use, so the drawable is taken before recycle().
		mIcons = getActivity().getResources().obtainTypedArray(R.array.lines_icons);
		lineIcon.setImageDrawable(mIcons.getDrawable(iconId));
		mIcons.recycle();
		lineTitle.setText(lineName);
		// Restarting instead of initializing runs the query again with the current lineId on every
		// resume.
		getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER, null,
				this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == LOADER_IDENTIFIER) {
			String[] projection = new String[] { 
					"_id",
					"stop_id", 
					"stop_lat",
					"stop_lon",
					"stop_name", 
					"stop_favorite",
					"route_id",
					"order_in_route"
					};
			
			String where = "route_id=?";
			// lineId is bound as a selection argument rather than placed in the where string.
			String[] selectionArgs = { lineId };
			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.Stops.CONTENT_URI, projection, where,
					selectionArgs, "order_in_route");
				
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == LOADER_IDENTIFIER) {
			stopsCursorAdapter.swapCursor(cursor);
			stopsCursorAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {

		Object tag = view.getTag();
		if (tag instanceof StopCache) {
			StopCache cache = (StopCache) tag;
			// Rows without a StopCache tag are ignored. The position counts the header row, so the
			// first stop arrives as 1 and is sent as ICON_ID_KEY.
			showStopDetail(cache.stop_id, cache.title.getText().toString(), position, true);
		}
	}
	
	/**
	 * If startActivity is true, it opens DetailedStopActivity. Otherwise it replaces content_frame
	 * with the detail fragment and adds that step to the back stack. onItemClick always passes
	 * true.
	 */
	private void showStopDetail(String stopId, String stopName, int icon_id, boolean startActivity) {
		if (startActivity){
			Bundle arguments = new Bundle();
			arguments.putString("stop_id", stopId);
			arguments.putString("stop_name", stopName);
			arguments.putInt("ICON_ID_KEY",icon_id);
			
			Intent detailIntent = new Intent();
			detailIntent.setClass(getActivity(), DetailedStopActivity.class);
			detailIntent.putExtras(arguments);
			
			startActivity(detailIntent);
		} else {
			// The returned fragment must implement IWithParameters, or the cast below fails.
			Fragment detailFragment = SupportedFragmentTypes.DetailedStopFragmentClass.getInstance();
			Bundle arguments = new Bundle();
			arguments.putString("stop_id", stopId);
			arguments.putString("stop_name", stopName);
			arguments.putInt("ICON_ID_KEY",icon_id);
			((IWithParameters)detailFragment).setParameters(arguments);
	
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, detailFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("DetailedLine");
			transaction.commit();
		}
	}

	@Override
	public void setParameters(Bundle arguments) {
		// When the arguments are null, or a key is missing, the defaults apply: line "10", an
		// empty name and icon index 0.
		if (arguments != null) {
			this.lineId = arguments.getString("line_id", DEFAULT_LINE_ID);
			this.lineName = arguments.getString("line_name", DEFAULT_NAME);
			this.iconId = arguments.getInt("ICON_ID_KEY", DEFAULT_ICON_ID);
		} else {
			//Default info.
			this.lineId = DEFAULT_LINE_ID;				
			this.lineName = DEFAULT_NAME;
			this.iconId = DEFAULT_ICON_ID;
		}
	}
}
