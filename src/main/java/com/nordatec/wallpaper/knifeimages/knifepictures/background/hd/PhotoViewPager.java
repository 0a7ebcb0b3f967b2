/*
 * Adds one field to the platform's ViewPager, which the viewer writes and clears; the two-argument
 * constructor lets layouts inflate the class.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

    /** A page still to be shown; the viewer clears it once the pager reports a page selected. */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
