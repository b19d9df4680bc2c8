/*
 * Shows each cursor row as an expandable group with exactly one child. The group header renders
 * the row's title and excerpt as HTML. The child renders the row's content, with img tags
 * stripped, plus a QR code encoded from the row's qr_data column. Both view methods move the one
 * shared cursor to the group position before reading columns, and swapCursor replaces that cursor.
 * queryImage passes image requests to the activity given at construction.
 */
package net.fenvaZo.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.miteto.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fenvaZo.module.base.CommManagerActivity;

/*
 * QRExpandableListCursorAdapter
 */
public class QRExpandableListCursorAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "QRExpandableListCursorAdapter";

    /**
     * Row i of this cursor backs group i. It may be null; getGroupCount then reports no groups.
     */
    private Cursor mCursor = null;
    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Compiled from stringPattern when the adapter is constructed.
     */
    private Pattern pattern = null;
    /**
     * Lazy pattern: each image is removed up to its own "/>", and text between two images stays.
     */
    private String stringPattern = "<img.*?/>";
    private Matcher matcher = null;
    /**
     * Activity that queryImage asks to download and show network images.
     */
    CommManagerActivity mCommManagerActivity;

    /*
     * Constructor
     *
     * @param comManagerActivity To download and cache images
     * @param context
     * @param cursor
     */
    public QRExpandableListCursorAdapter(CommManagerActivity comManagerActivity, Context context, Cursor cursor) {
        mCursor = cursor;
        mContext = context;

        // Taken from the context passed in; both view methods inflate their layouts with it.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Precompile the pattern
        pattern = Pattern.compile(stringPattern);
        mCommManagerActivity = comManagerActivity;
    }

    /**
     * CardCache
     * view holder for both group and child views
     */
    public class CardCache {
        /**
         * Child views fill description and qrCode, while group views fill title and subtitle, so
         * any one holder has only half of these fields set.
         */
        public TextView description;
        public ImageView qrCode;
        public TextView subtitle;
        public TextView title;
        public boolean open = false;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChild
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Views read their data straight from the cursor, so no per-child object is exposed.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildId
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, which is consistent with hasStableIds returning false.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildView
     * Calculate the child which is the description
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cursor is shared with getGroupView, so it is repositioned here rather than assuming
        // it still sits on this group's row.
        mCursor.moveToPosition(groupPosition);

        CardCache card = new QRExpandableListCursorAdapter.CardCache();
        // A fresh view and holder are built on every call, whatever convertView holds.
        View cardView = layoutInflater.inflate(R.layout.qr_list_item_child, null);
        card.description = (TextView)cardView.findViewById(R.id.description);
        card.qrCode = (ImageView) cardView.findViewById(R.id.qr_code);
        cardView.setTag(card);

        String data = mCursor.getString(mCursor.getColumnIndex("content"));
        String qrData = mCursor.getString(mCursor.getColumnIndex("qr_data"));
        BitMatrix bitMatrix = null;
        // Converts 30 millimetres to pixels using the screen's xdpi. At an xdpi of 160 this gives
        // 30 * 160 / 25.4 ≈ 188.98, cast down to 188.
        int sizeInPx = (int)TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_MM, 30, mContext.getResources().getDisplayMetrics() );
        MultiFormatWriter mww = new MultiFormatWriter();

        // Encoding may fail on invalid QR data
        try {
            // The same pixel size is used for width and height, so the QR bitmap is square.
            bitMatrix = mww.encode(qrData, BarcodeFormat.QR_CODE, sizeInPx, sizeInPx);
            // create a bitmap from the bitmatrix
            BarcodeEncoder enc = new BarcodeEncoder();
            Bitmap bitmap = enc.createBitmap(bitMatrix);

            card.qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the QR view keeps whatever the layout gave it, and the
            // description below is still filled in.
            e.printStackTrace();
        }
        // Remove images
        data = data.replaceAll(stringPattern, "");
        // The remaining markup is shown as styled text.
        card.description.setText(Html.fromHtml(data));
        return cardView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group holds exactly one child, the content card.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // No cursor yet, nothing to show
        if (mCursor == null) {
            return 0;
        }
        // One group for each row in the current cursor.
        return mCursor.getCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0, so hasStableIds must stay false.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupView
     * Calculate the group which is the title
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CardCache card;
        View cardView;

        // A holder is created only for a new view. A recycled view brings back the holder tagged
        // on it earlier, so every group view has to be built by this branch.
        if(convertView == null) {
            card = new QRExpandableListCursorAdapter.CardCache();
            cardView = layoutInflater.inflate(R.layout.qr_list_item, null);
            card.title = (TextView) cardView.findViewById(R.id.title);
            card.subtitle = (TextView) cardView.findViewById(R.id.subtitle);

            card.open = false;

            cardView.setTag(card);
        } else {
            cardView = convertView;
            card = (QRExpandableListCursorAdapter.CardCache) cardView.getTag();
        }
        // The cursor is moved only after the view is ready and before any column is read, because
        // getChildView may have left it on another row.
        mCursor.moveToPosition(groupPosition);
        String title = mCursor.getString(mCursor.getColumnIndex("title"));
        // The title and the excerpt are both parsed as HTML before display.
        card.title.setText(Html.fromHtml(title));

        String excerpt = mCursor.getString(mCursor.getColumnIndex("excerpt"));
        card.subtitle.setText(Html.fromHtml(excerpt));

        return cardView;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids above are all 0 and cannot identify rows.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The content child can be shown but cannot be selected.
        return false;
    }

    public void swapCursor(Cursor cursor) {
        // Only the field is replaced; no change notification is sent from here.
        mCursor = cursor;
    }

    /*
     * Query server for the image
     */
    public void queryImage(String baseUrl, String image, ImageView imageView) {
        // Fixed request size of 75 by 75, passed on to the activity.
        int desiredWidth = 75;
        int desiredHeight = 75;
        // The view is cast to NetworkImageView, so callers must pass one or a ClassCastException
        // is thrown.
        mCommManagerActivity.queryNetworkImageView(baseUrl, image, (NetworkImageView) imageView, desiredWidth, desiredHeight);
    }
}
