/*
 * Wraps a full-screen interstitial ad. LoadInterstitial builds a fresh InterstitialAd for the
 * stored unit ID, attaches a listener and starts the request; Show displays the ad later. Each ad
 * callback logs an "Interstitial" event with an "action" attribute. When a listener was supplied,
 * the loaded, failed, closed and left-application callbacks are also forwarded to it. The isLoaded
 * flag is set by the load callback and read through IsLoaded, so callers can check it before
 * calling Show.
 */
package com.mivivia.funnyphotoeditor.Tools.Monetization;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.Analytics.ParamObj;

public class InterstitialObj
{
    private InterstitialAd mInterstitialAd;
    private String unitID = "";
    /**
     * Only onAdLoaded writes this flag, and it sets it to true.
     */
    private boolean isLoaded = false;
    private String InterstitialAnalyticsTag = "Interstitial";

    public InterstitialObj(String UnitID)
    {
        unitID = UnitID;
    }

    public boolean IsLoaded()
    {
        return isLoaded;
    }

    public void LoadInterstitial(Activity activity)
    {
        // Loads with no listener, so only the analytics events record the outcome.
        LoadInterstitial(activity, null);
    }

    public void LoadInterstitial(final Activity activity, final iOnInterstitialLoaded Listener)
    {
        // A new InterstitialAd is created on every call, replacing any earlier one together with
        // its listener.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(unitID);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Each callback body is wrapped so that an exception from analytics or from the
                // caller's listener is printed instead of escaping into the ads SDK callback.
                try
                {
                    AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "onAdClosed"));
                    super.onAdClosed();
                    if(Listener != null)
                        Listener.onClose();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                try
                {
                    AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "onAdFailedToLoad"));
                    super.onAdFailedToLoad(errorCode);
                    if(Listener != null)
                        Listener.onFailedToLoad();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdLeftApplication()
            {
                try
                {
                    AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "onAdLeftApplication"));
                    super.onAdLeftApplication();
                    if(Listener != null)
                        Listener.onAdLeftApplication();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdOpened()
            {
                // Opening is only logged, because the listener interface has no opened method.
                try
                {
                    AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "onAdOpened"));
                    super.onAdOpened();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded()
            {
                try
                {
                    // Set before logging and before the listener runs, so IsLoaded() already
                    // returns true inside onLoaded.
                    isLoaded = true;
                    AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "onAdLoaded"));
                    super.onAdLoaded();
                    if(Listener != null)
                        Listener.onLoaded();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        AnalyticsMgr.sendEventWithParams(InterstitialAnalyticsTag, new ParamObj("action", "loadAd"));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void Show()
    {
        try
        {
            // If LoadInterstitial was never called, mInterstitialAd is null; the resulting
            // exception is caught and printed, so the call does nothing.
            mInterstitialAd.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Callbacks a caller can pass to LoadInterstitial, each fired from the matching ad listener
     * callback; passing null skips them all.
     */
    public interface iOnInterstitialLoaded
    {
        void onLoaded();

        void onFailedToLoad();

        void onClose();

        void onAdLeftApplication();
    }
}
