/* Stand-in for the Audience Network ads SDK, which is not rebuilt here: only what the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The ad's options corner: a plain, empty view. */
public class AdOptionsView extends FrameLayout {

    /**
     * The ad and layout arguments are ignored.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
