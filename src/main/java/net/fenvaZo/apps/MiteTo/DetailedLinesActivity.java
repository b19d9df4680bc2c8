package net.fenvaZo.apps.MiteTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.miteto.R;

import net.fenvaZo.ui.fragments.DetailedLineFragment;

/**
 * Shows the stops of the line given in the extras.
 */
public class DetailedLinesActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lines_activity_layout);

        DetailedLineFragment fragment = new DetailedLineFragment();
        fragment.setParameters(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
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
