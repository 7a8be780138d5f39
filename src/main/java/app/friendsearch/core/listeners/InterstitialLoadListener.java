/*
 * Reads and drives MainActivity's progressDialog and interstitialAd fields, so both must be set
 * before the ad finishes loading. Either outcome ends at SelectOptionActivity, so the user goes on
 * whether or not an ad is shown. MainActivity itself is not finished here.
 */
package app.friendsearch.core.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.md.friendsearch.activities.MainActivity;
import com.md.friendsearch.activities.SelectOptionActivity;
import com.md.friendsearch.utilities.GlobalClass;

/** Start's interstitial: shown once loaded; SelectOptionActivity opens after it, or on an error. */
public class InterstitialLoadListener implements InterstitialAdListener {

    public final MainActivity activity;

    public InterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The dialog is dismissed before the ad shows, so it does not stay over the ad.
        activity.progressDialog.dismiss();
        activity.interstitialAd.show();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        GlobalClass.openActivity(activity, SelectOptionActivity.class);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.progressDialog.dismiss();
        // No ad will show, so the dialog is closed and the next screen opens at once.
        GlobalClass.openActivity(activity, SelectOptionActivity.class);
    }
}
