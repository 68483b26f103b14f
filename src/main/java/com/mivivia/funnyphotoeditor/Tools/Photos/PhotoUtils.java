package com.mivivia.funnyphotoeditor.Tools.Photos;

import android.app.Activity;

import com.theartofdev.edmodo.cropper.CropImage;

public class PhotoUtils
{
    /**
     * Opens CropImage's picker with only the chosen sources; the result comes back for
     * CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public static void startPickImageActivity(Activity activity, boolean includeCamera, boolean includeGallery)
    {
        activity.startActivityForResult(CropImage.getPickImageChooserIntent(activity, includeCamera, includeGallery),
                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }
}
