/*
 * Lists transit lines from the Lines provider in line_id order and opens a detail screen for the
 * tapped line. The adapter is created in onViewCreated with the static cursor field. onResume
 * calls initLoader, and onLoadFinished swaps the loaded cursor into the adapter. onItemClick reads
 * the row's LinesCache tag and calls showLineDetail with useActivities true, so clicks always
 * start DetailedLinesActivity.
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

import net.fenvaZo.apps.MiteTo.DetailedLinesActivity;
import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.ui.adapter.LinesCache;
import net.fenvaZo.ui.adapter.LinesCursorAdapter;
import net.fenvaZo.ui.fragments.base.IWithParameters;

public class LinesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {



    private ListView linesList;
    private static Cursor cursor ;
    /**
     * Public bundle key under which the tapped row's position is passed to the detail screen.
     */
    public static final String ICON_ID_KEY = "ICON_ID_KEY";
    /**
     * Id used on the activity's LoaderManager.
     */
    private static final int LOADER_IDENTIFIER = 12545;

    private LinesCursorAdapter linesCursorAdapter=null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lines_fragment, null);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        linesList = (ListView) v.findViewById(R.id.lines_list);

        // Starts with the static cursor field; the list fills once onLoadFinished swaps in the
        // loaded cursor.
        linesCursorAdapter = new LinesCursorAdapter(getActivity(),cursor);

        linesList.setAdapter(linesCursorAdapter);
        linesList.setClickable(true);

        linesList.setOnItemClickListener(this);



    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with this id instead of creating a new one, so
        // returning to this screen does not force a new query the way restartLoader would.
        getActivity().getLoaderManager().initLoader(LOADER_IDENTIFIER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_IDENTIFIER:
                final String[] LINES_COLUMNS = new String[] {

                        "_id",
                        "line_id",
                        "line_name",
                        "line_start",
                        "line_stop",
                        "line_icon",

                };
                // No selection: every line is returned, ordered by line_id ascending.
                return new CursorLoader(getActivity().getApplicationContext(), MiteToContract.Lines.CONTENT_URI,
                        LINES_COLUMNS, null, null,
                        "line_id ASC");
            default:
                return null;
        }


    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {


            case LOADER_IDENTIFIER:

                // Shows the freshly loaded cursor in the list.
                linesCursorAdapter.swapCursor(cursor);
                linesCursorAdapter.notifyDataSetChanged();

                break;

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {


        Object tag = v.getTag();

        // Rows whose view has no LinesCache tag are ignored.
        if (tag instanceof LinesCache) {

            LinesCache cache = (LinesCache) tag;

            // The title text shown in the row becomes line_name, and the row position becomes
            // image_id.
            showLineDetail(cache.line_id, cache.title.getText().toString(), position, true);
        }

    }

    /**
     * Packs line_id, line_name and the position under ICON_ID_KEY, then either starts
     * DetailedLinesActivity or replaces content_frame with the detailed line fragment.
     */
    private void showLineDetail(String line_id,String line_name,
                                int image_id,boolean useActivities) {
        if (useActivities) {
            Bundle mBundle = new Bundle();
            mBundle.putString("line_id", line_id);
            mBundle.putString("line_name",line_name);
            mBundle.putInt(ICON_ID_KEY, image_id);

            Intent intent = new Intent();
            intent.putExtras(mBundle);
            intent.setClass(getActivity(),  DetailedLinesActivity.class);
            startActivity(intent);
        } else {
            // The instance must implement IWithParameters, since the bundle is handed over through
            // setParameters.
            Fragment mFragment = SupportedFragmentTypes.DetailedLineFragmentClass.getInstance();
            Bundle mBundle = new Bundle();

            mBundle.putString("line_id", line_id);
            mBundle.putString("line_name",line_name);
            mBundle.putInt(ICON_ID_KEY, image_id);
            ((IWithParameters)mFragment).setParameters(mBundle);
            FragmentTransaction t = getFragmentManager().beginTransaction();
            t.replace(R.id.content_frame, mFragment);
            t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back stack entry is named DetailedLine, so Back returns to this list.
            t.addToBackStack("DetailedLine");
            t.commit();
        }
    }

}
