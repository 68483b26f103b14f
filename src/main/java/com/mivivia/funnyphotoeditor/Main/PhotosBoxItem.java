/*
 * Shows up to nine photo entries as a 3 x 3 grid inside one list row and reports which entry the
 * user taps. bindToView goes through the nine image views. For each index that has a photo, it
 * loads either a drawable resource or a file path, stores the PhotoBoxItem in the view's tag under
 * TAG_ID and attaches one shared click listener. onItemClickListener reads that tag back and hands
 * the item to the caller's onItemSelectListener. Views past the end of the list lose their
 * listener and tag, and rows with no entries are hidden. The holder sizes all nine views once, in
 * connectViewItems.
 */
package com.mivivia.funnyphotoeditor.Main;

import BaseRecyclerview.baseRecyclerviewItem;
import BaseRecyclerview.baseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import java.util.ArrayList;

public class PhotosBoxItem extends baseRecyclerviewItem{

    //-----------------------------------------------------------------------------------------------
    //Private memebers
    //-----------------------------------------------------------------------------------------------
    ArrayList<PhotoBoxItem> photos = null;
    /**
     * The caller's listener; it is reached only through the imageViewsListener wrapper.
     */
    onItemSelectListener clickListener = null;
    /**
     * One instance is shared by all nine views; it tells taps apart by each view's tag, not by the
     * view itself.
     */
    private onItemClickListener imageViewsListener = null;
    /**
     * setTag(int, Object) needs an app resource ID as its key, so the rec_img1 ID is reused as the
     * tag key.
     */
    private static int TAG_ID = R.id.rec_img1;




    //-----------------------------------------------------------------------------------------------
    //Constructor
    //-----------------------------------------------------------------------------------------------
    public PhotosBoxItem(ArrayList<PhotoBoxItem> Photos, onItemSelectListener ClickListener) {
        super();
        this.photos = Photos;
        this.clickListener = ClickListener;
        // The wrapper captures the listener once, so the listener is fixed at construction.
        imageViewsListener = new onItemClickListener(clickListener);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.recent_photos_layout;
    }

    @Override
    public void bindToView(baseViewHolder viewHolder) {
        recentPhotosViewHolder holder = (recentPhotosViewHolder)viewHolder;

        // Always walks all nine views; list entries past index 8 are never shown.
        for(int i=0; i < holder.imageViews.length; i++)
        {
            // Show all images.
            holder.imageViews[i].setVisibility(View.VISIBLE);

            if(photos.size() > i)
            {
                // Integer division: with ScreenWidth 1080 the load size is 360, slightly larger
                // than the 324 view size set in connectViewItems.
                int ImageSize = Utils.ScreenWidth/3;
                // Entries of any other PhotoBoxItem subclass load nothing, but they still get the
                // tag and the listener below.
                if(photos.get(i) instanceof PhotoBoxResourceItem)
                {
                    PhotoBoxResourceItem resourceItem = (PhotoBoxResourceItem)photos.get(i);
                    if(resourceItem != null) {
                        Utils.LoadImage(resourceItem.resourceID, holder.imageViews[i], holder.itemView.getContext(), false, true, ImageSize, ImageSize);
                    }
                }
                else if(photos.get(i) instanceof PhotoBoxFileItem)
                {
                    PhotoBoxFileItem fileItem = (PhotoBoxFileItem)photos.get(i);
                    // An empty path skips loading and clears the view, so a reused holder shows no
                    // earlier photo.
                    if(fileItem != null && !fileItem.path.isEmpty())
                    {
                        Utils.LoadImage(fileItem.path, holder.imageViews[i], holder.itemView.getContext(), false, true, ImageSize, ImageSize);
                    }
                    else
                    {
                        // Cancelling the Glide request first stops a load started by an earlier
                        // bind from landing after the drawable is cleared.
                        Glide.clear(holder.imageViews[i]);
                        holder.imageViews[i].setImageDrawable(null);
                    }
                }

                // Set listener on Image, the click will bring back the relevant photoBoxItem.
                holder.imageViews[i].setClickable(true);
                holder.imageViews[i].setOnClickListener(imageViewsListener);
                // The tag is how the shared click listener learns which item was tapped.
                holder.imageViews[i].setTag(TAG_ID, photos.get(i));
            }
            else
            {
                // Disable listener on Image.
                holder.imageViews[i].setClickable(false);
                // The tag is cleared as well, so a recycled view no longer reports an earlier
                // item.
                holder.imageViews[i].setOnClickListener(null);
                holder.imageViews[i].setTag(TAG_ID, null);
            }
        }

        // Hide second row.
        if(photos.size() <= 3)
        {
            // With 2 photos, both this block and the next run, so views 3 to 8 are hidden; with 5
            // photos only the next block runs.
            for(int i=3; i<6; i++)
            {
                holder.imageViews[i].setVisibility(View.GONE);
            }
        }

        // Hide third row.
        if(photos.size() <= 6)
        {
            // With 7 to 9 photos neither block runs, and all nine views stay visible, including
            // empty ones.
            for(int i=6; i<9; i++)
            {
                holder.imageViews[i].setVisibility(View.GONE);
            }
        }

    }

