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
    private AdListener adListener;

    public AdView(Context context)
    {
        super(context);
    }

    /**
     * The size and the unit id matter only to an ad server; there is none here.
     */
    public void setAdSize(AdSize size)
    {
    }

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

    public void pause()
    {
    }

    public void resume()
    {
    }

    /**
     * A destroyed banner hears no more answers.
     */
    public void destroy()
    {
        adListener = null;
    }
}
