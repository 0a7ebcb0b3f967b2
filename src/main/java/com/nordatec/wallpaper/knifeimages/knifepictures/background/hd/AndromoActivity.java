/*
 * Gives the app's screens their shared setup. onCreate picks the detail theme before the platform
 * builds the window. initializeScreen, which each subclass calls from its own onCreate, then
 * checks the gate and sets fullscreen, the layout, the title and Up navigation. Subclasses must
 * answer the abstract hooks for the gate, layout and title, and may override the others, which
 * have defaults.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * The base of the app's screens. Each screen overrides the hooks below, and initializeScreen sets
 * the screen up from them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a screen may open. "none" names no requirement, so such a screen always
     * opens; nothing in the app meets any other requirement.
     */
    public static class ActivityHelper {
        public static boolean isEnabled(Context context, String requirement) {
            // Because the comparison starts from the literal, a null requirement returns false
            // instead of throwing.
            return "none".equals(requirement);
        }
    }

    protected abstract boolean isFeatureEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected boolean isFullscreen() {
        return false;
    }

    protected String getScreenName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "Activity";
    }

    /**
     * A content screen shows one item of its index screen: it gets the detail theme and Up
     * navigation to the index.
     */
    protected boolean isContentActivity() {
        return false;
    }

    protected int getDetailTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only takes effect before the window's views are made, so it must come before
        // super.onCreate.
        if (isContentActivity()) {
            setTheme(getDetailTheme());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by each screen's onCreate. A screen whose gate is closed is finished without a
     * layout.
     */
    protected void initializeScreen() {
        if (!isFeatureEnabled()) {
            finish();
            return;
        }
        if (isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentLayout();
        setTitle(getActivityTitle());
        // getSupportActionBar returns null for a theme without an action bar, so Up is enabled
        // only when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (isContentActivity() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Screens override this to put their ad banner back after calling super. */
    public void reloadAds() {
    }
}
