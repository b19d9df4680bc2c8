package net.fenvaZo.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for stop list items
 */
public class StopCache {
    public ImageView icon;
    public TextView title;
    // Used to show time of arrival
    public TextView timeArrival;

    // Used to show days of the week
    public TextView weekDaysTitle;

    /**
     * One slot per connection image, in the order of the adapter's image id list.
     */
    public ImageView[] linesConnections;

    // Parent layout frame of the connections
    public FrameLayout connections;

    public String lineName;

    /**
     * Set on each bind, so it holds the stop of the row currently shown.
     */
    public String stop_id;

    public String route_id;

    public ImageView showInMap;
}
