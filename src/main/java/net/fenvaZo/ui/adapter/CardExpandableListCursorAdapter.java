/*
 * Shows each cursor row as an expandable card. The group view shows the title, the HTML excerpt
 * and an image that Picasso loads from the row's route_image column. The single child view shows
 * the row's HTML content with its img tags stripped. Both view methods move the one shared cursor
 * to the group position before they read from it, so the cursor's position is shared state between
 * calls. Neither view method reuses convertView, so a fresh layout is inflated on every call.
 */
package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.miteto.R;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fenvaZo.module.base.CommManagerActivity;

public class CardExpandableListCursorAdapter extends BaseExpandableListAdapter {
	
	private final static String TAG = "CardExpandableListCursorAdapter";
	private Cursor mCursor=null;
	private Context mContext=null;
	private LayoutInflater layoutInflater=null;
    /**
     * Lazy match: each image is removed up to its own "/>", and text between two images stays.
     */
    private String stringPattern = "<img.*?/>";
	private Matcher matcher = null;
	private Pattern pattern;
	CommManagerActivity mCommManagerActivity;
    
    public class CardCache{
    	public ImageView icon;
    	public TextView title;
    	public TextView subtitle;
    	public TextView description;
    	public boolean open = false;
    }
    
    
    
    public CardExpandableListCursorAdapter(CommManagerActivity managerActivity, Context context, Cursor cursor) {
    	mCursor = cursor;
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	pattern = Pattern.compile(stringPattern);
    	mCommManagerActivity = managerActivity;
    }
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group, group 3 gives id 30; ids stay distinct only while
		// childPosition is below 10.
		return (groupPosition*10)+(childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Must come before any column read, since the group view may have left the cursor on
		// another row.
		mCursor.moveToPosition(groupPosition);
		CardCache mCardCache=  new CardCache();
		View child = layoutInflater.inflate(R.layout.card_list_item_child, null);
		mCardCache.description= (TextView) child.findViewById(R.id.description);
		child.setTag(mCardCache);
		// Uses the pattern string directly, so "<p>Hi</p><img src='a.png'/>" becomes "<p>Hi</p>"
		// before HTML parsing.
		String content = mCursor.getString(mCursor.getColumnIndex("content")).replaceAll(stringPattern, "");
    	mCardCache.description.setText(Html.fromHtml(content));
		return child;
	}

	@Override
	public int getChildrenCount(int group) {

		// Each card has exactly one child, its expanded description.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null cursor, as before the first swapCursor, shows no cards.
		if (mCursor==null) return 0;
		return mCursor.getCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids equal positions, which hasStableIds promises stay stable.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CardCache mCardCache =  new CardCache();
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the view twice.
		View card = layoutInflater.inflate(R.layout.card_list_item, parent, false);
		mCardCache.title = (TextView) card.findViewById(R.id.title);
		mCardCache.subtitle = (TextView) card.findViewById(R.id.subtitle);
		mCardCache.icon = (ImageView) card.findViewById(R.id.icon);
		mCardCache.open = false;
		card.setTag(mCardCache);
		mCursor.moveToPosition(groupPosition);
		mCardCache.title.setText(mCursor.getString(mCursor.getColumnIndex("title")));
		mCardCache.subtitle.setText(Html.fromHtml(mCursor.getString(mCursor.getColumnIndex("excerpt"))));
		String route_image_url = mCursor.getString(mCursor.getColumnIndex("route_image"));
		// The ic_cards drawable shows until the route image arrives.
		Picasso.with(mContext).load(route_image_url).placeholder(card.getResources().getDrawable(R.drawable.ic_cards)).into(mCardCache.icon);
		return card;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Only replaces the reference; the list shows the new rows once notifyDataSetChanged is
	 * called, and the previous cursor is left open.
	 */
	public void swapCursor(Cursor cursor) {
		mCursor=cursor;
	}
	
	
	public void queryImage(final String url, final String imageKey, ImageView imageView){
		// The view passed in must be a NetworkImageView or the cast throws ClassCastException; the
		// image is requested at 75 by 75.
		mCommManagerActivity.queryNetworkImageView(url,imageKey, (NetworkImageView)imageView, 75, 75);
	}
}
