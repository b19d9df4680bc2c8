/*
 * Exposes an SQLite database through Android's ContentProvider interface, mapping content URIs
 * under one authority to tables. A static UriMatcher turns each URI into an integer code; query,
 * insert, update and delete switch on that code to pick a table, and getType maps it to a MIME
 * type. Table URIs act on the whole table, filtered only by the caller's selection. For
 * two-segment item URIs, itemSelection and itemSelectionArgs append the last segment as an
 * equality test on a per-table key column. Every write ends with notifyChange on the request URI
 * and every query cursor is registered on its URI, so open cursors learn of changes; update falls
 * back to an insert when no row matched.
 */
package net.fenvaZo.apps.MiteTo.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

public class MiteToProvider extends ContentProvider {
    private static final String TAG=MiteToProvider.class.getSimpleName();
    /**
     * Shared by every instance and set only in onCreate; each CRUD method reads it, so they rely
     * on the framework calling onCreate before any of them.
     */
    private static MiteToDatabase mOpenHelper;
    /**
     * Codes returned by sUriMatcher; most resources have a table code and an item code one higher,
     * and the values only need to be distinct because they are compared in switches and never
     * stored.
     */
    private static final int STOPS=100;
    private static final int STOPS_ID=101;
    private static final int STOPS_DISTINCT=102;
    private static final int STOPS_DISTINCT_LINE=103;
    private static final int LINES=200;
    private static final int LINES_ID=201;
    private static final int FAVORITES=300;
    private static final int FAVORITES_ID=301;
    private static final int TIME_ARRIVAL=700;
    private static final int TIME_ARRIVAL_ID=701;
    private static final int SCHEDULER=600;
    private static final int SCHEDULER_ID=601;
    private static final int NOTIFY=800;
    private static final int NOTIFY_ID=801;
    private static final int CARD=900;
    private static final int CARD_ID=901;
    private static final int QR=910;
    private static final int QR_ID=911;
    private static final int BUS_TRACK=920;
    private static final int BUS_TRACK_ID=921;
    private static final int MAPTILES=501;
    private static final int MAPTILES_FLOOR=502;
    private static final int MAPMARKERS_ID=500;
    private static final int MAPMARKERS=400;
    private static final int MAPMARKERS_FLOOR=401;
    private static final int DATA_APP=999;
    private static final int DATA_APP_ID=9999;
    private static final int DATA_VERSION=888;
    private static final int DATA_VERSION_ID=8888;
    private static final int CURRENT_VERSION=555;
    private static final int CURRENT_VERSION_ID=5555;
    private static final int CONFIG_APP=777;
    private static final int CONFIG_APP_ID=7777;

    /**
     * Built once when the class is initialised, so every request reuses the same route table.
     */
    private static final UriMatcher sUriMatcher= buildUriMatcher();

