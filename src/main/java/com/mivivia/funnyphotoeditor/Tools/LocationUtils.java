package com.mivivia.funnyphotoeditor.Tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mivivia.funnyphotoeditor.App;

import java.util.Locale;

/**
 * The user's country, found on the device and kept in the shared preferences. Uses the context
 * that Utils.Init keeps.
 */
public class LocationUtils
{
    private static String USER_COUNTRY_KEY = "USER_COUNTRY_KEY";

    /**
     * The network's country, else the SIM's, else the locale's.
     */
    public static void HandleGetCountry()
    {
        String country = "";
        TelephonyManager tm = (TelephonyManager) Utils.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            country = tm.getNetworkCountryIso();
            if (country == null || country.isEmpty())
                country = tm.getSimCountryIso();
        }
        if (country == null || country.isEmpty())
            country = Locale.getDefault().getCountry();
        App.sharedPrefsMgr.SaveString(USER_COUNTRY_KEY, country.toUpperCase());
    }

    public static boolean IsUserCountryExist()
    {
        return !GetUserCountry().isEmpty();
    }

    public static String GetUserCountry()
    {
        return App.sharedPrefsMgr.GetString(USER_COUNTRY_KEY);
    }
}
