/*
 * Resolves the launcher activity's class from the package's launch intent and builds it through
 * setup. It then polls until every grid child's thumbnail has a drawable or 100 rounds have
 * passed. Native graphics mode lets the decor view be drawn into an ARGB_8888 bitmap, which is
 * compressed to PNG.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: not a test (mvn test skips it), run by the
 * README's start command. Prints the index screen's title and thumbnail count and writes
 * target/index-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName on the component's name starts whatever activity the launch intent names,
        // not a fixed class.
        Activity index = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        int loaded = 0;
        // Stops once every child has a drawable, or after 100 rounds of 50 ms, about five seconds.
        for (int tries = 0; tries < 100 && loaded < grid.getChildCount(); tries++) {
            Thread.sleep(50);
            shadowOf(index.getMainLooper()).idle();
            // The count restarts each round because it counts the thumbnails that show an image
            // now.
            loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
                loaded += thumbnail.getDrawable() != null ? 1 : 0;
            }
        }
        System.out.println("Title: " + index.getTitle());
        // The adapter's item count can exceed the child count when the grid lays out only the
        // items that fit.
        System.out.println("Thumbnails shown: " + loaded + " of " + grid.getAdapter().getItemCount());

        View screen = index.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/index-screen.png")) {
            // The quality argument does not affect PNG output; 100 is passed as the usual value.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/index-screen.png");
    }
}
