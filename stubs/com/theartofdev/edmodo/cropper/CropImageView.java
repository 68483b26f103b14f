// Stand-in for the Android Image Cropper library, which no registry here serves; see README.md.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop window's options; no crop window is drawn here.
 */
public class CropImageView
{
    /**
     * When the guidelines are shown over the crop window.
     */
    public enum Guidelines
    {
        ON
    }
}
