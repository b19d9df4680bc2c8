package net.fenvaZo.apps.MiteTo.model;

import android.support.v4.app.Fragment;

import net.fenvaZo.ui.fragments.CardsExpandibleFragment;
import net.fenvaZo.ui.fragments.ConfigFragment;
import net.fenvaZo.ui.fragments.DetailedLineFragment;
import net.fenvaZo.ui.fragments.DetailedStopFragment;
import net.fenvaZo.ui.fragments.FavoriteStopsFragment;
import net.fenvaZo.ui.fragments.InfoFragment;
import net.fenvaZo.ui.fragments.LinesFragment;
import net.fenvaZo.ui.fragments.MapFragment;
import net.fenvaZo.ui.fragments.NotifyFragment;
import net.fenvaZo.ui.fragments.QRExpandibleFragment;
import net.fenvaZo.ui.fragments.RechargePointsMapFragment;
import net.fenvaZo.ui.fragments.SearchStopFragment;
import net.fenvaZo.ui.fragments.SocialFragment;
import net.fenvaZo.ui.fragments.WebFragment;

/**
 * Each constant creates its fragment once when the enum class loads, so every call to getInstance
 * for a type returns that same object for the life of the process.
 */
public enum SupportedFragmentTypes {

    /**
     * Declaration order is significant, because FragmentFactory looks types up by ordinal;
     * inserting or reordering constants changes which fragment an index selects.
     */
    LinesFragmentClass (LinesFragment.class, new LinesFragment()),
    StopsClass(FavoriteStopsFragment.class, new FavoriteStopsFragment()),
    NotifyFragmentClass (NotifyFragment.class, new NotifyFragment()),
    MapFragmentClass (MapFragment.class, new MapFragment()),
    CardsFragmentClass (CardsExpandibleFragment.class, new CardsExpandibleFragment()),
    CardRechargePointsFragmentClass (RechargePointsMapFragment.class, new RechargePointsMapFragment()),
    QRFragmentClass (QRExpandibleFragment.class, new QRExpandibleFragment()),
    InfoFragmentClass (InfoFragment.class, new InfoFragment()),
    SocialFragmentClass (SocialFragment.class, new SocialFragment()),
    ConfigFragmentClass (ConfigFragment.class, new ConfigFragment()),
    WebFragmentClass(WebFragment.class, new WebFragment()),
    /**
     * The splash entry uses a plain Fragment with no content of its own.
     */
    SplashFragmentClass (Fragment.class, new Fragment()),
    DetailedLineFragmentClass (DetailedLineFragment.class, new DetailedLineFragment()),
    DetailedStopFragmentClass (DetailedStopFragment.class, new DetailedStopFragment()),
    SearchStopFragmentClass(SearchStopFragment.class, new SearchStopFragment());

    private Class<?> mClass;
    private Fragment instance;

    SupportedFragmentTypes (Class<?> cl, Fragment instance) {
        mClass = cl;
        this.instance=instance;
    }

    public Class<?> getFragmentClass () {
        return mClass;
    }


    /**
     * Returns the shared instance, not a new one, so anything stored on the fragment, such as
     * arguments, is visible to the next caller.
     */
    public Fragment getInstance() {
        return instance;
    }
}
