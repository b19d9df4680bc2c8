package net.fenvaZo.apps.MiteTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.miteto.R;

import net.fenvaZo.ui.fragments.DetailStopMapFragment;

/**
 * Map of the line given in the extras, centred on the stop given there.
 */
public class DetailedStopMapActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_stop_map);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        DetailStopMapFragment fragment = new DetailStopMapFragment();
        fragment.showBusStop(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_stop_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
