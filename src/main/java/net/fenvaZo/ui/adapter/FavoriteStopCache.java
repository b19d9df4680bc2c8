package net.fenvaZo.ui.adapter;

import android.widget.TextView;

/**
 * View holder for favourite stop list items
 */
public class FavoriteStopCache {
    public String stop_id;
    public TextView stopName;
}
