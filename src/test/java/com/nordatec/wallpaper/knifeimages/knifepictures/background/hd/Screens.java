/*
 * Shared test helpers that build screens with Robolectric, drive the main looper, and read assets
 * and resources from the test application. Screens start from a launch or explicit intent and go
 * through setup, so they are created, started and resumed before a test acts on them.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start screens as the app does and act on them as a user would. */
final class Screens {

    /**
     * Asset folder that holds the gallery's photos; a photo's full path is this folder plus an
     * entry of the photo file array.
     */
    static final String GALLERY = "Photogallery_1590714143_dc284d1938/gallery_0/";

    static Photogallery_1590714143_dc284d1938 startIndex() {
        // Taking the launch intent from the package manager starts the index the way the launcher
        // would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Photogallery_1590714143_dc284d1938.class, launch).setup().get();
    }

    static ActivityController<Photogallery_1590714143_dc284d1938_Content> viewerOn(int position) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1590714143_dc284d1938_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Photogallery_1590714143_dc284d1938_Content.class, open).setup();
    }

    static View thumbnail(Photogallery_1590714143_dc284d1938 index, int position) {
        return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** Runs the main looper until every view shows a drawable that the loader hands over. */
    static void awaitImages(Activity activity, ImageView... views) throws InterruptedException {
        // Tries up to 100 rounds of 20 ms, about two seconds, before failing.
        for (int tries = 0; tries < 100; tries++) {
            // Idling runs any drawable deliveries the loader's threads have posted; the sleep
            // below gives them time to post more.
            shadowOf(activity.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                // Every view is checked each round, and a single missing image keeps the loop
                // going.
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("images not loaded");
    }

    /** Long-presses the view and picks the context menu item with the given title. */
    static void chooseFromContextMenu(Activity activity, View view, int titleId) {
        assertTrue(view.performLongClick());
        // The long press shows the context menu as a dialog, whose list holds the item titles.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String title = activity.getString(titleId);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // Clicking the list item runs the menu selection, and idling then runs anything
                // the selection posts.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                shadowOf(activity.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the stream in 8 KB reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here, so callers hand ownership of it to this method.
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }
}
