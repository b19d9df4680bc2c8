/*
 * Shows a list of cards in an expandable list, filled from the local card table through a cursor
 * loader. Each resume does three things in order: it sends a REST post for card data when a
 * connection exists, restarts the loader on the activity's support loader manager, and attaches a
 * new adapter with no cursor. onLoadFinished then swaps the loaded cursor into that adapter. The
 * host activity must be a CommManagerActivity, because the code casts to it without a check in
 * onResume and on the online path of queryCardsData.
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
import net.fenvaZo.module.base.JSonListenerTicketsType;
import net.fenvaZo.module.base.utils.ConnectionUtils;
import net.fenvaZo.ui.adapter.CardExpandableListCursorAdapter;

public class CardsExpandibleFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		LoaderManager.LoaderCallbacks<Cursor>{

	/**
	 * Registered on the activity's loader manager rather than the fragment's, so this id must not
	 * clash with loaders of other fragments in the same activity.
	 */
	private static final int LOADER_CARDS = 5009875;
	
	private ExpandableListView cardsList;
	public static final String TAG = CardsExpandibleFragment.class.getSimpleName();
	
	private CardExpandableListCursorAdapter cardsCursorAdapter;
	private JSonErrorListemer mJSonErrorListener;
	@SuppressWarnings("unused")
	private JSonListenerManager mListener;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cards_expandable_fragment, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cardsList = (ExpandableListView) view.findViewById(R.id.cards_expandable_list);
		cardsList.setOnItemClickListener(this);
		cardsList.setClickable(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		queryCardsData();
		getActivity().getSupportLoaderManager().restartLoader(
				LOADER_CARDS, null, this);
		
		// A new adapter with a null cursor replaces the old one on every resume; rows appear only
		// after onLoadFinished swaps in the loaded cursor.
		cardsCursorAdapter = new CardExpandableListCursorAdapter(
				((CommManagerActivity) getActivity()), getActivity(), null);
		
		cardsList.setAdapter(cardsCursorAdapter);
	}
	
	public void queryCardsData() {
		// When offline only an error is logged, but onResume still restarts the loader, so rows
		// already stored locally are still shown.
		if (!ConnectionUtils.isConnected(getActivity())) {
			Log.e(TAG, "Connection not available");
		} else {
			
			String cardsUrl = AppConfig.URL_WS_TARGETES;
			JSonListenerTicketsType listener = new JSonListenerTicketsType(getContext());
			
			mJSonErrorListener = new JSonErrorListemer(getActivity());

			// mListener is set only for a CommManagerActivity host, while the call below casts
			// without checking.
			if (getActivity() instanceof CommManagerActivity) {
				mListener = ((CommManagerActivity) getActivity()).getJSONManager();
			}
			((CommManagerActivity) getActivity()).queryRestPost(
					cardsUrl, "cards-available",listener, mJSonErrorListener, null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Rows are sorted by title in ascending order.
		if (id == LOADER_CARDS) {
			String[] projection = new String[] { "_id",
					"id", "title_plain",
					"title", "excerpt",
					"content", "route_image"};
			return new CursorLoader(getActivity(),
					MiteToContract.Card.CONTENT_URI, projection,
					null, null, "title ASC ");
		}
		// Any other loader id gets no loader.
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == LOADER_CARDS) {
			// Query has finished. Swapping cursor.
			cardsCursorAdapter.swapCursor(cursor);
			cardsCursorAdapter.notifyDataSetChanged();
		}
	}

	@Override
    public void onLoaderReset(Loader<Cursor> loader) {
		
	}

}
