/*
 * Fills a screen's ad layout with exactly one banner, for the content unit by default, after
 * removing whatever the layout held before.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adnetwork.BannerView;

/** Puts the ad network's banner into a screen's ad layout. */
public final class AdLoader {

    public static void loadInto(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, AdConfig.AdUnitIds.CONTENT);
    }

    /** Replaces what the layout shows with a banner for the ad unit. */
    public static void loadAd(Activity activity, LinearLayout adLayout, String adUnitId) {
        // Clearing first keeps a single banner in the layout, however often a screen loads ads
        // into it.
        adLayout.removeAllViews();
        adLayout.addView(new BannerView(activity, adUnitId),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
