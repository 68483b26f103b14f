/*
 * Gives each screen at most one banner at a time. LoadBanner swaps in the banner that
 * MonetizationMgr hands out for a screen, and each lifecycle callback is passed on to it. A
 * subclass that overrides a callback has to call super, or the banner falls out of step with the
 * screen.
 */
package com.mivivia.funnyphotoeditor.Tools;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.mivivia.funnyphotoeditor.Tools.Monetization.BannerObj;
import com.mivivia.funnyphotoeditor.Tools.Monetization.MonetizationMgr;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;

/**
 * Base of the app's screens: holds the screen's banner and hands it the activity's lifecycle.
 */
public class BaseAppActivity extends AppCompatActivity
{
    BannerObj bannerObj = null;

    /**
     * Replaces the banner held before, when MonetizationMgr asks for one on this screen.
     */
    public void LoadBanner(eBannersLocations Screen, ViewGroup container)
    {
        if (MonetizationMgr.IsNeedToLoadBanner(Screen))
        {
            // The previous banner is destroyed before it is replaced, so a second LoadBanner call
            // does not leave the old one running.
            if (bannerObj != null)
                bannerObj.onDestroy();
            bannerObj = MonetizationMgr.GetBanner(Screen);
            bannerObj.ShowAd(container);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (bannerObj != null)
            bannerObj.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (bannerObj != null)
            bannerObj.onResume();
    }

    @Override
    protected void onPause()
    {
        // On the way down the banner is told before super; on the way up it is told after,
        // mirroring the framework's order.
        if (bannerObj != null)
            bannerObj.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        if (bannerObj != null)
            bannerObj.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if (bannerObj != null)
            bannerObj.onDestroy();
        super.onDestroy();
    }
}
