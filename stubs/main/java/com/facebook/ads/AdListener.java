/* Stand-in for the Audience Network ads SDK, which is not rebuilt here: only what the app calls. */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
