/*
 * Callback that the photo index grid calls with the position of a tapped item.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

/** Told which adapter position of the photo index was tapped. */
public interface ItemClickListener {
    void onItemClick(int position);
}
