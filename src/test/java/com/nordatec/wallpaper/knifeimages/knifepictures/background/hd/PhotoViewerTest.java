/*
 * Runs the photo viewer and checks its pages. It checks that the viewer opens on the intent's
 * position and that each page's title, caption and photo match the arrays. It also checks that the
 * captions menu item hides captions on every live page and that this state survives recreation.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final String[] titles = Screens.array(R.array.Photogallery_1590714143_dc284d1938_photo_titles);
    private final String[] captions = Screens.array(R.array.Photogallery_1590714143_dc284d1938_photo_captions);

    private static View page(Photogallery_1590714143_dc284d1938_Content viewer, int position) {
        // Reads a page's view through the viewer's pagerAdapter, so the position must be one the
        // pager currently holds.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Photogallery_1590714143_dc284d1938_Content viewer, int position) {
        View page = page(viewer, position);
        // Title and caption are switched together, so the helper checks that they match before
        // returning one of them.
        assertEquals(page.findViewById(R.id.photo_title).getVisibility(),
                page.findViewById(R.id.photo_caption).getVisibility());
        return page.findViewById(R.id.photo_title).getVisibility();
    }

    @Test
    public void opensOnGivenPhotoAndPagesThroughThePhotos() throws Exception {
        Photogallery_1590714143_dc284d1938_Content viewer = Screens.viewerOn(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());

        for (int position = 2; position < titles.length; position++) {
            viewer.pager.setCurrentItem(position, false);
            // Idling the main looper lets the pager build and attach the page selected without
            // animation.
            shadowOf(viewer.getMainLooper()).idle();
            View page = page(viewer, position);
            assertEquals(titles[position], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[position], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
            assertEquals(View.VISIBLE, captionVisibility(viewer, position));
            Screens.awaitImages(viewer, (ImageView) page.findViewById(R.id.photo));
        }
    }

    @Test
    public void captionsItemHidesLivePagesAndStateSurvivesRecreation() {
        ActivityController<Photogallery_1590714143_dc284d1938_Content> controller = Screens.viewerOn(2);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(controller.get(), 2));
        // Position 1 is a neighbour the pager already holds, which shows the toggle reaches pages
        // beyond the current one.
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));

        // recreate rebuilds the activity and its fragments from saved state, so GONE afterwards
        // shows that setCaptionState stored the hint in the arguments.
        controller.recreate();
        shadowOf(controller.get().getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(controller.get(), 2));

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 2));
        // Position 3 checks the neighbour on the other side once captions are back on.
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 3));
    }
}
