/*
 * Checks a banner's visibility across its lifecycle. It is hidden until the main looper runs the
 * load, and stays hidden after destroy, even if loadAd is called again.
 */
package com.ralroza.note.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    @Test
    public void hiddenWhileLoadingShownWhenLoadedNoLoadAfterDestroy() {
        // The banner is built with only the application context and a null second argument.
        BannerAds banner = new BannerAds(ApplicationProvider.getApplicationContext(), null);
        assertEquals(View.GONE, banner.adView.getVisibility());
        // The load completes on the main looper, so one idle turns the banner visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.adView.getVisibility());

        banner.loadAd();
        // destroy right after a new load request must leave the banner hidden once the looper
        // runs.
        banner.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.adView.getVisibility());
        // A load requested after destroy must not show the banner.
        banner.loadAd();
        assertEquals(View.GONE, banner.adView.getVisibility());
    }
}
