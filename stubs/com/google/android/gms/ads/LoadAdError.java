// Stand-in for the ads SDK (com.google.android.gms.ads, not served by the registries), with
// the members BannerAds and AdLoader call. It serves no real ads: a load answers
// "loaded" on the main thread and the view shows a plain box marked "Ad".
package com.google.android.gms.ads;

public class LoadAdError {
}
