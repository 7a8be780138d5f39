/*
 * Builds a native ad's view from native_ad_layout_1 inside a given NativeAdLayout, fills it from
 * the ad and registers it for clicks. The listener reads MainActivity's nativeAd and
 * nativeAdContainer and keeps the result in its layout field. showNativeAd is static, and
 * SelectOptionAdListener uses it for its own screen. It must run only after the ad has loaded,
 * because it reads the ad's texts and registers the ad.
 */
package app.friendsearch.core.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.md.friendsearch.R;
import com.md.friendsearch.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's native ad: once loaded it shows in nativeAdContainer; an error leaves it empty. */
public class NativeAdLoadListener implements NativeAdListener {

    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // showNativeAd adds its view to nativeAdContainer without clearing the container first.
        activity.layout = showNativeAd(activity, activity.nativeAd, activity.nativeAdContainer);
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    /** Inflates native_ad_layout_1 into the layout, fills it from the ad and registers its views. */
    public static LinearLayout showNativeAd(Activity activity, NativeAd ad, NativeAdLayout nativeAdLayout) {
        // The ad is detached from any earlier views before being registered again at the end of
        // this method.
        ad.unregisterView();
        // With attachToRoot false, inflate returns the LinearLayout itself, with layout parameters
        // from the container; the next line attaches it.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing first keeps at most one options view in the container.
        adChoicesContainer.removeAllViews();
        // Index 0 puts the options view first in its container.
        adChoicesContainer.addView(new AdOptionsView(activity, ad, nativeAdLayout), 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The text is set even when the button is hidden; with no call to action the button is
        // simply not seen.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to adView along with its media and icon views; only the views in
        // clickableViews are registered for taps.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // The caller keeps this view, for example in MainActivity.layout or
        // SelectOptionActivity.container.
        return adView;
    }
}
