/*
 * Lists the lines that serve a stop, one row per cursor row. It overrides getView directly instead
 * of going through CursorAdapter's newView and bindView. Each row reads its route_id, maps it to a
 * slot in the lines_icons array, fetches the line name with a query to the Lines content provider,
 * and sets a weekday label that differs for school lines. Rows are recycled through a StopCache
 * holder kept as the view tag.
 */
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

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.utils.LineDataUtils;

public class DetailedStopsCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater = null;
	private TypedArray mIcons;
	private int mColor = 0;

	public DetailedStopsCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		// Sets the inherited mCursor field that getCount and getView read.
		mCursor = cursor;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIcons = context.getResources().obtainTypedArray(R.array.lines_icons);
	}


	@Override
	public void bindView(View view, Context context, Cursor cursor) {

	}

	@Override
	public int getCount() {
		// A null cursor yields zero rows.
		if (mCursor==null) return 0;
		return super.getCount();
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StopCache mStopCache;
		if(convertView==null){
			mStopCache =  new StopCache();
			convertView = inflater.inflate(R.layout.detailed_stop_list_item_child, null);
			mStopCache.icon = (ImageView) convertView.findViewById(R.id.lines_icon);
			mStopCache.title = (TextView) convertView.findViewById(R.id.lines_title);
			mStopCache.weekDaysTitle = (TextView) convertView.findViewById(R.id.TitleWorkingDayTextView);
			convertView.setTag(mStopCache);
		}else{
			mStopCache = (StopCache) convertView.getTag();
		}
		// The cursor is shared, so it is positioned on this row before the ids are read.
		mCursor.moveToPosition(position);
		mStopCache.stop_id = mCursor.getString(mCursor.getColumnIndex("stop_id"));
		mStopCache.route_id = mCursor.getString(mCursor.getColumnIndex("route_id"));
		// Position of the line's icon in the lines_icons array
		int index=0;
		// Parsing throws NumberFormatException for a non-numeric route_id. A route not listed
		// keeps index 0, so route 31 gets icon 5 while route 70 gets the first icon.
		switch (Integer.valueOf(mStopCache.route_id)) {
		case 10:
			index=0;
			break;
		case 11:
			index=1;
			break;
		case 20:
			index=2;
			break;
		case 21:
			index=3;
			break;
		case 30:
			index=4;
			break;
		case 31:
			index=5;
			break;
		case 32:
			index=6;
			break;
		case 33:
			index=7;
			break;
		case 40:
			index=8;
			break;
		case 41:
			index=9;
			break;
		case 42:
			index=10;
			break;
		case 50:
			index=11;
			break;
		case 60:
			index=12;
			break;
		}
		String[] projection = { "line_name"};
		String where = String.format("%s=?","line_id");
		// The route_id is matched against the Lines table's line_id column.
		String[] args = new String[] {mStopCache.route_id};
		 // One Lines query per visible row, on the UI thread.
		 Cursor linesCursor = mContext.getContentResolver().query(
			        MiteToContract.Lines.buildLinesUri(),
			        projection,
			        where,
			        args,
			        "line_id ASC"
			    );
		 // Assumes the query returns a row for this route; the name comes from the first row.
		 linesCursor.moveToFirst();	
		mStopCache.title.setText(linesCursor.getString(linesCursor.getColumnIndex("line_name")));
		// Closed right away because only the name is needed.
		linesCursor.close();
		mStopCache.icon.setImageDrawable(mIcons.getDrawable(index));
		// School lines get the day_week_school label instead of day_week.
		if (LineDataUtils.isSchoolLine(Integer.valueOf(mStopCache.route_id))){
			mStopCache.weekDaysTitle.setText(convertView.getResources().getString(R.string.day_week_school));
		}else{
			mStopCache.weekDaysTitle.setText(convertView.getResources().getString(R.string.day_week));	
		}
		return convertView;
	}


}
