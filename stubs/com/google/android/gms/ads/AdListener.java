// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

/**
 * Callbacks of a banner or interstitial load; each does nothing unless overridden.
 */
public abstract class AdListener
{
    public void onAdClosed()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }

    public void onAdLeftApplication()
    {
    }

    public void onAdOpened()
    {
    }

    public void onAdLoaded()
    {
    }
}
