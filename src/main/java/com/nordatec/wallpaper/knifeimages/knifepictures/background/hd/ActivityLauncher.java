/*
 * Starts the intent's screen from the given activity through the platform's startActivity, adding
 * no flags or options.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens from another screen. */
public final class ActivityLauncher {

    public static void launch(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
