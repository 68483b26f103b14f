// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

/**
 * A banner's size; SMART_BANNER fits the screen's width.
 */
public final class AdSize
{
    public static final AdSize SMART_BANNER = new AdSize();
}
