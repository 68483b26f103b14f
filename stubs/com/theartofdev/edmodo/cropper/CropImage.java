// Stand-in for the Android Image Cropper library, which no registry here serves; see README.md.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks an image from the camera or the gallery, and crops it in CropImageActivity.
 */
public final class CropImage
{
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 1001;
    public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 1002;
    public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 1003;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 1004;
    /**
     * The result code of a crop that failed; CROP_IMAGE_EXTRA_ERROR holds the error.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 1005;

    static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String CROP_IMAGE_EXTRA_TITLE = "CROP_IMAGE_EXTRA_TITLE";

    public static ActivityBuilder activity(Uri uri)
    {
        return new ActivityBuilder(uri);
    }

    /**
     * A chooser of the camera (writing to getCaptureImageOutputUri) and the gallery, each when
     * asked for.
     */
    public static Intent getPickImageChooserIntent(Context context, boolean includeCamera, boolean includeGallery)
    {
        List<Intent> intents = new ArrayList<>();
        if (includeCamera)
        {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context));
            intents.add(camera);
        }
        if (includeGallery)
        {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            intents.add(gallery);
        }
        Intent chooser = Intent.createChooser(intents.remove(intents.size() - 1), "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
        return chooser;
    }

    static Uri getCaptureImageOutputUri(Context context)
    {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, "pickImageResult.jpeg"));
    }

    /**
     * The picked image, or the camera's file when the result holds no image.
     */
    public static Uri getPickImageResultUri(Context context, Intent data)
    {
        boolean isCamera = data == null || data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
        return isCamera ? getCaptureImageOutputUri(context) : data.getData();
    }

    /**
     * True on M and above when the manifest asks for the camera and it is not granted yet.
     */
    public static boolean isExplicitCameraPermissionRequired(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            return false;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * True on M and above when storage can't be read yet and the image can't be opened without it.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return false;
        try
        {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            stream.close();
            return false;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    public static ActivityResult getActivityResult(Intent data)
    {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    /**
     * The crop's aspect ratio and title, kept in the intent that starts CropImageActivity.
     */
    public static final class ActivityBuilder
    {
        private final Intent intent = new Intent();

        private ActivityBuilder(Uri source)
        {
            intent.setData(source);
        }

        /**
         * This and the crop window's other options (flipping, rotation, zoom, overlay,
         * multi-touch) are kept nowhere: no crop window is drawn here.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines)
        {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY)
        {
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_X, aspectRatioX);
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setActivityTitle(String title)
        {
            intent.putExtra(CROP_IMAGE_EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping)
        {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation)
        {
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled)
        {
            return this;
        }

        public ActivityBuilder setShowCropOverlay(boolean showCropOverlay)
        {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled)
        {
            return this;
        }

        public void start(Activity activity)
        {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * A crop's result: the cropped image, or the error.
     */
    public static final class ActivityResult
    {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri Uri, Exception Error)
        {
            uri = Uri;
            error = Error;
        }

        public Uri getUri()
        {
            return uri;
        }

        public Exception getError()
        {
            return error;
        }
    }
}
