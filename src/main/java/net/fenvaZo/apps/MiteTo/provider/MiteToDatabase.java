/*
 * Creates and versions the app's SQLite database through SQLiteOpenHelper. The helper calls
 * onCreate when the database file is new and onUpgrade when database_version is higher than the
 * stored one. The CREATE TABLE strings fix the column names that the model classes' ContentValues
 * keys must match. An upgrade drops every table except favorites and recreates them through
 * createOnUpgrade. It then starts the LoadEmbededData service with the context kept from the
 * constructor, so a version bump wipes all synced data but keeps the favorite stops.
 */
package net.fenvaZo.apps.MiteTo.provider;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import net.fenvaZo.module.base.EventsFragmentActivity;
import net.fenvaZo.module.service.LoadEmbededData;

public class MiteToDatabase extends SQLiteOpenHelper {

	private static final String TAG = MiteToDatabase.class.getSimpleName();

	/**
	 * Table names shared by the CREATE and DROP statements; every table is created in onCreate,
	 * and all but FAVORITE are dropped and recreated on upgrade.
	 */
	interface Tables {
		String APP_CONFIG = "config_data_app";
		String FAVORITE = "favorites";
		String TIME_ARRIVAL = "time_arrival";
		String SCHEDULER = "scheduler";
		String STOPS = "stops";
		String LINES = "lines";
		String CARDS = "cards";
		String QR = "qr";
		String NOTIFY = "notify";
		String BUS_TRACK = "buslinemap";
		String DATA_APP = "data_app";
		String DATA_VERSION = "data_version";
		String CURRENT_VERSION = "current_version";
	}

	/**
	 * Raising database_version runs onUpgrade on the next open and discards all stored data except
	 * favorites; changing database_name instead opens a separate file, which goes through
	 * onCreate.
	 */
	private static final String database_name = "miteto_v18.db";
	private static final int database_version = 45;

	/**
	 * Kept because onUpgrade receives no Context, yet createOnUpgrade needs one to start a
	 * service.
	 */
	private Context mContext = null;


	/**
	 * UNIQUE on stop_id makes a second insert of the same stop fail, so each stop appears at most
	 * once among favorites.
	 */
	private static final String CREATE_TABLE_FAVORITES =
			"CREATE TABLE " + Tables.FAVORITE + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "stop_name TEXT NOT NULL,"
					+ "stop_id TEXT NOT NULL UNIQUE" +
					")";

	private static final String CREATE_TABLE_CONFIG_APP =
			"CREATE TABLE " + Tables.APP_CONFIG + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "id_activity TEXT NOT NULL,"
					+ "last_activity TEXT NOT NULL,"
					+ "last_fragment TEXT NOT NULL,"
					+ "start_mode TEXT NOT NULL" +
					")";

	/**
	 * Columns match TimeArrivalModel's map keys exactly, and all are NOT NULL, so an insert needs
	 * all four keys set.
	 */
	private static final String CREATE_TABLE_TIME_ARRIVAL =
			"CREATE TABLE " + Tables.TIME_ARRIVAL + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "route_id TEXT NOT NULL,"
					+ "stop_id TEXT NOT NULL,"
					+ " version TEXT NOT NULL,"
					+ " timetoarrival TEXT NOT NULL"
					+ " )";

	private static final String CREATE_TABLE_SCHEDULER =
			"CREATE TABLE " + Tables.SCHEDULER + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "route_id TEXT NOT NULL,"
					+ "stop_id TEXT NOT NULL,"
					+ " version TEXT NOT NULL,"
					+ " working_days TEXT NOT NULL,"
					+ " saturday TEXT NOT NULL,"
					+ " sunday TEXT NOT NULL"
					+ " )";

	/**
	 * stop_id is not unique here, so one stop can have a row per route_id; order_in_route has
	 * INTEGER affinity, so the numeric text StopModel supplies is stored as an integer.
	 */
	private static final String CREATE_TABLE_STOPS =
			"CREATE TABLE " + Tables.STOPS + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "stop_id TEXT NOT NULL,"
					+ "stop_name TEXT NOT NULL,"
					+ "stop_lat TEXT NOT NULL,"
					+ "stop_lon TEXT NOT NULL,"
					+ "order_in_route INTEGER NOT NULL,"
					+ "route_id TEXT NOT NULL,"
					+ "route_deleted TEXT,"
					+ "version TEXT,"
					+ "stop_favorite TEXT NOT NULL" +
					")";

	private static final String CREATE_TABLE_LINES =
			"CREATE TABLE " + Tables.LINES + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "line_id TEXT NOT NULL,"
					+ "line_name TEXT,"
					+ "line_start TEXT,"
					+ "line_stop TEXT,"
					+ "line_icon TEXT" +
					")";

	/**
	 * Holds the four version strings that PersistenceUtils inserts and overwrites together.
	 */
	private static final String CREATE_TABLE_CURRENT_VERSION =
			"CREATE TABLE " + Tables.CURRENT_VERSION + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "DATA_VERSION TEXT NOT NULL,"
					+ "NOTIFICATION_VERSION TEXT NOT NULL,"
					+ "CARDS_VERSION TEXT NOT NULL,"
					+ "QR_VERSION TEXT NOT NULL" +
					")";

