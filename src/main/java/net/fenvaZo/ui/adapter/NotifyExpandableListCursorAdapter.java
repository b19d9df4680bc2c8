package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miteto.R;

/**
 * Notices: each group shows a notice's title and date, its one child the notice's text.
 */
public class NotifyExpandableListCursorAdapter extends BaseExpandableListAdapter {

	private Cursor mCursor = null;
	private LayoutInflater layoutInflater = null;

	public NotifyExpandableListCursorAdapter(Context context, Cursor cursor) {
		mCursor = cursor;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		if (mCursor == null) return 0;
		return mCursor.getCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View group = layoutInflater.inflate(R.layout.notification_list_item_group, parent, false);
		mCursor.moveToPosition(groupPosition);
		((TextView) group.findViewById(R.id.title)).setText(Html.fromHtml(mCursor.getString(mCursor.getColumnIndex("title"))));
		((TextView) group.findViewById(R.id.subtitle)).setText(mCursor.getString(mCursor.getColumnIndex("date")));
		return group;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View child = layoutInflater.inflate(R.layout.notification_list_item_child, parent, false);
		mCursor.moveToPosition(groupPosition);
		((TextView) child.findViewById(R.id.description)).setText(Html.fromHtml(mCursor.getString(mCursor.getColumnIndex("content"))));
		return child;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void swapCursor(Cursor cursor) {
		mCursor = cursor;
	}
}
