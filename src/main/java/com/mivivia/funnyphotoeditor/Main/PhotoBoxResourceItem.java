/*
 * A photo box entry that shows a bundled drawable, given by its resource ID.
 */
package com.mivivia.funnyphotoeditor.Main;

public class PhotoBoxResourceItem extends PhotoBoxItem {
    public int resourceID=-1;

    public PhotoBoxResourceItem(int ResourceID) {
        super();
        this.resourceID = ResourceID;
    }
}
