/*
 * Runs under Robolectric and drives the app's content provider only through the application's
 * ContentResolver, reading results back with AppRun.column. The first test inserts a line row and
 * reads its name back. It then updates a favorite that does not exist yet, twice, and expects one
 * row holding the second name. The second test creates two favorites through updates and queries
 * one of them by its item URI. It then deletes that favorite by item URI while an observer on the
 * favorites collection URI waits for the change notice.
 */
package net.fenvaZo.apps.MiteTo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;

import net.fenvaZo.apps.MiteTo.AppRun;
import net.fenvaZo.apps.MiteTo.model.data.MiteToContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void rowsWrittenThroughTheProviderComeBackAndAnUnmatchedUpdateInserts() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues line = new ContentValues();
        line.put("line_id", "10");
        line.put("line_name", "L10");
        resolver.insert(MiteToContract.Lines.CONTENT_URI, line);
        assertEquals(Arrays.asList("L10"), AppRun.column(MiteToContract.Lines.CONTENT_URI, "line_name", "line_id=?", "10"));

        ContentValues favorite = new ContentValues();
        favorite.put("stop_id", "1001");
        favorite.put("stop_name", "Pla\u00e7a Prim");
        // No favorite with stop_id 1001 exists yet, so this update has to insert the row for the
        // name check below to pass.
        resolver.update(MiteToContract.Favorite.CONTENT_URI, favorite, "stop_id=?", new String[]{"1001"});
        favorite.put("stop_name", "Pla\u00e7a del General Prim");
        resolver.update(MiteToContract.Favorite.CONTENT_URI, favorite, "stop_id=?", new String[]{"1001"});
        // With a null selection the whole favorites table is read; a one-element list shows that
        // the second update replaced the name instead of adding a second row.
        assertEquals(Arrays.asList("Pla\u00e7a del General Prim"), AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_name", null));
    }

    @Test
    public void anItemUriReachesOnlyItsRowAndADeleteCountsAndAnnouncesIt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues favorite = new ContentValues();
        for (String id : new String[]{"1001", "1002"}) {
            favorite.put("stop_id", id);
            favorite.put("stop_name", "Parada " + id);
            // Each row is new, yet the update must report 1, so an inserted row counts as one
            // updated row.
            assertEquals(1, resolver.update(MiteToContract.Favorite.CONTENT_URI, favorite, "stop_id=?", new String[]{id}));
        }
        try (Cursor one = resolver.query(MiteToContract.Favorite.buildFavoriteUri("1002"), null, null, null, null)) {
            assertEquals(1, one.getCount());
        }
        // A one-element array lets the anonymous observer set a flag that the test reads
        // afterwards.
        boolean[] told = new boolean[1];
        // Passing true for descendants makes an observer on the collection URI also hear changes
        // made through an item URI such as the one deleted below.
        resolver.registerContentObserver(MiteToContract.Favorite.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                told[0] = true;
            }
        });
        assertEquals(1, resolver.delete(MiteToContract.Favorite.buildFavoriteUri("1001"), null, null));
        // An observer built with a null Handler has onChange called on the notifying thread, so
        // the flag is already set once delete returns.
        assertTrue(told[0]);
        assertEquals(Arrays.asList("1002"), AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_id", null));
    }
}
