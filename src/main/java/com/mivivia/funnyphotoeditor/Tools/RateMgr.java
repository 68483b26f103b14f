package com.mivivia.funnyphotoeditor.Tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivivia.funnyphotoeditor.App;

/**
 * Asks for a rating until the user has rated or answered Later; both answers are kept in the
 * shared preferences.
 */
public class RateMgr
{
    private static String RATED_KEY = "RATED_KEY";
    private static String RATE_LATER_KEY = "RATE_LATER_KEY";

    public static boolean isNeedToShowRateBox()
    {
        return !App.sharedPrefsMgr.GetBoolean(RATED_KEY) && !App.sharedPrefsMgr.GetBoolean(RATE_LATER_KEY);
    }

    /**
     * Opens the app's store page, in the store app when one handles market: links, else on the
     * web.
     */
    public static void OpenRateScreen(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.PackageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null)
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + App.PackageName));
        }
        activity.startActivity(intent);
        App.sharedPrefsMgr.SaveBoolean(RATED_KEY, true);
    }

    public static void setLaterClick()
    {
        App.sharedPrefsMgr.SaveBoolean(RATE_LATER_KEY, true);
    }
}
