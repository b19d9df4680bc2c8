package net.fenvaZo.apps.MiteTo.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;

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
        resolver.update(MiteToContract.Favorite.CONTENT_URI, favorite, "stop_id=?", new String[]{"1001"});
        favorite.put("stop_name", "Pla\u00e7a del General Prim");
        resolver.update(MiteToContract.Favorite.CONTENT_URI, favorite, "stop_id=?", new String[]{"1001"});
        assertEquals(Arrays.asList("Pla\u00e7a del General Prim"), AppRun.column(MiteToContract.Favorite.CONTENT_URI, "stop_name", null));
    }
}
