/*
 * Shows one finished image in a square about 90% of the screen width and lets the user share it.
 * OpenFinalScreen puts the image Uri into the launching Intent under URI_IMAGE_KEY, and onCreate
 * reads it back into imageUri. onCreate also sets up the toolbar's back arrow, hides the rate
 * button and wires the share button. onResume then sizes and loads the image and loads the banner
 * on every return to the screen. InitScreen reads imageUri's path with no null check, so the
 * screen expects to be opened with a non-null Uri extra.
 */
package com.mivivia.funnyphotoeditor.FinalScreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.BaseAppActivity;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import java.io.File;

public class activity_final_screen extends BaseAppActivity{
    /**
     * OpenFinalScreen writes this extra and onCreate reads it, so both sides must use this same
     * key.
     */
    private static String URI_IMAGE_KEY = "URI_IMAGE";

    Uri imageUri = null;
    ImageView ivImage = null;
    LinearLayout llRateButton = null;
    LinearLayout llShareButton = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image);

        //Set toolbar
        setTheme(R.style.AppTheme);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar)findViewById(R.id.toolbar);
        // The toolbar and action bar are optional in the layout; when either is missing, the back
        // arrow setup is skipped.
        if(toolbar != null) {
            setSupportActionBar(toolbar);
         if(getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow behaves like the system back button, so it closes this screen.
                        onBackPressed();
                    }
                });
            }
        }

        TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        if(txtTitle != null)
            txtTitle.setTypeface(Utils.typeFace);

        // imageUri stays null when the extra is absent; share clicks then do nothing.
        if(getIntent() != null && getIntent().getExtras() != null)
        {
            if(getIntent().getExtras().containsKey(URI_IMAGE_KEY))
            {
                imageUri = (Uri)getIntent().getExtras().get(URI_IMAGE_KEY);
            }
        }

        ivImage = (ImageView)findViewById(R.id.img);

        llRateButton = (LinearLayout)findViewById(R.id.RateButton);
        llRateButton.setVisibility(View.GONE);

        llShareButton = (LinearLayout) findViewById(R.id.ShareButton);
        if(llShareButton != null) {
            llShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageUri != null) {
                        AnalyticsMgr.GeneralEvent("Share Photo");
                        Utils.ShareImage(Uri.fromFile(new File(imageUri.getPath())), activity_final_screen.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only after onCreate, so the image and banner are loaded again
        // when the user comes back.
        InitScreen();
        LoadBanner(eBannersLocations.FinalScreen, (ViewGroup)findViewById(R.id.adContainer));
    }

    private void InitScreen()
    {
        // With ScreenWidth 1080, the view is set to 972 by 972 pixels and the load is sized to
        // match.
        int imageSize = (int)(Utils.ScreenWidth*0.9f);
        ivImage.getLayoutParams().width = imageSize;
        ivImage.getLayoutParams().height = imageSize;
        Utils.LoadImage(imageUri.getPath(), ivImage, this, false, true, imageSize, imageSize);
    }

    //-----------------------------------------------------------------------------------------------
    //Static area
    //-----------------------------------------------------------------------------------------------
    public static void OpenFinalScreen(Activity activity, Uri imageUri)
    {
        Intent intent = new Intent(activity, activity_final_screen.class);
        intent.putExtra(URI_IMAGE_KEY, imageUri);
        activity.startActivity(intent);
    }


}
