/*
 * Robolectric tests of what the screens show from HTTP replies: minutes to arrival and timetables
 * in a stop's detail, the notices, cards and QR ticket lists, the first start's embedded load, the
 * replacement of stored stops, cards and notices when the reply carries newer versions, and the
 * handling of an HTTP error. server() fetches a reply and parses it as JSON, so the assertions can
 * compare the screens with what the server returns. The tests run on a 360dp by 1600dp screen
 * configuration.
 */
package net.fenvaZo.apps.MiteTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;
import net.fenvaZo.apps.MiteTo.provider.PersistenceUtils;
import net.fenvaZo.module.base.CommManagerActivity;
import net.fenvaZo.module.base.JSonErrorListemer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The screens and checks that ask the server, here its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OnlineTest {

    @After
    public void finish() {
        AppRun.finishAll();
    }

    /**
     * Fetches the URL and parses the whole reply as one JSON object, read with the same "\\A"
     * single-token trick as the resource reader.
     */
    static JSONObject server(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * Asks the adapter for a new group view, passing a null convertView, instead of reading the
     * laid-out children, so a group outside the visible rows can still be read.
     */
    private static String groupTitle(ExpandableListView list, int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
                .findViewById(R.id.lines_title)).getText().toString();
    }

    /**
     * Formats a route's minutes the way the screen shows them: "-1" becomes "--", a single digit
     * gets a leading space ("5" becomes " 5"), and longer values stay as they are. It returns null
     * if the route is not in the reply, and that null never equals a shown text.
     */
    private static String arrival(JSONObject reply, String route) throws Exception {
        JSONArray lines = reply.getJSONArray("timetoarrival");
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("route_id").equals(route)) {
                String minutes = lines.getJSONObject(i).getString("minutes");
                return minutes.equals("-1") ? "--" : minutes.length() == 1 ? " " + minutes : minutes;
            }
        }
        return null;
    }

    @Test
    public void stopDetailShowsTimetablesAndMinutesToArrival() throws Exception {
        AppRun.installedApp();
        String url = "https://api.transit.example/endpoints/json/time_arrival/1001";
        // The minutes are read once before the screen loads and once after it. The shown value
        // must match one of the two replies, since they may differ between requests.
        JSONObject before = server(url);
        Activity stop = AppRun.start(DetailedStopActivity.class,
                new Intent().putExtra("stop_id", "1001").putExtra("stop_name", "Pla\u00e7a Prim"));
        ExpandableListView lines = (ExpandableListView) stop.findViewById(R.id.lines_list);
        // Waits until there are both six groups and six Scheduler rows.
        assertTrue(AppRun.settleUntil(() -> lines.getExpandableListAdapter().getGroupCount() == 6
                && AppRun.column(MiteToContract.Scheduler.CONTENT_URI, "route_id", null).size() == 6));
        AppRun.settle(300);
        JSONObject after = server(url);

        for (int group = 0; group < 6; group++) {
            String line = groupTitle(lines, group);
            // A group title such as "L10" gives the route id "10".
            String route = line.substring(1);
            String shown = ((TextView) lines.getExpandableListAdapter().getGroupView(group, false, null, lines)
                    .findViewById(R.id.stop_timearrival)).getText().toString();
            assertTrue(line + " shows " + shown, shown.equals(arrival(before, route)) || shown.equals(arrival(after, route)));

            lines.expandGroup(group);
            AppRun.settle(100);
            List<String> texts = AppRun.texts(stop);
            if (route.equals("10")) {
                assertTrue(texts.contains("Feiners"));
                // The weekday timetable is matched as one exact text, including its first and last
                // line breaks.
                assertTrue(texts.contains("\n06:30 06:50\n07:10 07:30 07:50\n08:10 08:30 08:50\n09:10 09:30 09:50\n10:10 10:30 10:50"
                        + "\n11:10 11:30 11:50\n12:10 12:30 12:50\n13:10 13:30 13:50\n14:10 14:30 14:50\n15:10 15:30 15:50"
                        + "\n16:10 16:30 16:50\n17:10 17:30 17:50\n18:10 18:30 18:50\n19:10 19:30 19:50\n20:10 20:30 20:50"
                        + "\n21:10 21:30 21:50\n"));
                assertTrue(texts.contains("\n09:00\n10:00\n11:00\n12:00\n13:00\n14:00\n"));
            } else if (route.equals("40")) {
                // a school line with no weekend service
                assertTrue(texts.contains("Feiners lectius"));
                assertEquals(2, texts.stream().filter("Sense servei"::equals).count());
                assertTrue(texts.contains("\n07:50\n12:50\n17:50\n"));
            }
            // Collapsed again, so the next group's check reads only its own expanded texts.
            lines.collapseGroup(group);
        }
    }

    /**
     * Returns 0 while the list is not inflated or has no adapter yet, so the polling can begin
     * before the page exists.
     */
    private static int groups(Activity activity, int listId) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(listId);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    /**
     * Opens a drawer entry and waits until its list has the expected number of groups.
     */
    private static ExpandableListView open(MiteToActivity main, int entry, int listId, int count) {
        AppRun.openDrawerEntry(main, entry);
        assertTrue(AppRun.settleUntil(() -> groups(main, listId) == count));
        return (ExpandableListView) main.findViewById(listId);
    }

    @Test
    public void noticesCardsAndQrTicketsListWhatTheServerServes() throws Exception {
        AppRun.installedApp();
        MiteToActivity main = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));

        JSONArray notices = server("https://rtp.transit-backend.example/endpoints/json/avisos_serveis").getJSONArray("posts");
        // The notices list must have one group per post in the reply.
        ExpandableListView list = open(main, 2, R.id.news_expandable_list, notices.length());
        assertTrue(AppRun.texts(main).contains(notices.getJSONObject(0).getString("title")));
        list.expandGroup(0);
        AppRun.settle(100);
        // The expanded first notice shows the notice's text.
        assertTrue(AppRun.texts(main).stream().anyMatch(
                text -> text.startsWith("La parada Pla\u00e7a Prim de les l\u00ednies 10, 11 i 20 es trasllada 50 metres.")));

        JSONArray cards = server("https://rtp.transit-backend.example/endpoints/json/tickets_type_dev").getJSONArray("tickets_type");
        // Drawer entry 4 lists one card per ticket type in the reply, each with its title.
        open(main, 4, R.id.cards_expandable_list, cards.length());
        for (int i = 0; i < cards.length(); i++) {
            assertTrue(AppRun.texts(main).contains(cards.getJSONObject(i).getString("title")));
        }

        JSONArray qrs = server("https://rtp.transit-backend.example/endpoints/json/tickets_qr_info").getJSONArray("posts");
        // Drawer entry 6 lists the QR ticket posts.
        list = open(main, 6, R.id.qr_expandable_list, qrs.length());
        assertTrue(AppRun.texts(main).contains(qrs.getJSONObject(1).getString("title")));
        list.expandGroup(0);
        AppRun.settle(100);
        ImageView qr = (ImageView) main.findViewById(R.id.qr_code);
        // The expanded QR entry holds a bitmap with a nonzero width.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        // the text between two images of a line stays
        assertTrue(AppRun.texts(main).stream().anyMatch(text -> text.contains("Val fins a les 23:59 del dia de compra.")));
    }

    @Test
    public void aFirstStartLoadsTheEmbeddedData() {
        // Without installedApp(), the first start itself must load 13 lines and 53 stops.
        AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppRun.settleUntil(() -> AppRun.column(MiteToContract.Lines.CONTENT_URI, "line_id", null).size() == 13
                && AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", null).size() == 53));
    }

    /**
     * A route 10 stop with id 9999, giving a value for each column a stop row gets in this class.
     */
    private static ContentValues oldStop() {
        ContentValues old = new ContentValues();
        for (String[] column : new String[][]{{"stop_id", "9999"}, {"stop_name", "Parada desconeguda"}, {"stop_lat", "41.15"},
                {"stop_lon", "1.10"}, {"order_in_route", "1"}, {"route_id", "10"}, {"stop_favorite", "false"}}) {
            old.put(column[0], column[1]);
        }
        return old;
    }

    @Test
    public void aNewerStopVersionReplacesTheStopsWithTheServers() {
        Context app = RuntimeEnvironment.getApplication();
        AppRun.installedApp();
        // Stores versions under which the server's stop data counts as newer.
        PersistenceUtils.updateCurrentVersion(app, "1", "1", "1", "1");
        // Route 10 is reduced to the one old stop. Only a replacement from the server brings back
        // 1001 to 1004, in that order.
        app.getContentResolver().delete(MiteToContract.Stops.CONTENT_URI, "route_id=?", new String[]{"10"});
        app.getContentResolver().insert(MiteToContract.Stops.CONTENT_URI, oldStop());

        AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        List<String> expected = Arrays.asList("1001", "1002", "1003", "1004");
        assertTrue(AppRun.settleUntil(() -> AppRun.column(MiteToContract.Stops.CONTENT_URI, "stop_id", "route_id=?", "10")
                .equals(expected)));
        // The stored stop version becomes 2.
        assertEquals(Arrays.asList("2"), AppRun.column(MiteToContract.CurrentVersion.CONTENT_URI, "DATA_VERSION", null));
    }

    @Test
    public void newerCardAndNoticeVersionsInOneReplyAreBothKept() {
        Context app = RuntimeEnvironment.getApplication();
        AppRun.installedApp();
        PersistenceUtils.updateCurrentVersion(app, "0", "2", "0", "1");
        AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        // Both the cards (three rows) and the notices (two rows) from the one reply are stored.
        assertTrue(AppRun.settleUntil(() -> AppRun.column(MiteToContract.Card.CONTENT_URI, "id", null).size() == 3
                && AppRun.column(MiteToContract.Notify.CONTENT_URI, "id", null).size() == 2));
        // Both versions are stored as 1.
        assertEquals(Arrays.asList("1"), AppRun.column(MiteToContract.CurrentVersion.CONTENT_URI, "CARDS_VERSION", null));
        assertEquals(Arrays.asList("1"), AppRun.column(MiteToContract.CurrentVersion.CONTENT_URI, "NOTIFICATION_VERSION", null));
    }

    @Test
    public void anHttpErrorResetsTheDataStateAndTheScreenStays() {
        AppRun.installedApp();
        // DATA_VERSION reads 1 after the install.
        assertEquals(Arrays.asList("1"), AppRun.column(MiteToContract.DataApp.CONTENT_URI, "DATA_VERSION", null));
        // a stop the server does not know
        RuntimeEnvironment.getApplication().getContentResolver().insert(MiteToContract.Stops.CONTENT_URI, oldStop());
        Activity stop = AppRun.start(DetailedStopActivity.class,
                new Intent().putExtra("stop_id", "9999").putExtra("stop_name", "Parada desconeguda"));
        // The error resets DATA_VERSION to 0, while the stop screen stays open with its list and
        // its title from the extras.
        assertTrue(AppRun.settleUntil(() -> AppRun.column(MiteToContract.DataApp.CONTENT_URI, "DATA_VERSION", null)
                .equals(Arrays.asList("0"))));
        assertFalse(stop.isFinishing());
        assertNotNull(stop.findViewById(R.id.lines_list));
        assertEquals("Parada desconeguda", ((TextView) stop.findViewById(R.id.lines_title)).getText().toString());

        // a caller's own error listener hears of the failure
        boolean[] heard = new boolean[1];
        CommManagerActivity caller = (CommManagerActivity) stop;
        // A direct request with the caller's own error listener: the listener's flag shows that a
        // failure reaches it.
        caller.queryRestPost("https://api.transit.example/endpoints/json/time_arrival/9999", "stop-timetoarrival",
                caller.getJSONManager(), new JSonErrorListemer(stop) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The flag is set before the parent handler runs, so the flag does not
                        // depend on what that handler does.
                        heard[0] = true;
                        super.onErrorResponse(error);
                    }
                }, null);
        assertTrue(AppRun.settleUntil(() -> heard[0]));
    }
}
