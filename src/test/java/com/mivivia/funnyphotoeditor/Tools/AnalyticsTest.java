/*
 * Checks the analytics wrapper. Events reach the log as "name {key=value, ...}" strings, with
 * attributes in the order they were passed. The user's country is taken from the telephony network
 * ISO, else the SIM ISO, else the locale. It is upper-cased and attached to app-open events.
 */
package com.mivivia.funnyphotoeditor.Tools;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.Analytics.ParamObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    @Test
    public void eventsReachTheAnalyticsWithTheirAttributesInOrder()
    {
        // With no country resolved yet, the app-open event carries no attributes.
        AnalyticsMgr.onAppOpen();
        AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.CameraPhoto);
        AnalyticsMgr.sendEventWithParams("Banners", new ParamObj("action", "loadAd"), new ParamObj("screen", "Main"));
        assertEquals(Arrays.asList("App Open {}", "Photo Selection {Selection Type=CameraPhoto}", "Banners {action=loadAd, screen=Main}"), logs("Answers"));
    }

    @Test
    public void theCountryComesFromTheNetworkThenTheSimThenTheLocale()
    {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Nothing is set on the telephony manager, so the country comes from the default locale,
        // giving US.
        LocationUtils.HandleGetCountry();
        assertEquals("US", LocationUtils.GetUserCountry());
        shadowOf(telephony).setSimCountryIso("de");
        LocationUtils.HandleGetCountry();
        // A SIM ISO of "de" wins over the locale and is upper-cased.
        assertEquals("DE", LocationUtils.GetUserCountry());
        shadowOf(telephony).setNetworkCountryIso("fr");
        LocationUtils.HandleGetCountry();
        // A network ISO of "fr" wins over the SIM.
        assertEquals("FR", LocationUtils.GetUserCountry());
        AnalyticsMgr.onAppOpen();
        // The resolved country is attached to the next app-open event.
        assertTrue(logs("Answers").contains("App Open {Country=FR}"));
    }
}
