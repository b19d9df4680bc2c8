/*
 * Robolectric tests that call the app's base pieces as a caller would. A small
 * AccessProviderActivity subclass records what reaches updateLocation, and the first test checks
 * that a location arrives only after the permission is granted. The second test shows
 * CustomDialogFragment and ErrorDialogFragment and checks that the error wrapper comes back after
 * the activity is recreated. The third test has CommManagerActivity load network images, one that
 * succeeds and one that fails. AppRun.finishAll runs after each test.
 */
package net.fenvaZo.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.miteto.R;

import net.fenvaZo.apps.MiteTo.AppRun;
import net.fenvaZo.ui.fragments.CustomDialogFragment;
import net.fenvaZo.ui.fragments.ErrorDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Pieces the app's code offers to a caller, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    /** The caller of the abstract activity. */
    public static class LocationActivity extends AccessProviderActivity {
        /**
         * Last location handed to updateLocation; null until then, which the permission test
         * checks first.
         */
        Location updated;

        @Override
        public void updateLocation(Location location) {
            updated = location;
        }
    }

    @After
    public void finish() {
        AppRun.finishAll();
    }

    @Test
    public void theLastLocationReachesUpdateLocationOnceThePermissionIsGranted() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.155);
        here.setLongitude(1.109);
        here.setTime(1);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's shadow records this fix as the last known GPS location, which is what the
        // activity can read once it is allowed.
        shadowOf(manager).simulateLocation(here);
        // refused before: it is asked again, and nothing is read
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertNull(activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, client));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertNull(activity.updated);

        // the user allows it in the system's dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The request code recorded by the shadow is passed back as the system would, and the fix
        // must then reach updateLocation.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(41.155, activity.updated.getLatitude(), 0);
        Location found = activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, client);
        assertEquals(41.155, found.getLatitude(), 0);
        // The second call must return the same object it also passes to updateLocation.
        assertSame(found, activity.updated);
    }

    @Test
    public void theDialogFragmentsShowTheirContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomDialogFragment custom = new CustomDialogFragment();
        custom.show(activity.getSupportFragmentManager(), "custom");
        // FragmentManager commits show() later on the main thread, so queued work is run before
        // the dialog is read.
        AppRun.settle(50);
        assertTrue(custom.getDialog().isShowing());
        assertTrue(shadowOf(custom.getDialog()).isCancelableOnTouchOutside());
        // The fragment's root view is a TextView holding the sell_points string.
        assertEquals(activity.getString(R.string.sell_points), ((TextView) custom.getView()).getText().toString());

        AlertDialog error = new AlertDialog.Builder(activity).setMessage("Error").create();
        ErrorDialogFragment wrapper = new ErrorDialogFragment();
        // The wrapper shows the AlertDialog given to it, and the check below reads that very
        // dialog.
        wrapper.setDialog(error);
        wrapper.show(activity.getSupportFragmentManager(), "error");
        AppRun.settle(50);
        assertTrue(error.isShowing());

        // the system recreates the activity, and the wrapper with it, without its dialog
        ActivityController<FragmentActivity> rotated = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A wrapper with no dialog set, as the system would rebuild it.
        new ErrorDialogFragment().show(rotated.get().getSupportFragmentManager(), "error");
        // recreate destroys the activity and builds a new one with its fragments restored; the
        // test only expects the wrapper back under its tag.
        rotated.recreate();
        AppRun.settle(50);
        assertTrue(rotated.get().getSupportFragmentManager().findFragmentByTag("error") instanceof ErrorDialogFragment);
    }

    @Test
    public void aNetworkImageLandsInItsViewAndAFailureShowsTheLauncherIcon() {
        CommManagerActivity activity = Robolectric.buildActivity(CommManagerActivity.class).setup().get();
        NetworkImageView served = new NetworkImageView(activity);
        activity.queryNetworkImageView("https://rtp.transit-backend.example/images/card.png", "image", served);
        // The image loads off the main thread; settleUntil reports whether the condition became
        // true.
        assertTrue(AppRun.settleUntil(() -> served.getDrawable() instanceof BitmapDrawable));
        // A bitmap not created from the launcher icon shows that the downloaded image was set.
        assertNotEquals(R.drawable.ic_launcher, shadowOf(served.getDrawable()).getCreatedFromResId());

        NetworkImageView missing = new NetworkImageView(activity);
        activity.queryNetworkImageView("https://rtp.transit-backend.example/images/none.png", "image", missing, 75, 75);
        assertTrue(AppRun.settleUntil(() -> missing.getDrawable() != null));
        // The missing file fails to load, and the view then shows the launcher icon.
        assertEquals(R.drawable.ic_launcher, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
