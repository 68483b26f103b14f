// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. Its loads are answered as AdRequest says, so it is never loaded and show()
 * shows nothing.
 */
public class InterstitialAd
{
    private AdListener adListener;

    public InterstitialAd(Context context)
    {
    }

    /**
     * The unit id matters only to an ad server; there is none here.
     */
    public void setAdUnitId(String unitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        adListener = listener;
    }

    public void loadAd(AdRequest request)
    {
        request.answer(adListener);
    }

    public void show()
    {
        // Never loaded, so nothing to show.
    }
}
