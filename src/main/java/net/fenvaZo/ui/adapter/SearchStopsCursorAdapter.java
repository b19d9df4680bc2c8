/*
 * Lists stops from a cursor, one row per stop, showing the stop name and icons for the lines that
 * serve it. getView does all the work: it builds or reuses a StopCache holder, reads stop_id and
 * stop_name from the adapter's cursor, then queries every route_id of that stop through the
 * content resolver. It hides all icons first and then shows one for each route found. The
 * constructor's map sends the i-th id of AppConfig.list_lines_id to the i-th entry of
 * linesConnectionsImages, so those two orders must agree.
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
 * SearchStops adapter
 */
public class SearchStopsCursorAdapter extends CursorAdapter {
    // Images
    private static final int[] linesConnectionsImages = {R.id.line_ten_connection, R.id.line_eleven_connection,
        R.id.line_twenty_connection, R.id.line_twenty_one_connection, R.id.line_thirty_connection,
        R.id.line_thirty_one_connection, R.id.line_thirty_two_connection, R.id.line_thirty_three_connection,
        R.id.line_fourty_connection, R.id.line_fourty_one_connection, R.id.line_fourty_two_connection,
        R.id.line_fifty_connection, R.id.line_sixty_connection};
    // DB
    private static final String[] connectionProjection = {
        "_id",
        "route_id"
    };
    /**
     * Builds "stop_id=?"; the stop id is bound as the only argument.
     */
    private static final String connectionSelection = String.format("%s=?", "stop_id");
    /**
     * Obtained in the constructor and used to inflate each new row in getView.
     */
    private LayoutInflater inflater = null;
    // A map for quicker determine which image show
    private HashMap<String, Integer> linesConnectionIds;

    /*
     * Constructor
     */
    public SearchStopsCursorAdapter(Context context, Cursor c) {
        super(context, c);

        // getCount and getView read this field directly instead of a cursor parameter.
        mCursor = c;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linesConnectionIds = new HashMap <String, Integer>(); // line id -> index of its connection image

        // The keys are strings because route_id is read back as a string. For example, if the
        // first listed id were 10, the key "10" would map to index 0 and show the first icon.
        for (int i = 0; i < AppConfig.list_lines_id.length; i++)
        {
            // Working with strings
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
        // With no cursor, the list shows no rows.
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

        if(convertView == null) {
            card = new StopCache();
            cardView = inflater.inflate(R.layout.search_stops_list_item, null);
            card.icon = (ImageView) cardView.findViewById(R.id.lines_icon);
            card.title = (TextView) cardView.findViewById(R.id.lines_title);
            // All images of the lines (10,11,20,21,30,31,32,33,40,41,42,50,60)
            card.linesConnections = new ImageView[linesConnectionsImages.length];
            // We need to add our own counter for the images on the view object
            int counter = 0;
            // Icons are stored in the same order as linesConnectionsImages, which is the order the
            // index map relies on.
            for (int lineConnection : linesConnectionsImages) {
                card.linesConnections[counter] = (ImageView) cardView.findViewById(lineConnection);
                counter++;
            }
            cardView.setTag(card);
        } else {
            cardView = convertView;
            card = (StopCache) cardView.getTag();
        }

        // Moves the adapter's own cursor to this row before reading stop_id and stop_name.
        mCursor.moveToPosition(position);

        card.stop_id = mCursor.getString(mCursor.getColumnIndex("stop_id"));

        String title = mCursor.getString(mCursor.getColumnIndex("stop_name"));
        card.title.setText(title);

        // The following code is for showing the connection images
        // we must do the query
        String[] connectionQueryArguments = new String[]{card.stop_id};
        // One query per bound row, sorted by stop_id, returning every route that passes this stop;
        // it runs on the calling thread each time a row is shown.
        Cursor connectionCursor = mContext.getContentResolver().query(MiteToContract.Stops.buildStopsUri(), connectionProjection,
                        connectionSelection, connectionQueryArguments,
                        "stop_id ASC");

        // Always start hiding all connections
        hideAllConnections(card.linesConnections);

        // Make the necessary iterations for showing the connections
        connectionCursor.moveToFirst();
        // Hiding first matters because a recycled view still shows the previous stop's icons. The
        // do-while handles the first row before calling moveToNext, so each route_id row shows its
        // icon, and a repeated route simply shows the same icon again.
        do {
            showConnection(card.linesConnections, connectionCursor.getString(connectionCursor.getColumnIndex("route_id")));
        } while(connectionCursor.moveToNext());
        // Closes the per-row query cursor once the icons are set.
        connectionCursor.close();
        return cardView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // getView here builds its views itself and does not call this.
        return null;
    }

    /*
     * showConnection
     */
    protected void showConnection(ImageView[] linesConnections, String lineId) {
        // lineId must be one of the keys built from AppConfig.list_lines_id; its index selects the
        // icon to show.
        linesConnections[linesConnectionIds.get(lineId)].setVisibility(View.VISIBLE);
    }

    /*
     * hideAllConnections
     */
    protected void hideAllConnections(ImageView[] linesConnections) {
        for (ImageView lineConnection : linesConnections) {
            // GONE, rather than INVISIBLE, so hidden icons take up no room in the row.
            lineConnection.setVisibility(View.GONE);
        }
    }
}
