package net.fenvaZo.apps.MiteTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void finish() {
        AppRun.finishAll();
    }

    private static Fragment shown(MiteToActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void eachDrawerEntryOpensItsPage() {
        MiteToActivity activity = AppRun.start(MiteToActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.settle(500);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        String[] entries = activity.getResources().getStringArray(R.array.left_menu_options);
        assertEquals(11, drawer.getCount());
        for (int i = 0; i < drawer.getCount(); i++) {
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            AppRun.settle(300);
            assertEquals(SupportedFragmentTypes.values()[i].getFragmentClass(), shown(activity).getClass());
            assertTrue(shown(activity).isResumed());
            assertEquals(entries[i], activity.getTitle().toString());
        }
    }
}
