/*
 * Abstract ContentProvider base that adds a per-thread Boolean flag, which is null on each thread
 * until set.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
