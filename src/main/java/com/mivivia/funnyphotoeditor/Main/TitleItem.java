/*
 * A list row that shows one fixed heading. The text is given at construction and written into the
 * holder's TextView on each bind. The holder sets the shared typeface once, when it looks up the
 * view. Its type number 3 keeps it apart from the other row kinds.
 */
package com.mivivia.funnyphotoeditor.Main;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

public class TitleItem extends baseRecyclerviewItem {


    //-----------------------------------------------------------------------------------------------
    //Members
    //-----------------------------------------------------------------------------------------------
    String title = "";

    //-----------------------------------------------------------------------------------------------
    //Constructor
    //-----------------------------------------------------------------------------------------------
    public TitleItem(String Title) {
        super();
        this.title = Title;
    }

    @Override
    public int getItemType() {
        // Type 3 differs from the 1 used by PhotosBoxItem and the 5 used by ChooseImageBoxItem.
        return 3;
    }

    @Override
    public int getLayoutID() {
        return R.layout.title_item_layout;
    }

    @Override
    public void bindToView(baseViewHolder viewHolder) {
        // A null holder, or a holder with no txtTitle, leaves the row unchanged.
        if(viewHolder != null) {

            TitleItemViewHolder holder = (TitleItemViewHolder)viewHolder;
            if(holder != null && holder.txtTitle != null)
                holder.txtTitle.setText(title);
        }
    }

    @Override
    public Class getViewHolderType() {
        return TitleItemViewHolder.class;
    }

    //-----------------------------------------------------------------------------------------------
    //ViewHolder
    //-----------------------------------------------------------------------------------------------
    public static class TitleItemViewHolder extends baseViewHolder
    {
        public TextView txtTitle;

        public TitleItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            // The typeface is applied here once per holder, so each bind only changes the text.
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtTitle.setTypeface(Utils.typeFace);
        }
    }

}
