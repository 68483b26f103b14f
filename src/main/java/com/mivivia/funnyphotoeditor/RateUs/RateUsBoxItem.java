/*
 * Shows a rate-us card in a RecyclerView list: the four public text fields are written into the
 * card's text views on each bind, the star image is sized from the screen width read once at
 * construction, and taps on Rate or Later go to the listener passed to the constructor. bindToView
 * casts to RateBoxViewHolder, so getViewHolderType must keep naming that class.
 */
package com.mivivia.funnyphotoeditor.RateUs;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

public class RateUsBoxItem extends baseRecyclerviewItem {
    public boolean includeLaterOption = true; // if true then show the "LATER" option.
    public String TitleText = "show your support and RATE us on Play Store!";
    public String LoveText = "Love The App?";
    public String RateText = "Rate Now!";
    public String LaterText = "I Don't Care";

    /**
     * May be null; both click handlers check it, so a null listener makes taps do nothing.
     */
    onRateBoxClickListener listener = null;

    private int starsWidth = 0;
    private int starsHeight = 0;
    public RateUsBoxItem(onRateBoxClickListener Listener){
        listener = Listener;
        // If the screen width is not yet known (0 or less), both sizes stay 0 and the image keeps
        // its layout size. For a width of 1080: starsWidth = 756, starsHeight = 189.
        if (Utils.ScreenWidth > 0) {
            starsWidth = (int) (Utils.ScreenWidth * 0.7);
            starsHeight = (int) (starsWidth * 0.25);
        }
    }

    @Override
    public int getItemType() {
        // A fixed type number, distinct from the 6 returned by RateUsBoxItem2.
        return 4;
    }

    @Override
    public int getLayoutID() {
        return R.layout.rate_us_box_layout;
    }

    @Override
    public void bindToView(baseViewHolder viewHolder) {
        // Throws ClassCastException if handed a holder of another class.
        RateBoxViewHolder vh = (RateBoxViewHolder) viewHolder;
        vh.txtTitle.setText(TitleText);
        vh.txtLove.setText(LoveText);
        vh.txtRate.setText(RateText);
        vh.txtLater.setText(LaterText);

        // scale the stars image relative to the screen width
        if (starsWidth > 0) {
            // The holder's layout params are overwritten on every bind, so a recycled holder
            // always gets this item's size.
            vh.imgStars.getLayoutParams().width = starsWidth;
            vh.imgStars.getLayoutParams().height = starsHeight;
        }

        // Register the click events:
        vh.txtRate.setOnClickListener(clickRateListener);
        // The same two listener instances are reused for every bind of this item.
        vh.txtLater.setOnClickListener(clickLaterListener);
    }

    // Rate-Now click event
    private View.OnClickListener clickRateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.RateClick();
        }
    };

    // Later click event
    private View.OnClickListener clickLaterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.LaterClick();
        }
    };


    @Override
    public Class getViewHolderType() {
        return RateBoxViewHolder.class;
    }

    /**
     * connectViewItems fills these fields by id. bindToView uses each one without a null check, so
     * the layout must contain every id.
     */
    public static class RateBoxViewHolder extends baseViewHolder {
        public TextView txtLove;
        public TextView txtTitle;
        public TextView txtRate;
        public TextView txtLater;
        public ImageView imgStars;

        public RateBoxViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            txtLove = itemView.findViewById(R.id.txtLove);
            txtTitle = itemView.findViewById(R.id.txtRateTitle);
            txtRate = itemView.findViewById(R.id.txtRateNow);
            txtLater = itemView.findViewById(R.id.txtRateLater);
            imgStars = itemView.findViewById(R.id.imgStars);
        }
    }
}
