/*
 * Lists notifications in an expandable list filled from the local Notify table. Each resume sends
 * a REST post tagged rt-notifications through the hosting CommManagerActivity, then restarts a
 * cursor loader over the Notify content URI. The loaded cursor is swapped into the adapter created
 * in onViewCreated.
 */
package net.fenvaZo.ui.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.CommManagerActivity;
import net.fenvaZo.module.base.JSonErrorListemer;
import net.fenvaZo.module.base.JSonListenerManager;
import net.fenvaZo.ui.adapter.NotifyExpandableListCursorAdapter;

/**
 * Show news
 * 
 */
public class NotifyFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Identifies the notify loader in the activity's framework LoaderManager; the callbacks ignore
     * any other id.
     */
    private static final int LOADER_IDENTIFIER_NOTIFY       = 33656;
    
    private ExpandableListView newsList                     = null;
    private NotifyExpandableListCursorAdapter newsCursorAdapter = null;

    private JSonListenerManager mListener                   = null;
    private JSonErrorListemer mJSonErrorListener            = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.news_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newsList = (ExpandableListView) view.findViewById(R.id.news_expandable_list);
        // Starts without a cursor, so rows appear only through onLoadFinished.
        newsCursorAdapter = new NotifyExpandableListCursorAdapter(getActivity(), null);
        newsList.setAdapter(newsCursorAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        queryNotifyData();
        // Restarted rather than initialised, so the table is queried again on every resume.
        getActivity().getLoaderManager().restartLoader(NotifyFragment.LOADER_IDENTIFIER_NOTIFY, null, this);
    }

    /**
     * The error listener is rebuilt on each call, and the JSON listener is taken from the host
     * only when it is a CommManagerActivity. The host must be one anyway, because the cast for the
     * request is unconditional.
     */
    public void queryNotifyData() {
    		
        String url = AppConfig.URL_WS_AVISOS;
        mJSonErrorListener = new JSonErrorListemer(getActivity());
        if( getActivity() instanceof CommManagerActivity ){
        	mListener = ((CommManagerActivity)getActivity()).getJSONManager();
        }
        ((CommManagerActivity) getActivity()).queryRestPost(url, "rt-notifications", mListener, mJSonErrorListener, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == NotifyFragment.LOADER_IDENTIFIER_NOTIFY) { // Notify query
            String[] projection = new String[] { "_id", "id", "title", "content", "date" };

            String sortOrder = "id ASC";

            return new CursorLoader(getActivity().getApplicationContext(),
                    MiteToContract.Notify.CONTENT_URI, projection, null, null,
                    sortOrder);
        } 
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == NotifyFragment.LOADER_IDENTIFIER_NOTIFY) { // Notify query
            // invalidateViews redraws the existing rows, and notifyDataSetChanged makes the list
            // re-read group and child counts from the new cursor.
            newsCursorAdapter.swapCursor(cursor);
            newsList.invalidateViews();
            newsCursorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
       
    }
}
