package com.mivivia.funnyphotoeditor.Main;

/**
 * This base class is used for photoBox.
 */
public abstract class PhotoBoxItem {

}
