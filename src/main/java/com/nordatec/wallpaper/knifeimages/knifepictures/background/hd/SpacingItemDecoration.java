/*
 * Converts a dp spacing to pixels once and gives every item the same inset on all four sides, so
 * two neighbours end up a full spacing apart.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given spacing, in dp, between the items of a grid: half of it on every side of each. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float spacingDp) {
        // Example: 8 dp at density 2 is 16 px, which halves to 8 px per side; rounding happens
        // after halving, so 4.5 px becomes 2.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
