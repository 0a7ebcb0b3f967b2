/*
 * Answers version questions about setting a wallpaper and starts the system's set-wallpaper
 * chooser under the app's chooser title.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperUtils {

    /**
     * True where WallpaperManager is missing (before Eclair), so a wallpaper can only be set
     * through the set-as intent.
     */
    public static boolean forcesWallpaperIntent() {
        // Eclair is API 5, so this is true on API 4 and below and false from 5 up.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * The system's wallpaper chooser is reached through a chooser of ACTION_SET_WALLPAPER, which
     * every release can start.
     */
    public static boolean hasWallpaperPicker() {
        return true;
    }

    public static void launchWallpaperPicker(Activity activity) {
        // createChooser makes the user pick among the apps that handle ACTION_SET_WALLPAPER, even
        // if one is set as default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
