/*
 * Builds the main screen as a RecyclerView whose rows are rebuilt from scratch by
 * updateMainListItems: an optional rate box, a camera/gallery chooser, recent edits and camera
 * photos (only when storage can be read), and nine bundled example images. A tapped photo becomes
 * a Uri and goes to the cropper, whose result opens the edit screen, while edited photos skip
 * cropping and open the final screen. Permission answers return through
 * onRequestPermissionsResult, which uses the request code to choose between restarting the camera
 * picker, resuming a pending crop through mCropImageUri, or rebuilding the list. An exit
 * interstitial, loaded at most once per instance from onResume, is shown on back press when ready.
 */
package com.mivivia.funnyphotoeditor.Main;

import BaseRecyclerview.baseRecyclerViewAdapter;
import BaseRecyclerview.baseRecyclerviewItem;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.FinalScreen.activity_final_screen;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.RateUs.RateUsBoxItem2;
import com.mivivia.funnyphotoeditor.RateUs.onRateBoxClickListener;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.BaseAppActivity;
import com.mivivia.funnyphotoeditor.Tools.Monetization.InterstitialObj;
import com.mivivia.funnyphotoeditor.Tools.Monetization.MonetizationMgr;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eInterstitialsLocations;
import com.mivivia.funnyphotoeditor.Tools.Photos.PhotoUtils;
import com.mivivia.funnyphotoeditor.Tools.RateMgr;
import com.mivivia.funnyphotoeditor.Tools.ShowcaseMgr;
import com.mivivia.funnyphotoeditor.Tools.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class activity_main extends BaseAppActivity {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Request code for the storage request made in onStart; a grant under this code rebuilds the
     * list. If it equalled either CropImage code, an earlier branch of onRequestPermissionsResult
     * would take the answer instead.
     */
    static public int READ_EXTERNAL_STORAGE_RESPONSE_CODE =22330;

    /**
     * Stays null until LoadExitInterstitial decides an ad is needed, so onBackPressed must check
     * it for null.
     */
    InterstitialObj interstitialObj = null;
    /**
     * Set after the first load so later onResume calls on the same instance do not load another
     * ad.
     */
    boolean isAlreadyLoadInterstitial =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        // The action bar, and with it the toolbar menu, is set up only when the layout has a
        // toolbar.
        if(toolbar!=null)
        {
            setSupportActionBar(toolbar);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rvMain);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onStart() {
        super.onStart();




        // Asked on every start until granted; the answer arrives under
        // READ_EXTERNAL_STORAGE_RESPONSE_CODE.
        if(!Utils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, this))
        {
            Utils.askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE_RESPONSE_CODE,this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The three steps share one catch, so if updateMainListItems throws, neither the banner
        // nor the interstitial is loaded on this resume.
        try {
            updateMainListItems();
            LoadBanner(eBannersLocations.Main, (ViewGroup) findViewById(R.id.adContainer));
            LoadExitInterstitial();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    private void LoadExitInterstitial() {
        // MonetizationMgr decides whether the ExitApp location wants an ad at all; the flag limits
        // loading to once per activity instance.
        if(isAlreadyLoadInterstitial ==false && MonetizationMgr.IsNeedToLoadInterstitial(eInterstitialsLocations.ExitApp) == true) {
            interstitialObj = MonetizationMgr.GetInterstitial(eInterstitialsLocations.ExitApp);
            interstitialObj.LoadInterstitial(this);
            isAlreadyLoadInterstitial =true;

        }
    }

        /**
         * Creates a new list and a new adapter on every call, replacing whatever was shown. It
         * runs on resume, after a storage grant and after a "later" click on the rate box. Row
         * order is: rate box, chooser, last edits, recent camera photos, then the examples. Each
         * device photo group gets a title and a box only when its query returns something, so
         * empty groups leave no header.
         */
        private void updateMainListItems() {
        ArrayList<baseRecyclerviewItem> items = new ArrayList<baseRecyclerviewItem>();

            if(RateMgr.isNeedToShowRateBox()) {
                items.add(new RateUsBoxItem2(rateBoxClickListener));
            }

            items.add(new ChooseImageBoxItem(new ChooseImageBoxItem.iOnImageChooseItem() {
                @Override
                public void OnClick(boolean IsCamera) {
                    if(IsCamera)
                    {
                        AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.BoxOpenCamera);
                        SelectImageFromCamera();
                    }
                    else
                    {
                        AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.BoxOpenGallery);
                        SelectImageFromGallery();
                    }

                }
            }));
            // device photos are listed only when storage can be read
            if (Utils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, this)){
                ArrayList<PhotoBoxItem> myPhotos = Utils.getEditedPhotos(6);
                if(myPhotos.size()>0)
                {
                    items.add(new TitleItem("Last Edits:"));
                    items.add(new PhotosBoxItem(myPhotos, BoxItemClickListener));
                }
                ArrayList<PhotoBoxItem> phoneImages =Utils.getLastCameraPhotos(20, this);
                if(phoneImages.size()>0)
                {
                    items.add(new TitleItem("Recent Camera Photos:"));
                    items.add(new PhotosBoxItem(phoneImages, BoxItemClickListener));

                }

            }
            items.add(new TitleItem("Example Photos:"));
            // The example photos are app resources, so they are added whether or not storage can
            // be read.
            ArrayList<PhotoBoxItem> boxItems = new ArrayList<PhotoBoxItem>();
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example1));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example2));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example3));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example4));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example5));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example6));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example7));
            boxItems.add(new PhotoBoxResourceItem(R.drawable.example8));
        boxItems.add(new PhotoBoxResourceItem(R.drawable.example9));

        items.add(new PhotosBoxItem(boxItems, BoxItemClickListener));



        baseRecyclerViewAdapter mAdapter = new baseRecyclerViewAdapter(items);
        mRecyclerView.setAdapter(mAdapter);
    }

    /*Choose and edit image events**********************************************************************************************************************************/
    Uri mCropImageUri;

    /**
     * The crop is fixed to a square (100:100), with guidelines shown and rotation, flipping, auto
     * zoom and multi-touch turned off. The result comes back in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(100,100).setActivityTitle(" ").setAllowFlipping(false).setAllowRotation(false).setAutoZoomEnabled(false).setShowCropOverlay(true).setMultiTouchEnabled(false)
                .start(this);
    }


    PhotosBoxItem.onItemSelectListener BoxItemClickListener = new PhotosBoxItem.onItemSelectListener() {
        @Override
        public void onItemSelect(PhotoBoxItem Item) {

            Uri chosenFileUri =null;
            if(Item instanceof  PhotoBoxResourceItem)
            {
                PhotoBoxResourceItem resourceItem = (PhotoBoxResourceItem) Item;
                if(resourceItem !=null)
                {
                    AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.ExamplePhoto);
                    int d = resourceItem.resourceID;
                    Resources resources = getResources();
                    chosenFileUri = Uri.parse(
                            ContentResolver.SCHEME_ANDROID_RESOURCE +
                                    "://" + resources.getResourcePackageName(d)
                                    + '/' + resources.getResourceTypeName(d) + '/' + resources.getResourceEntryName(d) );

                }
            }
            else if(Item instanceof PhotoBoxFileItem)
            {
                // edited photos open the final screen, camera photos go to cropping
                if (Item instanceof PhotoBoxEditPhotoItem) {
                    // This branch is reached only through the PhotoBoxFileItem check above, so
                    // edited items must be file items for this path to run.
                    PhotoBoxEditPhotoItem editedItem = (PhotoBoxEditPhotoItem)Item;
                    if(editedItem !=null) {
                        AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.EditedPhoto);
                        activity_final_screen.OpenFinalScreen(activity_main.this, Uri.parse(editedItem.path));

                    }

                }
                else {
                    PhotoBoxFileItem camItem = (PhotoBoxFileItem) Item;
                    if (camItem != null) {
                        AnalyticsMgr.onPhotoSelect(AnalyticsMgr.ePhotoType.CameraPhoto);
                        chosenFileUri = Uri.parse("file://" + camItem.path);

                    }
                }
            }




            // Null for edited photos and for any item type not handled above; in those cases
            // nothing is cropped.
            if(chosenFileUri !=null)
            {
                startCropImageActivity(chosenFileUri);
            }
        }
    };

    @SuppressLint("NewApi")
    public void SelectImageFromCamera()
    {
        // When the library says camera permission must be asked, the picker starts only after
        // onRequestPermissionsResult sees a grant, which repeats the same startPickImageActivity
        // call.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.startPickImageActivity(this, true, false);
        }
    }

    @SuppressLint("NewApi")
    public void SelectImageFromGallery()
    {
        // The gallery needs no camera permission. Reading the picked file is asked for in
        // onActivityResult.
        PhotoUtils.startPickImageActivity(this, false, true);
    }


    /**
     * Handles two stages: the picker result, which leads to cropping (perhaps after a storage
     * request), and the crop result, which opens the edit screen. A cancelled pick is ignored
     * because only RESULT_OK is handled.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            // Resolves the chooser's result, whether from the camera or the gallery, into one Uri.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }


        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                activity_edit_image.Open(this,resultUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop error is only read here, so a failed crop leaves the user on the main
                // screen.
                Exception error = result.getError();
            }
        }



    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the camera button asks for this permission.
                PhotoUtils.startPickImageActivity(this, true, false);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE ) {
            // mCropImageUri was stored in onActivityResult before the request, so the crop resumes
            // with the same image once access is granted.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }
        else if(requestCode == READ_EXTERNAL_STORAGE_RESPONSE_CODE)
        {
            // A denial here shows no message, and the list keeps only the chooser, the rate box
            // and the examples.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateMainListItems();
            }
        }


    }

    /*topbar menu**********************************************************************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main_screen_toolbar_menu, menu);

            // The showcase is posted with a 1000 ms delay because the share action's view may not
            // exist yet when the menu is inflated. If it is still missing, the null check skips
            // the showcase.
            if(Utils.isNeedToShowShareShowcase()) {

             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     View v = findViewById(R.id.action_share_app);
                     if(v !=null) {
                         ShowcaseMgr.ShowShareAppShowCase(activity_main.this, v, 1000);
                     }
                 }
             }, 1000);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_rate_app:
                AnalyticsMgr.GeneralEvent("Star Click");
                RateMgr.OpenRateScreen(this);
                break;
            case R.id.action_share_app:
                Utils.ShareApp(this);
                break;
            default:
                break;
        }
        // Every item, handled or not, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    /*Rate box******************************************************************************************************************************/
    onRateBoxClickListener rateBoxClickListener = new onRateBoxClickListener() {
        @Override
        public void RateClick() {
            AnalyticsMgr.onRateOperation(AnalyticsMgr.eRateOption.RateBoxRateClick);
            RateMgr.OpenRateScreen(activity_main.this);
        }

        @Override
        public void LaterClick() {
            AnalyticsMgr.onRateOperation(AnalyticsMgr.eRateOption.RateBoxLaterClick);
            // The list is rebuilt after the "later" choice is recorded, so the rate box disappears
            // whenever RateMgr no longer asks for it.
            RateMgr.setLaterClick();
            updateMainListItems();
        }
    };

    @Override
    public void onBackPressed()
    {
        // The ad is shown only if it has finished loading; back handling continues through super
        // in either case.
        if(interstitialObj !=null && interstitialObj.IsLoaded())
        {
            interstitialObj.Show();
        }
        super.onBackPressed();
    }

}
