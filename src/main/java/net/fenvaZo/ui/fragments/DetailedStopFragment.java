/*
 * Shows the details of one stop, with its route rows, timetables and arrival times in an
 * expandable list, and toggles the stop as a favourite. setParameters or updateParameters set
 * stopId and the header text. onResume and updateParameters call populateData, which restarts
 * three loaders on the activity's LoaderManager, posts an arrival-time request through the hosting
 * CommManagerActivity and reads the favourite state from the content provider. Each finished
 * loader hands its cursor to its own setter on the shared adapter. The view fields are assigned in
 * onViewCreated, so populateData needs the view to exist before it runs.
 */
package net.fenvaZo.ui.fragments;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miteto.R;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.CommManagerActivity;
import net.fenvaZo.module.base.JSonErrorListemer;
import net.fenvaZo.module.base.JSonListenerManager;
import net.fenvaZo.ui.adapter.DetailedStopsExpandableListCursorAdapter;
import net.fenvaZo.ui.fragments.base.IWithParameters;

public class DetailedStopFragment extends Fragment
		implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, IWithParameters {

	/**
	 * Used when no bundle, or no "stop_id" key, reaches setParameters or updateParameters.
	 */
	private static final String DEFAULT_STOP_ID = "10";
	private static final String DEFAULT_NAME = "";
	private static final int DEFAULT_ICON_ID = 0;

	public static final String HIDE_MAP_TITLE = "HIDE_MAP_TITLE";

	/**
	 * Ids in the activity's LoaderManager, so they are shared with other fragments of that
	 * activity that use the same manager.
	 */
	private static final int LOADER_IDENTIFIER_STOPS = 22545;
	private static final int LOADER_IDENTIFIER_SCHEDULER = 2254588;
	private static final int LOADER_IDENTIFIER_TIME_ARRIVAL = 2254599;

	private ImageView lineIcon;
	private TextView lineTitle;
	private ExpandableListView linesList;
	private DetailedStopsExpandableListCursorAdapter stopsCursorAdapter = null;

	/**
	 * The adapter starts with this cursor; the loaded data arrives later through swapCursor and
	 * the other swap methods.
	 */
	private static Cursor cursor = null;

	private String stopId;
	private String stopName;
	/**
	 * Filled from the "stop_name" argument and shown as the header title.
	 */
	private String lineName;
	private int iconId;

	private ImageView addFavoriteImage;
	/**
	 * Whether a favourites row exists for stopId; populateData sets it and onClick flips it.
	 */
	private boolean isFavorite = false;

	/**
	 * The favourites query, delete and update all use this projection and the "stop_id=?"
	 * selection.
	 */
	public static final String[] projection = { "_id", "stop_id" };
	public static final String selection = String.format("%s=?", "stop_id");

	private JSonErrorListemer mJSonErrorListener;
	private JSonListenerManager mListener;

	// Constructor
	public DetailedStopFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// configuracion de la flecha hacia atras del action bar
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar().setHomeButtonEnabled(true);

		View v = inflater.inflate(R.layout.stop_detailed_fragment, null);

		return v;

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Acceder a los elementos gráficos:
		lineIcon = (ImageView) view.findViewById(R.id.lines_icon);
		lineTitle = (TextView) view.findViewById(R.id.lines_title);

		addFavoriteImage = (ImageView) view.findViewById(R.id.stop_add_favorite);
		addFavoriteImage.setClickable(true);
		addFavoriteImage.setOnClickListener(this);

		// Definim l'adapter:

		linesList = (ExpandableListView) view.findViewById(R.id.lines_list);

		stopsCursorAdapter = new DetailedStopsExpandableListCursorAdapter(getActivity(), cursor);
		linesList.setAdapter(stopsCursorAdapter);
		linesList.setClickable(true);

		// Without this onCreateOptionsMenu is not called and the search item would stay visible.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the data is queried again after returning from another screen.
		populateData();

	}

	private void populateData() {
		lineTitle.setText(lineName);

		// restartLoader drops a running load with the same id, so all three queries run again with
		// the current stopId.
		getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_STOPS, null, this);
		getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_SCHEDULER, null, this);
		getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER_TIME_ARRIVAL, null, this);

		queryTimeToArrivalChildData(stopId);

		// Check if item is already in my favorites...
		String[] favoritesValues = { stopId };

		Cursor c = getActivity().getContentResolver().query(MiteToContract.Favorite.buildFavoriteUri(),
				projection, selection, favoritesValues, "stop_id" + " ASC");

		// Set for each stop, so a stop change does not keep the previous stop's state.
		if (c.getCount() > 0) {
			addFavoriteImage.setImageResource(R.drawable.ic_remove_favorite);
			isFavorite = true;
		} else {
			addFavoriteImage.setImageResource(R.drawable.ic_add_favorite);
			isFavorite = false;
		}

		c.close();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		final MenuItem menuItem = menu.findItem(R.id.menu_search);
		if (menuItem != null) {
			menuItem.setVisible(false);
		}
	}

	/**
	 * Appends the stop id to the time_arrival endpoint path and posts it with an empty parameter
	 * map under the tag "stop-timetoarrival", through the host activity's queue.
	 */
	public void queryTimeToArrivalChildData(String stop_id) {

		String url;
		HashMap<String, String> params = new HashMap<String, String>();

		url = "https://api.transit.example/endpoints/json/time_arrival/" + stop_id;

		mJSonErrorListener = new JSonErrorListemer(getActivity());

		// The listener is taken only from a CommManagerActivity host; the cast below assumes the
		// same host.
		if (getActivity() instanceof CommManagerActivity) {
			mListener = ((CommManagerActivity) getActivity()).getJSONManager();
		}
		((CommManagerActivity) getActivity()).queryRestPost(url, "stop-timetoarrival", mListener, mJSonErrorListener,
				params);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// All three queries bind the current stopId to "stop_id=?"; they differ in content URI,
		// columns and sort order.
		if (id == LOADER_IDENTIFIER_STOPS) {
			String[] projection = { "_id", "stop_id", "stop_lat", "stop_lon", "stop_name", "stop_favorite",
					"route_id" };

			String filter = String.format("%s=?", "stop_id");
			String[] filterValues = { stopId };

			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.Stops.CONTENT_URI_DISTINCT_LINE, projection, filter, filterValues,
					"stop_id" + " ASC");
		} else if (id == LOADER_IDENTIFIER_SCHEDULER) {
			// Timetable columns per route, returned newest _id first.
			String[] projection = { "_id", "stop_id", "route_id", "working_days", "saturday", "sunday" };

			String filter = String.format("%s=?", "stop_id");
			String[] filterValues = { stopId };

			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.Scheduler.CONTENT_URI, projection, filter, filterValues,
					"_id" + " DESC");

		} else if (id == LOADER_IDENTIFIER_TIME_ARRIVAL) {

			String[] projection = { "_id", "stop_id", "route_id", "timetoarrival" };

			String filter = String.format("%s=?", "stop_id");
			String[] filterValues = { stopId };

			return new CursorLoader(getActivity().getApplicationContext(),
					MiteToContract.TimeArrival.CONTENT_URI, projection, filter, filterValues,
					"stop_id" + " ASC");
		}

		// Any other id gets null.
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (loader.getId() == LOADER_IDENTIFIER_STOPS) {
			// The cursor stays owned by the loader; the adapter only holds it.
			stopsCursorAdapter.swapCursor(data);

			// Takes the stop name from the first row, if any. It is used when the stop is saved as a
			// favourite.
			if (data.moveToFirst())
				stopName = data.getString(data.getColumnIndex("stop_name"));

			// Force the view to be reloaded...
			linesList.invalidateViews();
			stopsCursorAdapter.notifyDataSetChanged();
		} else if (loader.getId() == LOADER_IDENTIFIER_SCHEDULER) {
			// The timetable and arrival cursors go to their own adapter slots, so the group rows
			// from the stops loader are kept.
			stopsCursorAdapter.swapSchedulerCursor(data);
			stopsCursorAdapter.notifyDataSetChanged();

			linesList.invalidate();
			linesList.invalidateViews();
		} else if (loader.getId() == LOADER_IDENTIFIER_TIME_ARRIVAL) {
			stopsCursorAdapter.swapTimeArrivalCursor(data);

			stopsCursorAdapter.notifyDataSetChanged();

			linesList.invalidateViews();
			linesList.invalidate();
		}

	}

	@Override
	public void onClick(View image) {
		int id = image.getId(); // get the id of clicked button
		String[] favoritesValues = { stopId };

		if (id == R.id.stop_add_favorite) {
			// Deletes the row when the stop is a favourite, otherwise writes one; the icon is
			// switched to match.
			if (isFavorite) {
				// the Stop is selected, so we remove it
				getActivity().getContentResolver().delete(MiteToContract.Favorite.buildFavoriteUri(),
						selection, favoritesValues);

				Toast.makeText(getActivity(), getResources().getString(R.string.removed_to_favorites),
						Toast.LENGTH_SHORT).show();
				((ImageView) image).setImageResource(R.drawable.ic_add_favorite);
				image.invalidate();
			} else {
				// we add the item to my favorites
				final ContentValues values = new ContentValues();

				values.put("stop_id", stopId);
				values.put("stop_name", stopName);

				// Written through update with the same stop_id selection, not insert; stopName is
				// null if the stops load has not yet returned a row.
				getActivity().getContentResolver().update(MiteToContract.Favorite.buildFavoriteUri(), values,
						selection, favoritesValues);

				Toast.makeText(getActivity(), getResources().getString(R.string.added_to_favorites), Toast.LENGTH_SHORT)
						.show();
				((ImageView) image).setImageResource(R.drawable.ic_remove_favorite);
				image.invalidate();
			}
			// Flipped after either branch so the next click does the opposite action.
			isFavorite = !isFavorite;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void setParameters(Bundle args) {
		if (args != null) {
			// A missing key falls back to its default: a bundle without "stop_id" gives "10",
			// without "ICON_ID_KEY" gives 0.
			stopId = args.getString("stop_id", DEFAULT_STOP_ID);
			lineName = args.getString("stop_name", DEFAULT_NAME);
			iconId = args.getInt("ICON_ID_KEY", DEFAULT_ICON_ID);

		} else {
			stopId = DEFAULT_STOP_ID;
			lineName = DEFAULT_NAME;
			iconId = DEFAULT_ICON_ID;

		}

	}

	/**
	 * Same assignments as setParameters, then refreshes at once through populateData, which uses
	 * the views set in onViewCreated.
	 */
	public void updateParameters(Bundle arguments) {
		// Refresh id's & names
		if (arguments != null) {
			stopId = arguments.getString("stop_id", DEFAULT_STOP_ID);
			lineName = arguments.getString("stop_name", DEFAULT_NAME);
			iconId = arguments.getInt("ICON_ID_KEY", DEFAULT_ICON_ID);

		} else {
			stopId = DEFAULT_STOP_ID;
			lineName = DEFAULT_NAME;
			iconId = DEFAULT_ICON_ID;

		}

		populateData();
	}
}
