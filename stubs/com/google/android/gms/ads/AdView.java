// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. Its loads are answered as AdRequest says; a banner that never loads shows
 * nothing.
 */
public class AdView extends View
{
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize size)
    {
        adSize = size;
    }

    public void setAdUnitId(String unitId)
    {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener listener)
    {
        adListener = listener;
    }

    public void loadAd(AdRequest request)
    {
        if (!destroyed)
            request.answer(adListener);
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public void destroy()
    {
        destroyed = true;
        adListener = null;
    }
}
