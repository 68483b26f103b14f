/*
 * Holds the app's ad settings in a map from key name to value, which Init fills with fixed
 * defaults. For each banner and interstitial place these cover whether it is on and its unit id,
 * plus the interstitials' show rates and the app opens, added elements and image edits needed
 * before ads show. The getters read by type, so a read before Init, or of a key stored with
 * another type, gets the empty default. The key fields are public and non-final; reassigning one
 * after Init leaves its stored value unreachable under the new name.
 */
package com.mivivia.funnyphotoeditor.Tools;

import java.util.HashMap;

/**
 * The app's settings by key. No remote config service is reached here, so every value is the
 * app's own default, set in Init.
 */
public class RemoteConfigMgr
{
    /**
     * Banner settings: an availability flag and a unit id for each of four screens, then three
     * thresholds shared by all banners.
     */
    public static String ads_banner_main_available = "ads_banner_main_available";
    public static String ads_banner_edit_photo_available = "ads_banner_edit_photo_available";
    public static String ads_banner_select_element_available = "ads_banner_select_element_available";
    public static String ads_banner_final_screen_available = "ads_banner_final_screen_available";
    public static String ads_banner_main_unit_id = "ads_banner_main_unit_id";
    public static String ads_banner_edit_photo_unit_id = "ads_banner_edit_photo_unit_id";
    public static String ads_banner_select_element_unit_id = "ads_banner_select_element_unit_id";
    public static String ads_banner_final_screen_unit_id = "ads_banner_final_screen_unit_id";
    public static String ads_banner_min_app_opens = "ads_banner_min_app_opens";
    public static String ads_banner_min_elements_added = "ads_banner_min_elements_added";
    public static String ads_banner_min_image_edits = "ads_banner_min_image_edits";

    /**
     * Interstitial settings: an availability flag, a unit id and a show rate for each of three
     * places, then three thresholds shared by all interstitials.
     */
    public static String ads_interstitial_enter_available = "ads_interstitial_enter_available";
    public static String ads_interstitial_exit_available = "ads_interstitial_exit_available";
    public static String ads_interstitial_select_element_available = "ads_interstitial_select_element_available";
    public static String ads_interstitial_enter_unit_id = "ads_interstitial_enter_unit_id";
    public static String ads_interstitial_exit_unit_id = "ads_interstitial_exit_unit_id";
    public static String ads_interstitial_select_element_unit_id = "ads_interstitial_select_element_unit_id";
    public static String ads_interstitial_enter_show_rate = "ads_interstitial_enter_show_rate";
    public static String ads_interstitial_exit_show_rate = "ads_interstitial_exit_show_rate";
    public static String ads_interstitial_select_element_show_rate = "ads_interstitial_select_element_show_rate";
    public static String ads_interstitial_min_app_opens = "ads_interstitial_min_app_opens";
    public static String ads_interstitial_min_elements_added = "ads_interstitial_min_elements_added";
    public static String ads_interstitial_min_image_edits = "ads_interstitial_min_image_edits";

    /**
     * Values of mixed types (Boolean, String, Long) share one map, and each getter picks out its
     * own type.
     */
    private static HashMap<String, Object> values = new HashMap<>();

    public static void Init()
    {
        values.put(ads_banner_main_available, true);
        values.put(ads_banner_edit_photo_available, true);
        values.put(ads_banner_select_element_available, true);
        values.put(ads_banner_final_screen_available, true);
        values.put(ads_banner_main_unit_id, "banner-main");
        values.put(ads_banner_edit_photo_unit_id, "banner-edit-photo");
        values.put(ads_banner_select_element_unit_id, "banner-select-element");
        values.put(ads_banner_final_screen_unit_id, "banner-final-screen");
        // Counts are stored as Long through the L suffix; a plain int literal would box to
        // Integer, and GetLong would then return 0 for that key.
        values.put(ads_banner_min_app_opens, 1L);
        values.put(ads_banner_min_elements_added, 0L);
        values.put(ads_banner_min_image_edits, 0L);

        values.put(ads_interstitial_enter_available, true);
        values.put(ads_interstitial_exit_available, true);
        values.put(ads_interstitial_select_element_available, true);
        values.put(ads_interstitial_enter_unit_id, "interstitial-enter");
        values.put(ads_interstitial_exit_unit_id, "interstitial-exit");
        values.put(ads_interstitial_select_element_unit_id, "interstitial-select-element");
        // Show rates are percentages for Utils.MakeLottery.
        values.put(ads_interstitial_enter_show_rate, 50L);
        values.put(ads_interstitial_exit_show_rate, 50L);
        values.put(ads_interstitial_select_element_show_rate, 30L);
        // From the second launch on.
        values.put(ads_interstitial_min_app_opens, 2L);
        values.put(ads_interstitial_min_elements_added, 0L);
        values.put(ads_interstitial_min_image_edits, 0L);
    }

    /**
     * A key with no value gives "", false and 0.
     */
    public static String GetString(String key)
    {
        Object value = values.get(key);
        // instanceof is false for null too, so one check covers both a missing key and a
        // non-String value.
        return (value instanceof String) ? (String) value : "";
    }

    public static boolean GetBoolean(String key)
    {
        // Boolean.TRUE.equals treats null and any non-Boolean value as false, without risking an
        // unboxing error.
        return Boolean.TRUE.equals(values.get(key));
    }

    public static long GetLong(String key)
    {
        Object value = values.get(key);
        // Only a Long value is unboxed; an Integer stored under the key would read as 0 here.
        return (value instanceof Long) ? (Long) value : 0;
    }
}
