/*
 * Wraps one banner AdView for list rows. The constructor configures the view and requests an ad at
 * once. onAdLoaded sets loaded and calls the listener on every successful load. showAd moves the
 * same view into a freshly inflated row layout. load can be called again for a new request.
 * Nothing resets loaded, so after the first success it stays true.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralroza.note.R;

/**
 * Loads one list ad when made; showAd places it in a row of the lists.
 */
public class AdLoader {
    public final AdView adView;
    public final AdLoaderListener listener;
    public boolean loaded;

    public AdLoader(Context context, AdLoaderListener listener) {
        this.listener = listener;
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Adaptive anchored banner size for a width of 300 dp in the current orientation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 300));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                listener.onLoaded(AdLoader.this);
            }
        });
        load();
    }

    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Inflates layoutRes into the container and puts the ad into its ad_container.
     */
    public void showAd(ViewGroup container, int layoutRes) {
        container.removeAllViews();
        View layout = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        // A view can have only one parent, so the ad is detached from the row it last sat in
        // before being added again; without this, addView throws.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ((ViewGroup) layout.findViewById(R.id.ad_container)).addView(adView);
        container.addView(layout);
    }

    public interface AdLoaderListener {
        void onLoaded(AdLoader adLoader);
    }
}
