package net.fenvaZo.ui.adapter;

import android.widget.TextView;

/**
 * View holder for stop time list items
 */
public class StopTimeCache {
    // Used to show days of the week
    public TextView weekDaysTitle;

    /**
     * Holds weekday times, next to the saturday and sunday views.
     */
    public TextView weekTime;

    public TextView saturday;

    public TextView sunday;
}
