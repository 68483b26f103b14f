/*
 * A photo box entry backed by an image file path, which PhotosBoxItem loads.
 */
package com.mivivia.funnyphotoeditor.Main;

public class PhotoBoxFileItem extends PhotoBoxItem{
    public String path = null;

    public PhotoBoxFileItem(String Path)
    {
        super();
        this.path = Path;
    }
}
