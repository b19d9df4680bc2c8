package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter of the line names, in line order.
 */
public class LinesSpinnerArrayAdapter extends ArrayAdapter<String> {

	public LinesSpinnerArrayAdapter(Context context, int resource, String[] lines) {
		super(context, resource, lines);
	}
}
