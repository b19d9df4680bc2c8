/*
 * Keeps every link load inside the WebView it came from, and ties the given ProgressBar to page
 * loading: shown when a page starts and removed from layout when it finishes.
 */
package net.fenvaZo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keep inside application clicks which are for inside application, and not
 * open them outside webview
 */
public class WebViewController extends WebViewClient {

	/**
	 * Must be non-null, because both page callbacks call it without a check.
	 */
	ProgressBar mProgressBar = null;

	public WebViewController(ProgressBar prs){
		mProgressBar = prs;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView that the app has handled the URL itself, so no outside
		// app is asked to open it.
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mProgressBar.setVisibility(View.GONE);
    }
}
