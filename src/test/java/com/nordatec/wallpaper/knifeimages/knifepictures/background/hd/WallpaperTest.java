/*
 * Checks the set-as-wallpaper flow. With storage permission, the viewer's menu and context menu
 * and the index long press each copy the photo into a folder under public Pictures. Each then
 * starts an ACTION_ATTACH_DATA chooser on a content URI. A second export in one test is written as
 * wallpaper1.jpg next to wallpaper.jpg. Without permission, the index requests it with code 2 and
 * exports only after a granted result.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final String[] photos = Screens.array(R.array.Photogallery_1590714143_dc284d1938_photo_files);

    private static File exported(String name) {
        // The file the app writes an exported photo to, inside its folder under the public
        // Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Knife Wallpaper/" + name);
    }

    private static void grantStorage() {
        // Granting WRITE_EXTERNAL_STORAGE on the application shadow before the screen acts lets
        // the export run without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The photo went to the named file and the set-as chooser was started on a content URI. */
    private void assertSetAsStarted(Activity activity, int photo, String fileName) throws Exception {
        // Byte equality with the asset shows the exported file is an unaltered copy.
        assertArrayEquals(Screens.asset(Screens.GALLERY + photos[photo]),
                Screens.read(new FileInputStream(exported(fileName))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The set-as intent carries a content URI, not a file URI, to the receiving app.
        assertEquals(ContentResolver.SCHEME_CONTENT, setAs.getData().getScheme());
    }

    @Test
    public void viewerExportsCurrentPhotoUnderNewNamesAndStartsSetAs() throws Exception {
        grantStorage();
        Photogallery_1590714143_dc284d1938_Content viewer = Screens.viewerOn(1).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAsStarted(viewer, 1, "wallpaper.jpg");

        Screens.chooseFromContextMenu(viewer, viewer.pagerAdapter.fragmentRefs.get(1).get().getView()
                .findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        // The second export finds wallpaper.jpg already there, so it is written under the numbered
        // name.
        assertSetAsStarted(viewer, 1, "wallpaper1.jpg");
    }

    @Test
    public void indexLongPressSetsThatPhoto() throws Exception {
        grantStorage();
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();

        Screens.chooseFromContextMenu(index, Screens.thumbnail(index, 3), R.string.photo_context_menu_wallpaper);
        assertSetAsStarted(index, 3, "wallpaper.jpg");
    }

    @Test
    public void withoutPermissionRequestsItAndOnlyAGrantedResultSetsTheWallpaper() throws Exception {
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();
        Screens.chooseFromContextMenu(index, Screens.thumbnail(index, 2), R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Dropping the starts recorded so far means assertSetAsStarted later sees only the chooser
        // from the granted result.
        shadowOf(index).clearNextStartedActivities();

        // The result is delivered by hand with the recorded permissions; a denied result must
        // export nothing.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(exported("wallpaper.jpg").exists());

        // grantStorage makes the permission state agree with the granted result delivered next.
        grantStorage();
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsStarted(index, 2, "wallpaper.jpg");
    }
}
