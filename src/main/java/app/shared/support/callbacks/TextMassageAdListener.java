/*
 * Once the ad loads, this calls the activity's static populateNativeAd with the activity and its
 * nativeAd, so TextMassageActivity decides how the ad is drawn. A load error does nothing and
 * leaves that area as it was.
 */
package app.shared.support.callbacks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.md.friendsearch.activities.TextMassageActivity;

/** TextMassageActivity's native ad: once loaded, populateNativeAd shows it. */
public class TextMassageAdListener implements NativeAdListener {

    public final TextMassageActivity activity;

    public TextMassageAdListener(TextMassageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TextMassageActivity.populateNativeAd(activity, activity.nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
