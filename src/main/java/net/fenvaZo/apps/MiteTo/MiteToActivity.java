package net.fenvaZo.apps.MiteTo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.model.FilterByDistance;
import net.fenvaZo.apps.MiteTo.model.FragmentFactory;
import net.fenvaZo.apps.MiteTo.model.OnFilterData;
import net.fenvaZo.apps.MiteTo.model.SupportedFragmentTypes;
import net.fenvaZo.module.base.EventsFragmentActivity;
import net.fenvaZo.module.service.UpdateDataService;

/**
 * Launcher: a navigation drawer whose entry i shows the fragment of SupportedFragmentTypes
 * ordinal i in content_frame. It opens on the start page stored in the settings.
 */
public class MiteToActivity extends EventsFragmentActivity implements AdapterView.OnItemClickListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mMenuOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reus_transport);

        mMenuOptions = getResources().getStringArray(R.array.left_menu_options);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mMenuOptions));
        mDrawerList.setOnItemClickListener(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        if (savedInstanceState == null) {
            selectItem(getAppConfigState(this));
        }
        checkUpdateData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    /**
     * Shows the page of the drawer entry at position in content_frame.
     */
    public void selectItem(int position) {
        Fragment fragment = FragmentFactory.getInstance(null, position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        mDrawerList.setItemChecked(position, true);
        setTitle(mMenuOptions[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reus_transport, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
                return true;
            case R.id.menu_map:
                selectItem(SupportedFragmentTypes.MapFragmentClass.ordinal());
                return true;
            case R.id.menu_notify:
                selectItem(SupportedFragmentTypes.NotifyFragmentClass.ordinal());
                return true;
            case R.id.menu_search:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, SupportedFragmentTypes.SearchStopFragmentClass.getInstance())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setFilterToData(FilterByDistance filter) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof OnFilterData) {
            ((OnFilterData) fragment).setFilterToData(filter);
        }
    }

    @Override
    public void startUpdate() {
        UpdateDataService.callUpdateDataService(this);
    }
}