    /**
     * A path that matches no registered pattern yields NO_MATCH, which no case lists, so each
     * method's default branch throws UnsupportedOperationException for it. The * wildcard matches
     * exactly one segment of any text, so stops/42 gives STOPS_ID while stops/42/x matches
     * nothing.
     */
    private static UriMatcher buildUriMatcher(){
        final UriMatcher matcher= new UriMatcher(UriMatcher.NO_MATCH);
        // UriMatcher compares this against the authority part of each incoming URI, so it must
        // equal the authority callers use.
        final String authority= "net.fenvaZo.apps.miteto";
        matcher.addURI(authority, "stops", STOPS);
        matcher.addURI(authority,"stops/*", STOPS_ID);
        matcher.addURI(authority,"stopsdistinct", STOPS_DISTINCT);
        matcher.addURI(authority,"stopsdistinct_line", STOPS_DISTINCT_LINE);
        matcher.addURI(authority, "lines", LINES);
        matcher.addURI(authority,"lines/*", LINES_ID);
        matcher.addURI(authority, "favorites", FAVORITES);
        matcher.addURI(authority,"favorites/*", FAVORITES_ID);
        matcher.addURI(authority,"scheduler", SCHEDULER);
        matcher.addURI(authority,"scheduler/*", SCHEDULER_ID);
        matcher.addURI(authority,"timearrival", TIME_ARRIVAL);
        matcher.addURI(authority,"timearrival/*", TIME_ARRIVAL_ID);
        matcher.addURI(authority,"notify", NOTIFY);
        matcher.addURI(authority,"notify/*", NOTIFY_ID);
        matcher.addURI(authority,"card", CARD);
        matcher.addURI(authority,"card/*", CARD_ID);
        matcher.addURI(authority,"qr", QR);
        matcher.addURI(authority,"qr/*", QR_ID);
        matcher.addURI(authority,"buslinemap", BUS_TRACK);
        matcher.addURI(authority,"buslinemap/*", BUS_TRACK_ID);
        matcher.addURI(authority,"mapmarkers", MAPMARKERS);
        matcher.addURI(authority,"mapmarkers/floor/*", MAPMARKERS_FLOOR);
        matcher.addURI(authority,"mapmarkers/*", MAPMARKERS_ID);
        matcher.addURI(authority,"maptiles", MAPTILES);
        matcher.addURI(authority,"maptiles/*", MAPTILES_FLOOR);
        matcher.addURI(authority,"data_app", DATA_APP);
        matcher.addURI(authority,"data_app/*", DATA_APP_ID);
        matcher.addURI(authority,"data_version", DATA_VERSION);
        matcher.addURI(authority,"data_version/*", DATA_VERSION_ID);
        matcher.addURI(authority,"current_version", CURRENT_VERSION);
        matcher.addURI(authority,"current_version/*", CURRENT_VERSION_ID);
        matcher.addURI(authority,"config_data_app", CONFIG_APP);
        matcher.addURI(authority,"config_data_app/*", CONFIG_APP_ID);
        return matcher;

    }


