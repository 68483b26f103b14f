/*
 * Static helpers shared across the app: startup setup, run-time permissions, Glide image loading,
 * saving edited photos, listing photos, usage counters kept in shared preferences, and share
 * intents. Init stores the application context, screen size, font and new-user flag in static
 * fields, and getEditedPhotos later reads that stored context, so Init must run first.
 * saveToInternalStorage draws a frame over the edited bitmap and writes a PNG named by its save
 * time on a background thread. getEditedPhotos depends on that naming to list the newest files
 * first. The counter getters and incrementers go through App.sharedPrefsMgr, and
 * isNeedToShowShareShowcase combines their values.
 */
package com.mivivia.funnyphotoeditor.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mivivia.funnyphotoeditor.App;
import com.mivivia.funnyphotoeditor.Main.PhotoBoxEditPhotoItem;
import com.mivivia.funnyphotoeditor.Main.PhotoBoxFileItem;
import com.mivivia.funnyphotoeditor.Main.PhotoBoxItem;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.Photos.RoundedCornersTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Holds only static members. Its fields are process-wide state and keep their defaults until Init
 * fills them.
 */
public class Utils {

    /**
     * Set by Init from the default display and zero before that.
     */
    public static int ScreenWidth;
    public static int ScreenHeight;
    /**
     * Application context stored by Init. Unlike the other helpers, getEditedPhotos takes no
     * context argument and uses this one.
     */
    static Context context;
    /**
     * Stays null if Init never ran or failed before the font was loaded.
     */
    public static Typeface typeFace = null;
    public static boolean isNewUser = false;
    /**
     * Corner and margin passed to RoundedCornersTransformation on every LoadImage call that asks
     * for rounded corners.
     */
    public static int sCorner = 300;
    public static int sMargin = 1;
    /**
     * Shared-preference keys for the three usage counters below.
     */
    private static String EDITED_IMAGE_COUNT_KEY = "EDITED_IMAGE_COUNT_KEY";
    private static String ELEMENTS_ADDED_COUNT_KEY = "ELEMENTS_ADDED_COUNT_KEY";
    private static String APP_OPENS_COUNT_KEY = "APP_OPENS_COUNT_KEY";



    /**
     * All steps share one try, so an exception stops the remaining steps and is only printed. For
     * example, a missing font asset leaves typeFace null and isNewUser false. The context is
     * stored first because the later lines read it.
     */
    public static void Init(Context ctx){
        try {
            context = ctx.getApplicationContext();
            RemoteConfigMgr.Init();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            ScreenWidth = display.getWidth();  // deprecated
            ScreenHeight = display.getHeight();  // deprecated

            typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/f2.ttf");
            isNewUser = App.sharedPrefsMgr.IsNewUser();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * True from API 23 (M) on, the level where permissions are granted at run time.
     */
    public static boolean isAboveLollipop(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Below API 23 the permission is reported as granted without any check. From API 23 the result
     * comes from ContextCompat.
     */
    public static boolean isPermissionGranted(String Permission, Activity activity){
        boolean RetVal = false;
        if(!isAboveLollipop()){
            RetVal = true;
        }
        else{
            if(ContextCompat.checkSelfPermission(activity, Permission) == PackageManager.PERMISSION_GRANTED) {RetVal = true;}
            else {RetVal = false;}
        }
        return RetVal;
    }


    /**
     * When the permission is already held, the activity's onRequestPermissionsResult is called
     * directly with a granted result, so callers handle both cases in that one callback. Below API
     * 23 the method returns without calling the callback at all.
     */
    public static void askForPermission(String Permission, int responseCode, Activity activity){
        if(!isAboveLollipop()){
            return;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Permission},
                    responseCode);
        }
        else{
            activity.onRequestPermissionsResult(responseCode, new String[]{Permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        }

    }


    /**
     * A null or empty Path selects the resource branch, and any other Path loads the file. Both
     * branches apply the same optional rounding, placeholder and size override. The override
     * applies only when neither width nor height is -1, so width 200 with height -1 loads at the
     * natural size.
     */
    public static void LoadImage(String Path, int ResourceID, ImageView imageView, Context ctx, boolean RoundCorners, boolean UsePlaceHolder, int width, int height) {
        RequestManager rm = Glide.with(ctx);
        if(Path == null || Path.isEmpty()) {
            DrawableTypeRequest<Integer> dtr = rm.load(ResourceID);
            if (RoundCorners) {
                dtr.bitmapTransform(new RoundedCornersTransformation(ctx,sCorner,sMargin));
            }

            if(UsePlaceHolder){
                dtr.placeholder(R.drawable.placeholder);
            }
            if(width != -1 && height != -1) {
                dtr.override(width, height);
            }
            dtr.into(imageView);
        }
        else{
            DrawableTypeRequest<File> dtr = rm.load(new File(Path));
            if (RoundCorners) {
                dtr.bitmapTransform(new RoundedCornersTransformation(ctx, sCorner,sMargin));
            }

            if(UsePlaceHolder){
                dtr.placeholder(R.drawable.placeholder);
            }
            if(width != -1 && height != -1) {
                dtr.override(width, height);
            }
            dtr.into(imageView);
        }

    }

    /**
     * The shorter overloads pass -1 for whichever of the resource ID or the size they leave out.
     */
    public static void LoadImage(String Path, ImageView imageView, Context ctx, boolean RoundCorners, boolean UsePlaceHolder, int width, int height){
        Utils.LoadImage(Path,-1,imageView,ctx,RoundCorners,UsePlaceHolder,width,height);
    }

    public static void LoadImage(String Path, ImageView imageView, Context ctx, boolean RoundCorners, boolean UsePlaceHolder){
        Utils.LoadImage(Path,-1,imageView,ctx,RoundCorners,UsePlaceHolder,-1,-1);
    }

    public static void LoadImage(int ResourceID, ImageView imageView, Context ctx, boolean RoundCorners, boolean UsePlaceHolder, int width, int height){
        Utils.LoadImage(null,ResourceID,imageView,ctx,RoundCorners,UsePlaceHolder,width,height);
    }

    public static void LoadImage(int ResourceID, ImageView imageView, Context ctx, boolean RoundCorners, boolean UsePlaceHolder){
        Utils.LoadImage(null,ResourceID,imageView,ctx,RoundCorners,UsePlaceHolder,-1,-1);
    }



    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, at 480 dpi the factor is 3, so
     * 10 dp gives 30 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }



    /*   --  -- Saving Images Functions -- --  */

    private static boolean hasExternalStoragePublicPicture() {
        //Returns true if the public pictures directory exists, creating it if needed
        boolean retVal = false;
        try {
            // The result of mkdirs is ignored and the folder is checked again instead. Any
            // exception leaves the result false.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!path.exists()){
                path.mkdirs();
            }
            retVal = path.exists();

        } catch (Exception e) { }

        return retVal;
    }

    /**
     * Defaults to the app folder at the root of external storage. It switches to that folder
     * inside the public Pictures directory when that directory exists or can be created. The
     * folder name comes from a string resource.
     */
    public static String getPicturesFolder(Context context){
        String path = Environment.getExternalStorageDirectory().toString() + "/" + context.getResources().
                getString(R.string.app_name_folder);

        if (hasExternalStoragePublicPicture()) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + context.getResources().
                    getString(R.string.app_name_folder);
        }
        return path;
    }

