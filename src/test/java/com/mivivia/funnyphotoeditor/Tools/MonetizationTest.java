/*
 * Checks when ads are requested. Banners are requested from the first counted open on every
 * screen, and interstitials from the second open at a random rate. It also checks the limits of
 * the lottery helper. With no ad fill, each screen keeps its banner object but hides its ad
 * container.
 */
package com.mivivia.funnyphotoeditor.Tools;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.mivivia.funnyphotoeditor.FinalScreen.activity_final_screen;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.SelectionsView.SelectionsViewActivity;
import com.mivivia.funnyphotoeditor.Tools.Monetization.MonetizationMgr;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eInterstitialsLocations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonetizationTest
{
    @Test
    public void everyScreenAsksForItsBannerWhichStaysHiddenWithNoFill()
    {
        // One counted open is enough for banners to be requested.
        Utils.IncreaseAppOpensCount();
        // Main screen, editor on the first example, item picker, and final screen opened on a file
        // that does not exist.
        BaseAppActivity[] screens = {start(activity_main.class), editExample(R.id.rec_img1),
                start(SelectionsViewActivity.class), start(new Intent(app(), activity_final_screen.class).putExtra("URI_IMAGE", android.net.Uri.parse("/none.png")))};
        idle(100);
        for (BaseAppActivity screen : screens)
        {
            assertNotNull(screen.bannerObj);
            // With no fill, the container stays hidden even though the banner object exists.
            assertEquals(View.GONE, screen.findViewById(R.id.adContainer).getVisibility());
        }
        assertEquals(5, java.util.Collections.frequency(logs("Answers"), "Banners {action=onAdFailedToLoad}"));
        loadedAll(screens[2]);
    }

    @Test
    public void bannersComeFromTheFirstOpen()
    {
        // At zero opens, no banner location asks for a banner.
        for (eBannersLocations screen : eBannersLocations.values())
            assertFalse(MonetizationMgr.IsNeedToLoadBanner(screen));
        Utils.IncreaseAppOpensCount();
        for (eBannersLocations screen : eBannersLocations.values())
            assertTrue(MonetizationMgr.IsNeedToLoadBanner(screen));
    }

    @Test
    public void interstitialsComeFromTheSecondOpenAtTheirShowRate()
    {
        Utils.IncreaseAppOpensCount();
        // After one open, 100 tries never ask for the entry interstitial.
        for (int i = 0; i < 100; i++)
            assertFalse(MonetizationMgr.IsNeedToLoadInterstitial(eInterstitialsLocations.EnterApp));
        Utils.IncreaseAppOpensCount();
        for (eInterstitialsLocations location : eInterstitialsLocations.values())
        {
            int shown = 0;
            // Over 400 draws per location the count must fall strictly between 40 and 300, a rate
            // of roughly 10% to 75%, which is loose enough to allow for chance.
            for (int i = 0; i < 400; i++)
                shown += MonetizationMgr.IsNeedToLoadInterstitial(location) ? 1 : 0;
            assertTrue(location + " " + shown, shown > 40 && shown < 300);
        }
    }

    @Test
    public void theLotteryAlwaysPassesAtOneHundredAndNeverBelowZero()
    {
        for (int i = 0; i < 500; i++)
        {
            // Over 500 draws, 100 must always pass and -1 must always fail.
            assertTrue(Utils.MakeLottery(100));
            assertFalse(Utils.MakeLottery(-1));
        }
    }
}
