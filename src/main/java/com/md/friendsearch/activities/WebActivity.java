/*
 * Shows the privacy policy page in a WebView, taking its URL from GlobalClass.getpp() and loading
 * it once at the end of onCreate. The WebView is set up for scripts, DOM storage, pinch zoom and a
 * zoomed-out first view. The up arrow simply finishes the activity.
 */
package com.md.friendsearch.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.support.callbacks.PrivacyWebViewClient;

import com.md.friendsearch.R;
import com.md.friendsearch.utilities.GlobalClass;

public class WebActivity extends AppCompatActivity {

    public WebView webView;
    public boolean pageLoaded;
    public String userAgent = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Privacy Policy");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.wvPrivacyPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);

        // A wide viewport combined with overview mode lays the page out at its full width and then
        // scales it down to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        String url = GlobalClass.getpp();

        // The client is installed before loadUrl, so it handles this first load as well as any
        // links followed later.
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        // An initial scale of 1 percent is below any page's minimum, so the WebView clamps it and
        // the page starts fully zoomed out.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Scrollbars overlay the content at its edge, and with fading turned off they stay
        // visible.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
