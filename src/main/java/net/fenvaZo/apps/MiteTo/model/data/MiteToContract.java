/*
 * Defines the content-provider contract for the app's data: one authority and base URI, one path
 * segment per table or query, and for each table a nested public class that combines that table's
 * column-name interface with BaseColumns. Each nested class exposes a collection CONTENT_URI,
 * directory and item MIME types built on the Android cursor base types, a pair of URI builders, an
 * id extractor and ready-made ORDER BY strings. A caller builds a URI with buildXUri(id) and hands
 * it to a ContentResolver, and getXId reads the id back from the same URI. The two agree only
 * because the id is appended as the single segment after the table path.
 */
package net.fenvaZo.apps.MiteTo.model.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Define the database structure
 */
public class MiteToContract {

    /**
     * Column names for map-marker rows. MapMarkers inherits them as constants, alongside _ID and
     * _COUNT from BaseColumns, so callers write MapMarkers.MARKER_LABEL rather than naming this
     * interface.
     */
    interface MapMarkerColumns {
        String MARKER_ID = "map_marker_id";
        String MARKER_LABEL = "map_marker_label";
        String MARKER_COLOUR = "map_marker_colour";
        String MARKER_ICON = "map_marker_icon";
        String MARKER_LATITUDE = "map_marker_latitude";
        String MARKER_LONGITUDE = "map_marker_longitude";
        String MARKER_TYPE = "map_marker_type";
        String MARKER_LINE_ID = "map_marker_line_id";
        String MARKER_DISTANCE_FROM_LOCATION = "map_marker_distance_from_location";
    } //MapMarkerColumns

    /**
     * Column names for notification rows. The constant names are only labels; the string values
     * are the actual column names, so changing a value changes the column every query, insert and
     * sort addresses.
     */
    interface NotifyColumns {
        String NOTIFY_ID = "id";
        String NOTIFY_CONTENT = "content";
        String NOTIFY_TITLE = "title";
        String NOTIFY_DATA = "date";
    }//NotifyColumns

    /**
     * Columns for arrival-time rows, keyed by stop and route, with a version value stored on each
     * row.
     */
    interface TimeArrivalColumns {
        String VERSION = "version";
        String STOP_ID = "stop_id";
        String ROUTE_ID = "route_id";
        String TIME_ARRIVAL = "timetoarrival";
    }//TimeArrivalColumns

    /**
     * This is the only public column interface, so its constants can be named directly from other
     * packages. The package-private ones reach outside code only through the public classes that
     * implement them, since interface fields are public members of those classes.
     */
    public interface NewStopColumns {
        String VERSION = "version";
        String DELETED = "route_deleted";
    }//NewStopColumns

    /**
     * Timetable columns. Stop and route identify a row. The three day-type columns hold the
     * hour-grouped time text that SchedulerModel builds from JSON arrays.
     */
    interface SchedulerColumns {
        String VERSION = "version";
        String STOP_ID = "stop_id";
        String ROUTE_ID = "route_id";
        String DATA_WORKING_DAYS = "working_days";
        String DATA_SATURDAY_DAYS = "saturday";
        String DATA_SUNDAY_DAYS = "sunday";
    }//SchedulerColumns

    /**
     * Favourite stops are stored by stop id together with a display name.
     */
    interface FavoriteColumns {
        String STOP_ID = "stop_id";
        String STOP_NAME = "stop_name";
    }//FavoriteColumns

    /**
     * Columns recording the last activity and fragment shown, an activity id, and the start mode.
     */
    interface AppConfigColumns {
        String CONFIG_ID_ACTIVITY = "id_activity";
        String CONFIG_LAST_ACTIVITY = "last_activity";
        String CONFIG_LAST_FRAGMENT  = "last_fragment";
        String CONFIG_START_MODE  = "start_mode";
    }

    /**
     * Line columns: id, name, both ends of the line, and an icon.
     */
    interface LinesColumns {
        String LINES_ID = "line_id";
        String LINES_NAME  = "line_name";
        String LINES_START  = "line_start";
        String LINES_STOP  = "line_stop";
        String LINES_ICON  = "line_icon";
    }

    /**
     * Stop rows carry their route and their position along it (order_in_route), which is the
     * column that Stops.ROUTE_SORT orders by.
     */
    interface StopColumns {
        String STOP_ID = "stop_id";
        String ROUTE_ID  = "route_id";
        String ORDER_IN_ROUTE  = "order_in_route";
        String STOP_NAME  = "stop_name";
        String STOP_LAT  = "stop_lat";
        String STOP_LON  = "stop_lon";
        String STOP_FAVORITE  = "stop_favorite";
    }

