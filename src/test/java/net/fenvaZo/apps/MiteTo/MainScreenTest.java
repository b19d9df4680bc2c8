/*
 * Robolectric tests of the main activity: the start page chosen in the settings, the loading
 * service's first message to a bound client, and each drawer entry opening its own page. shown()
 * returns the fragment now in content_frame, and most assertions check its class, state or title.
 */
package net.fenvaZo.apps.MiteTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;
import android.widget.Spinner;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.LoadDataService;
import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.module.base.EventsFragmentActivity;
import net.fenvaZo.ui.fragments.LinesFragment;
import net.fenvaZo.ui.fragments.QRExpandibleFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void finish() {
        // Runs after each test, whatever its outcome.
        AppRun.finishAll();
    }

    /**
     * Returns null when nothing has been added to content_frame, and the callers would then fail
     * on getClass().
     */
    private static Fragment shown(MiteToActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void theStartPageChosenInTheSettingsOpensTheNextStart() {
        MiteToActivity activity = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.settle(300);
        // With nothing stored yet, the app starts on the lines page.
        assertEquals(LinesFragment.class, shown(activity).getClass());
        // the settings row keeps the last page and the start page, whichever is written first
        EventsFragmentActivity.setAppLastActivityState(activity, 3, 2);

        // Drawer entry 9 opens the settings page.
        AppRun.openDrawerEntry(activity, 9);
        AppRun.settle(300);
        Spinner languages = (Spinner) activity.findViewById(R.id.config_language);
        assertEquals(3, languages.getCount());
        assertEquals(Arrays.asList("catal\u00e0", "castellano", "english"),
                Arrays.asList(languages.getItemAtPosition(0), languages.getItemAtPosition(1), languages.getItemAtPosition(2)));
        Spinner startPage = (Spinner) activity.findViewById(R.id.config_start_page);
        // Eleven start pages, one for each of the eleven drawer entries counted in the drawer
        // test.
        assertEquals(11, startPage.getCount());
        // setSelection(6, false) chooses an item without animation, and the stored start-page
        // state becomes 6.
        startPage.setSelection(6, false);
        AppRun.settle(300);
        assertEquals(6, EventsFragmentActivity.getAppConfigState(activity));
        // Writing the last activity and fragment state after the start page must leave the start
        // page at 6. The reverse order was written before the settings opened.
        EventsFragmentActivity.setAppLastActivityState(activity, 4, 1);
        assertEquals(4, EventsFragmentActivity.getAppLastActivityState(activity));
        assertEquals(1, EventsFragmentActivity.getAppLastFragmentState(activity));
        assertEquals(6, EventsFragmentActivity.getAppConfigState(activity));
        AppRun.finishAll();

        activity = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.settle(300);
        // The next start opens page 6 with its own title. Page 6 is the QR page, the same one
        // drawer entry 6 opens.
        assertEquals(QRExpandibleFragment.class, shown(activity).getClass());
        assertEquals(activity.getString(R.string.qrs_title), activity.getTitle().toString());
    }

    @Test
    public void theLoadingServiceTellsItsBoundClientToShowProgress() {
        List<Integer> received = new ArrayList<>();
        // The client's handler runs on the main looper and records the arg1 of every message it
        // receives.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                received.add(message.arg1);
            }
        });
        LoadDataService service = Robolectric.buildService(LoadDataService.class).create().get();
        // The client Messenger goes to the service in the bind intent's MESSENGER extra.
        service.onBind(new Intent().putExtra("MESSENGER", client));
        AppRun.settle(10);
        // Exactly one message, carrying SHOW, reaches the client.
        assertEquals(Arrays.asList(LoadDataService.SHOW), received);
    }

    @Test
    public void eachDrawerEntryOpensItsPage() {
        MiteToActivity activity = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.settle(500);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        String[] entries = activity.getResources().getStringArray(R.array.left_menu_options);
        // Eleven drawer entries.
        assertEquals(11, drawer.getCount());
        for (int i = 0; i < drawer.getCount(); i++) {
            AppRun.openDrawerEntry(activity, i);
            AppRun.settle(300);
            // Entry i must open SupportedFragmentTypes.values()[i], so the enum's declaration
            // order has to follow the drawer's order.
            assertEquals(SupportedFragmentTypes.values()[i].getFragmentClass(), shown(activity).getClass());
            assertTrue(shown(activity).isResumed());
            // The activity title becomes the drawer's own label for that entry.
            assertEquals(entries[i], activity.getTitle().toString());
            // a page's own parts, such as a map or the social pages, leave with it
            assertEquals(Arrays.asList(shown(activity)), activity.getSupportFragmentManager().getFragments());
        }
    }
}
