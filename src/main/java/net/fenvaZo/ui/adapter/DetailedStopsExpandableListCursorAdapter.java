/*
 * Shows the lines that serve one stop as expandable groups. Each group shows the line's icon, name
 * and minutes to arrival, plus a map button, and its one child shows week, Saturday and Sunday
 * times. Three cursors feed it: the main cursor of routes at the stop, a schedule cursor and an
 * arrival cursor, each set through its own swap method. Swapping in a non-empty main cursor sends
 * one schedule request per row through the hosting CommManagerActivity. Until a schedule cursor is
 * set, each child view call sends those requests again.
 */
package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.R;

import java.util.HashMap;

import net.fenvaZo.apps.MiteTo.DetailedStopActivity;
import net.fenvaZo.apps.MiteTo.DetailedStopMapActivity;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.CommManagerActivity;
import net.fenvaZo.module.base.JSonErrorListemer;
import net.fenvaZo.module.base.JSonListenerManager;
import net.fenvaZo.module.base.utils.LineDataUtils;

public class DetailedStopsExpandableListCursorAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private LayoutInflater inflater = null;
	private Cursor mCursor = null;
	private Cursor schedulerCursor = null;
	private Cursor timeArrivalCursor = null;

	private TypedArray mIcons;
	private CommManagerActivity activity;
	private JSonErrorListemer mJSonErrorListener;
	private JSonListenerManager mListener;
	private Context mContext = null;
	private String saturdayDay;
	private String sundayDay;
	private final static String TAG = "DetailedStopMapActivity";
	
	public DetailedStopsExpandableListCursorAdapter(Context context,
			Cursor cursor) {
		mContext = context;
		mCursor = cursor;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIcons = mContext.getResources().obtainTypedArray(R.array.lines_icons);
		mJSonErrorListener = new JSonErrorListemer(mContext);

		// For any other context, activity and mListener stay null, and queryChildData and onClick,
		// which call activity, would throw NullPointerException.
		if (mContext instanceof CommManagerActivity) {
			this.activity = (CommManagerActivity) mContext;
			mListener = activity.getJSONManager();
		}
		saturdayDay = mContext.getResources().getString((R.string.saturday));
		sundayDay = mContext.getResources().getString((R.string.sunday));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0, which is why hasStableIds returns false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		try {

			StopTimeCache mStopTimeCache;

			if (convertView == null) {
				mStopTimeCache = new StopTimeCache();
				convertView = inflater.inflate(R.layout.detailed_stop_list_item_child, null);
				mStopTimeCache.weekTime = (TextView) convertView.findViewById(R.id.week_stop_time);
				mStopTimeCache.saturday = (TextView) convertView .findViewById(R.id.saturday_stop_time);
				mStopTimeCache.sunday = (TextView) convertView.findViewById(R.id.sunday_stop_time);
				mStopTimeCache.weekDaysTitle = (TextView) convertView .findViewById(R.id.TitleWorkingDayTextView);
				convertView.setTag(mStopTimeCache);
			} else {
				mStopTimeCache = (StopTimeCache) convertView.getTag();
			}

			// The shared cursor is put on this group's row before route_id is read.
			mCursor.moveToPosition(groupPosition);

			if (schedulerCursor != null) {
				
				String routeId = mCursor.getString(mCursor.getColumnIndex("route_id"));
				
				
					if (LineDataUtils.isSchoolLine(Integer.valueOf(routeId))){
						mStopTimeCache.weekDaysTitle .setText(convertView.getResources().getString(R.string.day_week_school));
					}else{
						mStopTimeCache.weekDaysTitle.setText(convertView.getResources().getString(R.string.day_week));
					}
				
				
				// A recycled view keeps no other line's times.
				mStopTimeCache.weekTime.setText("");
				mStopTimeCache.saturday.setText("");
				mStopTimeCache.sunday.setText("");
				// swapSchedulerCursor only keeps cursors with rows, so moveToFirst lands on a row.
				// The loop scans for the first row whose route_id matches, ignoring case.
				schedulerCursor.moveToFirst();
				do {
					if (schedulerCursor.getString(schedulerCursor.getColumnIndex("route_id")).equalsIgnoreCase(routeId)) {
						
						
						mStopTimeCache.weekTime.setText(schedulerCursor.getString(schedulerCursor.getColumnIndex("working_days")));
						String saturdayStr = schedulerCursor.getString(schedulerCursor.getColumnIndex("saturday"));
						String sundayStr = schedulerCursor.getString(schedulerCursor.getColumnIndex("sunday"));
						
						// When both weekend strings are exactly a newline, both weekend fields
						// show no_scheduler instead.
						if ((saturdayStr.equalsIgnoreCase("\n")) && (sundayStr .equalsIgnoreCase("\n"))) {
							String no_scheduler = mContext.getString(R.string.no_scheduler);
							mStopTimeCache.saturday.setText(no_scheduler);
							mStopTimeCache.sunday.setText(no_scheduler);
						} else {
							
							mStopTimeCache.saturday.setText(saturdayStr);
							mStopTimeCache.sunday.setText(sundayStr);
						}
																
						break;
					}
					
				} while (schedulerCursor.moveToNext());
				
			} else {
				// With no schedule data yet, requests go out for every route at the stop, not only
				// this group.
				queryChildData(mCursor);
			}

		} catch (Exception e) {
			// Any failure here, such as a null column value or an unparsable route_id, is logged,
			// and the view is returned partly filled.
			Log.e(TAG,"Not closed and reopen");
		}

		return convertView;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		if (mCursor != null) {
			// One child per group while a main cursor exists.
			return 1;
		}

		return 0;

	}

	/**
	 * Walks mCursor rather than the argument and leaves it past the last row; the view methods
	 * reposition it before reading. An empty cursor returns early because there is no first row.
	 */
	private void queryChildData(Cursor cursor) {

		if (mCursor.getCount() < 1) {
			return;
		}

		mCursor.moveToFirst();
		do {
			HashMap<String, String> params = new HashMap<String, String>();
			// Request the schedule of each line at this stop from the server
			String routeId = mCursor.getString(mCursor.getColumnIndex("route_id"));
			// The path ends in route_id then stop_id, so route 31 at stop 205 ends in "/31/205".
			String url = "https://transit-api.example/endpoints/json/schedule_time/" + routeId + "/" + mCursor.getString(mCursor.getColumnIndex("stop_id"));
			// Posted with empty params under the "stop-scheduler" tag; the response goes to the
			// activity's JSON listener.
			activity.queryRestPost(url, "stop-scheduler", mListener, mJSonErrorListener, params);
		} while (mCursor.moveToNext());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		if (mCursor != null) {
			return mCursor.getCount();
		}

		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		StopCache mStopCache;

		if (convertView == null) {
			mStopCache = new StopCache();
			convertView = inflater.inflate(R.layout.detailed_stop_list_item, null);	
			mStopCache.icon = (ImageView) convertView	.findViewById(R.id.lines_icon);
			mStopCache.title = (TextView) convertView.findViewById(R.id.lines_title);
			mStopCache.timeArrival = (TextView) convertView	.findViewById(R.id.stop_timearrival);
			mStopCache.showInMap = (ImageView) convertView	.findViewById(R.id.detailed_stop_show_in_map);
			// The button carries the holder as its tag so onClick can read this row's ids. The
			// holder's fields are refreshed on every bind, so a click uses the row last bound to
			// the view.
			mStopCache.showInMap.setClickable(true);
			mStopCache.showInMap.setOnClickListener(this);
			mStopCache.showInMap.setTag(mStopCache);
			convertView.setTag(mStopCache);
		} else {
			mStopCache = (StopCache) convertView.getTag();
		}
		

		mCursor.moveToPosition(groupPosition);

		mStopCache.stop_id = mCursor.getString(mCursor.getColumnIndex("stop_id"));
		mStopCache.route_id = mCursor.getString(mCursor.getColumnIndex("route_id"));
		// Parsed outside the try, so a non-numeric route_id throws out of getGroupView instead of
		// being logged.
		int routeNumber = Integer.valueOf(mStopCache.route_id);
		// Position of the line's icon in the lines_icons array
		int index = 0;

		try {

			// Same route-to-icon mapping as the other adapter; route 40 gives index 8, and unknown
			// routes fall back to 0.
			switch (routeNumber) {
				case 10:
					index = 0;
					break;
				case 11:
					index = 1;
					break;
				case 20:
					index = 2;
					break;
				case 21:
					index = 3;
					break;
				case 30:
					index = 4;
					break;
				case 31:
					index = 5;
					break;
				case 32:
					index = 6;
					break;
				case 33:
					index = 7;
					break;
				case 40:
					index = 8;
					break;
				case 41:
					index = 9;
					break;
				case 42:
					index = 10;
					break;
				case 50:
					index = 11;
					break;
				case 60:
					index = 12;
					break;
			}

			String[] projection = { "line_name" };

			String where = String.format("%s=?", "line_id");

			String[] args = new String[] { mStopCache.route_id };

			Cursor linesCursor = mContext.getContentResolver().query( MiteToContract.Lines.buildLinesUri(), projection, where,args, "line_id ASC");
			
			linesCursor.moveToFirst();
			// Kept on the holder for the map intent's KEY_ROUTE_NAME.
			mStopCache.lineName = linesCursor.getString(linesCursor.getColumnIndex("line_name"));
			mStopCache.title.setText(linesCursor.getString(linesCursor.getColumnIndex("line_name")));
			linesCursor.close();
			
			mStopCache.icon.setImageDrawable(mIcons.getDrawable(index));
			// "--" is the default until matching arrival data is found.
			mStopCache.timeArrival.setText("--");
		
			
			if (timeArrivalCursor != null) {

				if (timeArrivalCursor.isClosed()) {
					mStopCache.timeArrival.setText("--");
				} else {

					// The loop never breaks, so if several rows match the route, the last one sets
					// the text.
					for (int i = 0; i < timeArrivalCursor.getCount(); i++) {
						timeArrivalCursor.moveToPosition(i);
						
						if (timeArrivalCursor.getString(timeArrivalCursor.getColumnIndex("route_id")).equalsIgnoreCase(mStopCache.route_id)) {
							
							String value = timeArrivalCursor.getString(timeArrivalCursor.getColumnIndex("timetoarrival"));
							
							// "-1" means no estimate and shows "--". A one-character value gets a
							// leading space, so "7" shows as " 7" while "12" stays as is.
							if(!value.equalsIgnoreCase("-1")){
								
								if(value.length()==1){
									mStopCache.timeArrival.setText(String.format(" %s",value));
								}else{
									mStopCache.timeArrival.setText(value);
								}
								
							}else{
								mStopCache.timeArrival.setText("--");
							}	
						}
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG,"Error showing data");
		}

		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void swapCursor(Cursor cursor) {

		mCursor = cursor;
		// The cursor must be non-null because getCount is called on it. An empty cursor is stored
		// but sends no requests.
		if (mCursor.getCount() > 0) {
			queryChildData(cursor);
		}

	}

	public void swapSchedulerCursor(Cursor cursor) {
		if (cursor != null) {

			// Null or empty schedule cursors are ignored, keeping the previous one.
			if (cursor.getCount() > 0) {
				schedulerCursor = cursor;
			}

		}

	}

	public void swapTimeArrivalCursor(Cursor cursor) {
		
		if (cursor != null) {

			// Likewise, null or empty arrival cursors leave the previous one in place.
			if (cursor.getCount() > 0) {
				timeArrivalCursor = cursor;
			}

		}
	}

	@Override
	public void onClick(View view) {

		// Only the map button is handled; the click listener is set on no other view.
		if (R.id.detailed_stop_show_in_map == view.getId()) {

			StopCache cache = (StopCache) view.getTag();
			Intent intent = new Intent();
			intent.setClass(activity, DetailedStopMapActivity.class);
			intent.putExtra("KEY_ROUTE_ID", cache.route_id);
			intent.putExtra("KEY_STOP_ID",cache.stop_id);
			intent.putExtra("KEY_ROUTE_NAME",cache.lineName);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The map activity's result comes back to the activity under REQUEST_STOP_FROM_MAP.
			activity.startActivityForResult(intent, DetailedStopActivity.REQUEST_STOP_FROM_MAP);
		}

	}

}
