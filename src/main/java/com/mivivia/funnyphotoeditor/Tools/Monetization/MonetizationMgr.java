/*
 * Decides from remote config values and local usage counters whether banners and interstitials
 * should appear at each app location, and creates the matching ad wrappers. GetBanner and
 * GetInterstitial look up the location's unit ID in remote config and pass it to a new BannerObj
 * or InterstitialObj. The get methods apply none of the checks themselves. IsNeedToLoadBanner and
 * IsNeedToLoadInterstitial combine a per-location on/off flag with minimum thresholds for app
 * opens, added elements and edited images. Interstitials must also pass a per-location random
 * draw.
 */
package com.mivivia.funnyphotoeditor.Tools.Monetization;

import com.mivivia.funnyphotoeditor.Tools.RemoteConfigMgr;
import com.mivivia.funnyphotoeditor.Tools.Utils;

public class MonetizationMgr
{
    public static BannerObj GetBanner(eBannersLocations Screen)
    {
        return new BannerObj(GetBannerUnitID(Screen));
    }

    /**
     * Every location has a case, so an empty result comes only from an empty config value;
     * BannerObj.ShowAd then skips the request and leaves the container hidden.
     */
    private static String GetBannerUnitID(eBannersLocations Screen)
    {
        String retVal = "";
        switch (Screen)
        {
            case Main:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_banner_main_unit_id);
                break;
            case EditPhoto:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_banner_edit_photo_unit_id);
                break;
            case SelectElement:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_banner_select_element_unit_id);
                break;
            case FinalScreen:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_banner_final_screen_unit_id);
                break;
        }
        return retVal;
    }

    public static boolean IsNeedToLoadBanner(eBannersLocations Screen)
    {
        boolean retVal = false;
        // All four conditions must hold, and && stops at the first false one, so the counters are
        // not read for a disabled screen. For example, with a minimum of 3 app opens and a count
        // of 2, the banner is refused even when the screen is enabled.
        if(IsNeedToLoadBannerForScreen(Screen)
        && Utils.GetAppOpensCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_banner_min_app_opens)
        && Utils.GetAddedElementsCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_banner_min_elements_added)
        && Utils.GetEditedImageCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_banner_min_image_edits))
        {
            retVal = true;
        }
        return retVal;
    }

    private static boolean IsNeedToLoadBannerForScreen(eBannersLocations Screen)
    {
        boolean retVal = false;
        switch (Screen)
        {
            case Main:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_banner_main_available);
                break;
            case EditPhoto:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_banner_edit_photo_available);
                break;
            case SelectElement:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_banner_select_element_available);
                break;
            case FinalScreen:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_banner_final_screen_available);
                break;
        }
        return retVal;
    }


    public static InterstitialObj GetInterstitial(eInterstitialsLocations Location)
    {
        return new InterstitialObj(GetInterstitialUnitID(Location));
    }

    /**
     * Same lookup pattern as the banner unit IDs; an empty config value yields an InterstitialObj
     * with an empty unit ID.
     */
    private static String GetInterstitialUnitID(eInterstitialsLocations Location)
    {
        String retVal = "";
        switch (Location)
        {
            case EnterApp:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_interstitial_enter_unit_id);
                break;
            case ExitApp:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_interstitial_exit_unit_id);
                break;
            case SelectElement:
                retVal = RemoteConfigMgr.GetString(RemoteConfigMgr.ads_interstitial_select_element_unit_id);
                break;
        }
        return retVal;
    }

    public static boolean IsNeedToLoadInterstitial(eInterstitialsLocations Location)
    {
        boolean retVal = false;
        // The random draw runs only after the location flag passes, and the counters are read only
        // after the draw succeeds. Each call on an enabled location therefore makes a fresh draw
        // and can return a different answer.
        if(IsNeedToLoadInterstitialForScreen(Location)
        && MakeInterstitialLottery(Location)
        && Utils.GetAppOpensCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_min_app_opens)
        && Utils.GetAddedElementsCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_min_elements_added)
        && Utils.GetEditedImageCount() >= RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_min_image_edits))
        {
            retVal = true;
        }
        return retVal;
    }

    private static boolean MakeInterstitialLottery(eInterstitialsLocations Location)
    {
        // Every location has a case, so this starting value is replaced by the configured rate
        // whenever Location is non-null; the long is narrowed to int before the draw.
        int rate = 100;
        switch (Location)
        {
            case EnterApp:
                rate = (int)RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_enter_show_rate);
                break;
            case ExitApp:
                rate = (int)RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_exit_show_rate);
                break;
            case SelectElement:
                rate = (int)RemoteConfigMgr.GetLong(RemoteConfigMgr.ads_interstitial_select_element_show_rate);
                break;
        }
        return Utils.MakeLottery(rate);
    }

    private static boolean IsNeedToLoadInterstitialForScreen(eInterstitialsLocations Location)
    {
        boolean retVal = false;
        switch (Location)
        {
            case EnterApp:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_interstitial_enter_available);
                break;
            case ExitApp:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_interstitial_exit_available);
                break;
            case SelectElement:
                retVal = RemoteConfigMgr.GetBoolean(RemoteConfigMgr.ads_interstitial_select_element_available);
                break;
        }
        return retVal;
    }
}
