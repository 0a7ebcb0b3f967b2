/*
 * Holds ad unit names as string constants, which AdLoader passes to the banner it builds.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

/** The ad network's units that the app shows. */
public final class AdConfig {

    public static final class AdUnitIds {
        /** The banner under a screen's content. */
        public static final String CONTENT = "content-banner";
    }
}
