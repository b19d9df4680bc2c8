/*
 * Hosts a RechargePointsEmbeddedMapFragment in its fragment_content container, added through the
 * child fragment manager with the class's simple name as its tag.
 */
package net.fenvaZo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miteto.R;

/**
 * Map fragment
 * 
 */
public class RechargePointsMapFragment extends Fragment {
	private static final String fragmentTag = RechargePointsMapFragment.class
			.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Declares that this fragment contributes to the options menu, so the host calls its menu
		// callbacks.
		super.setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.card_recharge_map_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new child replaces whatever the container held each time the view is created.
		RechargePointsEmbeddedMapFragment fragment = new RechargePointsEmbeddedMapFragment();
		// build the fragment in the container
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_content, fragment,
				RechargePointsMapFragment.fragmentTag);
		ft.commit();
	}
}
