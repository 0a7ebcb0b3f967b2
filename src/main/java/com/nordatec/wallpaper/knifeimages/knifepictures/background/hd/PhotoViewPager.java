package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

    /** The page last asked for with setCurrentItem, until the pager reports a page selected. */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        pendingItem = item;
        super.setCurrentItem(item, smoothScroll);
    }
}
