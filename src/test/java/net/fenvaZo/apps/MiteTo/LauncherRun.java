package net.fenvaZo.apps.MiteTo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.miteto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MiteToActivity as the launcher would, with the system's part done by AppRun,
 * as a user who has allowed the app's location permission, opens the drawer entry given as -Dentry (its number or its name), then prints the texts on the
 * screen (and what a map holds) and saves it as a PNG (-Dshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherRun {

    @Test
    public void start() throws Exception {
        // Granted before the activity is built, so its first permission check already finds
        // location allowed and no request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MiteToActivity activity = Robolectric.buildActivity(MiteToActivity.class, launcher).setup().get();
        AppRun.settle(4000);

        // Empty by default: with no -Dentry, the start page itself is printed and saved.
        String entry = System.getProperty("entry", "");
        if (!entry.isEmpty()) {
            String[] entries = activity.getResources().getStringArray(R.array.left_menu_options);
            int position = -1;
            for (int i = 0; i < entries.length; i++) {
                // Matches by name with case ignored, or by index written as text. If several rows
                // match, the last one in array order wins.
                if (entries[i].equalsIgnoreCase(entry) || String.valueOf(i).equals(entry)) position = i;
            }
            // Fails at once rather than printing and saving the wrong page.
            if (position < 0) throw new IllegalArgumentException("no drawer entry " + entry);
            AppRun.openDrawerEntry(activity, position);
            AppRun.settle(4000);
        }

        System.out.println("---- screen: " + activity.getTitle());
        for (String text : AppRun.texts(activity)) System.out.println(text);
        // A copy, so child fragments can be appended while the manager's own list is walked below.
        // Only one level of children is gathered.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            fragments.addAll(page.getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof SupportMapFragment) {
                ((SupportMapFragment) fragment).getMapAsync(map -> {
                    System.out.println("---- map: " + map.getPolylines().size() + " route line(s), markers:");
                    for (Marker marker : map.getMarkers()) System.out.println(marker.getTitle());
                });
                // getMapAsync hands the map over later. The short settle lets this callback print
                // before the next fragment is looked at.
                AppRun.settle(50);
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, so it follows the w360dp-h640dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + shot);
    }
}