    /**
     * Card and QR rows use the same five column names: id, title_plain, title, excerpt and
     * content. They differ only in the image column, and QR adds qr_data.
     */
    interface CardColumns {
        String CARD_ID = "id";
        String CARD_NAME  = "title_plain";
        String CARD_TITLE  = "title";
        String CARD_SUBTITLE  = "excerpt";
        String CARD_DESCRIPTION  = "content";
        String CARD_URL_IMAGE  = "route_image";
    }

    interface QRColumns {
        String QR_ID = "id";
        String QR_NAME  = "title_plain";
        String QR_TITLE  = "title";
        String QR_SUBTITLE  = "excerpt";
        String QR_DESCRIPTION  = "content";
        String QR_URL_IMAGE  = "attachments";
        String QR_STR_CODE  = "qr_data";
    }

    /**
     * Bus-line track points. Each row is one lat/long coordinate of a route plus its position in
     * the track, which BusLineMap.DEFAULT_SORT orders by.
     */
    interface BusLineColumns {
        String BUS_LINE_ID = "id";
        String ROUTE_ID = "route_id";
        String BUS_LINE_LAT = "lat";
        String BUS_LINE_LON  = "long";
        String BUS_LINE_ORDER  = "order_in_track";
    }

    /**
     * These values are upper-case strings identical to their constant names, unlike the lower-case
     * snake_case columns of the other interfaces.
     */
    interface DataAppFields {
        String DATA_VERSION = "DATA_VERSION";
        String DATA_APP_SYNC = "DATA_APP_SYNC";
        String DATA_APP_EMBEDED = "DATA_APP_EMBEDED";
    }

    /**
     * One column per versioned data set. CurrentVersion.DEFAULT_PROJECTION lists all four so that
     * they can be fetched in one query.
     */
    interface CurrentVersionFields {
        String DATA_VERSION = "DATA_VERSION";
        String NOTIFICATION_VERSION = "NOTIFICATION_VERSION";
        String CARDS_VERSION = "CARDS_VERSION";
        String QR_VERSION = "QR_VERSION";
    }

    /**
     * A data version recorded against a route_id.
     */
    interface DataVersionFields {
        String DATA_VERSION = "DATA_VERSION";
        String ROUTE_ID = "route_id";
    }

    /**
     * This must equal the authority the content provider is registered under, or the
     * ContentResolver will not route these URIs to that provider.
     */
    public static final String CONTENT_AUTHORITY = "net.fenvaZo.apps.miteto";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Each constant becomes the first path segment of a CONTENT_URI, and the provider tells tables
     * and query variants apart by that segment alone.
     */
    private static final String PATH_STOPS = "stops";
    private static final String PATH_STOPS_DISTINCT = "stopsdistinct";
    private static final String PATH_STOPS_DISTINCT_LINE = "stopsdistinct_line";
    private static final String PATH_MAP_MARKERS = "mapmarkers";
    private static final String PATH_LINES = "lines";
    private static final String PATH_TIME_ARRIVAL = "timearrival";
    private static final String PATH_NOTIFY = "notify";
    private static final String PATH_SCHEDULER = "scheduler";
    private static final String PATH_FAVORITES = "favorites";
    private static final String PATH_CONFIG_APP = "config_data_app";
    private static final String PATH_BUSLINE = "buslinemap";
    private static final String PATH_QR = "qr";
    private static final String PATH_CARD = "card";
    private static final String PATH_DATA_VERSION = "data_version";
    private static final String PATH_DATA_APP = "data_app";
    private static final String PATH_CURRENT_VERSION = "current_version";

