/*
 * Wraps a compile-time constant in a method, so callers read the wallpaper switch without reaching
 * the field itself.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

/** The switches this build of the app is made with. */
public final class FeatureFlags {

    /** True in a build that must not offer "Set as wallpaper". */
    private static final boolean WALLPAPER_BLOCKED = false;

    public static boolean isWallpaperBlocked() {
        return WALLPAPER_BLOCKED;
    }
}
