/* Stand-in for the Audience Network ads SDK, which is not rebuilt here: only what the app calls. */
package com.facebook.ads;

/** What an interstitial caches before it counts as loaded; the stand-in caches nothing. */
public final class CacheFlag {

    public static final CacheFlag ALL = new CacheFlag();
}