    @Override
    public Class getViewHolderType() {
        return recentPhotosViewHolder.class;
    }

    //-----------------------------------------------------------------------------------------------
    //Interface
    //-----------------------------------------------------------------------------------------------
    public interface onItemSelectListener
    {
        /**
         * Called with the PhotoBoxItem stored in the tapped view's tag.
         */
        void onItemSelect(PhotoBoxItem ButtonTag);
    }

    //Click listener
    private static class onItemClickListener implements View.OnClickListener {

        onItemSelectListener listener = null;

        public onItemClickListener(onItemSelectListener Listener)
        {
            super();
            this.listener = Listener;
        }

        @Override
        public void onClick(View v) {
            // Taps on a null view, or on a view whose tag is missing or not a PhotoBoxItem, are
            // ignored.
            if(v != null && v.getTag(PhotosBoxItem.TAG_ID) != null && v.getTag(PhotosBoxItem.TAG_ID) instanceof PhotoBoxItem)
            {
                if(listener != null)
                    listener.onItemSelect((PhotoBoxItem)v.getTag(PhotosBoxItem.TAG_ID));
            }
        }
    }

    //-----------------------------------------------------------------------------------------------
    //ViewHolder
    //-----------------------------------------------------------------------------------------------
    public static class recentPhotosViewHolder extends baseViewHolder
    {
        /**
         * Indexes 0 to 8 follow rec_img1 to rec_img9 and line up with the indexes of the photos
         * list; each run of three indexes forms one row.
         */
        public ImageView[] imageViews;

        public recentPhotosViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void connectViewItems() {
            imageViews = new ImageView[9];
            imageViews[0] = itemView.findViewById(R.id.rec_img1);
            imageViews[1] = itemView.findViewById(R.id.rec_img2);
            imageViews[2] = itemView.findViewById(R.id.rec_img3);
            imageViews[3] = itemView.findViewById(R.id.rec_img4);
            imageViews[4] = itemView.findViewById(R.id.rec_img5);
            imageViews[5] = itemView.findViewById(R.id.rec_img6);
            imageViews[6] = itemView.findViewById(R.id.rec_img7);
            imageViews[7] = itemView.findViewById(R.id.rec_img8);
            imageViews[8] = itemView.findViewById(R.id.rec_img9);

            // 3 x 3 rectangles: 0.9 precents of the screen takes with 0.05 boderline and 0.05 distance between imageViews.
            int imageSize = (int)((Utils.ScreenWidth*0.9)/3);
            // With ScreenWidth 1080, imageSize is 972/3 = 324 and margin is 54/4 = 13 after
            // truncation, so each view spans 350 pixels with its margins and a row of three spans
            // 1050.
            int margin = (int)((Utils.ScreenWidth*0.05)/4);

            for(ImageView imageView : imageViews)
            {
                // The cast assumes that each image view's parent in recent_photos_layout is a
                // RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                lp.height = imageSize;
                lp.width = imageSize;
                lp.setMargins(margin, margin, margin, margin);
                // Passing the changed params back makes the view request a new layout with the new
                // size.
                imageView.setLayoutParams(lp);
            }
        }
    }


}
