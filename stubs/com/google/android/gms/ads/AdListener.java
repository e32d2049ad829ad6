// Stand-in for the ads SDK (com.google.android.gms.ads, not served by the registries), under
// the short member names BannerAds and AdLoader call. It serves no real ads: a load answers
// "loaded" on the main thread and the view shows a plain box marked "Ad".
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void e() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The ad was loaded. */
    public void k() {
    }
}
