/*
 * Plain holder for a line row's icon, title, subtitle and line_id.
 */
package net.fenvaZo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LinesCache {
	public ImageView icon;
	public TextView title;
	public TextView subTitle;
	public String line_id;
}
