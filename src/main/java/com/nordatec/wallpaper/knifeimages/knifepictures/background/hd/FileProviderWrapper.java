package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Content URIs for the app's own files, served by the support library's FileProvider. */
public final class FileProviderWrapper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