	/**
	 * One DATA_VERSION per route_id; PersistenceUtils deletes all of these rows when the first
	 * configured line has no stops.
	 */
	private static final String CREATE_TABLE_DATA_VERSION =
			"CREATE TABLE " + Tables.DATA_VERSION + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "route_id TEXT NOT NULL,"
					+ "DATA_VERSION TEXT NOT NULL" +
					")";

	private static final String CREATE_TABLE_NOTIFY =
			"CREATE TABLE " + Tables.NOTIFY + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "id TEXT NOT NULL,"
					+ "title TEXT NOT NULL,"
					+ " content TEXT NOT NULL,"
					+ " date TEXT NOT NULL"
					+ " )";

	private static final String CREATE_TABLE_CARDS =
			"CREATE TABLE " + Tables.CARDS + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "id TEXT NOT NULL,"
					+ "title_plain TEXT NOT NULL,"
					+ "title TEXT NOT NULL,"
					+ " excerpt TEXT NOT NULL,"
					+ " content TEXT NOT NULL,"
					+ " route_image TEXT NOT NULL"
					+ " )";

	private static final String CREATE_TABLE_QR =
			"CREATE TABLE " + Tables.QR + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "id TEXT NOT NULL,"
					+ "title_plain TEXT NOT NULL,"
					+ "title TEXT NOT NULL,"
					+ " excerpt TEXT NOT NULL,"
					+ " content TEXT NOT NULL,"
					+ " qr_data TEXT NOT NULL,"
					+ " attachments TEXT NOT NULL"
					+ " )";

	private static final String CREATE_TABLE_BUSLINEMAP =
			"CREATE TABLE " + Tables.BUS_TRACK + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "id TEXT NOT NULL,"
					+ "lat TEXT NOT NULL,"
					+ "long TEXT NOT NULL,"
					+ " order_in_track INTEGER NOT NULL,"
					+ " route_id TEXT NOT NULL" +
					")";

	private static final String CREATE_TABLE_DATA_APP =
			"CREATE TABLE " + Tables.DATA_APP + " ("
					+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "DATA_APP_EMBEDED TEXT NOT NULL,"
					+ "DATA_APP_SYNC TEXT NOT NULL,"
					+ "DATA_VERSION TEXT NOT NULL" +
					")";

	public MiteToDatabase(Context con) {
		super(con, database_name, null, database_version);
		mContext = con;
	}

	/**
	 * Runs only when the database file is first created, and is the only place the favorites table
	 * is created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_CONFIG_APP);
		db.execSQL(CREATE_TABLE_STOPS);
		db.execSQL(CREATE_TABLE_LINES);
		db.execSQL(CREATE_TABLE_FAVORITES);
		db.execSQL(CREATE_TABLE_SCHEDULER);
		db.execSQL(CREATE_TABLE_TIME_ARRIVAL);
		db.execSQL(CREATE_TABLE_NOTIFY);
		db.execSQL(CREATE_TABLE_CARDS);
		db.execSQL(CREATE_TABLE_QR);
		db.execSQL(CREATE_TABLE_BUSLINEMAP);
		db.execSQL(CREATE_TABLE_DATA_APP);
		db.execSQL(CREATE_TABLE_DATA_VERSION);
		db.execSQL(CREATE_TABLE_CURRENT_VERSION);
	}

	/**
	 * oldVersion and newVersion are ignored: any upgrade discards the same twelve tables.
	 * favorites is never dropped, and createOnUpgrade must not create it either, because CREATE
	 * TABLE without IF NOT EXISTS fails on an existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(TAG, "Destroying old data during upgrade");
		db.execSQL("DROP TABLE IF EXISTS " + Tables.STOPS);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.LINES);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.CARDS);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.QR);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.NOTIFY);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.SCHEDULER);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.TIME_ARRIVAL);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.BUS_TRACK);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_APP);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_VERSION);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.APP_CONFIG);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.CURRENT_VERSION);

		// The drops must come first, since each CREATE statement used here fails if its table
		// already exists.
		createOnUpgrade(db);
	}

	public void saveState(Context context) {

	}


	private void createOnUpgrade(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_CONFIG_APP);
		db.execSQL(CREATE_TABLE_STOPS);
		db.execSQL(CREATE_TABLE_LINES);
		db.execSQL(CREATE_TABLE_SCHEDULER);
		db.execSQL(CREATE_TABLE_TIME_ARRIVAL);
		db.execSQL(CREATE_TABLE_NOTIFY);
		db.execSQL(CREATE_TABLE_CARDS);
		db.execSQL(CREATE_TABLE_QR);
		db.execSQL(CREATE_TABLE_BUSLINEMAP);
		db.execSQL(CREATE_TABLE_DATA_APP);
		db.execSQL(CREATE_TABLE_DATA_VERSION);
		db.execSQL(CREATE_TABLE_CURRENT_VERSION);

		// Reload the bundled data into the freshly created tables
		Intent intent = new Intent(mContext, LoadEmbededData.class);
		// startService returns without waiting for the service, so the reload runs separately from
		// this upgrade, against the tables just created.
		mContext.startService(intent);
		EventsFragmentActivity.pendingloadDataState = false;
		saveState(mContext);
	}
}
