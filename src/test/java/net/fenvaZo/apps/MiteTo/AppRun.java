package net.fenvaZo.apps.MiteTo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.provider.PersistenceUtils;
import net.fenvaZo.module.base.JsonRequestQueue;
import net.fenvaZo.module.service.LoadEmbededData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the system's part while the app runs in Robolectric: runs the services the app starts
 * (Robolectric only records them) and lets the main looper deliver loader results and replies.
 */
public class AppRun {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity as the system would, to be closed by finishAll. */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the app asked for last. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Closes the started activities, so that their fragments can be shown again, and ends the
     * process-wide request queue: each test is a new process, so no reply reaches the next one.
     */
    public static void finishAll() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        RequestQueue queue = JsonRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
        ReflectionHelpers.setStaticField(JsonRequestQueue.class, "mInstance", null);
    }

    /**
     * Taps the launcher's drawer entry at position.
     */
    public static void openDrawerEntry(Activity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    /** Runs the main looper and the started services until the condition holds, 20 s at most. */
    public static boolean settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            settle(50);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Runs the main looper and the started services for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runStartedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each service started since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> service = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(service)) {
                    Robolectric.buildIntentService((Class<IntentService>) service, intent).create().handleIntent();
                } else {
                    Robolectric.buildService((Class<android.app.Service>) service, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The data of an installed app: the embedded load done, versions as the server has them. */
    public static void installedApp() {
        Context app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, LoadEmbededData.class));
        runStartedServices();
        PersistenceUtils.initializeCurrentVersion(app);
        PersistenceUtils.updateCurrentVersion(app, "1", "2", "1", "1");
    }

    /** Rows of a provider query, one string of the given column per row. */
    public static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{column}, selection, args, "_id ASC")) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    /** The texts shown on the activity's screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
