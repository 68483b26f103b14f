/*
 * A file-path photo entry of its own subtype; PhotosBoxItem loads it like any file item.
 */
package com.mivivia.funnyphotoeditor.Main;

public class PhotoBoxEditPhotoItem extends PhotoBoxFileItem{

    public PhotoBoxEditPhotoItem(String Path) {
        super(Path);
    }
}
