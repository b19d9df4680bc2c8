package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.R;

/**
 * Favourite stops adapter
 */
public class FavoriteCursorAdapter extends CursorAdapter {

    private LayoutInflater inflater = null;

    public FavoriteCursorAdapter(Context context, Cursor c) {
        super(context, c);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.favorite_stops_item, parent, false);
        FavoriteStopCache cache = new FavoriteStopCache();
        cache.stopName = (TextView) view.findViewById(R.id.favorite_stop_name);
        view.setTag(cache);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FavoriteStopCache cache = (FavoriteStopCache) view.getTag();
        cache.stop_id = cursor.getString(cursor.getColumnIndex("stop_id"));
        cache.stopName.setText(cursor.getString(cursor.getColumnIndex("stop_name")));
    }
}
