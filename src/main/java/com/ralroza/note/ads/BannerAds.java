/*
 * Shows an adaptive anchored banner ad in a vertical, horizontally centred layout and starts
 * loading as soon as the view is inflated. One AdView is created on the first allowed load and
 * then reused. Every request hides it, and only a successful load shows it again. The showAds and
 * destroyed flags gate both new requests and that final visibility change, so destroy stops all
 * later loading.
 */
package com.ralroza.note.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAds extends LinearLayout {

    /**
     * Created lazily by loadAd, so it stays null while ads are turned off, and the wrapper methods
     * check it first.
     */
    public AdView adView;
    public boolean showAds = true;
    public boolean destroyed;
    /**
     * Set by the first load failure and never reset, so at most one automatic retry happens in the
     * view's lifetime.
     */
    public boolean retried;

    public BannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        loadAd();
    }

    /**
     * Sets whether or not banner ads should be displayed.
     *
     * @param showAds banner ads should be displayed or not.
     */
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
        if (adView != null) {
            adView.setVisibility(showAds ? View.VISIBLE : View.GONE);
        }
        // Turning ads on hides the view inside loadAd until a fresh ad arrives; turning them off
        // makes loadAd return at once, which leaves the view gone.
        loadAd();
    }

    /**
     * Loads banner ads.
     */
    public void loadAd() {
        if (!showAds || destroyed) {
            // Banner Ads is not allowed to display
            return;
        }
        if (adView == null) {
            adView = new AdView(getContext());
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(getAdSize());
            addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A second failure leaves the banner hidden until setShowAds or onAdClosed
                    // starts another load.
                    if (!retried) {
                        retried = true;
                        loadAd();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // An ad that finishes loading after destroy, or after ads were switched off,
                    // stays hidden.
                    if (destroyed) {
                        return;
                    }
                    if (showAds) {
                        adView.setVisibility(VISIBLE);
                    }
                }
            });
        }
        // Hidden before each request so the view takes no space while the new ad loads.
        adView.setVisibility(GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // From Android R the current window bounds are used instead of the display width, so a
        // split-screen window gets a banner sized to its own width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
            widthPixels = bounds.width();
        }
        float density = displayMetrics.density;
        // Converts pixels to a dp width, for example 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Call {@link AdView#destroy()} on the banner ad.
     */
    public void destroy() {
        // Set before the AdView is destroyed so later loadAd calls and pending onAdLoaded
        // callbacks do nothing.
        destroyed = true;
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Call {@link AdView#resume()} on the banner ad.
     */
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Call {@link AdView#pause()} on the banner ad.
     */
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }
}
