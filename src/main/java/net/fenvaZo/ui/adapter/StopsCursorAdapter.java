/*
 * Shows the stops of a line, one row per stop, with the stop name, a line icon tinted in the color
 * given at construction, and icons for every line that also serves the stop. getView does all the
 * binding. It reuses or builds a StopCache holder and reads stop_id and stop_name from the
 * adapter's cursor. It then queries the content resolver for that stop's route_id values, hides
 * all connection icons and shows one for each route returned. Index i of AppConfig.list_lines_id
 * maps to index i of linesConnectionsImages through the map built in the constructor.
 */
package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.R;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

/**
 * Stops adapter
 */
public class StopsCursorAdapter extends CursorAdapter {

    private static final int[] linesConnectionsImages = {R.id.line_ten_connection, R.id.line_eleven_connection,
        R.id.line_twenty_connection, R.id.line_twenty_one_connection, R.id.line_thirty_connection,
        R.id.line_thirty_one_connection, R.id.line_thirty_two_connection, R.id.line_thirty_three_connection,
        R.id.line_fourty_connection, R.id.line_fourty_one_connection, R.id.line_fourty_two_connection,
        R.id.line_fifty_connection, R.id.line_sixty_connection};

    /**
     * Columns read from the per-stop connection query; only route_id is used.
     */
    private static final String[] connectionProjection = {
        "_id",
        "route_id"
    };
    /**
     * Resolves to "stop_id=?" and is bound to the row's stop id.
     */
    private static final String connectionSelection = String.format("%s=?", "stop_id");
    private LayoutInflater inflater = null;
    /**
     * Maps each line id, as a string, to the index of its icon in a holder's array.
     */
    private HashMap<String, Integer> linesConnectionIds;
    /**
     * Color set as the lines_icon background on every row. The default of 0 is fully transparent
     * in ARGB.
     */
    private int mColor = 0;

    /*
     * Constructor
     */
    public StopsCursorAdapter(Context context, Cursor c, int color) {
        super(context, c);

        // getView and getCount read this field directly.
        mCursor = c;

        mColor = color;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linesConnectionIds = new HashMap<String, Integer>(); // line id -> index of its connection image

        // For example, if the third listed id were 20, the key "20" would map to 2 and show the
        // third icon.
        for (int i = 0; i < AppConfig.list_lines_id.length; i++)
        {
            // working with strings
            linesConnectionIds.put(String.valueOf(AppConfig.list_lines_id[i]), i);
        }
    }

    /*
     * Binding is done in getView
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    @Override
    public int getCount() {
        // Reports no rows while no cursor is set.
        if(mCursor == null) {
            return 0;
        }
        return super.getCount();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.widget.CursorAdapter#getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopCache card;
        View cardView;

        // Only a new view gets a holder; recycled views return their tagged holder, and all their
        // fields are rebound below.
        if(convertView == null) {
            card = new StopCache();
            cardView = inflater.inflate(R.layout.stops_list_item, null);
            card.icon = (ImageView) cardView.findViewById(R.id.lines_icon);
            card.title = (TextView) cardView.findViewById(R.id.lines_title);
            // All images of the lines (10,11,20,21,30,31,32,33,40,41,42,50,60)
            card.linesConnections = new ImageView[linesConnectionsImages.length];
            // The post-increment stores each icon at the same index as its id in
            // linesConnectionsImages.
            int i = 0;
            for(int connectionImage : linesConnectionsImages) {
                card.linesConnections[i++] = (ImageView) cardView.findViewById(connectionImage);
            }
            cardView.setTag(card);
        } else {
            cardView = convertView;
            card = (StopCache) cardView.getTag();
        }

        // Positions the adapter's cursor on this row before any column is read.
        mCursor.moveToPosition(position);

        card.stop_id = mCursor.getString(mCursor.getColumnIndex("stop_id"));

        String title = mCursor.getString(mCursor.getColumnIndex("stop_name"));
        card.title.setText(title);

        // Tint the line icon
        card.icon.setBackgroundColor(mColor);

        // The following code is for showing the connection images
        // we must do the query
        String[] connectionQueryArguments = new String[]{card.stop_id};
        // Runs one query for each bound row, on the calling thread, listing every route that stops
        // here.
        Cursor connectionCursor = mContext.getContentResolver().query(MiteToContract.Stops.buildStopsUri(), connectionProjection,
                connectionSelection, connectionQueryArguments,
                "stop_id ASC");

        // A recycled view may still show another stop's icons, so all of them are cleared first.
        hideAllConnections(card.linesConnections);
        connectionCursor.moveToFirst();
        // The first row is handled before moveToNext is checked; each route row then shows its
        // matching icon, and duplicates just show the same icon again.
        do {
            showConnection(card.linesConnections, connectionCursor.getString(connectionCursor.getColumnIndex("route_id")));
        }while(connectionCursor.moveToNext());
        // The per-row cursor is closed before the view is returned.
        connectionCursor.close();

        return cardView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Views are created in getView, which does not call this.
        return null;
    }

    /*
     * showConnection
     */
    protected void showConnection(ImageView[] linesConnections, String lineId) {
        // lineId has to be a key built from AppConfig.list_lines_id; the mapped index picks which
        // icon becomes visible.
        linesConnections[linesConnectionIds.get(lineId)].setVisibility(View.VISIBLE);
    }

    /*
     * hideAllConnections
     */
    protected void hideAllConnections(ImageView[] linesConnections) {
        for(ImageView connectionImage : linesConnections) {
            // GONE frees the icon's space in the row, unlike INVISIBLE.
            connectionImage.setVisibility(View.GONE);
        }
    }
}
