/*
 * Checks Utils.LoadImage for a file path and for a drawable resource. The file load, with both
 * flags set, shows a grey placeholder at once. The resource load, with both flags clear, shows
 * nothing until it finishes. The final Glide bitmaps are then checked for rounded corners on the
 * file image and for the requested height on the resource image.
 */
package com.mivivia.funnyphotoeditor.Tools;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest
{
    private static Bitmap bitmap(ImageView view)
    {
        // Glide may wrap its result in a TransitionDrawable for a crossfade; layer 1 is the loaded
        // image.
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable)
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        return ((GlideBitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void aFileOrAResourceLoadsWithItsPlaceholderSizeAndCorners() throws Exception
    {
        Activity activity = start(activity_main.class);
        ImageView fromFile = new ImageView(activity);
        ImageView fromResource = new ImageView(activity);
        File file = photo(new File(activity.getCacheDir(), "photo.png"), 40, 40, 0xFF00FF00);
        Utils.LoadImage(file.getPath(), fromFile, activity, true, true, 40, 40);
        Utils.LoadImage(R.drawable.example1, fromResource, activity, false, false, 30, 20);
        // Before the load finishes, the file view already shows the placeholder.
        assertEquals(0xFFBDBDBD, ((BitmapDrawable) fromFile.getDrawable()).getBitmap().getPixel(0, 0));
        // The resource view, loaded without a placeholder, has no drawable until the load
        // finishes.
        assertNull(fromResource.getDrawable());
        loaded(fromFile);
        loaded(fromResource);

        Bitmap rounded = bitmap(fromFile);
        // Pixel (1, 1) is fully transparent because the rounded corner cuts it away, while the
        // centre keeps the photo's colour.
        assertEquals(0, rounded.getPixel(1, 1));
        assertColor(0xFF00FF00, rounded.getPixel(20, 20));
        Bitmap resized = bitmap(fromResource);
        // Only the height is checked against the requested 20.
        assertEquals(20, resized.getHeight());
        assertColor(0xFFE53935, resized.getPixel(1, 1));
    }
}
