/*
 * Shows the QR tickets stored in the local QR table as an expandable list. On each resume it sends
 * a cards-available REST post through the hosting CommManagerActivity when a connection exists. It
 * then restarts a support cursor loader over the QR content URI and installs a fresh adapter.
 * onLoadFinished swaps the loaded cursor into that adapter.
 */
package net.fenvaZo.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.CommManagerActivity;
import net.fenvaZo.module.base.JSonErrorListemer;
import net.fenvaZo.module.base.JSonListenerManager;
import net.fenvaZo.module.base.utils.ConnectionUtils;
import net.fenvaZo.ui.adapter.QRExpandableListCursorAdapter;

public class QRExpandibleFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id checked in both loader callbacks; any other id yields no loader.
     */
    private static final int LOADER_QR = 5509875;
    private static final String TAG = QRExpandibleFragment.class.getSimpleName();

    private ExpandableListView qrList                           = null;
	private QRExpandableListCursorAdapter qrCursorAdapter       = null;
	
	private JSonListenerManager mListener                       = null;
    private JSonErrorListemer mJSonErrorListener                = null;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.qr_expandable_fragment, null);

        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qrList = (ExpandableListView)view.findViewById(R.id.qr_expandable_list);
        qrList.setOnItemClickListener(this);
        qrList.setClickable(true);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        queryQrData();
        // The loader restarts on every resume, so QR tickets stored by an earlier request are shown
        // again.
        getActivity().getSupportLoaderManager().restartLoader(QRExpandibleFragment.LOADER_QR, null, this);
        // A new adapter replaces the previous one on every resume. It receives the host twice,
        // once cast to CommManagerActivity, so the host must be one.
        qrCursorAdapter = new QRExpandableListCursorAdapter((CommManagerActivity)getActivity(), getActivity(), null);
        qrList.setAdapter(qrCursorAdapter);
    }
    
    public void queryQrData() {
    	
    	// With no connection, no request is sent and only the QR tickets already stored are shown.
    	if( !ConnectionUtils.isConnected( getActivity() ) ){
    		Log.e(QRExpandibleFragment.TAG, "Connection not available" );
    		return;//We don't continue, there is no connection
    	}
    	
        String url = AppConfig.URL_WS_QR;
        // Only reached when connected. The JSON listener is taken from the host when it is a
        // CommManagerActivity; the cast for the request is unconditional, so another host type
        // throws.
        mJSonErrorListener = new JSonErrorListemer(getActivity());
        if( getActivity() instanceof CommManagerActivity ){
        	mListener = ((CommManagerActivity)getActivity()).getJSONManager();
        }
        ((CommManagerActivity) getActivity()).queryRestPost(url, "cards-available", mListener, mJSonErrorListener, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        
        if (id == QRExpandibleFragment.LOADER_QR) {
            String[] projection = new String[] { "_id", "id", "title_plain", 
            		"title", "excerpt", "content", "qr_data", "attachments"};

            // QR tickets are listed alphabetically by title.
            String sortOrder = "title ASC ";

            // Unlike NotifyFragment, this loader comes from the support library and is given the
            // activity as its context.
            return new CursorLoader(getActivity(),
                    MiteToContract.QRContract.CONTENT_URI, projection, null, null,
                    sortOrder);
        } 
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        
        if (loader.getId() == QRExpandibleFragment.LOADER_QR) {
        	// The swap relies on the qrCursorAdapter assigned in onResume; notifyDataSetChanged
        	// makes the list re-read its groups.
        	qrCursorAdapter.swapCursor(cursor);
            qrCursorAdapter.notifyDataSetChanged();
        } 
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
