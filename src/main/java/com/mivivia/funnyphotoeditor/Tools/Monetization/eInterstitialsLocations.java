/*
 * Points where an interstitial may show, each with its own config keys.
 */
package com.mivivia.funnyphotoeditor.Tools.Monetization;

public enum eInterstitialsLocations
{
    EnterApp,
    ExitApp,
    SelectElement
}