    /**
     * Makes a new bitmap with bmp1's size and config, draws bmp1, then draws bmp2 stretched to the
     * same size on top. If anything throws, bmp1 is returned without the overlay.
     */
    private static Bitmap overlayImage(Bitmap bmp1, Bitmap bmp2) {
        Bitmap retVal = bmp1;
        try {
            Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            Bitmap frame = Bitmap.createScaledBitmap(bmp2,bmp1.getWidth(), bmp1.getHeight(), false);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, new Matrix(), null);
            canvas.drawBitmap(frame, new Matrix(), null);
            retVal = bmOverlay;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return retVal;
    }


    /**
     * Returns at once. The work runs on a new thread that the caller does not keep.
     */
    public static void saveToInternalStorage(final Bitmap bitmapImage, final Context context, final iOnFinishSaveImage listener){
       Thread t = new Thread(new Runnable(){
            @Override
            public void run(){
                try{
                    String picFolder = getPicturesFolder(context);
                    File dir = new File(picFolder);
                    // Creates the whole folder chain if it is missing. A folder that already
                    // exists is fine.
                    dir.mkdirs();
                    // The current time in milliseconds names the file, which lets getEditedPhotos
                    // order files by save time. Two saves in the same millisecond would get the
                    // same name.
                    String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
                    File mypath = new File(dir,fileName);

                    FileOutputStream fos = null;
                    // Stays empty unless compress reports success, so an empty path passed to the
                    // listener marks a failed save.
                    String savedPath = "";
                    try {
                        fos = new FileOutputStream(mypath);
                        // Use the compress method on the BitMap object to write image to the OutputStream
                        Bitmap frame = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.frame3);
                        Bitmap finalImage = Utils.overlayImage(bitmapImage,frame);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        if(finalImage.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                            savedPath = mypath.getAbsolutePath();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                            System.gc();
                        } catch (Exception e) {
                        }
                    }
                    // The listener runs on the saving thread, not the UI thread. It is also called
                    // when encoding or writing failed inside the inner try, then with an empty
                    // path.
                    if(listener != null){
                        listener.OnSaveFinish(savedPath);
                    }
                }
                catch (Exception e){
                }
            }
        });
        t.start();
    }

    /* --- --- */

    public static ArrayList<PhotoBoxItem> getEditedPhotos(int MaxPhotos){
        // Uses the static context, so Init must have run.
        ArrayList<PhotoBoxItem> retVal = new ArrayList<PhotoBoxItem>();
        String path = getPicturesFolder(context);
        File f = new File(path);
        File[] files = f.listFiles();

        if(files != null && files.length > 0) {
            ArrayList<File> arrFiles = new ArrayList<>(Arrays.asList(files));
            // The names are save times, so sorted and reversed they give the newest first, cut to
            // MaxPhotos entries. An empty or unreadable folder gives an empty list.
            Collections.sort(arrFiles);
            Collections.reverse(arrFiles);
            for (int i = 0; (i < arrFiles.size() && i < MaxPhotos); i++) {
                retVal.add(new PhotoBoxEditPhotoItem(arrFiles.get(i).
                        getAbsolutePath()));
            }
        }
        return retVal;
    }


    /**
     * Returns up to MaxPhotos paths of the most recently taken images whose path contains DCIM in
     * any letter case.
     */
    public static ArrayList<PhotoBoxItem> getLastCameraPhotos(int MaxPhotos, Activity activity){
        ArrayList<PhotoBoxItem> retVal = new ArrayList<PhotoBoxItem>();
        Cursor cursor = null;
        try {

            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE};

            // Sorting by DATE_TAKEN descending lets the loop stop once it has enough matches.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            // An empty result gives an empty list. A null cursor throws inside the try, and the
            // caught exception also leaves the list empty.
            if(cursor.getCount() > 0 && cursor.moveToFirst()){
                boolean BreakRequired = false;
                int i = 0;
                do{
                    // Column 1 is DATA, the file path, following the projection order.
                    String imageLocation = cursor.getString(1);
                    if(imageLocation.toUpperCase().contains("DCIM")){
                        retVal.add(new PhotoBoxFileItem(imageLocation));
                        i++;
                    }

                    // The check follows the first row, so MaxPhotos of zero or less can still
                    // return one photo when that row matches.
                    if(i >= MaxPhotos) {BreakRequired = true;}
                }while (cursor.moveToNext() && !BreakRequired);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if(cursor != null){
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * A stored -1 is read as zero, so a counter that was never saved starts at 0.
     */
    public static long GetEditedImageCount(){
        long count = App.sharedPrefsMgr.GetLong(EDITED_IMAGE_COUNT_KEY);
        if(count == -1){
            count = 0;
        }
        return count;
    }

    /**
     * Read, add one, write back, so the first call stores 1. The other incrementers work the same
     * way.
     */
    public static void IncreaseEditedImageCount(){
        long count = GetEditedImageCount();
        count++;
        App.sharedPrefsMgr.SaveLong(EDITED_IMAGE_COUNT_KEY,count);
    }

    public static long GetAddedElementsCount(){
        long count = App.sharedPrefsMgr.GetLong(ELEMENTS_ADDED_COUNT_KEY);
        if(count == -1){
            count = 0;
        }
        return count;
    }


    public static void IncreaseAddedElementsCount(){
        long count = GetAddedElementsCount();
        count++;
        App.sharedPrefsMgr.SaveLong(ELEMENTS_ADDED_COUNT_KEY,count);
    }

    public static long GetAppOpensCount(){
        long count = App.sharedPrefsMgr.GetLong(APP_OPENS_COUNT_KEY);
        if(count == -1){
            count = 0;
        }
        return count;
    }

    public static void IncreaseAppOpensCount(){
        long count = GetAppOpensCount();
        count++;
        App.sharedPrefsMgr.SaveLong(APP_OPENS_COUNT_KEY,count);
    }

    public static void ShareImage(Uri imageUri,Activity activity){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * A rate of 0 or below never succeeds, and 100 or above always does.
     */
    public static boolean MakeLottery(int rate){
        boolean retVal = false;
        int randomInt = new Random().nextInt(100);
        // nextInt(100) yields 0..99 and the result is true when that value is below rate. For
        // example, rate 30 succeeds for 30 of the 100 values.
        if(randomInt < rate){
            retVal = true;
        }
        return retVal;
    }

    /**
     * The analytics event is logged before the intent is built. Any exception, including a failed
     * chooser launch, is only printed.
     */
    public static void ShareApp(Activity activity){
        try {
            AnalyticsMgr.GeneralEvent("Share App");
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Funny Faces App");
            String sAux = "\nLet me recommend you this application:\n" +
                    "Funny Faces Editor App\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.mivivia.funnyphotoeditor \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            activity.startActivity(Intent.createChooser(i, "Choose a share platform:"));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the saving thread, with the absolute file path or an empty string.
     */
    public interface iOnFinishSaveImage{
        public void OnSaveFinish(String path);
    }

    /**
     * True only when the app has been opened at least 3 times, at least 2 elements have been
     * added, and the edited-image count is not negative. For example, 3 opens, 2 elements and 0
     * edits gives true.
     */
    public static boolean isNeedToShowShareShowcase(){
        boolean RetVal = false;
        boolean isUserAppOpensEnough = (GetAppOpensCount() >= 3);
        boolean isUserAddElements = (GetAddedElementsCount() >= 2);
        boolean havePhotosToEdit = (GetEditedImageCount() >= 0);

        if(isUserAppOpensEnough && isUserAddElements && havePhotosToEdit){
            RetVal = true;
        }

        return RetVal;
    }

}
