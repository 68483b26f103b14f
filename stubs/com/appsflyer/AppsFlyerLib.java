// Stand-in for the Appsflyer SDK, which no registry here serves; see README.md.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

/**
 * Attribution tracking: its start is written to the Android log under "AppsFlyer"; nothing
 * leaves the machine.
 */
public class AppsFlyerLib
{
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance()
    {
        return instance;
    }

    public void startTracking(Application application, String devKey)
    {
        Log.i("AppsFlyer", "tracking " + application.getPackageName() + " with key " + devKey);
    }
}
