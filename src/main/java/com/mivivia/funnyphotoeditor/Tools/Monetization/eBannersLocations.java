/*
 * Screens that can host a banner, each with its own config keys.
 */
package com.mivivia.funnyphotoeditor.Tools.Monetization;

public enum eBannersLocations
{
    Main,
    EditPhoto,
    SelectElement,
    FinalScreen
}
