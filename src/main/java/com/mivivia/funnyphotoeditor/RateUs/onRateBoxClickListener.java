/*
 * Callbacks both rate-us cards call on a rate or decline tap.
 */
package com.mivivia.funnyphotoeditor.RateUs;

public interface onRateBoxClickListener {
    void RateClick();
    void LaterClick();
}
