/*
 * Robolectric tests of the level screens, with native graphics so that the asset pictures decode
 * to real pixels. SplashActivity, started with a level in the extra "smqef660pyf83", shows that
 * level's picture and runs a load that ends in a continue button. Continue hands the same level to
 * ContentActivity, which shows that picture too. Pictures are checked by the colour of their
 * centre pixel.
 */
package com.jalvitor.mods_guns_weapons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets getPixel read decoded colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelScreensTest {
    /** The placeholder pictures are solid colours, one a level. */
    private static void assertColour(int expected, Activity activity, int id) {
        // Throws if the view's drawable is not a BitmapDrawable; a null bitmap fails with a
        // NullPointerException at getPixel.
        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int shown = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares blue, green and red one byte at a time and ignores alpha. For 0x2E7D32 the
            // shifts 0, 8 and 16 give 0x32, 0x7D and 0x2E, and each may differ by up to 4 to allow
            // for decoding drift.
            assertEquals(expected >> shift & 0xFF, shown >> shift & 0xFF, 4);
        }
    }

    @Test
    public void detailScreenShowsTheLevelPictureOrNoneWithoutAnAsset() {
        SplashActivity shown = TestApp.startDetail("3");
        // No asset exists for level 7.
        SplashActivity missing = TestApp.startDetail("7");

        assertColour(0x2E7D32, shown, R.id.dle5jzgetkej8);
        // With no asset, the view still holds a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) ((ImageView) missing.findViewById(R.id.dle5jzgetkej8)).getDrawable()).getBitmap());
    }

    @Test
    public void loadCountsToDoneThenContinueOpensTheContent() throws Exception {
        SplashActivity activity = TestApp.startDetail("4");
        View load = activity.findViewById(R.id.mmzy9sjg1ofyfrg);
        View next = activity.findViewById(R.id.Z5bqmsmhktx2i);
        View progress = activity.findViewById(R.id.z8tgrg7airwb5d);
        TextView text = activity.findViewById(R.id.Bihpirds);

        // A click disables the load button and shows the progress view until the load ends.
        load.performClick();
        assertFalse(load.isEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Polls for up to 2000 × 5 ms = 10 s and idles the main looper each round so that posted
        // UI updates run.
        for (int i = 0; i < 2000 && next.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(activity.getString(R.string.Ffaayegl8mu4meg), text.getText().toString());

        // Continue resets the load screen, re-enabling load and hiding progress, then starts
        // ContentActivity with the same level "4".
        next.performClick();
        assertTrue(load.isEnabled());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("4", content.getStringExtra("smqef660pyf83"));
    }

    @Test
    public void contentScreenShowsTheLevelItIsGiven() {
        // level() targets SplashActivity, and setClass retargets the intent to ContentActivity
        // while keeping the level extra.
        Intent intent = TestApp.level("6").setClass(RuntimeEnvironment.getApplication(), ContentActivity.class);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();

        assertColour(0x00695C, activity, R.id.content_image);
    }
}
