/*
 * Shows a second rate-us card that has no text or sizing to set and only forwards taps on its "no"
 * and "rate" areas to the listener. Unlike RateUsBoxItem, it checks the holder and each view for
 * null before attaching handlers.
 */
package com.mivivia.funnyphotoeditor.RateUs;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;

public class RateUsBoxItem2 extends baseRecyclerviewItem {

    onRateBoxClickListener listener = null;

    /**
     * The RateBoxShown event is sent once per construction, not per bind, so an instance that is
     * built but never shown still counts.
     */
    public RateUsBoxItem2(onRateBoxClickListener Listener){
        listener = Listener;

        //report show
        AnalyticsMgr.onRateOperation(AnalyticsMgr.eRateOption.RateBoxShown);
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public int getLayoutID() {
        return R.layout.rate_box_2;
    }

    @Override
    public void bindToView(baseViewHolder viewHolder) {
        RateBox2ViewHolder vh = (RateBox2ViewHolder) viewHolder;
        if (vh != null){
                if (vh.llNo != null){
                    // A new handler is attached on each bind and replaces the one from any earlier
                    // bind of a recycled holder.
                    vh.llNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.LaterClick();
                        }
                    });
                }

                if (vh.llRate != null){
                    vh.llRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.RateClick();
                        }
                    });
                }
        }
    }

    @Override
    public Class getViewHolderType() {
        return RateBox2ViewHolder.class;
    }

    public static class RateBox2ViewHolder extends baseViewHolder {
        LinearLayout llNo;
        LinearLayout llRate;
        public RateBox2ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            // Left null if the id is absent; bindToView then skips that view.
            llNo = mainView.findViewById(R.id.llNoRate);
            llRate = mainView.findViewById(R.id.llRate);
        }
    }

}
