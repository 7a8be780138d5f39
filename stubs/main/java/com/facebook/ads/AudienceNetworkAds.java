/* Stand-in for the Audience Network ads SDK, which is not rebuilt here: only what the app calls. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, unlike the SDK's initialization.
     */
    public static void initialize(Context context) {
    }
}
