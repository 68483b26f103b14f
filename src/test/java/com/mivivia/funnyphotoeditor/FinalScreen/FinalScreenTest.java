/*
 * Drives the final screen end to end: a 200×200 green PNG is written into the app's pictures
 * folder, and the main activity opens the final screen on that path. The test then checks the
 * shown image's size and colour and that the rate button is hidden. It also checks the share flow:
 * a click must log an analytics event and start a chooser whose wrapped intent carries the saved
 * file as an image stream.
 */
package com.mivivia.funnyphotoeditor.FinalScreen;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalScreenTest
{
    @Test
    public void theSavedImageShowsSquareAndShareHandsItsFileOn() throws Exception
    {
        File saved = photo(new File(Utils.getPicturesFolder(app()), "1000.png"), 200, 200, 0xFF00FF00);
        Activity main = start(activity_main.class);
        activity_final_screen.OpenFinalScreen(main, Uri.parse(saved.getPath()));
        Activity screen = next(main);
        idle(1000);

        ImageView image = (ImageView) screen.findViewById(R.id.img);
        // The expected side is 90% of the screen width, truncated to int; a 1080 px width gives
        // 972.
        int size = (int) (Utils.ScreenWidth * 0.9f);
        assertEquals(size, image.getWidth());
        assertEquals(size, image.getHeight());
        // Sampling at size/2 reads the middle of the square, for example pixel (486, 486) when the
        // side is 972.
        assertColor(0xFF00FF00, shown(image).getPixel(size / 2, size / 2));
        assertEquals(View.GONE, screen.findViewById(R.id.RateButton).getVisibility());

        screen.findViewById(R.id.ShareButton).performClick();
        assertTrue(logs("Answers").contains("Share Photo {}"));
        // The started activity is a chooser; the real share intent sits under EXTRA_INTENT, so it
        // is unwrapped before its type and stream are checked.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
