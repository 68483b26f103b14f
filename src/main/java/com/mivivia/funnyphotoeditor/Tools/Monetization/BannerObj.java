/*
 * Wraps one banner ad for a single container view. ShowAd hides the container, builds an AdView
 * for the unit ID and requests an ad, and reveals the container only once onAdLoaded fires. Each
 * ad callback is reported through AnalyticsMgr as a "Banners" event with an "action" attribute.
 * The lifecycle methods forward pause, resume and destroy to the AdView, and do nothing until
 * ShowAd has created one.
 */
package com.mivivia.funnyphotoeditor.Tools.Monetization;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.Analytics.ParamObj;

public class BannerObj
{
    private String unitID = "";
    /**
     * Stays null until ShowAd runs with a non-empty unit ID, which is why the lifecycle methods
     * check it; each ShowAd call replaces it with a new AdView.
     */
    AdView adView = null;

    public BannerObj(String UnitID)
    {
        unitID = UnitID;
    }

    public void onPause()
    {
        if (adView != null)
            adView.pause();
    }

    public void onStop()
    {

    }

    public void ShowAd(final ViewGroup view)
    {
        // Hidden up front, so nothing shows while loading, after a failed load, or when the unit
        // ID is empty.
        view.setVisibility(View.GONE);

        if (!unitID.isEmpty())
        {
            adView = new AdView(view.getContext());

            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(unitID);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "onAdClosed"));
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "onAdFailedToLoad"));
                    if (view != null)

                        view.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication()
                {
                    AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "onAdLeftApplication"));
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                    AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "onAdOpened"));
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "onAdLoaded"));
                    if (view != null)
                    {
                        // Clears the container first so that a previous banner, or any other
                        // child, is not left beside the new one.
                        view.removeAllViews();

                        view.setVisibility(View.VISIBLE);
                        view.addView(adView);
                    }
                }
            });
            AnalyticsMgr.sendEventWithParams(BannerAnalyticsTag, new ParamObj("action", "loadAd"));
            adView.loadAd(adRequest);
        }
    }

    private String BannerAnalyticsTag = "Banners";

    public void onResume()
    {
        if (adView != null)
            adView.resume();
    }

    public void onStart()
    {

    }

    public void onDestroy()
    {
        if (adView != null)
            adView.destroy();
    }
}
