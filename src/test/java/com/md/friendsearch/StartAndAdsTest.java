/*
 * Robolectric tests that drive the app through the host from its launcher screen. They cover
 * tapping Start with and without a network, an interstitial load error, the select-options buttons
 * with up and back, and where the native and banner ads end up. Each test launches the app, acts
 * through host taps, backs and settles, then checks the activity in front and the public fields of
 * the activities it reached.
 */
package com.md.friendsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import app.friendsearch.core.listeners.InterstitialLoadListener;

import com.facebook.ads.AdError;
import com.md.friendsearch.activities.GirlsListViewActivity;
import com.md.friendsearch.activities.MainActivity;
import com.md.friendsearch.activities.NumberCreateActivity;
import com.md.friendsearch.activities.SelectOptionActivity;
import com.md.friendsearch.activities.TextMassageActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Main's Start, the select-options screen and the ads. */
public class StartAndAdsTest extends AppTestBase {

    @Test
    public void startWithANetworkWaitsForTheInterstitialThenOpensSelectOptions() {
        MainActivity main = (MainActivity) host.launch().front();
        host.tap("start");
        // ShadowDialog keeps every dialog that was ever shown, so contains proves the progress
        // dialog appeared, and the false isShowing proves it was closed again.
        assertTrue(ShadowDialog.getShownDialogs().contains(main.progressDialog));
        assertFalse(main.progressDialog.isShowing());
        front(SelectOptionActivity.class);
    }

    @Test
    public void startWithoutANetworkOpensSelectOptionsAtOnce() {
        noNetwork();
        MainActivity main = (MainActivity) host.launch().front();
        host.tap("start");
        // A null field shows that Start made no progress dialog at all.
        assertNull(main.progressDialog);
        front(SelectOptionActivity.class);
    }

    @Test
    public void anInterstitialErrorStillOpensSelectOptions() {
        MainActivity main = (MainActivity) host.launch().front();
        main.progressDialog = new ProgressDialog(main);
        main.progressDialog.show();
        new InterstitialLoadListener(main).onError(null, new AdError(1001, "No fill"));
        // Runs the queued work and opens the activity that the error path started.
        host.settle();
        assertFalse(main.progressDialog.isShowing());
        front(SelectOptionActivity.class);
    }

    @Test
    public void selectOptionsButtonsOpenTheirScreensAndUpAndBackLeave() {
        noNetwork();
        host.launch().tap("start");
        host.tap("searchtool");
        front(NumberCreateActivity.class);
        host.back();
        host.tap("directmsg");
        front(TextMassageActivity.class);
        host.back();
        host.tap("girlnmbr");
        front(GirlsListViewActivity.class);
        host.back();

        // Up arrives as the home menu item, and settle then drops the finished screen so that Main
        // is in front again.
        front(SelectOptionActivity.class).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        host.settle();
        front(MainActivity.class);
        host.tap("start");
        host.back();
        front(MainActivity.class);
    }

    @Test
    public void nativeAdsShowOnMainSelectOptionsAndDirectMessageAndTheBannerOnNumberCreate() {
        noNetwork();
        MainActivity main = (MainActivity) host.launch().front();
        assertEquals(main.layout, main.nativeAdContainer.getChildAt(0));
        host.tap("start");
        SelectOptionActivity select = front(SelectOptionActivity.class);
        assertEquals(select.container, select.nativeAdLayout.getChildAt(0));
        host.tap("directmsg");
        TextMassageActivity message = front(TextMassageActivity.class);
        assertEquals(message.adContainer, message.nativeAdLayout.getChildAt(0));
        host.back();
        host.tap("searchtool");
        NumberCreateActivity numbers = front(NumberCreateActivity.class);
        assertNotNull(numbers.bannerAd.getParent());
    }
}
