/*
 * Shows three social web pages in a swipeable pager inside this fragment. onCreateView only
 * inflates the layout; onViewCreated then builds the adapter on the child fragment manager and
 * attaches it to the pager. For each position the adapter creates a new SocialWebFragment and
 * passes it a URL under KEY_ARGUMENTS. That page reads the URL back and loads it into a
 * JavaScript-enabled WebView. mTitle supplies both the page titles and the page count.
 */
package net.fenvaZo.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.miteto.R;

import net.fenvaZo.ui.WebViewController;

public class SocialFragment extends Fragment {
    /**
     * Bundle key that getItem uses to store each page's URL and that SocialWebFragment uses to
     * read it back.
     */
    public static final String KEY_ARGUMENTS = "KEY_ARGUMENTS";

    private FragmentTabHost mTabHost;

    DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
    ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_fragment, null);

        return view;
    }

    private void initView(View view) {
        // The child fragment manager makes the pages belong to this fragment;
        // FragmentStatePagerAdapter saves and destroys pages that go off screen.
        mDemoCollectionPagerAdapter =
                new DemoCollectionPagerAdapter(
                        getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mDemoCollectionPagerAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The order must match getItem: position 0 is Twitter, 1 is Facebook and 2 is YouTube.
         */
        public final String mTitle[] = new String[] { "Twitter", "Facebook", "Youtube"};


        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new SocialWebFragment();
            Bundle args = null;
            // Only positions 0 and 1 are tested; every other position, including 2, falls through
            // to the YouTube channel.
            if (i==0) {
                args = new Bundle();
                args.putString(KEY_ARGUMENTS, "https://twitter.com/examplecitylines");
            } else if (i==1) {
                args = new Bundle();
                args.putString(KEY_ARGUMENTS, "https://www.facebook.com/ExampleCityLines");
            } else {
                args = new Bundle();
                args.putString(KEY_ARGUMENTS, "https://www.youtube.com/channel/UC0000000000000000000000/featured");
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // A length of 3 means the pager only requests positions 0 to 2.
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    /**
     * A fragment that loads the URL passed in its arguments into a web view
     */
    public static class SocialWebFragment extends Fragment implements View.OnKeyListener{

        String url;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                url = getArguments().getString(KEY_ARGUMENTS);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.web_content, null);
            if (getArguments() != null) {
                // The URL is read again here, so a fragment with no argument bundle still returns
                // its inflated view but loads no page.
                url = getArguments().getString(KEY_ARGUMENTS);
                final WebView webView = (WebView) view.findViewById(R.id.webview_content);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
                // WebViewController takes this page's progress bar and becomes the WebView's
                // client.
                webView.setWebViewClient(new WebViewController(progressBar));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
                webView.requestFocus();

            }
            return view;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean returnVal = false;
            // Returning true for the back key marks it as handled; every other key returns false
            // and is passed on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consume the back key
                returnVal = true;
            } else {
                returnVal = false;
            }
            return returnVal;
        }
    }
}
