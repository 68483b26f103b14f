/*
 * Shows one image file, given by its path, in a list row: Glide loads the file into the ImageView
 * that the view holder finds in photo_item_layout.
 */
package com.mivivia.funnyphotoeditor.Main;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivivia.funnyphotoeditor.R;

import java.io.File;

public class photoItem  extends baseRecyclerviewItem {

    String path ="";

    public photoItem(String Path) {
        path =Path;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLayoutID() {
        return R.layout.photo_item_layout;
    }

    @Override
    public void bindToView(baseViewHolder _holder) {
        // This cast works because getViewHolderType names photosItemViewHolder, the holder class
        // this item reports for its rows.
        photosItemViewHolder holder = (photosItemViewHolder)_holder;

        Glide.with(_holder.itemView.getContext())
                .load(new File(path))
                .into(holder.imageView);
    }


    @Override
    public Class getViewHolderType() {
        return photosItemViewHolder.class;
    }


    public static class photosItemViewHolder extends baseViewHolder {

        ImageView imageView;

        public photosItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            // The holder finds the view with id img here; bindToView needs it to have been found
            // before it loads an image.
            imageView  = itemView.findViewById(R.id.img);

        }
    }

}
