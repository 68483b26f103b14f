/*
 * Runs the photo-editing screen. It loads the image passed by Open, lets the user pick an item
 * category, place the chosen item and resize or rotate it, then saves the composed bitmap and
 * moves on to the final screen. Two bottom strips share one slot: the category strip (menu) and
 * the resize/rotate/done strip (llItemEditMenu). OpenItemsMenu and OpenEditTypesMenu each slide
 * one strip to translationY 0 and push the other down by 100 dp. The static currResource links the
 * flow: -1 means no item is pending, and onResume turns any other value into a new item on the
 * canvas.
 */
package com.mivivia.funnyphotoeditor.EditImage;

import ZenriTo.baseImageItem;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivivia.funnyphotoeditor.FinalScreen.activity_final_screen;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.SelectionsView.SelectionsViewActivity;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.BaseAppActivity;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eBannersLocations;
import com.mivivia.funnyphotoeditor.Tools.ShowcaseMgr;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class activity_edit_image extends BaseAppActivity {


    /**
     * Static, so it outlives instances. -1 means no item resource is pending. This class only ever
     * writes -1; it reads other values in onResume, onBackPressed and onCreateOptionsMenu.
     */
    public static int currResource = -1;

    /**
     * Same key for writing the Uri in Open and reading it back in onCreate.
     */
    private static String URI_IMAGE_KEY = "URI_IMAGE";


    private static int MENU_ANIMATION_TIME = 700;
    /**
     * Alpha of the unselected edit-type button; the selected one sits at 1.
     */
    private static float ALPHA_OFF = 0.3f;
    private static int ITEM_ANIM_DURATION = 300;


    EditImageLayout eil;
    LinearLayout llResize, llRotate, llDoneEditItem;
    LinearLayout llMenu;
    HorizontalScrollView menu;
    View llItemEditMenu;
    /**
     * Set when Done saves an item and never reset here. After the first save, the next action
     * shows whenever no item is pending.
     */
    boolean isItemAlreadyAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);


        // Cleared on each creation so that a value left by an earlier instance cannot make
        // onResume add an item straight away.
        currResource = -1;

        Uri imageUri = null;
        // With no extras or no URI_IMAGE entry, imageUri stays null and is still passed to
        // LoadImage.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            if (getIntent().getExtras().containsKey(URI_IMAGE_KEY)) {
                imageUri = (Uri) getIntent().getExtras().get(URI_IMAGE_KEY);

            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Edit Photo");
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
                // The back arrow goes through onBackPressed, so it first cancels a pending item
                // before leaving the screen.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        if (getSupportActionBar() != null) {

        }


        eil = (EditImageLayout) findViewById(R.id.editImage);
        eil.LoadImage(imageUri);


        llMenu = (LinearLayout) findViewById(R.id.llMenu);

        llItemEditMenu = findViewById(R.id.llEditTypeMenu);

        llRotate = (LinearLayout) findViewById(R.id.llRotate);
        llResize = (LinearLayout) findViewById(R.id.llResize);
        llDoneEditItem = (LinearLayout) findViewById(R.id.llDone);

        menu = (HorizontalScrollView) findViewById(R.id.hsvItemsMenu);


        // Done commits the item. It counts it, marks that an item exists, saves it into the
        // layout, and OpenItemsMenu then clears currResource and rebuilds the toolbar menu so next
        // can appear.
        llDoneEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.IncreaseAddedElementsCount();
                AnalyticsMgr.GeneralEvent("Item Saved");
                isItemAlreadyAdded = true;
                eil.SaveItem();
                OpenItemsMenu();
            }
        });


        // Categories are added before the first OpenItemsMenu, whose showcase points at llMenu's
        // first child.
        CreateMenuItems();

        CreateItemTypesMenu();


        // The task runs once, on the Timer's own thread, 300 ms after creation, and ends the
        // Timer's thread when it is done.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {

                t.cancel();
                OpenItemsMenu();

            }
        }, 300);


    }


    /**
     * Shows the resize/rotate strip for a newly placed item. It starts in Resize mode with Resize
     * highlighted every time, whatever was chosen for the previous item.
     */
    private void OpenEditTypesMenu() {
        // Rebuilds the toolbar menu. While currResource is not -1, onCreateOptionsMenu adds
        // nothing, so next is hidden while an item is being placed.
        invalidateOptionsMenu();


        llResize.setAlpha(1);
        llRotate.setAlpha(ALPHA_OFF);
        eil.setEditType(ImageEditView.eEditType.Resize);

        float pxHeight = Utils.convertDpToPixel(100, getApplicationContext());
        // translationY 0 means the category strip is on screen; only then is it slid down by 100
        // dp out of view.
        if (menu.getTranslationY() == 0) {
            menu.animate().setDuration(MENU_ANIMATION_TIME).translationY(pxHeight).setListener(null);
        }


        llItemEditMenu.animate().setDuration(MENU_ANIMATION_TIME).translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Runs after the edit strip has finished sliding in, so the showcase targets the
                // buttons at their final positions.
                ShowcaseMgr.ShowEditTypeShowCase(activity_edit_image.this, llResize, llRotate, llDoneEditItem, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Returns to category selection. It scrolls the strip back to its first tile, clears the
     * pending resource and swaps the strips, mirroring OpenEditTypesMenu. It is called from the
     * creation Timer's thread as well as from the UI thread; the animation part is posted with
     * runOnUiThread.
     */
    private void OpenItemsMenu() {
        menu.scrollTo(0, 0);
        currResource = -1;
        invalidateOptionsMenu();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    float pxHeight = Utils.convertDpToPixel(100, getApplicationContext());
                    if (llItemEditMenu.getTranslationY() == 0) {
                        llItemEditMenu.animate().setDuration(MENU_ANIMATION_TIME).translationY(pxHeight).setListener(null);
                    }

                    menu.animate().setDuration(MENU_ANIMATION_TIME).translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Guards an empty strip. After CreateMenuItems, child 0 is the Hats
                            // tile.
                            if (llMenu.getChildCount() > 0) {
                                ShowcaseMgr.showItemsMenuShowCase(activity_edit_image.this, llMenu.getChildAt(0), 1000);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });


                } catch (Exception e) {
                    // Failures are only printed, so the strips can stay where they were.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Sets the initial Resize selection and wires the two toggles. Each tap sends the new edit
     * type to the layout and cross-fades the buttons over 300 ms, so the chosen one ends at alpha
     * 1 and the other at 0.3.
     */
    public void CreateItemTypesMenu() {

        llResize.setAlpha(1);
        llRotate.setAlpha(ALPHA_OFF);

        eil.setEditType(ImageEditView.eEditType.Resize);

        llResize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsMgr.onEditTypeSelect("Resize");
                eil.setEditType(ImageEditView.eEditType.Resize);
                llResize.animate().setDuration(ITEM_ANIM_DURATION).alpha(1);
                llRotate.animate().setDuration(ITEM_ANIM_DURATION).alpha(ALPHA_OFF);


            }
        });

        llRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsMgr.onEditTypeSelect("Rotate");
                eil.setEditType(ImageEditView.eEditType.Rotate);
                llResize.animate().setDuration(ITEM_ANIM_DURATION).alpha(ALPHA_OFF);
                llRotate.animate().setDuration(ITEM_ANIM_DURATION).alpha(1);
            }
        });
    }


    /**
     * Builds one category tile from menu_category_item_layout. A tap clears currResource and opens
     * SelectionsViewActivity with the category prefix; the tile itself sets no item.
     */
    public View CreateMenuItem(int Resource, final String Name, final String ImagesKeyword) {


        View Category = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_category_item_layout, null);

        LinearLayout llHolder = Category.findViewById(R.id.llCategoryHolder);
        TextView txtName = Category.findViewById(R.id.txtCategoryName);
        ImageView imgImage = Category.findViewById(R.id.imgCategoryImage);


        llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsMgr.onMenuItemSelect(Name);
                currResource = -1;

                Intent i = new Intent(getApplicationContext(), SelectionsViewActivity.class);
                Bundle bundle = new Bundle();
                // ImagesKeyword is passed under IMAGE_TYPE. Each category uses its own prefix,
                // for example "img_hat_".
                bundle.putCharSequence(SelectionsViewActivity.IMAGE_TYPE, ImagesKeyword);
                i.putExtras(bundle);
                startActivity(i);
            }
        });


        txtName.setText(Name);
        imgImage.setImageResource(Resource);

        return Category;
    }

    /**
     * The order of these calls is the order of the tiles in the horizontal strip.
     */
    public void CreateMenuItems() {


        llMenu.addView(CreateMenuItem(R.drawable.item_hat, "Hats", "img_hat_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_glasses, "Glasses", "img_glasses_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_hairm, "Men Hair", "img_hairm_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_hairw, "Woman Hair", "img_hairw_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_moustach, "Mustaches", "img_moustache_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_beard, "Beard", "img_beard_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_eye, "Eyes", "img_eye_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_mouth, "Mouth", "img_mouth_"));


        llMenu.addView(CreateMenuItem(R.drawable.item_nose, "Nose", "img_nose_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_ear, "Ears", "img_ear_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_earrings, "Earrings", "img_earrings_"));


        llMenu.addView(CreateMenuItem(R.drawable.item_necklace, "Necklace", "img_necklace_"));

        llMenu.addView(CreateMenuItem(R.drawable.item_mask, "Mask", "img_mask_"));


        llMenu.addView(CreateMenuItem(R.drawable.item_funny, "Funny", "img_funny_"));


        llMenu.addView(CreateMenuItem(R.drawable.item_sticker, "Stickers", "img_sticker_"));


    }


    @Override
    protected void onResume() {
        super.onResume();

        // A pending resource is turned into a new item, and the edit-type menu is opened for it.
        // An item already being edited is kept as it is.
        if (currResource != -1) {
            // If an item is still on the canvas, the pending value is left as it is and neither
            // menu changes.
            if (eil.imageEditView.item == null) {
                eil.setItem(new baseImageItem(getApplicationContext(), currResource));
                OpenEditTypesMenu();
            }
        } else {
            OpenItemsMenu();
        }


        // The banner is loaded again on every resume, not only on first start.
        LoadBanner(eBannersLocations.EditPhoto, (ViewGroup) findViewById(R.id.adContainer));

    }


    /**
     * Entry point for other screens; the Uri travels as an extra under URI_IMAGE_KEY.
     */
    public static void Open(Activity activity, Uri imageUri) {
        Intent intent = new Intent(activity, activity_edit_image.class);
        intent.putExtra(URI_IMAGE_KEY, imageUri);
        activity.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The next action is added only when no item is pending and one has been saved. Otherwise
        // nothing is inflated, yet true is still returned.
        if (currResource == -1 && isItemAlreadyAdded) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.image_edit_toolbar_menu_edit, menu);
            // Looks up the action_next view one second after inflation, once it has been placed in
            // the toolbar, and points the finish showcase at it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View actionView = findViewById(R.id.action_next);
                    ShowcaseMgr.ShowFinishEditShowCase(activity_edit_image.this, actionView, 10);
                }
            }, 1000);

        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_next:
                // Saving needs READ_EXTERNAL_STORAGE. Without it, the request is made and Next
                // runs later from onRequestPermissionsResult.
                if (!Utils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, this)) {
                    Utils.askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE, this);
                } else {
                    Next();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated like a
            // denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Next();
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Commits any item in progress, returns the strips to categories, then saves the composed
     * bitmap. Saving reports through a callback, and dismissal and navigation are posted to the UI
     * thread because that callback's thread is not assumed.
     */
    private void Next() {

        AnalyticsMgr.GeneralEvent("Finish Edit");
        Utils.IncreaseEditedImageCount();
        eil.SaveItem();
        OpenItemsMenu();

        Bitmap image = eil.getImage();

        // A null bitmap ends the method here, with no dialog and no navigation.
        if (image != null) {

            final ProgressDialog progress = ProgressDialog.show(this, "", "Saving Photo...");

            Utils.saveToInternalStorage(image, getApplicationContext(), new Utils.iOnFinishSaveImage() {
                @Override
                public void OnSaveFinish(final String Path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();

                            // An empty Path only dismisses the dialog and leaves the user here. A
                            // non-empty one opens the final screen and finishes this activity.
                            if (!Path.isEmpty()) {
                                activity_final_screen.OpenFinalScreen(activity_edit_image.this, Uri.parse(Path));
                                activity_edit_image.this.finish();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            System.gc();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // eil is cleaned and dropped before the superclass call. Any exception is swallowed so
        // destruction still completes.
        try {

            eil.clean();
            eil = null;

            System.gc();

        } catch (Exception e) {

        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back with a pending item discards it and returns to categories instead of leaving.
        // currResource is cleared and the strips are swapped before the element is removed from
        // the layout.
        if (currResource != -1) {
            currResource = -1;
            OpenItemsMenu();
            eil.cleanElement();
        } else {
            super.onBackPressed();
        }
    }
}
