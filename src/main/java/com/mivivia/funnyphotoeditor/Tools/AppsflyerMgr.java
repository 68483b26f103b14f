/*
 * Starts AppsFlyer tracking for the whole application, using the activity's Application and the
 * key held in DEV_KEY.
 */
package com.mivivia.funnyphotoeditor.Tools;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

/**
 * Starts Appsflyer attribution for the app.
 */
public class AppsflyerMgr
{
    private static String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public static void Init(Activity activity)
    {
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), DEV_KEY);
    }
}
