/*
 * Starts the index as the launcher would. It checks the title, one grid child per entry of the
 * index file array, a drawable in every thumbnail, and a single banner in the ad layout. A second
 * test taps the third thumbnail and checks the viewer intent it starts.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    @Test
    public void launcherShowsTitleAdAndOneLoadedThumbnailPerIndexEntry() throws Exception {
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();
        RecyclerView grid = index.findViewById(R.id.recycler);
        int entries = Screens.array(R.array.Photogallery_1590714143_dc284d1938_photo_index_files).length;

        assertEquals(index.getString(R.string.Photogallery_1590714143_dc284d1938_activity_title), index.getTitle());
        // getChildCount counts only laid-out children, so this also checks that the whole index
        // fits on the test screen.
        assertEquals(entries, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[entries];
        for (int i = 0; i < entries; i++) {
            thumbnails[i] = Screens.thumbnail(index, i).findViewById(R.id.thumbnail);
        }
        // Images arrive from worker threads, so the looper must run until they land before any
        // drawable or size is read.
        Screens.awaitImages(index, thumbnails);
        // Square thumbnails, one column width on each side.
        assertEquals(thumbnails[0].getWidth(), thumbnails[0].getHeight());
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOnThumbnailOpensViewerOnThatPhoto() {
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();
        assertTrue(Screens.thumbnail(index, 2).performClick());

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1590714143_dc284d1938_Content.class.getName(), started.getComponent().getClassName());
        // Position 2 must travel as the index_position extra that the viewer reads.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }
}
