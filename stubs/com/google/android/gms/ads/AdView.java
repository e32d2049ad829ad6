// Stand-in for the ads SDK (com.google.android.gms.ads, not served by the registries), with
// the members BannerAds and AdLoader call. It serves no real ads: a load answers
// "loaded" on the main thread and the view shows a plain box marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(224, 224, 224));
        label.setGravity(Gravity.CENTER);
        label.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads: the listener hears "loaded" on the main thread, unless the view is destroyed first. */
    public void loadAd(AdRequest request) {
        // The stub always reports loaded, while the SDK can call onAdFailedToLoad.
        handler.post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public void resume() {
    }

    public void pause() {
    }
}
