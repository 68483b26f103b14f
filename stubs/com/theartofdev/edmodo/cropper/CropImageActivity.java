// Stand-in for the Android Image Cropper library, which no registry here serves; see README.md.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the image of its intent's data to the largest centred area of the asked aspect ratio,
 * writes it to the app's cache and finishes with that file's Uri. No crop window is drawn.
 */
public class CropImageActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(CropImage.CROP_IMAGE_EXTRA_TITLE))
            setTitle(intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_TITLE));
        try
        {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source == null)
                throw new FileNotFoundException("No image in " + intent.getData());

            int width = source.getWidth();
            int height = source.getHeight();
            int aspectX = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_X, 0);
            int aspectY = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, 0);
            if (aspectX > 0 && aspectY > 0)
            {
                if ((long) width * aspectY > (long) height * aspectX)
                    width = height * aspectX / aspectY;
                else
                    height = width * aspectY / aspectX;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        catch (Exception e)
        {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e));
        }
        finish();
    }
}