    @Override
    public boolean onCreate() {
        // The helper is built from the application context; the database itself is fetched through
        // getWritableDatabase at the start of each operation.
        Context context= this.getContext().getApplicationContext();
        mOpenHelper=new MiteToDatabase(context);
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match= sUriMatcher.match(uri);
        String table="data_app";
        // A resource's table code and item code go to the same table; the difference is applied
        // afterwards by itemSelection, which adds the id test only when the path has two segments.
        switch(match){
            case STOPS:
            case STOPS_ID:{
                table="stops";
                break;
            }
            case LINES:
            case LINES_ID:{
                table="lines";
                break;
            }
            case FAVORITES:
            case FAVORITES_ID:{
                table="favorites";
                break;
            }
            case SCHEDULER:
            case SCHEDULER_ID:{
                table="scheduler";
                break;
            }
            case TIME_ARRIVAL:
            case TIME_ARRIVAL_ID:{
                table="time_arrival";
                break;
            }
            case NOTIFY:
            case NOTIFY_ID:{
                table="notify";
                break;
            }
            case DATA_APP:
            case DATA_APP_ID: {
                table = "data_app";
                break;
            }
            case DATA_VERSION:
            case DATA_VERSION_ID: {
                table = "data_version";
                break;
            }
            case CURRENT_VERSION:
            case CURRENT_VERSION_ID: {
                table = "current_version";
                break;
            }
            case CONFIG_APP:
            case CONFIG_APP_ID: {
                table = "config_data_app";
                break;
            }
            case CARD:
            case CARD_ID: {
                table = "cards";
                break;
            }
            case QR:
            case QR_ID: {
                table = "qr";
                break;
            }
            case BUS_TRACK:
            case BUS_TRACK_ID: {
                table = "buslinemap";
                break;
            }
            default:{
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
            }
        }
        // Example: deleting favorites/7 with a null selection runs DELETE FROM favorites WHERE
        // stop_id=? with args ["7"]; on the table URI with a null selection every row is removed.
        // The result is the number of rows deleted.
        int deleted = db.delete(table, itemSelection(uri, table, selection), itemSelectionArgs(uri, selectionArgs));
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        final int match=sUriMatcher.match(uri);
        // Dir types describe a URI that can return many rows, item types a single row; the part
        // after vnd.miteto. names the resource.
        switch(match){
            case STOPS:{
                return "vnd.android.cursor.dir/vnd.miteto.stops";
            }
            case STOPS_ID:{
                return "vnd.android.cursor.item/vnd.miteto.stops";
            }
            case LINES:{
                return "vnd.android.cursor.dir/vnd.miteto.lines";
            }
            case LINES_ID:{
                return "vnd.android.cursor.item/vnd.miteto.lines";
            }
            case FAVORITES:{
                return "vnd.android.cursor.dir/vnd.miteto.favorites";
            }
            case FAVORITES_ID:{
                return "vnd.android.cursor.item/vnd.miteto.favorites";
            }
            case SCHEDULER:{
                return "vnd.android.cursor.dir/vnd.miteto.scheduler";
            }
            case SCHEDULER_ID:{
                return "vnd.android.cursor.item/vnd.miteto.scheduler";
            }
            case TIME_ARRIVAL:{
                return "vnd.android.cursor.dir/vnd.miteto.timearrival";
            }
            case TIME_ARRIVAL_ID:{
                return "vnd.android.cursor.item/vnd.miteto.timearrival";
            }
            case NOTIFY:{
                return "vnd.android.cursor.dir/vnd.miteto.notify";
            }
            case NOTIFY_ID:{
                return "vnd.android.cursor.item/vnd.miteto.notify";
            }
            case DATA_APP:{
                return "vnd.android.cursor.dir/vnd.miteto.data_app";
            }
            case DATA_APP_ID:{
                return "vnd.android.cursor.item/vnd.miteto.data_app";
            }
            case DATA_VERSION:{
                return "vnd.android.cursor.dir/vnd.miteto.data_version";
            }
            case DATA_VERSION_ID:{
                return "vnd.android.cursor.item/vnd.miteto.data_version";
            }
            case CURRENT_VERSION:{
                return "vnd.android.cursor.dir/vnd.miteto.current_version";
            }
            case CURRENT_VERSION_ID:{
                return "vnd.android.cursor.item/vnd.miteto.current_version";
            }
            case CONFIG_APP:{
                return "vnd.android.cursor.dir/vnd.miteto.config_data_version";
            }
            case CONFIG_APP_ID:{
                return "vnd.android.cursor.item/vnd.miteto.config_data_version";
            }
            case QR:{
                return "vnd.android.cursor.dir/vnd.miteto.qr";
            }
            case QR_ID:{
                return "vnd.android.cursor.item/vnd.miteto.qr";
            }
            case BUS_TRACK:{
                return "vnd.android.cursor.dir/vnd.miteto.buslinemap";
            }
            case BUS_TRACK_ID:{
                return "vnd.android.cursor.item/vnd.miteto.buslinemap";
            }
            // A floor URI selects a set of markers, so it shares the dir type with the plain
            // marker URI.
            case MAPMARKERS:
            case MAPMARKERS_FLOOR:{
                return "vnd.android.cursor.dir/vnd.miteto.mapmarker";
            }
            case MAPMARKERS_ID:{
                return "vnd.android.cursor.item/vnd.miteto.mapmarker";
            }
            default:{
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only table URIs are accepted here; an item URI such as stops/42 falls to the default
        // branch and throws.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        // insertOrThrow raises an SQLException when the insert fails, so notifyChange and the
        // return of a URI happen only after a row was written.
        switch(match){
            case STOPS:{
                db.insertOrThrow("stops", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The returned URI carries the inserted stop_id value from the ContentValues, not
                // the SQLite row id.
                return MiteToContract.Stops.buildStopsUri(values.getAsString("stop_id"));
            }
            case LINES: {
                db.insertOrThrow("lines", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.Lines.buildLinesUri(values.getAsString("line_id"));

            }
            case FAVORITES: {
                db.insertOrThrow("favorites", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.Favorite.buildFavoriteUri(values.getAsString("stop_id"));

            }
            case TIME_ARRIVAL: {
                db.insertOrThrow("time_arrival", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.TimeArrival.buildTimeArrivalUri(values.getAsString("stop_id"));

            }
            case DATA_APP: {
                // Unlike the other cases, data_app's URI comes from the row id that insertOrThrow
                // returns, so callers need not supply _id in the values.
                long _id =db.insertOrThrow("data_app", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.DataApp.buildDataAppUri(String.valueOf(_id));
            }case DATA_VERSION: {
                // data_version, current_version and config_data_app build their URI from the _id
                // value the caller put in the values.
                db.insertOrThrow("data_version", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.DataVersion.buildDataVersionUri(values.getAsString("_id"));
            }
            case CURRENT_VERSION: {
                db.insertOrThrow("current_version", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.CurrentVersion.buildCurrentVersionUri(values.getAsString("_id"));
            }
            case CONFIG_APP: {
                db.insertOrThrow("config_data_app", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.AppConfigContract.buildConfigAppUri(values.getAsString("_id"));
            }
            case SCHEDULER: {
                db.insertOrThrow("scheduler", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.Scheduler.buildSchedulerUri(values.getAsString("stop_id"));
            }
            // notify, cards, qr and buslinemap take their URI from the id column in the values.
            case NOTIFY: {
                db.insertOrThrow("notify", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.Notify.buildNotifyUri(values.getAsString("id"));
            }
            case CARD: {
                db.insertOrThrow("cards", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.Card.buildCardUri(values.getAsString("id"));
            }
            case QR: {
                db.insertOrThrow("qr", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.QRContract.buildQRUri(values.getAsString("id"));
            }
            case BUS_TRACK: {
                db.insertOrThrow("buslinemap", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return MiteToContract.BusLineMap.buildBusLineUri(values.getAsString("id"));
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        checkColumns(projection,match);
        // Stays null on every route except the two distinct stop routes, which set it and pass it
        // to their own query call before returning.
        String groupBy=null;

        switch(match){
            case STOPS:
            case STOPS_ID:{
                qb.setTables("stops");
                break;
            }
            // The distinct routes return early and skip itemSelection; their paths have a single
            // segment, so there is no id to add.
            case STOPS_DISTINCT:{
                qb.setTables("stops");
                qb.setDistinct(true);
                // Grouping by stop_name gives one row per name, and for columns outside the group
                // SQLite takes values from one row of the group. Example: rows (Central, route 1)
                // and (Central, route 2) come back as a single Central row.
                groupBy="stop_name";
                Cursor c= qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        groupBy,
                        null,
                        sortOrder
                );
                // Registered on the request URI, so notifyChange on that URI or on one below it
                // reaches this cursor.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            }
            case STOPS_DISTINCT_LINE:{
                qb.setTables("stops");
                qb.setDistinct(true);
                // With route_id also in the group, the same two rows stay separate: one row per
                // pair of name and route.
                groupBy="stop_name, route_id";
                Cursor c= qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        groupBy,
                        null,
                        sortOrder
                );
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            }
            case LINES_ID:
            case LINES:{
                qb.setTables("lines");
                break;
            }
            case FAVORITES:
            case FAVORITES_ID:{
                qb.setTables("favorites");
                break;
            }
            case DATA_APP:
            case DATA_APP_ID: {
                qb.setTables("data_app");
                break;
            }
            case DATA_VERSION:
            case DATA_VERSION_ID: {
                qb.setTables("data_version");
                break;
            }
            case CURRENT_VERSION:
            case CURRENT_VERSION_ID: {
                qb.setTables("current_version");
                break;
            }
            case CONFIG_APP:
            case CONFIG_APP_ID: {
                qb.setTables("config_data_app");
                break;
            }
            case SCHEDULER:
            case SCHEDULER_ID:{
                qb.setTables("scheduler");
                break;
            }
            case TIME_ARRIVAL:
            case TIME_ARRIVAL_ID:{
                qb.setTables("time_arrival");
                break;
            }
            case NOTIFY:
            case NOTIFY_ID:{
                qb.setTables("notify");
                break;
            }
            case CARD:
            case CARD_ID:{
                qb.setTables("cards");
                break;
            }
            case QR:
            case QR_ID:{
                qb.setTables("qr");
                break;
            }
            case BUS_TRACK:
            case BUS_TRACK_ID:{
                qb.setTables("buslinemap");
                break;
            }            default:{
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
            }
        }
        // qb.getTables() returns the name set in the switch, so itemSelection picks that table's
        // key column. Example: lines/12 with selection x=1 and no args queries WHERE (x=1) AND
        // (line_id=?) with args ["12"].
        Cursor c= qb.query(
                db,
                projection,
                itemSelection(uri, qb.getTables(), selection),
                itemSelectionArgs(uri, selectionArgs),
                groupBy,
                null,
                sortOrder
        );
        // Lets the cursor be told to reload when a write on this URI calls notifyChange.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
    /**
     * An item URI such as stops/<id> adds its id to the selection, on the column that insert builds
     * that table's item URI from.
     */
    private static String itemSelection(Uri uri, String table, String selection) {
        // Table URIs have one path segment and keep the caller's selection unchanged.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // data_app, data_version, current_version, config_data_app and any table not listed below
        // keep _id as the key.
        String key = "_id";
        switch (table) {
            case "stops":
            case "favorites":
            case "time_arrival":
            case "scheduler":
                key = "stop_id";
                break;
            case "lines":
                key = "line_id";
                break;
            case "notify":
            case "cards":
            case "qr":
            case "buslinemap":
                key = "id";
                break;
        }
        // concatenateWhere returns the other operand when either one is empty and otherwise wraps
        // both in parentheses joined by AND, so an OR in the caller's selection cannot widen the
        // id test.
        return DatabaseUtils.concatenateWhere(selection, key + "=?");
    }

    /**
     * Pairs with itemSelection: both use the same fewer-than-two-segments test, so exactly one
     * argument is added whenever key=? is added. It goes after the caller's args, matching the
     * placeholder that concatenateWhere puts last.
     */
    private static String[] itemSelectionArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // appendSelectionArgs returns just the new one-element array when the caller passed null
        // or an empty array.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    private void checkColumns(String[] projection, int match){
        switch(match){
            default:
                return;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        String table="data_app";
        // The same route-to-table mapping as in delete; a resource's table code and item code
        // share one table.
        switch(match){
            case STOPS:
            case STOPS_ID:{
                table="stops";
                break;
            }
            case LINES:
            case LINES_ID:{
                table="lines";
                break;
            }
            case FAVORITES:
            case FAVORITES_ID:{
                table="favorites";
                break;
            }
            case SCHEDULER_ID:
            case SCHEDULER:{
                table="scheduler";
                break;
            }
            case TIME_ARRIVAL:
            case TIME_ARRIVAL_ID:{
                table="time_arrival";
                break;
            }
            case NOTIFY:
            case NOTIFY_ID:{
                table="notify";
                break;
            }
            case DATA_APP:
            case DATA_APP_ID: {
                table = "data_app";
                break;
            }
            case DATA_VERSION:
            case DATA_VERSION_ID: {
                table = "data_version";
                break;
            }
            case CURRENT_VERSION:
            case CURRENT_VERSION_ID: {
                table = "current_version";
                break;
            }
            case CONFIG_APP:
            case CONFIG_APP_ID: {
                table = "config_data_app";
                break;
            }
            case CARD:
            case CARD_ID: {
                table = "cards";
                break;
            }case QR:
            case QR_ID: {
                table = "qr";
                break;
            }case BUS_TRACK:
            case BUS_TRACK_ID: {
                table = "buslinemap";
                break;
            }
            default:{
                throw new UnsupportedOperationException("Unknown uri: "+ uri);
            }
        }
        // With a null selection on a table URI, every row in the table is updated.
        int updated = db.update(table, values, itemSelection(uri, table, selection), itemSelectionArgs(uri, selectionArgs));
        // nothing matched: insert the values as a new row instead
        if (updated == 0) {
            // db.insert does not throw on a constraint failure the way insertOrThrow does; it
            // gives -1, so 0 rows are reported then.
            updated = db.insert(table, null, values) == -1 ? 0 : 1;
        }
        // Observers are notified whether a row was updated, inserted, or neither. Example:
        // updating stops/9 when no row has stop_id 9 updates 0 rows, then inserts the values and
        // returns 1.
        getContext().getContentResolver().notifyChange(uri, null);
        return updated;
    }
}