    /**
     * Map-marker contract. Its MIME types use the vnd.miteto.mapmarker subtype under the cursor
     * dir and item base types, giving for example vnd.android.cursor.dir/vnd.miteto.mapmarker.
     */
    public static class MapMarkers implements MapMarkerColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_STOPS).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.mapmarker";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.mapmarker";

        /**
         * Appends marker_id as the second path segment, which is the segment getMarkerId reads
         * back.
         */
        public static Uri buildMarkerUri(String marker_id) {
            return CONTENT_URI.buildUpon().appendPath(marker_id).build();
        }

        /**
         * The no-argument form returns the collection URI itself. Uri is immutable, so returning
         * the shared constant does not expose it to change.
         */
        public static Uri buildMarkerUri() {
            return CONTENT_URI;
        }

        /**
         * Index 1 is the segment after the table path: for the segments [stops, 42] it returns
         * "42". On a collection URI with no id segment, List.get throws IndexOutOfBoundsException.
         */
        public static String getMarkerId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = MapMarkerColumns.MARKER_LABEL + " ASC, " + MapMarkerColumns.MARKER_LABEL + " ASC, " + MapMarkerColumns.MARKER_ID + " ASC";
        /**
         * Nearest markers come first by stored distance. Ties are broken by label and then id, so
         * equal distances still come back in a fixed order.
         */
        public static final String DISTANCE_SORT = MapMarkerColumns.MARKER_DISTANCE_FROM_LOCATION + " ASC, " + MapMarkerColumns.MARKER_LABEL + " ASC, " + MapMarkerColumns.MARKER_ID + " ASC";
    }//MapMarkers

    /**
     * Stops contract with three collection URIs: the plain table and two distinct-query paths. All
     * three share the StopColumns names.
     */
    public static class Stops implements StopColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_STOPS).build();
        /**
         * The distinct variants are separate path segments, so the provider can choose the query
         * from the URI alone.
         */
        public static final Uri CONTENT_URI_DISTINCT = BASE_CONTENT_URI.buildUpon().appendPath(PATH_STOPS_DISTINCT).build();
        public static final Uri CONTENT_URI_DISTINCT_LINE = BASE_CONTENT_URI.buildUpon().appendPath(PATH_STOPS_DISTINCT_LINE).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.stops";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.stops";

        /**
         * Builds an item URI from the plain CONTENT_URI only. The distinct variants have no item
         * builder.
         */
        public static Uri buildStopsUri(String stop_id) {
            return CONTENT_URI.buildUpon().appendPath(stop_id).build();
        }

        public static Uri buildStopsUri() {
            return CONTENT_URI;
        }

        /**
         * Reads back the id that buildStopsUri appended, as path segment 1. Called on any of the
         * three collection URIs without an id, it throws IndexOutOfBoundsException.
         */
        public static String getStopsId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = StopColumns.STOP_ID + " ASC";
        public static final String STOP_ID_SORT = StopColumns.ROUTE_ID + " ASC";
        /**
         * Orders rows by their order_in_route value.
         */
        public static final String ROUTE_SORT = StopColumns.ORDER_IN_ROUTE + " ASC";
        public static final String NAME_SORT = StopColumns.STOP_NAME + " ASC";
        public static final String FAVORITE_SORT = StopColumns.STOP_FAVORITE + " ASC";
    }//Stops

    /**
     * Bus-line track contract. Callers that pass DEFAULT_SORT get the points back in
     * order_in_track order.
     */
    public static class BusLineMap implements BusLineColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUSLINE).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.buslinemap";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.buslinemap";

        public static Uri buildBusLineUri(String bus_line_id) {
            return CONTENT_URI.buildUpon().appendPath(bus_line_id).build();
        }

        public static Uri buildBusLineUri() {
            return CONTENT_URI;
        }

        /**
         * Same segment-1 rule as every other getXId: for [buslinemap, 5] it returns "5".
         */
        public static String getBusLineId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        /**
         * The surrounding spaces in " ASC " are ignored by SQL, so appending further clauses after
         * it still parses.
         */
        public static final String DEFAULT_SORT = BusLineColumns.BUS_LINE_ORDER + " ASC ";
    }//BusLineMap

    /**
     * QR contract, following the same pattern as the others with its own path and vnd.miteto.qr
     * MIME subtype.
     */
    public static class QRContract
            implements QRColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_QR).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.qr";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.qr";

        public static Uri buildQRUri(String qr_id) {
            return CONTENT_URI.buildUpon().appendPath(qr_id).build();
        }

        public static Uri buildQRUri() {
            return CONTENT_URI;
        }

        public static String getQRId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        /**
         * Sorts QR rows by title, not by the title_plain column.
         */
        public static final String DEFAULT_SORT = QRColumns.QR_TITLE + " ASC ";
    }//QRContract

    /**
     * Card contract, shaped like QRContract but on the card path and the vnd.miteto.card subtype.
     */
    public static class Card
            implements CardColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CARD).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.card";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.card";

        public static Uri buildCardUri(String card_id) {
            return CONTENT_URI.buildUpon().appendPath(card_id).build();
        }

        public static Uri buildCardUri() {
            return CONTENT_URI;
        }

        public static String getCardId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = CardColumns.CARD_TITLE + " ASC ";
    }//Card

    /**
     * App-data contract with two ORDER BY choices: by DATA_VERSION or by the DATA_APP_EMBEDED
     * column.
     */
    public static class DataApp
            implements DataAppFields, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DATA_APP).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.data_app";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.data_app";

        public static Uri buildDataAppUri(String config_app_id) {
            return CONTENT_URI.buildUpon().appendPath(config_app_id).build();
        }

        public static Uri buildDataAppUri() {
            return CONTENT_URI;
        }

        public static String getDataAppId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_VERSION_SORT = DataAppFields.DATA_VERSION + " ASC ";
        public static final String DEFAULT_SORT = DataAppFields.DATA_APP_EMBEDED + " ASC ";
    }//DataApp

    /**
     * Current-version contract. The version sort and the default projection are declared ahead of
     * the builders here, unlike in the sibling classes.
     */
    public static class CurrentVersion
            implements CurrentVersionFields, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CURRENT_VERSION).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.current_version";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.current_version";
        public static final String DEFAULT_VERSION_SORT = CurrentVersionFields.DATA_VERSION + " ASC ";
        /**
         * Holds the four CurrentVersionFields column names. They are written unqualified because
         * the class inherits them.
         */
        public static String[] DEFAULT_PROJECTION = new String[]{DATA_VERSION, NOTIFICATION_VERSION, CARDS_VERSION, QR_VERSION};

        public static Uri buildCurrentVersionUri(String current_version_id) {
            return CONTENT_URI.buildUpon().appendPath(current_version_id).build();
        }

        public static Uri buildCurrentVersionUri() {
            return CONTENT_URI;
        }

        public static String getCurrentVersionId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }//CurrentVersion

    /**
     * Per-route data-version contract. It offers a sort by version or by route_id.
     */
    public static class DataVersion
            implements DataVersionFields, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DATA_VERSION).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.data_version";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.data_version";

        public static Uri buildDataVersionUri(String data_version_id) {
            return CONTENT_URI.buildUpon().appendPath(data_version_id).build();
        }

        public static Uri buildDataVersionUri() {
            return CONTENT_URI;
        }

        public static String getDataVersionId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_VERSION_SORT = DataVersionFields.DATA_VERSION + " ASC ";
        public static final String DEFAULT_SORT = DataVersionFields.ROUTE_ID + " ASC ";

    }//DataVersion

    /**
     * App-config contract on the config_data_app path. Its default order is by the activity id
     * column.
     */
    public static class AppConfigContract
            implements AppConfigColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONFIG_APP).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.config_data_version";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.config_data_version";

        public static Uri buildConfigAppUri(String config_app_id) {
            return CONTENT_URI.buildUpon().appendPath(config_app_id).build();
        }

        public static Uri buildConfigAppUri() {
            return CONTENT_URI;
        }

        public static String getConfigAppId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = AppConfigColumns.CONFIG_ID_ACTIVITY + " ASC ";

    }//AppConfigContract

    /**
     * Lines contract. The default order is by line id.
     */
    public static class Lines
            implements LinesColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LINES).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.lines";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.lines";

        public static Uri buildLinesUri(String lines_id) {
            return CONTENT_URI.buildUpon().appendPath(lines_id).build();
        }

        public static Uri buildLinesUri() {
            return CONTENT_URI;
        }

        public static String getLinesId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = LinesColumns.LINES_ID + " ASC";
    }//Lines

    /**
     * Favourites contract. The default order is by stop id.
     */
    public static class Favorite
            implements FavoriteColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FAVORITES).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.favorites";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.favorites";

        public static Uri buildFavoriteUri(String favorite_id) {
            return CONTENT_URI.buildUpon().appendPath(favorite_id).build();
        }

        public static Uri buildFavoriteUri() {
            return CONTENT_URI;
        }

        public static String getFavoriteId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = FavoriteColumns.STOP_ID + " ASC";
    }//Favorite

    /**
     * Timetable contract used by SchedulerModel for inserts and for updates matched on route_id
     * and stop_id.
     */
    public static class Scheduler
            implements SchedulerColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SCHEDULER).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.scheduler";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.scheduler";

        public static Uri buildSchedulerUri(String scheduler_id) {
            return CONTENT_URI.buildUpon().appendPath(scheduler_id).build();
        }

        public static Uri buildSchedulerUri() {
            return CONTENT_URI;
        }

        public static String getSchedulerId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = SchedulerColumns.STOP_ID + " ASC";
        /**
         * Descending by _id, the key column inherited from BaseColumns, so the row with the
         * highest _id comes first.
         */
        public static final String DEFAULT_ID_DESC_SORT = BaseColumns._ID + " DESC";
    }//Scheduler

    /**
     * Arrival-time contract. The default order is by stop id.
     */
    public static class TimeArrival
            implements TimeArrivalColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TIME_ARRIVAL).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.timearrival";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.timearrival";

        public static Uri buildTimeArrivalUri(String time_arrival_id) {
            return CONTENT_URI.buildUpon().appendPath(time_arrival_id).build();
        }

        public static Uri buildTimeArrivalUri() {
            return CONTENT_URI;
        }

        public static String getTimeArrivalId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = TimeArrivalColumns.STOP_ID + " ASC";
    }//TimeArrival

    /**
     * Notification contract. The default order is by the id column.
     */
    public static class Notify
            implements NotifyColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFY).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.miteto.notify";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.miteto.notify";

        public static Uri buildNotifyUri(String notify_id) {
            return CONTENT_URI.buildUpon().appendPath(notify_id).build();
        }

        public static Uri buildNotifyUri() {
            return CONTENT_URI;
        }

        public static String getNotifyId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static final String DEFAULT_SORT = NotifyColumns.NOTIFY_ID + " ASC";
    }//Notify
}//MiteToContract
