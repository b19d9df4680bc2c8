/*
 * Holds app-wide configuration as static fields: a debug switch, numeric codes, web-service URLs,
 * content-version keys, per-line resource tables, ticket selling points and bundle keys.
 * list_stops, list_lines_id, colorLines and list_lines_images are parallel 13-entry arrays read by
 * index, so index 0 pairs lines_deu with line id 10, color line_10 and image line_ten, and a new
 * line must go at the same position in all four. SEL_POINTS rows are key, label, latitude,
 * longitude, with coordinates kept as strings to be parsed, and the key ESTANC appears in two
 * rows, so it can't serve as a unique lookup.
 */
package net.fenvaZo.apps.MiteTo.base;

import com.miteto.R;

public class AppConfig {

	// --------------------------------------------------
	// DEBUG --------------------------------------------
	// --------------------------------------------------

	public static final boolean DEBUG = false;

    public static final int
            CONTENT = 110011,
            CONNECTIONS = 440044,
            LINES = 220022,
            STOPS = 330033;

	// -----------------------------------------------------
	// Localized resources -------------------------------
	// ---------------------------------------------------

	public static String DEFAULT_CITY_URL = "https://www.reus.cat/";
	/**
	 * Both URL fields are mutable statics, so any code can repoint them for every later reader.
	 */
	public static String DEFAULT_URL_REDIRECTION = "https://www.miteto.cat/";
	/**
	 * Holds an Android string resource id, not the text itself; callers must resolve it through
	 * Resources.getString to get the value.
	 */
	public static int ElementsIdentificator = R.string.json_information_element_id;

	// ------------------------------------------------
	// WEB SERVICES endpoints -------------------------
	// ------------------------------------------------

	public static String RT_SERVER_BASE_URL = "https://rtp.transit-backend.example/endpoints/json/";

    /**
     * Each endpoint URL is concatenated once, when the class is initialized; since these fields
     * aren't final, reassigning RT_SERVER_BASE_URL later does not change URL_STOP_LIST or the
     * other derived URLs.
     */
    public static String URL_STOP_LIST = RT_SERVER_BASE_URL+"stoplist/";
    public static String URL_VERSION_UPDATE = RT_SERVER_BASE_URL + "getVersion";
	/**
	 * Resolves to the same getVersion endpoint as URL_VERSION_UPDATE, so both requests reach one
	 * service.
	 */
	public static String URL_JOOMLA_VERSION_UPDATE = RT_SERVER_BASE_URL + "getVersion";
    public static String URL_WS_AVISOS = RT_SERVER_BASE_URL + "avisos_serveis";
	public static String URL_WS_TARGETES = RT_SERVER_BASE_URL + "tickets_type_dev";
	public static String URL_WS_QR = RT_SERVER_BASE_URL + "tickets_qr_info";

	// constants for controlling data content update
	public static String	TAG_VERSION_UPDATE = "TAG_VERSION_UPDATE",
			KEY_UPDATE_STOPS = "stop_version",
			KEY_UPDATE_CARDS = "targetes_version",
			KEY_UPDATE_NOTIFICATIONS = "avisos_version",
			KEY_UPDATE_QR = "qr_version";

	// configuration list of stops by lines and related id and colors. Keep in mind that list order of colors and images is the same than resources
	public static int[]	list_stops = {
			R.raw.lines_deu,
			R.raw.lines_onze,
			R.raw.lines_vint,
			R.raw.lines_vint_un,
			R.raw.lines_trenta,
			R.raw.lines_trenta_un,
			R.raw.lines_trenta_dos,
			R.raw.lines_trenta_tres,
			R.raw.lines_quaranta,
			R.raw.lines_quaranta_un,
			R.raw.lines_quaranta_dos,
			R.raw.lines_cinquanta,
			R.raw.lines_seixanta
	},
			list_lines_id = {
					10, 11, 20, 21, 30, 31, 32, 33, 40, 41, 42, 50, 60
			},
			list_lines_school = {
					40, 41
			},
			colorLines = {
					R.color.line_10,
					R.color.line_11,
					R.color.line_20,
					R.color.line_21,
					R.color.line_30,
					R.color.line_31,
					R.color.line_32,
					R.color.line_33,
					R.color.line_40,
					R.color.line_41,
					R.color.line_42,
					R.color.line_50,
					R.color.line_60
			},
			list_lines_images = {
					R.drawable.line_ten,
					R.drawable.line_onze,
					R.drawable.line_vint,
					R.drawable.line_vint_un,
					R.drawable.line_trenta,
					R.drawable.line_trenta_un,
					R.drawable.line_trenta_dos,
					R.drawable.line_trenta_tres,
					R.drawable.line_quaranta,
					R.drawable.line_quaranta_un,
					R.drawable.line_quaranta_dos,
					R.drawable.line_cincuanta,
					R.drawable.line_seixanta
			};

	// selling points: key, label, latitude, longitude
	public static final String[][] SEL_POINTS = {
			{"ESTANC", "Estanc - Mari\u00e0 Fortuny, 72", "41.1607771", "1.1150681"},
			{"ROSLENA OQUES", "Roslena - Pla\u00e7a Oques", "41.1561365333685", "1.10200703144073"},
			{"ROSLENA PASTORETA", "Roslena - Pla\u00e7a Pastoreta 2", "41.1496024", "1.1053283"},
			{"PAISOS ROSLENA EXPRESS", "Roslena - Av. Pa\u00efsos Catalans, 124", "41.1501373", "1.0983481"},
			{"ESTANC REUS 1", "Estanc - Carrer Riera Mir\u00f3, 84", "41.1583866", "1.1117966"},
			{"ESTANC SUD", "Estanc - Cam\u00ed de Tarragona, 30", "41.1535274", "1.1133212"},
			{"ESTANC", "Estanc - AVD. Pere Cerimoni\u00f3s, 18", "41.1504395", "1.1110834"}
	};

	// ------------------------------------------------------
	// KEY BUNDLES manage from app ------------------------
	// ----------------------------------------------------

	// location handlers
	public static final String
			LOCATION = "LOCATION",
			LOCATION_LATITUDE = "KEY_LOCATION_LATITUDE",
			LOCATION_LONGITUDE = "KEY_LOCATION_LONGITUDE";

	// route and stop keys
	public static final String
			KEY_ROUTE_ID = "KEY_ROUTE_ID",
			KEY_ROUTE_NAME = "KEY_ROUTE_NAME",
			KEY_STOP_ID = "KEY_STOP_ID";
}
