/* Stand-in for the Audience Network ads SDK, which is not rebuilt here: only what the app calls. */
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
