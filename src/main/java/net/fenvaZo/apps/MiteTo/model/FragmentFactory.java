package net.fenvaZo.apps.MiteTo.model;

import android.support.v4.app.Fragment;

/**
 * Static helper over SupportedFragmentTypes; it cannot be instantiated.
 */
public class FragmentFactory {

	protected static  String TAG = "FragmentFactory";

	private FragmentFactory() {
	}

	public static Fragment getInstance(final SupportedFragmentTypes value) {

		return value.getInstance();
	}

	public static Fragment getInstance(SupportedFragmentTypes value, int position) {
		// Ignores value and selects by ordinal instead, so position must lie in
		// 0..values().length-1 or ArrayIndexOutOfBoundsException is thrown.
		return SupportedFragmentTypes.values()[position].getInstance();
    }
}
