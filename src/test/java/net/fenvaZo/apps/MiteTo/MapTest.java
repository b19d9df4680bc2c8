/*
 * Robolectric tests of the map screens: the lines map and its line spinner, the map of a stop's
 * line that hands a chosen stop back, the recharge points, maps opened before location is allowed,
 * and the static point arrays of the MapLinesUtils helpers checked against the stored stops.
 * Before each test, setUp grants fine location and installs the app data. map() fetches the
 * GoogleMap from the SupportMapFragment, found by its tag, inside the page in content_frame.
 * titles, stopNames and stops turn markers and stored rows into ordered lists that the assertions
 * compare.
 */
package net.fenvaZo.apps.MiteTo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.base.utils.MapLinesUtils;
import net.fenvaZo.module.base.utils.MapLinesUtils12;
import net.fenvaZo.module.base.utils.MapLinesUtils21;
import net.fenvaZo.module.base.utils.MapLinesUtils50;
import net.fenvaZo.module.base.utils.MapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() {
        // Granted before any screen starts, so the maps can set up at once. The permission test
        // denies it again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.installedApp();
    }

    @After
    public void finish() {
        AppRun.finishAll();
    }

    /**
     * getMapAsync delivers the map through a callback, so the lambda stores it in a one-element
     * array. settle(50) must come before the read: if the callback has not run by then, the method
     * returns null.
     */
    private static GoogleMap map(FragmentActivity activity, String tag) {
        GoogleMap[] map = new GoogleMap[1];
        // the page in content_frame holds its map
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentByTag(tag)).getMapAsync(m -> map[0] = m);
        AppRun.settle(50);
        return map[0];
    }

    /**
     * Keeps the order that getMarkers() gives. Since the callers compare it with stopNames by
     * equals, the markers must be added in the stored row order.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    /**
     * Stop names of one route, in the order the provider returns the rows.
     */
    private static List<String> stopNames(String route) {
        return AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_name", "route_id=?", route);
    }

    @Test
    public void aLineChosenInTheSpinnerShowsItsStopsAndRoute() {
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        // Drawer entry 3 opens the lines map, which first shows route 10.
        AppRun.openDrawerEntry(main, 3);
        AppRun.settle(200);
        GoogleMap map = map(main, "EmbeddedMap");
        assertTrue(AppRun.settleUntil(() -> titles(map).equals(stopNames("10"))));

        Spinner lines = (Spinner) main.findViewById(R.id.spinner_map);
        // Robolectric's spinner reports setSelection(int) at once and again on layout; the
        // two-argument form reports once, as a choice in the spinner does
        lines.setSelection(2, false);
        assertTrue(AppRun.settleUntil(() -> titles(map).equals(stopNames("20"))));
        // The route is drawn as a single polyline with one point per stored stop of the line.
        assertEquals(1, map.getPolylines().size());
        assertEquals(stopNames("20").size(), map.getPolylines().get(0).getPoints().size());

        // Spinner position 11 shows route 50.
        lines.setSelection(11, false);
        assertTrue(AppRun.settleUntil(() -> titles(map).equals(stopNames("50"))));
        assertEquals(1, map.getPolylines().size());
        // The info window that the map's adapter builds for the fourth marker shows Aeroport as
        // its bus title.
        View info = map.getInfoWindowAdapter().getInfoContents(map.getMarkers().get(3));
        assertEquals("Aeroport", ((TextView) info.findViewById(R.id.map_info_bustitle)).getText().toString());
    }

    @Test
    public void aStopPickedOnItsLineMapReplacesTheStopDetail() throws Exception {
        // Stop 1002 is a favourite before the test starts, so the favourites list at the end holds
        // it first and the new stop second.
        ContentValues favorite = new ContentValues();
        favorite.put("stop_id", "1002");
        favorite.put("stop_name", "Estaci\u00f3 d'Autobusos");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MiteToContract.Favorite.CONTENT_URI, favorite);
        DetailedStopActivity stop = AppRun.start(DetailedStopActivity.class,
                new Intent().putExtra("stop_id", "1002").putExtra("stop_name", "Estaci\u00f3 d'Autobusos"));
        ExpandableListView lines = (ExpandableListView) stop.findViewById(R.id.lines_list);
        // Stop 1002 has three line groups. The loop finds the row titled L10; if none matched, l10
        // would stay null and the click would throw.
        assertTrue(AppRun.settleUntil(() -> lines.getChildCount() == 3));
        View l10 = null;
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (((TextView) lines.getChildAt(i).findViewById(R.id.lines_title)).getText().toString().equals("L10")) {
                l10 = lines.getChildAt(i);
            }
        }
        l10.findViewById(R.id.detailed_stop_show_in_map).performClick();

        // The request intent is peeked, not taken, before startNext() starts the map. It is needed
        // later to send the result back.
        Intent request = shadowOf(stop).peekNextStartedActivityForResult().intent;
        FragmentActivity mapActivity = (FragmentActivity) AppRun.startNext();
        assertEquals(DetailedStopMapActivity.class, mapActivity.getClass());
        AppRun.settle(200);
        GoogleMap map = map(mapActivity, "EmbeddedMap");
        assertTrue(AppRun.settleUntil(() -> titles(map).equals(stopNames("10"))));
        // The camera centres at latitude 41.15215 with zoom 16.
        assertEquals(41.15215, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);

        // A click on the third marker's info window finishes the map activity with a result.
        map.clickInfoWindow(map.getMarkers().get(2));
        assertTrue(mapActivity.isFinishing());
        // Passes the map's result code and intent to the stop screen, as a finished activity's
        // result would come back to its caller.
        shadowOf(stop).receiveResult(request, shadowOf(mapActivity).getResultCode(), shadowOf(mapActivity).getResultIntent());
        // The stop screen switches to Camí de Tarragona in place, again with three groups.
        assertTrue(AppRun.settleUntil(() -> lines.getExpandableListAdapter().getGroupCount() == 3
                && ((TextView) stop.findViewById(R.id.lines_title)).getText().toString().equals("Cam\u00ed de Tarragona")));
        assertEquals(Activity.RESULT_OK, shadowOf(mapActivity).getResultCode());
        // the new stop is no favourite: the star adds it
        stop.findViewById(R.id.stop_add_favorite).performClick();
        // The star adds the new stop 1003, and the favourite 1002 stored before stays.
        assertEquals(Arrays.asList("1002", "1003"), AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_id", null));
    }

    /** Answers the activity's permission request as the system does for a user who allows it. */
    private static void allow(FragmentActivity activity) {
        // Granted before the answer is delivered, so any permission check the answer triggers
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Takes the permission request intent that the activity started for a result, and reads
        // which permissions it asked for.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The results array always has two entries, both granted, whatever number of permissions
        // was asked for.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, answer);
        AppRun.settle(200);
    }

    @Test
    public void aMapOpenedBeforeLocationIsAllowedSetsItselfUpOnceItIs() {
        // Denied, so the recharge map opens without location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.openDrawerEntry(main, 5);
        AppRun.settle(200);
        GoogleMap recharge = map(main, "RechargePointsMapFragment");
        // The recharge map has no markers while location is denied, and all seven once it is
        // allowed.
        assertEquals(0, recharge.getMarkers().size());
        allow(main);
        assertEquals(7, recharge.getMarkers().size());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The lines map shows route 10's stops even while location is denied.
        AppRun.openDrawerEntry(main, 3);
        AppRun.settle(200);
        GoogleMap lines = map(main, "EmbeddedMap");
        assertTrue(AppRun.settleUntil(() -> titles(lines).equals(stopNames("10"))));
        allow(main);
        // After the permission is allowed, the markers must still equal the stored names, so none
        // are lost or added twice.
        assertTrue(AppRun.settleUntil(() -> titles(lines).equals(stopNames("10"))));
        lines.clickInfoWindow(lines.getMarkers().get(0));
        // On the lines map, an info window click opens that stop's detail screen.
        assertEquals(new ComponentName(main, DetailedStopActivity.class), shadowOf(main).getNextStartedActivity().getComponent());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stop-on-line map is started directly, with the route, stop and route name in its
        // extras.
        FragmentActivity line = AppRun.start(DetailedStopMapActivity.class, new Intent()
                .putExtra("KEY_ROUTE_ID", "10").putExtra("KEY_STOP_ID", "1002").putExtra("KEY_ROUTE_NAME", "L10"));
        AppRun.settle(200);
        GoogleMap stops = map(line, "EmbeddedMap");
        // Here the permission is allowed before the markers are checked, and the camera must still
        // reach the stop's latitude.
        allow(line);
        assertTrue(AppRun.settleUntil(() -> titles(stops).equals(stopNames("10"))));
        assertEquals(41.15215, stops.getCameraPosition().target.latitude, 1e-9);
        stops.clickInfoWindow(stops.getMarkers().get(2));
        assertTrue(line.isFinishing());
    }

    @Test
    public void rechargePointsAreMarkedWithTheirLabels() {
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.openDrawerEntry(main, 5);
        AppRun.settle(200);
        GoogleMap map = map(main, "RechargePointsMapFragment");
        assertTrue(AppRun.settleUntil(() -> map.getMarkers().size() == 7));
        for (int i = 0; i < 7; i++) {
            // Each SEL_POINTS row gives the marker's title at index 1 and its latitude, as text,
            // at index 2, matched exactly with a delta of 0.
            assertEquals(AppConfig.SEL_POINTS[i][1], map.getMarkers().get(i).getTitle());
            assertEquals(Double.parseDouble(AppConfig.SEL_POINTS[i][2]), map.getMarkers().get(i).getPosition().latitude, 0);
        }
    }

    /**
     * The latitude and longitude come from two separate queries, and index i pairs them. Both
     * queries must therefore return rows in the same order.
     */
    private static double[][] stops(String route) {
        List<String> lat = AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_lat", "route_id=?", route);
        List<String> lon = AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_lon", "route_id=?", route);
        double[][] points = new double[lat.size()][];
        for (int i = 0; i < points.length; i++) points[i] = new double[]{Double.parseDouble(lat.get(i)), Double.parseDouble(lon.get(i))};
        return points;
    }

    @Test
    public void eachRouteFollowsItsLineStopsAndTheMapHelpersDraw() {
        // Each line's built-in point array must equal the stored stops' coordinates exactly and in
        // route order. assertArrayEquals compares the nested double arrays element by element.
        assertArrayEquals(stops("10"), MapLinesUtils.getLine10Points());
        assertArrayEquals(stops("11"), MapLinesUtils.getLine11Points());
        assertArrayEquals(stops("20"), MapLinesUtils.getLine20Points());
        assertArrayEquals(stops("21"), MapLinesUtils21.getLine21Points());
        assertArrayEquals(stops("30"), MapLinesUtils.getLine30Points());
        assertArrayEquals(stops("31"), MapLinesUtils.getLine31Points());
        assertArrayEquals(stops("32"), MapLinesUtils.getLine32Points());
        assertArrayEquals(stops("33"), MapLinesUtils.getLine33Points());
        assertArrayEquals(stops("40"), MapLinesUtils.getLine40Points());
        assertArrayEquals(stops("41"), MapLinesUtils.getLine41Points());
        assertArrayEquals(stops("42"), MapLinesUtils.getLine42Points());
        assertArrayEquals(stops("50"), MapLinesUtils50.getLine50Points());
        assertArrayEquals(stops("60"), MapLinesUtils.getLine60Points());

        GoogleMap[] maps = new GoogleMap[1];
        // The map comes from a fragment that is never attached to an activity. If its callback has
        // not run by settle(10), map stays null and the next call fails.
        new SupportMapFragment().getMapAsync(m -> maps[0] = m);
        AppRun.settle(10);
        GoogleMap map = maps[0];
        MapLinesUtils12.showL12(map);
        List<LatLng> loop = map.getPolylines().get(0).getPoints();
        assertEquals(MapLinesUtils12.getLine12Points().length, loop.size());
        // The first and last points share a latitude, so the line closes on itself.
        assertEquals(loop.get(0).latitude, loop.get(loop.size() - 1).latitude, 0);
        LatLngBounds bounds = new LatLngBounds(new LatLng(41.14, 1.10), new LatLng(41.16, 1.12));
        // The ground overlay helper returns an overlay with exactly the bounds it was given, and
        // that overlay is the only one on the map.
        assertEquals(bounds, MapUtils.addGroundOverlayOptionToMap(map, bounds, R.drawable.ic_launcher).getBounds());
        assertEquals(1, map.getGroundOverlays().size());
    }
}
