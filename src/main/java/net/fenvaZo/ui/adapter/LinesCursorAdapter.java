package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.R;

/**
 * Lines adapter: icon, name and first and last stop of each line. Rows come in line order, so
 * the row position is the line's index in lines_icons.
 */
public class LinesCursorAdapter extends CursorAdapter {

    private LayoutInflater inflater = null;
    private TypedArray mIcons;

    public LinesCursorAdapter(Context context, Cursor c) {
        super(context, c);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIcons = context.getResources().obtainTypedArray(R.array.lines_icons);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lines_list_item, parent, false);
        LinesCache cache = new LinesCache();
        cache.icon = (ImageView) view.findViewById(R.id.lines_icon);
        cache.title = (TextView) view.findViewById(R.id.lines_title);
        cache.subTitle = (TextView) view.findViewById(R.id.subtitle);
        view.setTag(cache);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        LinesCache cache = (LinesCache) view.getTag();
        cache.line_id = cursor.getString(cursor.getColumnIndex("line_id"));
        cache.title.setText(cursor.getString(cursor.getColumnIndex("line_name")));
        cache.subTitle.setText(String.format("%s - %s",
                cursor.getString(cursor.getColumnIndex("line_start")),
                cursor.getString(cursor.getColumnIndex("line_stop"))));
        cache.icon.setImageDrawable(mIcons.getDrawable(cursor.getPosition()));
    }
}
