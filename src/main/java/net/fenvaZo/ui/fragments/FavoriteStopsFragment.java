/*
 * Lists favourite stops from the Favorite provider and opens a detail screen when one is tapped.
 * onViewCreated binds the list to an adapter that has no cursor yet. onResume restarts the loader,
 * so the list is queried again each time the fragment resumes, and onLoadFinished swaps the result
 * into the adapter. onItemClick reads the row's FavoriteStopCache tag and calls showStopDetail
 * with useActivities true, so only the activity path runs from clicks.
 */
package net.fenvaZo.ui.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.ui.adapter.FavoriteCursorAdapter;
import net.fenvaZo.ui.adapter.FavoriteStopCache;
import net.fenvaZo.ui.fragments.base.IWithParameters;

public class FavoriteStopsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    private ListView listFavorites;
    /**
     * Id used on the activity's LoaderManager.
     */
    private static final int LOADER_IDENTIFIER = 99449933;

    private FavoriteCursorAdapter stopsCursorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favorite_stops, null);
        return v;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        listFavorites = (ListView) v.findViewById(R.id.favorite_list);


        // No cursor is passed until the first load finishes.
        stopsCursorAdapter = new  FavoriteCursorAdapter(getActivity(), null);

        listFavorites.setAdapter(stopsCursorAdapter);
        listFavorites.setOnItemClickListener(this);
        listFavorites.setClickable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initialising runs the query again on every resume, so changes to
        // the favourites made on other screens show up.
        getActivity().getLoaderManager().restartLoader(LOADER_IDENTIFIER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {


            case LOADER_IDENTIFIER:
                final String[] STOPS_COLUMNS = new String[] {
                        "_id",
                        "stop_id",
                        "stop_name",
                };

                // No selection: every favourite row comes back, sorted by stop_id.
                return new CursorLoader(getActivity().getApplicationContext(), MiteToContract.Favorite.CONTENT_URI,
                        STOPS_COLUMNS, null, null,
                        "stop_id ASC");
            default:
                return null;
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {


            case LOADER_IDENTIFIER:
                // Hands the new cursor to the adapter for display.
                stopsCursorAdapter.swapCursor(cursor);
                stopsCursorAdapter.notifyDataSetChanged();
                break;


        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {


        Object tag = v.getTag();

        // Rows whose view has no FavoriteStopCache tag are ignored.
        if (tag instanceof FavoriteStopCache) {

            FavoriteStopCache cache = (FavoriteStopCache) tag;

            // The list position is passed on as image_id and ends up in the bundle under
            // ICON_ID_KEY.
            showStopDetail(cache.stop_id, cache.stopName.getText().toString(), position, true);
        }

    }

    /**
     * Puts stop_id, stop_name and ICON_ID_KEY in a bundle, then either starts the favourite detail
     * activity or shows the detailed stop fragment in content_frame.
     */
    private void showStopDetail(String stop_id,String stop_name,
                                int image_id,boolean useActivities) {
        Intent mIntent;

        if (useActivities) {
            Bundle mBundle = new Bundle();
            mBundle.putString("stop_id", stop_id);
            mBundle.putString("stop_name", stop_name);
            mBundle.putInt("ICON_ID_KEY", image_id);

            mIntent = new Intent();

            // The activity is named by a string, so it is resolved only when the intent is
            // started.
            mIntent.setClassName(getActivity(),"net.fenvaZo.apps.MiteTo.FavoriteDetailedStopActivity");

            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        } else {


            // The instance must implement IWithParameters, or the cast below throws.
            Fragment mFragment = SupportedFragmentTypes.DetailedStopFragmentClass.getInstance();
            Bundle mBundle = new Bundle();
            mBundle.putString("stop_id", stop_id);
            mBundle.putString("stop_name", stop_name);
            mBundle.putInt("ICON_ID_KEY", image_id);

            ((IWithParameters)mFragment).setParameters(mBundle);

            FragmentTransaction t = getFragmentManager().beginTransaction();
            t.replace(R.id.content_frame, mFragment);
            t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Added to the back stack unnamed, so Back returns to the favourites list.
            t.addToBackStack(null);
            t.commit();
        }
    }

}
