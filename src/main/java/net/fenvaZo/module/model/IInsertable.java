package net.fenvaZo.module.model;

import android.content.ContentValues;
import android.content.Context;

import java.util.HashMap;

/**
 * This is the implementation interface for the action of inserting objects in data base
 *
 */
public interface IInsertable {

	/**
	 * Implements insertion and update of data in SQLite data base
	 *
	 */

	public void insertDB(Context context, HashMap<String, String> attributes);
	/**
	 * Returns a row count chosen by the implementation; the helper in BaseModelObject always
	 * returns 1.
	 */
	public int updateDB(Context context, HashMap<String, String> attributes);

	/**
	 * Maps the object's current fields to database columns.
	 */
	public ContentValues getContentValues();
}
