package com.mivivia.funnyphotoeditor.SelectionsView;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.BaseAppActivity;
import com.mivivia.funnyphotoeditor.Tools.Monetization.InterstitialObj;
import com.mivivia.funnyphotoeditor.Tools.Monetization.MonetizationMgr;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eInterstitialsLocations;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Grid of drawables whose names contain the requested type. Picking one stores its id in
 * activity_edit_image.currResource and closes.
 */
public class SelectionsViewActivity extends BaseAppActivity {

    /**
     * Intent extra key; when missing, the type falls back to "hat".
     */
    public static final String IMAGE_TYPE = "IMAGE_TYPE";

    // Interstitial stuff:
    private InterstitialObj interstitialObj = null;
    /**
     * Keeps onResume from loading the interstitial more than once per activity instance.
     */
    private boolean isAlreadyLoadInterstitial = false;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SelectionsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selections);

        mRecyclerView = (RecyclerView) findViewById(R.id.selection_recycler_view);
        // The list is built once in onCreate and never changes afterwards.
        mRecyclerView.setHasFixedSize(true);
        // use a grid layout manager with 3 columns
        mLayoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        String imageTypeValue = "hat";

        if (getIntent() != null){
            String extraType = getIntent().getStringExtra(IMAGE_TYPE);
            if (extraType != null) {
                imageTypeValue = extraType;
            }
        }

        ArrayList<Integer> lst = new ArrayList<Integer>();

        // Every generated drawable field is scanned by name.
        Field[] drawables = R.drawable.class.getFields() ;

        for (int i = 0 ; i < 1; i++){
            for (Field f : drawables) {
                try {
                    // Substring match on the lower-cased name, so "hat" also matches a name like
                    // chat_icon. The extra is used as given, so it must be lower case to match.
                    if (f.getName().toLowerCase().contains(imageTypeValue)) {
                        String idTxt = "@drawable/" + f.getName();

                        int id = getResources().getIdentifier(idTxt, "drawable", getApplicationContext().getPackageName());
                        lst.add(id);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Order follows getFields, which Java does not guarantee, so the grid order may vary.
        mAdapter = new SelectionsListAdapter(lst);


        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new iOnItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                // update the selected resId at activity_edit_image
                activity_edit_image.currResource = mAdapter.getItemResourceID(Position);
                finish();
            }
        });
    }

    private void showInterstitial(){
        // Shows nothing if the ad is not loaded yet.
        if (interstitialObj != null && interstitialObj.IsLoaded()){
            interstitialObj.Show();
        }
    }

    private void LoadExitInterstitial(){
        // MonetizationMgr decides per location whether an ad is wanted.
        if (!isAlreadyLoadInterstitial && MonetizationMgr.IsNeedToLoadInterstitial(eInterstitialsLocations.SelectElement)) {
            interstitialObj = MonetizationMgr.GetInterstitial(eInterstitialsLocations.SelectElement);
            interstitialObj.LoadInterstitial(this);
            isAlreadyLoadInterstitial = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner is requested on every resume.
        LoadBanner(eBannersLocations.SelectElement,(ViewGroup)findViewById(R.id.adContainer));

        // load the interstitials:
        LoadExitInterstitial();

    }

    @Override
    protected void onStop() {
        // Shown only when the screen closes, after a pick or Back, and not when the app goes to
        // the background.
        if (isFinishing()) {
            showInterstitial();
        }
        super.onStop();
    }

    public interface iOnItemClickListener {
        void onItemClick(View v,int Position);
    }


    /**
     * Images are decoded by Picasso at 300 px wide; height 0 keeps the aspect ratio.
     */
    public class SelectionsListAdapter extends RecyclerView.Adapter<SelectionsListAdapter.ViewHolder> {
        private ArrayList<Integer> mDataset;

        iOnItemClickListener mItemClickListener;
        public void SetOnItemClickListener(iOnItemClickListener ItemClickListener){
            mItemClickListener = ItemClickListener;
        }

        /**
         * position must be within 0..size-1.
         */
        public int getItemResourceID(int position){
            return mDataset.get(position);
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            // each data item is a drawable shown in an image view
            public ImageView mImageView;
            public ViewHolder(View v) {
                super(v);
                mImageView = v.findViewById(R.id.itemImg);
                mImageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Forwards the adapter position of the tapped image.
                if (mItemClickListener != null) mItemClickListener.onItemClick(v,getPosition());
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public SelectionsListAdapter(ArrayList<Integer> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public SelectionsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selection_layout, parent, false);

            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            Picasso.with(getApplication().getApplicationContext())
                    .load(mDataset.get(position))
                    .resize(300,0)
                    .into(holder.mImageView);

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

}
