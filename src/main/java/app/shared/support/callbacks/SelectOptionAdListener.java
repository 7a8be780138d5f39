/*
 * Uses NativeAdLoadListener.showNativeAd for SelectOptionActivity, passing that activity's
 * nativeAd and nativeAdLayout and keeping the returned view in its container field. Both fields
 * must be set before loading ends. A load error does nothing.
 */
package app.shared.support.callbacks;

import app.friendsearch.core.listeners.NativeAdLoadListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.md.friendsearch.activities.SelectOptionActivity;

/** SelectOptionActivity's native ad: once loaded it shows in nativeAdLayout; an error leaves it empty. */
public class SelectOptionAdListener implements NativeAdListener {

    public final SelectOptionActivity activity;

    public SelectOptionAdListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.container = NativeAdLoadListener.showNativeAd(activity, activity.nativeAd, activity.nativeAdLayout);
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
