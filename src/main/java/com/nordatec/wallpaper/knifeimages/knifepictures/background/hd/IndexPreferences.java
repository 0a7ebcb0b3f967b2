/*
 * Reads one int, the position the index screen starts at, from the app's default shared
 * preferences.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.preference.PreferenceManager;

/** Values the photo index keeps between runs. */
public final class IndexPreferences {

    /**
     * Whatever writes this value must use the same key string.
     */
    private static final String START_INDEX_KEY = "index_start_index";

    /** The stored position the index starts at, 0 when none is stored. */
    public static int getStartIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(START_INDEX_KEY, 0);
    }
}
