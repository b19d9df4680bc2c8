/*
 * Loads the configured default URL into a JavaScript-enabled WebView. onCreateView stores
 * AppConfig.DEFAULT_URL_REDIRECTION in url before inflating the layout. onViewCreated runs
 * afterwards and loads that URL, so url is already set when it is read.
 */
package net.fenvaZo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.miteto.R;

import net.fenvaZo.apps.MiteTo.base.AppConfig;
import net.fenvaZo.ui.WebViewController;

public class WebFragment extends Fragment {
	/**
	 * Static, so every instance shares it; each onCreateView writes the same configured value into
	 * it.
	 */
	private static String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		url = AppConfig.DEFAULT_URL_REDIRECTION;
		return inflater.inflate(R.layout.company_web, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final WebView webView = (WebView) view
				.findViewById(R.id.webview_content);
		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.loading_progress);
		webView.setWebViewClient(new WebViewController(progressBar));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.requestFocus();
	}
}
