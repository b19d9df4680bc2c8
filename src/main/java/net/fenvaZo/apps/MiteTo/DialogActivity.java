package net.fenvaZo.apps.MiteTo;

import android.app.Activity;
import android.os.Bundle;

import com.miteto.R;

/**
 * Loading screen shown while the data services work.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
    }
}
