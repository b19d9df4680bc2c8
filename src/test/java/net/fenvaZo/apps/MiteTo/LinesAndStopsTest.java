/*
 * Robolectric tests that compare the stored lines and stops with the raw JSON resources, check the
 * embedded-data loading service against the DATA_APP_EMBEDED flag, and walk from the lines list to
 * a line's stops, a stop's detail, the favourites list and the stop search. Most tests begin with
 * AppRun.installedApp() and read stored rows back with AppRun.column, given a content URI, a
 * column, and an optional selection with its argument. rawStops and shownTexts turn a raw resource
 * and the rows a ListView has laid out into lists that the assertions compare. After every test,
 * finish() hands over to AppRun.finishAll().
 */
package net.fenvaZo.apps.MiteTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.module.service.LoadEmbededData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LinesAndStopsTest {

    @After
    public void finish() {
        // JUnit runs this after each test in the class, whether or not the test passed, so every
        // test ends through AppRun.finishAll().
        AppRun.finishAll();
    }

    /**
     * Opens the raw resource at AppConfig.list_stops[index] and returns its "stoplist" array. The
     * index must lie within list_stops. The first test uses the same index for
     * AppConfig.list_lines_id, so the two arrays are read as being in the same line order.
     */
    private static JSONArray rawStops(Context context, int index) throws Exception {
        try (InputStream in = context.getResources().openRawResource(AppConfig.list_stops[index])) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. For an empty resource, next() throws NoSuchElementException
            // instead of returning an empty string.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("stoplist");
        }
    }

    /**
     * Reads only the ListView's child views, meaning the rows it has laid out, not every adapter
     * item. A row with no view of the given id, such as a header, adds nothing to the result.
     */
    private static List<String> shownTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void embeddedLoadStoresEveryLineAndStopOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppRun.installedApp();
        // Thirteen lines are expected after the install.
        assertEquals(13, AppRun.column(MiteToContract.Lines.CONTENT_URI, "line_id", null).size());
        // For each line, the stored stop count must equal the raw stoplist length, and the raw
        // list's last stop must be stored. A load that stopped partway would fail the second check
        // even if the counts happened to match.
        for (int i = 0; i < AppConfig.list_lines_id.length; i++) {
            JSONArray stops = rawStops(app, i);
            List<String> stored = AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", "route_id=?",
                    String.valueOf(AppConfig.list_lines_id[i]));
            assertEquals(stops.length(), stored.size());
            assertTrue(stored.contains(stops.getJSONObject(stops.length() - 1).getString("stop_id")));
        }
        // One data_app row, whose flag reads "NO" once the install's load is over.
        assertEquals(Arrays.asList("NO"), AppRun.column(MiteToContract.DataApp.CONTENT_URI, "DATA_APP_EMBEDED", null));

        // while the data_app row says an embedded load is under way, another one loads nothing
        android.content.ContentValues loading = new android.content.ContentValues();
        // Sets the flag to YES and then empties the stops table. Any load that ran anyway would
        // leave rows behind, and the zero count below shows it did not run.
        loading.put("DATA_APP_EMBEDED", "YES");
        app.getContentResolver().update(MiteToContract.DataApp.CONTENT_URI, loading, null, null);
        app.getContentResolver().delete(MiteToContract.Stops.CONTENT_URI, null, null);
        app.startService(new Intent(app, LoadEmbededData.class));
        // settle(100) gives the started service time to act before the count is read.
        AppRun.settle(100);
        assertEquals(0, AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", null).size());

        // once it says NO, the next start loads again, on the service's own thread: the main
        // thread is not run while it waits
        loading.put("DATA_APP_EMBEDED", "NO");
        app.getContentResolver().update(MiteToContract.DataApp.CONTENT_URI, loading, null, null);
        // The service is built and started directly, so its work runs on its own thread while this
        // thread only polls.
        Robolectric.buildService(LoadEmbededData.class, new Intent(app, LoadEmbededData.class)).create().startCommand(0, 1);
        // The polling is bounded at 20 seconds: once the deadline passes, the assertion inside the
        // loop fails the test instead of waiting forever.
        long end = System.currentTimeMillis() + 20000;
        // The loop ends only when both conditions hold: the flag no longer reads YES and at least
        // one stop row exists.
        while (AppRun.column(MiteToContract.DataApp.CONTENT_URI, "DATA_APP_EMBEDED", null).contains("YES")
                || AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", null).isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // Route 10 has four stops once the reload is finished.
        assertEquals(4, AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", "route_id=?", "10").size());
    }

    @Test
    public void aLineOpensItsStopsInRouteOrderWithTheirConnections() throws Exception {
        AppRun.installedApp();
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        ListView lines = (ListView) main.findViewById(R.id.lines_list);
        // Waits until more than two rows are laid out, so that child 0 exists to be clicked.
        assertTrue(AppRun.settleUntil(() -> lines.getChildCount() > 2));
        lines.performItemClick(lines.getChildAt(0), 0, 0);

        // AppRun.startNext() yields the activity that the click asked to start.
        Activity detail = AppRun.startNext();
        assertEquals(DetailedLinesActivity.class, detail.getClass());
        ListView stops = (ListView) detail.findViewById(R.id.lines_list);
        // The adapter holds six items, but only four laid-out rows carry a lines_title view.
        // shownTexts skips the coloured header at child 0, so the four names below are children 1
        // to 4.
        assertTrue(AppRun.settleUntil(() -> stops.getAdapter().getCount() == 6));
        assertEquals(Arrays.asList("Pla\u00e7a Prim", "Estaci\u00f3 d'Autobusos", "Cam\u00ed de Tarragona", "Barri Gaud\u00ed"),
                shownTexts(stops, R.id.lines_title));
        // the stops stand below the coloured header, on screen
        View first = stops.getChildAt(1);
        assertTrue(first.getTop() >= stops.getChildAt(0).getBottom());
        // Plaça Prim is also a stop of line 11, Barri Gaudí of no other line
        assertEquals(View.VISIBLE, first.findViewById(R.id.line_eleven_connection).getVisibility());
        assertEquals(View.GONE, stops.getChildAt(4).findViewById(R.id.line_eleven_connection).getVisibility());
        assertEquals(View.VISIBLE, stops.getChildAt(4).findViewById(R.id.line_ten_connection).getVisibility());

        // Position 1 is the first stop, because position 0 is the header.
        stops.performItemClick(first, 1, 1);
        Activity stop = AppRun.startNext();
        assertEquals(DetailedStopActivity.class, stop.getClass());
        assertEquals("Pla\u00e7a Prim", ((TextView) stop.findViewById(R.id.lines_title)).getText().toString());
    }

    @Test
    public void theStarMakesAStopAFavouriteListedWithItsDetail() throws Exception {
        AppRun.installedApp();
        // a stop with no rows shows its name, with no lines
        Activity unknown = AppRun.start(DetailedStopActivity.class,
                new Intent().putExtra("stop_id", "9999").putExtra("stop_name", "Parada desconeguda"));
        // A stop id with no rows still gets its name from the intent's stop_name extra.
        AppRun.settle(300);
        assertEquals("Parada desconeguda", ((TextView) unknown.findViewById(R.id.lines_title)).getText().toString());

        Intent intent = new Intent().putExtra("stop_id", "1001").putExtra("stop_name", "Pla\u00e7a Prim");
        Activity stop = AppRun.start(DetailedStopActivity.class, intent);
        ExpandableListView lines = (ExpandableListView) stop.findViewById(R.id.lines_list);
        // Plaça Prim gets six line groups.
        assertTrue(AppRun.settleUntil(() -> lines.getExpandableListAdapter().getGroupCount() == 6));

        View star = stop.findViewById(R.id.stop_add_favorite);
        // Each click toggles the favourite: the first adds one row, the second removes it, and the
        // third adds it again, so one favourite is left for the list opened below.
        star.performClick();
        assertEquals(Arrays.asList("Pla\u00e7a Prim"), AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_name", null));
        star.performClick();
        assertEquals(0, AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_name", null).size());
        star.performClick();
        // Closes the stop screen so that the main activity can start afresh.
        AppRun.finishAll();

        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        // Drawer entry 1 opens the favourites page.
        AppRun.openDrawerEntry(main, 1);
        AppRun.settle(200);
        ListView favorites = (ListView) main.findViewById(R.id.favorite_list);
        // favorites is looked up once before the wait, so the null check covers a list that was
        // not there yet. The wait then needs exactly one laid-out row.
        assertTrue(AppRun.settleUntil(() -> favorites != null && favorites.getChildCount() == 1));
        assertEquals(Arrays.asList("Pla\u00e7a Prim"), shownTexts(favorites, R.id.favorite_stop_name));
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        Activity detail = AppRun.startNext();
        assertEquals(FavoriteDetailedStopActivity.class, detail.getClass());
        // The favourite's detail screen gets the stored stop id 1001 in its intent.
        assertEquals("1001", detail.getIntent().getStringExtra("stop_id"));
    }

    @Test
    public void searchLeavesTheStopsWhoseNameHoldsTheText() throws Exception {
        AppRun.installedApp();
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(main).clickMenuItem(R.id.menu_search);
        AppRun.settle(200);
        TextView search = (TextView) main.findViewById(R.id.search_stop_View);
        ListView stops = (ListView) main.findViewById(R.id.stop_list);
        // With no text, the search lists 25 stops.
        assertTrue(AppRun.settleUntil(() -> stops.getAdapter().getCount() == 25));
        // A lower-case "plaça" leaves five stops, each starting with the capitalised "Plaça", so
        // the filter ignores case.
        search.setText("pla\u00e7a");
        assertTrue(AppRun.settleUntil(() -> stops.getAdapter().getCount() == 5));
        for (String name : shownTexts(stops, R.id.lines_title)) assertTrue(name, name.startsWith("Pla\u00e7a"));

        // The detail opens inside the main activity, which is why its title is read from main.
        stops.performItemClick(stops.getChildAt(0), 0, 0);
        AppRun.settle(200);
        TextView title = (TextView) main.findViewById(R.id.lines_title);
        assertEquals("Pla\u00e7a Catalunya", title.getText().toString());

        // back on the search, its text still filters the list
        main.onBackPressed();
        AppRun.settle(500);
        // The stop_list is looked up again, because the one found before the detail opened may
        // have been replaced.
        assertEquals(5, ((ListView) main.findViewById(R.id.stop_list)).getAdapter().getCount());

        // a second search and detail, then back twice: the first detail keeps its own stop
        shadowOf(main).clickMenuItem(R.id.menu_search);
        AppRun.settle(200);
        ((TextView) main.findViewById(R.id.search_stop_View)).setText("prim");
        ListView second = (ListView) main.findViewById(R.id.stop_list);
        assertTrue(AppRun.settleUntil(() -> second.getAdapter().getCount() == 1));
        second.performItemClick(second.getChildAt(0), 0, 0);
        AppRun.settle(200);
        assertEquals("Pla\u00e7a Prim", ((TextView) main.findViewById(R.id.lines_title)).getText().toString());
        // The first back returns to the second search and the second back to the first detail,
        // which must still show Plaça Catalunya and not the later stop.
        main.onBackPressed();
        main.onBackPressed();
        AppRun.settle(200);
        assertEquals("Pla\u00e7a Catalunya", ((TextView) main.findViewById(R.id.lines_title)).getText().toString());
    }
}
