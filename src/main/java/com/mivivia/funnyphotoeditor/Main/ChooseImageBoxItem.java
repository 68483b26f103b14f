/*
 * A list row that offers two ways to pick an image, from the gallery or from the camera. The list
 * code gets this row's layout, type number and holder class from the item. The holder's
 * connectViewItems looks up the two buttons and the title. bindToView then attaches click handlers
 * that pass the choice to the single listener given at construction: true for the camera, false
 * for the gallery. With a null listener, taps are ignored.
 */
package com.mivivia.funnyphotoeditor.Main;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

public class ChooseImageBoxItem extends baseRecyclerviewItem{

    //-----------------------------------------------------------------------------------------------
    //Private Members
    //-----------------------------------------------------------------------------------------------
    iOnImageChooseItem listener = null;

    //-----------------------------------------------------------------------------------------------
    //Constructor
    //-----------------------------------------------------------------------------------------------
    public ChooseImageBoxItem(iOnImageChooseItem Listener)
    {
        super();
        this.listener = Listener;
    }

    @Override
    public int getItemType() {
        // Type 5 differs from the 1 used by PhotosBoxItem and the 3 used by TitleItem.
        return 5;
    }

    @Override
    public int getLayoutID() {
        return R.layout.choose_image_box_layout;
    }

    @Override
    public void bindToView(baseViewHolder viewHolder) {
        // The cast relies on the holder having been built from the class that getViewHolderType
        // returns.
        ChooseImageBoxViewHolder holder = (ChooseImageBoxViewHolder)viewHolder;

        if(holder != null)
        {
            // The listeners are set again on each bind, so a recycled holder reports to this
            // item's listener and not to an earlier one.
            holder.llGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.OnClick(false);
                }
            });

            holder.llCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.OnClick(true);
                }
            });
        }
    }

    @Override
    public Class getViewHolderType() {
        // The holder looks up btnCamera, btnGallery and txtTitle, so it must be paired with
        // choose_image_box_layout.
        return ChooseImageBoxViewHolder.class;
    }

    //-----------------------------------------------------------------------------------------------
    //ViewHolder
    //-----------------------------------------------------------------------------------------------
    public static class ChooseImageBoxViewHolder extends baseViewHolder
    {
        /**
         * These fields are filled by connectViewItems, not by the constructor, and stay null until
         * it runs.
         */
        LinearLayout llCamera;
        LinearLayout llGallery;
        TextView txtTitle;

        public ChooseImageBoxViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtTitle.setTypeface(Utils.typeFace);
            llCamera = itemView.findViewById(R.id.btnCamera);
            llGallery = itemView.findViewById(R.id.btnGallery);
        }
    }

    //-----------------------------------------------------------------------------------------------
    //Interface
    //-----------------------------------------------------------------------------------------------
    public interface iOnImageChooseItem
    {
        /**
         * Receives true from the camera button and false from the gallery button.
         */
        void OnClick(boolean bIsCamera);
    }

}
