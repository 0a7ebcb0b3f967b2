/*
 * Shows a grid of photo thumbnails whose file names come from string-array resources and whose
 * images are app assets. Tapping a thumbnail opens a detail screen, and a long press offers "set
 * as wallpaper" and "share". onCreate registers a wallpaper-changed receiver, sizes square grid
 * columns from the display and gives an IndexAdapter to the RecyclerView. Each ThumbnailHolder
 * adds menu items whose group id picks the action and whose item id carries the adapter position.
 * The wallpaper action first needs write-storage permission, so the chosen position is kept in
 * selectedPosition until onRequestPermissionsResult reads it back. Unless the pre-GINGERBREAD
 * direct path applies, the asset is copied into a public pictures folder, registered with
 * MediaStore and offered through a set-as chooser.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1590714143_dc284d1938 extends AndromoActivity
        implements ItemClickListener{

     /**
      * Built in onCreate only when the layout contains the recycler view; otherwise it stays null.
      */
     IndexAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
	/**
	 * -1 means "not loaded yet"; onCreate replaces it with the start index stored by
	 * IndexPreferences.
	 */
	int startIndex = -1;

    /**
     * Request code that the rationale dialog passes on; it is set to 2 before each wallpaper
     * request, the same code onRequestPermissionsResult checks for.
     */
    int permissionRequestCode;
    /**
     * These flags are static because the static nested ThumbnailHolder reads them too, and it has
     * no reference to the activity; the static block sets them once when the class loads.
     */
    private static boolean wallpaperAllowed;
    private static boolean shareAllowed;

    static {
        // Wallpaper actions are offered unless FeatureFlags reports them blocked.
        wallpaperAllowed = !FeatureFlags.isWallpaperBlocked();
        shareAllowed = true;
    }

    /**
     * One helper is shared by every instance of this screen.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    @Override
    protected final boolean isFeatureEnabled() {
        // Whether the screen is enabled is decided by the shared helper under the "none" key.
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1590714143_dc284d1938_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }


    // WALLPAPER SETTING ----------------------------------------------------------------------------
    private int selectedPosition;
    /**
     * An inner class rather than a static one, so that it can read and clear this activity's
     * wallpaperPending flag.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only from the start of a direct WallpaperManager.setStream call until the next
     * wallpaper-changed broadcast. The receiver toasts only while it is true, so wallpaper changes
     * made elsewhere show no message.
     */
    private boolean wallpaperPending = false;

    /**
     * Handles every ACTION_WALLPAPER_CHANGED broadcast while the activity is alive, but reports
     * success only for a change this screen started.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Send toast notification that wallpaper is now set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Mark wallpaper pending set as false.
                wallpaperPending = false;
            }
        }
    }
    // WALLPAPER SETTING ----------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register receiver for wallpaper change broadcast.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole activity lifetime, including while the activity is stopped.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Keeps a value that is already set and reads the stored start index only the first time.
        if(startIndex == -1) {
            startIndex = IndexPreferences.getStartIndex(this);
        }

        initializeScreen();

        recyclerView = findViewById(R.id.recycler);
        // If the layout has no view with this id, the grid, the adapter and the column sizing are
        // all skipped.
        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The first estimate of column width is a third of the shorter screen side, e.g.
            // 1080x1920 gives min(360, 640) = 360.
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);

            // Round the column count up so the columns fill the whole width.
            int estimatedColumns = display.getWidth()/columnWidth;
            // Integer division rounds down, so the double comparison catches a leftover fraction.
            // In landscape 1920x1080 the width is 360; 1920/360 gives 5 as an int but 5.33 as a
            // double, so the count becomes 6.
            if (estimatedColumns < ((double)display.getWidth())/columnWidth) {
                estimatedColumns++;
            }
            columnCount = estimatedColumns;
            // Width is recomputed from the rounded count so the columns span the screen exactly:
            // 1920/6 = 320 in the landscape example and 1080/3 = 360 in portrait.
            columnWidth = display.getWidth()/columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is initialised to grid, so the grid branch runs unless that field
            // changes.
            switch (layoutType) {
                case LAYOUTMANAGER_TYPE_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUTMANAGER_TYPE_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Specify adapter
            adapter = new IndexAdapter(this, columnWidth, this);

            // Spacing is only added between grid cells, not in the list layout.
            if (layoutType == LAYOUTMANAGER_TYPE_GRID) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Attach ads
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The same ad attachment runs again in reloadAds.
        AdLoader.loadInto(this, contentAdLayout);
    }
	

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would leak past the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
	
	@Override
    public void onPause() {
        super.onPause();
    }
	
	@Override
	public void onResume() {
        super.onResume();
    }
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	
	/**
	 * After the superclass reloads ads, the content ad container is filled again in the same way
	 * as in onCreate.
	 */
	@Override
    public final void reloadAds() {
        super.reloadAds();
        // Reattach ads
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadInto(this, contentAdLayout);
    }


    /**
     * The group id chooses the action: 1 is wallpaper and 3 is share, matching the groups added in
     * onCreateContextMenu. The item id is the adapter position. Groups 1, 2 and 3 return true;
     * other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemIndex = item.getItemId();
        // getAdapterPosition yields -1 (RecyclerView.NO_POSITION) for a holder that is not bound,
        // and such items are passed to the superclass.
        if (itemIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        // Stored so that the dialog's listener, which runs later, requests with
                        // the same code checked in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        // Store selected index in case we need to request permission and call back to this point again.
                        selectedPosition = itemIndex;
                        // Check for WRITE_EXTERNAL_STORAGE permission to be able to save provided wallpaper bitmap to storage.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // Permission is already available, set the wallpaper.
                            setWallpaper(selectedPosition);

                        } else {
                            // Permission has not been granted.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Display a message explaining why permission is required to set a wallpaper.
                                String message = getString(R.string.file_save_permission_request);

                                // Display alert dialog with 'OK' and 'Cancel' buttons; 'OK' requests the permission.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    // Only the positive button requests the permission; Cancel
                                    // just dismisses the dialog and the wallpaper is not set.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Request permission to write a file to storage.
                                            ActivityCompat.requestPermissions(Photogallery_1590714143_dc284d1938.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    Photogallery_1590714143_dc284d1938.this.permissionRequestCode);
                                        }
                                    }
                                };
                                // The builder gets the activity as its context, so the dialog
                                // belongs to this screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            } else {
                                // Permission has not been granted yet. Request it directly.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        }
                    }
                    break;
                case 3:
                    // Share sends the asset through a content URI rather than a file, so the
                    // receiving app reads it through the app's asset provider.
                    if (shareAllowed) {
                        final Intent intent;
                        if (shareAllowed) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // The path is empty when the photo_files entry for this index is
                            // empty; then no chooser is started.
                            String photofilepath = getPhotoPath(itemIndex);
                            if (photofilepath != "") {
                                // The asset-relative path is appended to the provider authority,
                                // e.g. entry "a.jpg" gives the authority followed by
                                // "/Photogallery_1590714143_dc284d1938/gallery_0/a.jpg".
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.nordatec.wallpaper.knifeimages.knifepictures.background.hd.provider.FileAssetProvider/"
                                                .concat(String.valueOf(photofilepath))));
                                // Wrapping the intent in a chooser lets the user pick the target
                                // app each time.
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // True tells the framework the selection was handled here.
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 belongs to the wallpaper flow. The callback carries no item index, so the
        // position saved in selectedPosition before the request is reused. A denied or cancelled
        // request, which leaves grantResults empty, does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // If the request has been cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted. Set Bitmap as wallpaper.
            setWallpaper(selectedPosition);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    /**
     * Maps a position to an asset path using the photo_files array, while the adapter shows
     * entries from the photo_index_files array. The two arrays must therefore list the same photos
     * in the same order, or the menu acts on a different file. An index past the end throws
     * ArrayIndexOutOfBoundsException. Entry "x.jpg" becomes
     * "Photogallery_1590714143_dc284d1938/gallery_0/x.jpg".
     */
    private String getPhotoPath(int index) {
        String photofilepath = "";
        String[] photoFiles = Photogallery_1590714143_dc284d1938.this.getResources().getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_files);
        if(!"".equals(photoFiles[index])) {
            photofilepath = "Photogallery_1590714143_dc284d1938/" + "gallery_0" + "/" + photoFiles[index];
        }
        return photofilepath;
    }

    /**
     * Chooses between streaming the asset straight into WallpaperManager and exporting it for a
     * set-as chooser. This is only reached after the storage permission check in the context-menu
     * or permission-result path.
     */
    private void setWallpaper(int wallpaperImageID) {
        // Set as desktop wallpaper if allowed
        if (wallpaperAllowed) {
            // WallpaperManager.setStream is only called directly on releases below GINGERBREAD
            // where WallpaperUtils forces no set-as intent. Every other case goes through the set-as
            // chooser.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !WallpaperUtils.forcesWallpaperIntent()) {
                // Set the asset directly through WallpaperManager.
                String photofilepath = getPhotoPath(wallpaperImageID);

                if (photofilepath != "" ) {
                    // The flag is raised before setStream so that the broadcast the change
                    // triggers finds it true; an IOException lowers it again and shows a failure
                    // toast.
                    try {
                        // Let the broadcast receiver report once the wallpaper has been set.
                        wallpaperPending = true;
                        // The finally block closes the asset stream even when setStream throws.
                        InputStream inputStream = Photogallery_1590714143_dc284d1938.this.getResources().getAssets().open(photofilepath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1590714143_dc284d1938.this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                launchSetAsIntent(wallpaperImageID);
            }
        }
    }

    /**
     * Exports the asset to shared storage, resolves a MediaStore URI for it and asks the user
     * which app should use it. If no app takes the chooser, it falls back to the wallpaper picker
     * or to setting the stream directly.
     */
    private void launchSetAsIntent(int wallpaperImageID) {
        if (wallpaperAllowed) {
            String photofilepath = getPhotoPath(wallpaperImageID);
            if (photofilepath != "") {
                // Passing wallpaperAllowed, which is true here, makes the export use the base name
                // "wallpaper".
                Uri inputImageUri = exportPhoto(wallpaperImageID, wallpaperAllowed);
                if (inputImageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File inputImageFile = new File(inputImageUri.getPath());

                // Use media URI so that file is viewable from other apps
                Uri mediaUri = findMediaUri(this, inputImageFile);

                // Without a media URI nothing is launched and no message is shown.
                if (mediaUri != null) {
                    // Launch intent
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app read and write access to the media URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser's target run in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // An ActivityNotFoundException leads to the fallback chain: the system
                    // wallpaper picker if WallpaperUtils reports one, otherwise a direct setStream
                    // of the asset.
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperUtils.hasWallpaperPicker()) {
                            WallpaperUtils.launchWallpaperPicker(this);
                        } else {
                            try {
                                // Repeats the direct WallpaperManager path from setWallpaper, with
                                // the same pending-flag handling.
                                if (photofilepath != "") {
                                    try {
                                        // Let the broadcast receiver report once the wallpaper has been set.
                                        wallpaperPending = true;
                                        InputStream inputStream = Photogallery_1590714143_dc284d1938.this.getResources().getAssets().open(photofilepath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1590714143_dc284d1938.this);
                                        try {
                                            wallpaperManager.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException nullPointerException) {
                                // Nothing else to try.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and builds a content
     * URI from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI followed by "/42". If no row exists
     * but the file does, a new row is inserted and its URI returned. Otherwise it returns null.
     */
    private static Uri findMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor mediaCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.MediaColumns._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            // Only the first matching row is used; the cursor is closed before returning.
            int mediaId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaCursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(mediaId));
        } else {
            if (mediaCursor != null) {
                mediaCursor.close();
            }
            // no matching ID; try to create one
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    private Uri exportPhoto(int wallpaperImageID, boolean isForWallpaper) {

        // First get the asset with given id from resources
        String photofilepath = getPhotoPath(wallpaperImageID);
        if (photofilepath != ""){
            Uri assetUri = Uri.parse(photofilepath);
            if (assetUri != null) {
                // Now get its filename and location
                String fileName = assetUri.getLastPathSegment();
                // Separate extension
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                // Wallpaper exports use a fixed file name
                if (isForWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        // Guess a filename
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        // Keep the asset's extension
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        // Wallpaper exports keep the asset's extension but use the base name
                        // "wallpaper", so "x.jpg" is saved as "wallpaper.jpg" or a numbered
                        // variant.
                        fileName = "wallpaper";
                    }
                }
                // Otherwise if filename is empty, let's guess something
                else if (fileName == null || "".equals(fileName)){
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                // Write to a folder inside the public pictures directory
                File writeDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // From FROYO on, the public pictures directory comes from the platform; older
                    // releases build the same layout by hand under external storage.
                    writeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Knife Wallpaper");
                }
                else {
                    writeDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Knife Wallpaper");
                }
                // Creates the folder and any missing parents on first export.
                if (!writeDir.exists()) {
                    writeDir.mkdirs();
                }

                // Determine unique filename
                String uriString = null;
                if (writeDir != null) {
                    // Picks a name not yet present in the folder, so earlier exports are kept.
                    uriString = uniqueFileUri(writeDir.getAbsolutePath(), fileName, fileExtension);
                }

                Uri outputUri = null;
                File writeFile = null;
                if (uriString != null) {
                    outputUri = Uri.parse(uriString);
                    if (outputUri != null) {
                        writeFile = new File(outputUri.getPath());
                    }
                }

                // Now copy the asset into the file
                if (writeFile != null){
                    try {
                        // openFd works only for assets stored uncompressed; otherwise it throws an
                        // IOException, which deletes the target file and returns null.
                        AssetFileDescriptor assetFileDescriptor = Photogallery_1590714143_dc284d1938.this.getResources().getAssets().openFd(photofilepath);
                        copyAssetToFile(assetFileDescriptor, writeFile);

                        // Broadcast intent advertising that new file is present
                        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partial or empty copy so it isn't left behind after a failure.
                        writeFile.delete();
                        return null;
                    }
                }

                // Return uri
                return outputUri;
            }
        }
        return null;
    }

    // Generates a file name that does not already exist in the given directory.
    private static String uniqueFileUri(String parentPath, String fileName, String fileExtension) {
        // Tries the plain name first, then appends 1, 2 and so on: if "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, the result uses "wallpaper2.jpg".
        String uniqueName = fileName + fileExtension;
        int suffix = 0;
        // Make sure that file we are generating does not already exist
        File asset = new File(parentPath, uniqueName);
        while (asset.exists()) {
            suffix++;
            uniqueName = fileName + suffix + fileExtension;
            asset = new File(parentPath, uniqueName);
        }

        return "file://" + parentPath + File.separator + uniqueName;
    }

    /**
     * Streams the asset into the target file in 8192-byte chunks, creating or truncating the file.
     * I/O errors are logged and rethrown so that exportPhoto can clean up.
     */
    private static void copyAssetToFile(final AssetFileDescriptor from, final File to) throws IOException {
        // The file streams must be closed to ensure each have been flushed and are complete.
        InputStream in = null;
        OutputStream out = null;
        try {
            // Open input stream from asset
            in = new BufferedInputStream(from.createInputStream());
            // Create output stream to write contents to final file path
            out = new BufferedOutputStream(new FileOutputStream(to));

            // Copy data between the streams
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the copy loop.
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close file streams properly to ensure file has actual contents (especially from output stream!)
            try {
                // If closing the input throws, the output is not closed by this block.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    // Content
    @Override
    public final void onItemClick(int pos) {
        // start content activity
        try {
            // The detail screen is loaded by name at run time; if the class isn't present, a tap
            // does nothing.
            Class<?> contentClass = Class.forName("com.nordatec.wallpaper.knifeimages.knifepictures.background.hd.Photogallery_1590714143_dc284d1938_Content");
            Intent contentIntent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing detail screen in the back stack instead of stacking
            // another one.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the adapter position under "index_position".
            contentIntent.putExtra("index_position", pos);
            ActivityLauncher.launch(this, contentIntent);
        } catch (ClassNotFoundException e) {
            // Content activity is not available.
        }
    }


    /**
     * Both values are filled in onCreate from the display size before the adapter is created.
     */
    private int columnWidth= 0;
    private int columnCount = 0;

    // Layout manager
    private int layoutType = LAYOUTMANAGER_TYPE_GRID;
    /**
     * The layout-type codes are used only by the switch in onCreate.
     */
    private final static int LAYOUTMANAGER_TYPE_LIST = 0;
    private final static int LAYOUTMANAGER_TYPE_GRID = 1;

    @Override
    protected final boolean isFullscreen() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        // Fixed screen name reported to the superclass.
        return "Photo Index";
    }

    // Data
    public static final class IndexAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        private ViewerSettingsStore imageLoader = null;
        private int thumbSize;
        private ItemClickListener clickListener;
        /**
         * The array read by the constructor; the order of its entries defines the adapter
         * positions.
         */
        int photoArrayId = R.array.Photogallery_1590714143_dc284d1938_photo_index_files;
        String[] photoFiles;
        Resources resources;

        public IndexAdapter(Context context, int thumbSize,
                            ItemClickListener clickListener)  {
            inflater = LayoutInflater.from(context);

            imageLoader = ViewerSettingsStore.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);

            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // Item count is fixed at construction, because the array is read only once.
            return photoFiles.length;
        }

        /**
         * Every cell uses the same layout, and every holder shares the thumbnail size and click
         * listener passed to the adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            // set the view's size, margins, paddings and layout parameters
            return new ThumbnailHolder(view, thumbSize, clickListener);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            ThumbnailHolder vh = (ThumbnailHolder) holder;
            // A cell whose layout lacks the thumbnail view is left unbound.
            if ((null == vh) || (null == vh.thumbnail)) {
                return;
            }
            // Same folder layout as getPhotoPath, but the file name comes from the index array.
            String predictedFileName = "Photogallery_1590714143_dc284d1938" + "/" + "gallery_0" + "/" + photoFiles[position];
            ThumbnailRequest request = new ThumbnailRequest(vh.thumbnail, predictedFileName);
            // The tag holds the expected path while a load is outstanding and is cleared below
            // once a drawable is set right away.
            vh.thumbnail.setTag(predictedFileName);

            // A non-null drawable is applied at once; for a null result this method changes
            // nothing further.
            BitmapDrawable drawable = imageLoader.loadDrawable(predictedFileName, request);
            if (drawable != null) {
                vh.thumbnail.setImageDrawable(drawable);
                vh.thumbnail.setTag(null);
            }
       }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {
            /**
             * Stays null when the inflated view has no thumbnail id; the adapter then skips
             * binding.
             */
            ImageView thumbnail= null;
            private ItemClickListener clickListener;

            public ThumbnailHolder(View v, int thumbSize,
                                   ItemClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                // Long-press menus are only registered when at least one of the two actions is
                // allowed.
                if (wallpaperAllowed || shareAllowed) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = v.findViewById(R.id.thumbnail);

                // Forces a square cell of the computed column width, e.g. 320 by 320 pixels in the
                // landscape example.
                if (null != thumbnail)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is passed on unchecked, so it can be -1 for a holder that is no
                    // longer bound.
                    int itemPosition = getAdapterPosition();
                    clickListener.onItemClick(itemPosition);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, which onContextItemSelected reads back
                // with getItemId.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperAllowed) {
                    // Group 1 maps to the wallpaper case and group 3 to the share case in
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

}
