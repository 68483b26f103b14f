// Stand-in for UXCam, which no registry here serves; see README.md.
package com.uxcam;

import android.util.Log;

/**
 * Session recording: the start and each tag are written to the Android log under "UXCam".
 */
public class UXCam
{
    public static void startWithKey(String appKey)
    {
        Log.i("UXCam", "started with key " + appKey);
    }

    public static void addTagWithProperties(String tag)
    {
        Log.i("UXCam", "tag " + tag);
    }
}
