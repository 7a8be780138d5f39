/*
 * Returning false from shouldOverrideUrlLoading makes the WebView load every followed link itself.
 * onPageFinished sets WebActivity's pageLoaded after every page that finishes, and nothing here
 * clears it.
 */
package app.shared.support.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.md.friendsearch.activities.WebActivity;

/** Keeps the privacy policy's links in the WebView and marks the page loaded. */
public class PrivacyWebViewClient extends WebViewClient {

    public final WebActivity activity;

    public PrivacyWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageLoaded = true;
    }
}
