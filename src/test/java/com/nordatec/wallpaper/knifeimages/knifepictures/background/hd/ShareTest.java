/*
 * Checks that sharing a photo starts an ACTION_SEND chooser whose stream opens to bytes equal to
 * the asset. The viewer's menu and context menu share through the package's .provider authority,
 * and an index long press shares through the asset provider. Two more cases check that a failed
 * copy starts nothing and that a missing asset surfaces as FileNotFoundException.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final String[] photos = Screens.array(R.array.Photogallery_1590714143_dc284d1938_photo_files);

    /** The started chooser sends one stream, which another app can open to the photo's bytes. */
    private Uri assertSharesPhoto(Activity activity, int photo) throws Exception {
        // getNextStartedActivity takes the oldest recorded start off the shadow's list, so
        // successive calls see successive shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver goes to whichever provider owns the URI, so equal
        // bytes show that the URI resolves to the right photo.
        assertArrayEquals(Screens.asset(Screens.GALLERY + photos[photo]),
                Screens.read(activity.getContentResolver().openInputStream(stream)));
        return stream;
    }

    @Test
    public void viewerSharesCurrentPhotoThroughFileProvider() throws Exception {
        Photogallery_1590714143_dc284d1938_Content viewer = Screens.viewerOn(3).get();

        shadowOf(viewer).clickMenuItem(R.id.share);
        Uri stream = assertSharesPhoto(viewer, 3);
        // This authority is the package name plus .provider, which differs from
        // FileAssetProvider's, so the viewer shares through another provider.
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());

        Screens.chooseFromContextMenu(viewer, viewer.pagerAdapter.fragmentRefs.get(3).get().getView()
                .findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertSharesPhoto(viewer, 3);
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        Photogallery_1590714143_dc284d1938_Content viewer = Screens.viewerOn(0).get();
        // A plain file in place of the files folder makes the copy fail.
        File filesDir = viewer.getFilesDir();
        // delete succeeds only on an empty directory, so the files folder must still be empty at
        // this point.
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void indexLongPressSharesThatPhotoThroughAssetProvider() throws Exception {
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();

        Screens.chooseFromContextMenu(index, Screens.thumbnail(index, 1), R.string.photo_context_menu_share);
        Uri stream = assertSharesPhoto(index, 1);
        // getType is answered by FileAssetProvider, which returns image/jpeg for every URI.
        assertEquals("image/jpeg", index.getContentResolver().getType(stream));
    }

    @Test(expected = FileNotFoundException.class)
    public void assetProviderRefusesAnAssetThatIsNotThere() throws Exception {
        Photogallery_1590714143_dc284d1938 index = Screens.startIndex();
        // The asset does not exist, so openFd fails and the provider's FileNotFoundException
        // reaches this caller.
        index.getContentResolver().openInputStream(Uri.parse("content://" + index.getPackageName()
                + ".provider.FileAssetProvider/" + Screens.GALLERY + "missing.jpg"));
    }
}
