/*
 * Enumerates the app's screens, pairing each with a fragment class and an instance built when the
 * enum is first loaded. getInstance reflects a fresh fragment from that class, and FragmentFactory
 * either forwards to it or picks a constant by ordinal, so constant order fixes the position each
 * screen gets. The pre-built instance is only handed out when reflection throws, and then every
 * caller receives the same shared object.
 */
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
 * Each constant names its fragment class; every call to getInstance gives a new fragment of it.
 */
public enum SupportedFragmentTypes {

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
     * Uses the plain Fragment class, so getInstance returns an empty base fragment for this
     * screen.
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
     * Returns a new fragment, so no screen is added twice or keeps a finished activity's views.
     */
    public Fragment getInstance() {
        try {
            // Class.newInstance needs an accessible no-argument constructor; a fragment class
            // without one falls to the catch below.
            return (Fragment) mClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            // Fallback returns the single instance created at enum load, so repeated failures give
            // back the same fragment.
            return instance;
        }
    }
}
