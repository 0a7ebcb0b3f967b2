/*
 * Full-screen photo viewer that pages through images listed in a string-array resource and stored
 * as assets, letting the user toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds a PhotoViewerFragment for each page and keeps weak references to them,
 * so a caption toggle can reach the fragments that are still alive. Sharing copies the asset into
 * app-private storage and exposes it through a FileProvider URI. Setting a wallpaper first checks
 * external-storage write permission, then either streams the asset into WallpaperManager or
 * exports it to public Pictures, registers it in MediaStore and offers an attach-data chooser. A
 * receiver registered in onCreate and unregistered in onDestroy turns the wallpaperChanging flag
 * into a success toast.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1590714143_dc284d1938_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Static, so one helper is shared by every instance of this activity; it is only consulted by
     * isFeatureEnabled.
     */
    private static AndromoActivity.ActivityHelper viewerHelper = new AndromoActivity.ActivityHelper();
    /**
     * Decided once when the activity is constructed; when false the wallpaper menu and context
     * items are not offered, and applyWallpaper and setAsWallpaperViaIntent do nothing.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperBlocked();
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before this activity pushes a wallpaper, so WallpaperSetReceiver toasts
	 * only while such a change is pending; it is reset after the toast or on an IOException.
	 */
	private boolean wallpaperChanging = false;
	private boolean canShare = true;
    /**
     * Compile-time switch for captions; because it is true, the captions menu item is kept and
     * captionsVisible starts out visible.
     */
    private final static boolean captionsEnabled = true;
    private boolean captionsVisible = captionsEnabled;
    /**
     * Request code used by the rationale dialog's permission request; setWallpaperWithPermission
     * sets it to 2, the same literal that onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;
    
    public static final String CAPTIONS_KEY = "CaptionState";

    int pendingPosition = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" intent extra.
     */
    private boolean useIntentPosition = true;

    /**
     * Settings singleton fetched in onCreate and handed to every fragment by getItem; it is null
     * until onCreate has run.
     */
    private ViewerSettingsStore imageLoader = null;
    
    @Override
    protected final boolean isFeatureEnabled() {
        return viewerHelper.isEnabled(this, "none");
    }
    
    @Override
    protected final int getDetailTheme() {
        // Maps each unpinned detail theme to its pinned counterpart, e.g. UnpinnedNoImage becomes
        // PinnedNoImage; any other theme passes through unchanged.
        int theme = super.getDetailTheme();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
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
        setContentView(R.layout.photo_main);
    }

    @Override
	protected final boolean isContentActivity() {
		return true;
	}

    @Override
    public final void onPageScrollStateChanged(int state) {
        
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initializeScreen();

		if (savedInstanceState != null) {

			// A missing key falls back to visible captions, the same default
			// onRestoreInstanceState uses.
			captionsVisible = savedInstanceState.getBoolean(CAPTIONS_KEY, true);
	
		} else {
            // onSaveInstanceState and onRestoreInstanceState should take care of
            // restoring this value on a config change, so only use the default value now
            captionsVisible = captionsEnabled;
        }

        // Fetched before the adapter is attached, so fragments created by getItem receive a
        // non-null store.
        imageLoader = ViewerSettingsStore.getInstance(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver stays registered for the whole lifetime of the activity and is released in
		// onDestroy; every wallpaper change broadcast reaches it, but it reacts only while
		// wallpaperChanging is set.
		registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// ViewPager and its adapters use support library
		// fragments, so use getSupportFragmentManager.
		pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a display density of 2.0 this
        // gives 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));

		pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

		// An absent bundle or extra leaves imgPosition at -1, so the pager stays on its first
		// page; otherwise it jumps there without a scroll animation.
		if (useIntentPosition) {
            Bundle bundle = getIntent().getExtras();
            int imgPosition = -1;
            if (bundle != null){
                imgPosition = bundle.getInt("index_position",-1);
            }

            if (imgPosition != -1) {
                pager.setCurrentItem(imgPosition, false);
            }
		}

		// The same ad unit is loaded again by reloadAds into the same layout.
		AdLoader.loadAd(Photogallery_1590714143_dc284d1938_Content.this,
				findViewById(R.id.contentAdLayout), AdConfig.AdUnitIds.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
    public final void reloadAds() {
        super.reloadAds();

        AdLoader.loadAd(Photogallery_1590714143_dc284d1938_Content.this,
                findViewById(R.id.contentAdLayout), AdConfig.AdUnitIds.CONTENT);
    }

    /**
     * Copies the asset into getFilesDir under a timestamp name that keeps the original extension,
     * so if currentTimeMillis returns 123456 and the asset ends in ".jpg" the copy is
     * "123456.jpg". Returns null when sharing is off, the index has no path, or any step of the
     * copy or URI creation throws.
     */
    private Intent createShareIntent(int photoIndex) {
        if(canShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String fileName = getPhotoPath(photoIndex);

            if (fileName != "") {
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String tempFileName = timeStamp + extension;
                File tempFile = new File(this.getFilesDir(), tempFileName);
                InputStream in;
                try {
                    in = getAssets().open(fileName);
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    byte[] buf = new byte[1024];
                    int length;
                    OutputStream out = new FileOutputStream(tempFile);
                    while ((length = in.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, length);
                    }
                    out.close();
                    in.close();

                    // The authority is the package name plus ".provider", and the read-permission
                    // grant lets the receiving app open the content URI; any exception here,
                    // including a file the provider does not serve, ends in the catch and yields
                    // null.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null share intent propagates as a null chooser, and both callers then skip startActivity.
     */
    private Intent createShareChooser(int photoIndex) {
        if(canShare) {
            Intent shareIntent = createShareIntent(photoIndex);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Builds the asset-relative path for one photo, e.g. index 0 with a first entry "a.jpg" gives
     * "Photogallery_1590714143_dc284d1938/gallery_0/a.jpg"; an index outside the array yields the
     * empty string, which callers check before opening anything.
     */
    private String getPhotoPath(int photoIndex) {
        String fileName = "";

        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_files);

        if (photoIndex >= 0 && photoIndex < photoFiles.length && photoFiles[photoIndex] != "") {
           fileName = "Photogallery_1590714143_dc284d1938/gallery_0/" + photoFiles[photoIndex];
        }

        return fileName;
    }

    private void applyCaptionState(int page, boolean captionsVisible, boolean keepHint) {
        // The range check matters for onPageScrolled, which also passes position + 1; on the last
        // page that index equals getCount and is skipped.
        if (page >= 0 && page < this.pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already attached for this page, or creates one,
            // so the caption state reaches the fragment being shown.
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(pager, page);
            if (fragment != null) {
                fragment.setCaptionState(captionsVisible , keepHint);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, the page at position and the one to its right can both be on screen, so
        // both receive the current caption state.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {

        pager.pendingItem = null;
        applyCaptionState(position, captionsVisible, false);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Items come from the XML menu; the wallpaper item is dropped when wallpapers are blocked,
        // and share is added in code so that it always appears as an action button.
        if (menu != null) {
        	if (!captionsEnabled) {
        		//Captions do not need to be enabled
        		menu.removeItem(R.id.captions);
        	}
            if (!canSetWallpaper) {
                //Cannot set wallpapers
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if(canShare) {
        	MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        	if (item != null) {
        		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        		item.setIcon(R.drawable.ic_share_black_24dp);
        	}
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The toggled state is pushed to the active page with keepHint true and to other
                // live fragments with false; pages created later read captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                int activePage = pager.getCurrentItem();
                applyCaptionState(activePage, captionsVisible, true);
                for (int page = 0; page < this.pagerAdapter.getCount(); page++) {
                    Fragment fragment = null;
                    // Positions never instantiated, or whose reference was cleared in destroyItem,
                    // give a null fragment and are skipped.
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(page);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if ((page != activePage) && (photoFragment != null)) {
                        photoFragment.setCaptionState(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
				setWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Sets the current photo as the device's wallpaper, requesting write permission at runtime if required.
     */
	private void setWallpaperWithPermission() {
		// The value stored here is used by the rationale dialog's request, while the direct
		// request below passes the literal 2; both match the check in onRequestPermissionsResult.
		permissionRequestCode = 2;
		// Check for the SD card permission
		int hasPermission = ContextCompat.checkSelfPermission(
				Photogallery_1590714143_dc284d1938_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Three outcomes: already granted applies the wallpaper at once; a previous denial shows
		// the explanation dialog first; otherwise the system request is made directly, and the
		// answer arrives in onRequestPermissionsResult.
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			// The user may have already denied the permission, in which case
			// we need to show them a confirm dialog with a bit more information
			boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1590714143_dc284d1938_Content.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (shouldShowRationale) {
				showPermissionDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									// Show the request dialog
									ActivityCompat.requestPermissions(Photogallery_1590714143_dc284d1938_Content.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
								} // else - do nothing
							}
						});
			} else {
				// No explanation needed, request the permission
				ActivityCompat.requestPermissions(Photogallery_1590714143_dc284d1938_Content.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		} else {
			// We have permission to access the SD card
			applyWallpaper(pager.getCurrentItem());
		}
	}

    private void showPermissionDialog(String dialogMsg, DialogInterface.OnClickListener dialogHandler) {
        // One handler serves both buttons and tells them apart by the which argument; cancel only
        // closes the dialog.
        new AlertDialog.Builder(this).setMessage(dialogMsg).setPositiveButton(android.R.string.ok, dialogHandler)
                .setNegativeButton(android.R.string.cancel, dialogHandler).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // If the requestCode doesn't match the wallpaper request code, then we don't know about
        // this permission, and should call the super
        if (requestCode == 2) {
            // If the permission request was cancelled, grantResults will be empty
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the permission request was granted then grantResults will have PERMISSION_GRANTED
                // in the first entry. Our requestCode will contain the correct value to tell us which
                // feature we requested.
                if (requestCode == 2) {
                    // We have the Wallpaper permission
                    applyWallpaper(pager.getCurrentItem());
                }
            }
        } else {
            // Codes other than 2 go to the superclass; under code 2, an empty result (a cancelled
            // request) or a denial does nothing and shows no message.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            // Every context item has id 0, so onContextItemSelected dispatches on the group id: 1
            // for wallpaper and 3 for share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(canShare) {
        	menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPagerItem = pager.getCurrentItem();
        if (currentPagerItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
						setWallpaperWithPermission();
                    }
                    break;
                // Group 2 is accepted and consumed without any action.
                case 2:
                    break;
                case 3:
                	if (canShare) {
	                    Intent shareChooser = createShareChooser(currentPagerItem);
	                    if (shareChooser != null) {
	                        startActivity(shareChooser);
	                    }
                	}
                	break;

                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Below API 9, unless the device forces the wallpaper intent, sets the wallpaper
     * directly through the WallpaperManager; otherwise calls setAsWallpaperViaIntent.
     */
    private void applyWallpaper(int photoIndex) {
    	if (canSetWallpaper) {
			// From API 9 onward the intent path is always taken; streaming the asset straight into
			// WallpaperManager happens only on older devices that do not force the intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.forcesWallpaperIntent()) {
				setAsWallpaperViaIntent(photoIndex);
			} else {
				String fileName = getPhotoPath(photoIndex);
				if (fileName != "") {
					try {
						// Raised before setStream so the broadcast sent on success finds it true
						// and the receiver shows the success toast; an IOException clears it and
						// shows the failure toast instead.
						wallpaperChanging = true;
						InputStream is = getResources().getAssets().open(fileName);
						try {
							WallpaperManager.getInstance(Photogallery_1590714143_dc284d1938_Content.this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperChanging = false;
						Toast.makeText(Photogallery_1590714143_dc284d1938_Content.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
    	}
    }

    /**
     * Calls the exportPhotoFile method to create a content uri and then sends an intent
     * with the content uri to set it as wallpaper through a chooser. If no activity can
     * handle it, falls back to the wallpaper picker or the WallpaperManager.
     */
    private void setAsWallpaperViaIntent(int photoIndex) {
    	// Chains the steps: export the asset to public storage, find or create its MediaStore
    	// entry, then offer an ACTION_ATTACH_DATA chooser for the content URI. A failed export
    	// shows a toast, and a null MediaStore URI ends silently.
    	if (canSetWallpaper) {
			String fileName = getPhotoPath(photoIndex);
			if (fileName != "") {
				Uri fileUri = exportPhotoFile(photoIndex, canSetWallpaper);
				if (fileUri == null) {
					Toast.makeText(Photogallery_1590714143_dc284d1938_Content.this,
							R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				File file = new File(fileUri.getPath());
				Uri contentUri = findOrInsertMediaUri(
						Photogallery_1590714143_dc284d1938_Content.this, file);

				if (null != contentUri) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					// The MIME type is also sent as a "mimeType" extra, next to the intent's own
					// type, for apps that read it from there.
					intent.putExtra("mimeType", "image/*");
					   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
			                   Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent newIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chosen app run in its own task rather than on top of this
					// activity.
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(newIntent);
					} catch (ActivityNotFoundException ex) {
						// When no activity handles the chooser, the system wallpaper picker is
						// tried first, and only without it is the asset streamed directly into
						// WallpaperManager.
						if (WallpaperUtils.hasWallpaperPicker()) {
							WallpaperUtils.launchWallpaperPicker(Photogallery_1590714143_dc284d1938_Content.this);
						} else {
							try {
								if (fileName != "") {
									InputStream is = null;
									try {
										wallpaperChanging = true;
										is = getResources().getAssets().open(fileName);
										try {
											WallpaperManager.getInstance(Photogallery_1590714143_dc284d1938_Content.this).setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e) {
										wallpaperChanging = false;
										Toast.makeText(Photogallery_1590714143_dc284d1938_Content.this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (java.lang.NullPointerException e) {
								// fail silently
							}
						}
					}
				}
			}
    	}
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path; a hit becomes
     * EXTERNAL_CONTENT_URI with the row id appended, so id 42 gives ".../images/media/42". Without
     * a hit it inserts a new row if the file exists, and otherwise returns null. The cursor is
     * closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.MediaColumns._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{path}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}

    /**
     * Creates a working directory if it doesn't exist, builds a unique "file://" path in it
     * and copies the photo asset there.
     */
    private Uri exportPhotoFile(int photoIndex, boolean isWallpaper) {
    	String photoFilePath = getPhotoPath(photoIndex);
		if (photoFilePath != "") {
			Uri fileUri = Uri.parse(photoFilePath);
			if (fileUri != null) {
				String fileName = fileUri.getLastPathSegment();
				String extension = fileName.substring(fileName.lastIndexOf("."));
				// For a wallpaper the base name is replaced with "wallpaper" and the source
				// extension kept, so ".../gallery_0/k.png" is exported as "wallpaper.png", or with
				// a numeric suffix if that name is taken.
				if (isWallpaper) {
					if (null != fileName && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				} else if (null == fileName || "".equals(fileName)) {
					fileName = "image";
					extension = ".jpg";
				}
				File exportLocationFile = null;
				// Both branches resolve to the same named subfolder of the external Pictures
				// directory; only the way the base path is found differs by API level.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) exportLocationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Knife Wallpaper");
				else {
					String baseDir = Environment.getExternalStorageDirectory() + File.separator + "Pictures";
					exportLocationFile = new File(baseDir + File.separator + "Knife Wallpaper");
				}
                // The folder is created on the first export and reused afterwards.
                if (!exportLocationFile.exists()) {
                    exportLocationFile.mkdirs();
                }


				String exportLocationFileUrl = exportLocationFile.getAbsolutePath();
				if (exportLocationFileUrl != null) {
					exportLocationFileUrl = buildUniqueFileUrl(exportLocationFileUrl, fileName, extension);

				}
				Uri externalUri = null;
				File saveLocationFile = null;
				if (exportLocationFileUrl != null) {
					externalUri = Uri.parse(exportLocationFileUrl);
					if (externalUri != null) {
						saveLocationFile = new File(externalUri.getPath());
					}
				}

				// Get an input stream based on a path within the APK file.
				if (saveLocationFile != null) {
					AssetManager assetManager = getResources().getAssets();
					AssetFileDescriptor fd;
					try {					
						// openFd needs the asset to be stored uncompressed in the APK; any
						// IOException from it or from the copy deletes the partial file and
						// returns null, which the caller reports with a toast.
						fd = assetManager.openFd(photoFilePath);
						copyAssetToFile(fd, saveLocationFile);
						// The scan broadcast gets the new file indexed by the media store so other
						// apps can find it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, externalUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						
						e.printStackTrace();
						saveLocationFile.delete();
						return null;
					}
				}
				return externalUri;
			}
		}
		return null;
	}

	private static String buildUniqueFileUrl(String location, String fileBaseName, String extension) {

		String fileUrl = fileBaseName + extension;

		int suffix = 0;

		File file = new File(location,
				fileBaseName + extension);
		while (file.exists()) {
			fileUrl = fileBaseName + (++suffix) + extension;
			file = new File(location, fileUrl);
		}

		return "file://" + location + File.separator + fileUrl;
	}
	
	/**
	 * Streams the asset through buffered streams with an 8 KB buffer; both streams are closed in
	 * finally, and any IOException is printed and rethrown so exportPhotoFile can clean up.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * An inner class so it can read and clear the activity's wallpaperChanging flag; a change made
	 * by another app while the flag is set also triggers the success toast.
	 */
	final class WallpaperSetReceiver extends
			BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperChanging) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperChanging = false;
			}
		}
	}
	
	@Override
	protected final String getActivityType() {
		return "Photo";
	}
	
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // Together with onRestoreInstanceState and the check in onCreate, this keeps the
	        // caption toggle across configuration changes.
	        if (outState != null) {
	            outState.putBoolean(Photogallery_1590714143_dc284d1938_Content.CAPTIONS_KEY, captionsVisible);		
	        }
	    }

	    @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        if (savedInstanceState != null) {
	            // Runs after onCreate, so this restored value overrides the one set there; a
	            // missing key defaults to visible.
	            captionsVisible = savedInstanceState.getBoolean(Photogallery_1590714143_dc284d1938_Content.CAPTIONS_KEY, true);
	        }
	        super.onRestoreInstanceState(savedInstanceState);
	    }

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
     * An adapter that creates and destroys fragments to display the Image.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps page position to its fragment through weak references, so the map never keeps a
         * destroyed fragment alive; entries are replaced in instantiateItem and cleared in
         * destroyItem, and the caption toggle walks them.
         */
        Map<Integer,WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The count is read from the resource array on every call; it is the file list, so
            // titles and captions must have at least as many entries.
            return getResources().getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment photoFragment = null;

            Resources resources = getResources();
            if (resources != null) {
                // The three arrays are parallel and indexed by the same position, so a title or
                // caption array shorter than the file list makes this throw for the missing
                // positions.
                String[] fileArray = resources.getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_files);
                String[] titleArray = resources.getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_titles);
                String[] captionArray = resources.getStringArray(R.array.Photogallery_1590714143_dc284d1938_photo_captions);
                if (fileArray != null && titleArray != null && captionArray != null) {
                    photoFragment = PhotoViewerFragment.newInstance("Photogallery_1590714143_dc284d1938/gallery_0/" + fileArray[position],
                            titleArray[position], captionArray[position], captionsVisible, imageLoader);
                }
            }

            return photoFragment;
        }
        
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            // The map entry stays but its referent is dropped, so later lookups for this position
            // yield null until the page is instantiated again.
            if (null != ref) ref.clear();
		}

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state instead of calling
            // getItem; the cast assumes every page is a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (null != ref) ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return obj;
        }
    }
    
}
