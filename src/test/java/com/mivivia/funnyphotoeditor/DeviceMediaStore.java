/*
 * A Robolectric shadow that makes MediaStore.Images.Media.getBitmap decode the bytes the content
 * resolver opens for the uri, so tests get the photo's real pixels.
 */
package com.mivivia.funnyphotoeditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * MediaStore.Images.Media.getBitmap as a device runs it: Robolectric's own answers a blank
 * bitmap.
 */
@Implements(MediaStore.Images.Media.class)
public class DeviceMediaStore
{
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException
    {
        try (InputStream in = resolver.openInputStream(uri))
        {
            // BitmapFactory.decodeStream returns null for data it cannot decode, and the try block
            // closes the stream either way.
            return BitmapFactory.decodeStream(in);
        }
    }
}
