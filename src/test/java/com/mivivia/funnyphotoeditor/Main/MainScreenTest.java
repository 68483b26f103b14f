/*
 * Exercises the main screen's list and the flows it starts. Granting storage adds last-edit and
 * camera-photo sections. Example and camera or gallery photos go through a square crop into the
 * editor, last edits open the final screen, and the rate box and share menu open their targets. A
 * fake MediaStore provider, registered per test, supplies device photos and records the path the
 * camera is told to write, so a photo can be planted there later. Row positions are fixed: 0 is
 * the rate box, 1 the chooser, then title/grid pairs, with the examples last.
 */
package com.mivivia.funnyphotoeditor.Main;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.App;
import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.EditImage.EditImageLayout;
import com.mivivia.funnyphotoeditor.FinalScreen.activity_final_screen;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest
{
    /**
     * The device's MediaStore: two camera photos and a screenshot, newest first; it scans the
     * files that the camera is to write.
     */
    public static class DevicePhotos extends ContentProvider
    {
        static String scanned;
        /**
         * Last cursor handed out by query, kept so a test can check that the screen closed it.
         */
        static Cursor cursor;

        /**
         * Every provider call is treated as a scan request whatever its method name: the path is
         * recorded and a fixed media content URI is returned.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras)
        {
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }

        /**
         * Selection and sort order are ignored and the same three rows are always returned;
         * MatrixCursor.addRow throws unless the caller's projection has exactly five columns, and
         * values are matched to them by position.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
        {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/new.jpg", "Camera", 3, "image/jpeg"});
            cursor.addRow(new Object[]{2, "/sdcard/Pictures/Screenshots/shot.png", "Screenshots", 2, "image/png"});
            cursor.addRow(new Object[]{3, "/sdcard/dcim/old.jpg", "dcim", 1, "image/jpeg"});
            return DevicePhotos.cursor = cursor;
        }

        /**
         * Stubs that return neutral values, so the provider can be created and registered.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The folder where the app keeps saved edits, wrapped as a File so test photos can be named
     * inside it.
     */
    private static File edits()
    {
        return new File(Utils.getPicturesFolder(app()));
    }

    /**
     * Both steps are needed: the grant makes permission checks pass, and the callback is what the
     * activity reacts to by rebuilding its list.
     */
    private static void grantStorage(Activity main)
    {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Every grid cell keeps its photo item as a tag under the key R.id.rec_img1, whichever cell it
     * is; a cell with no item yields null.
     */
    private static PhotoBoxItem cell(View grid, int id)
    {
        return (PhotoBoxItem) grid.findViewById(id).getTag(R.id.rec_img1);
    }

    @Test
    public void storageGrantAddsTheLastEditsAndTheCameraPhotos() throws Exception
    {
        // Eight edits named 1000 to 1007; the section is expected to show the highest six, 1007
        // down to 1002, and to hide the seventh cell.
        for (int i = 0; i < 8; i++)
            photo(new File(edits(), (1000 + i) + ".png"), 10, 10, 0xFF00FF00);
        // Registers the fake provider under the MediaStore authority so the screen's media queries
        // and scans reach DevicePhotos.
        Robolectric.buildContentProvider(DevicePhotos.class).create(MediaStore.AUTHORITY);

        Activity main = start(activity_main.class);
        // The screen asks for storage as soon as it starts; until the grant only the four base
        // rows exist.
        assertEquals(activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(4, rows(main, R.id.rvMain));

        grantStorage(main);
        // The grant adds two title/grid pairs, last edits at rows 2–3 and camera photos at 4–5,
        // which pushes the examples down to 6–7.
        assertEquals(8, rows(main, R.id.rvMain));
        assertEquals("Last Edits:", ((TextView) row(main, R.id.rvMain, 2)).getText().toString());
        View lastEdits = row(main, R.id.rvMain, 3);
        assertEquals(new File(edits(), "1007.png").getPath(), ((PhotoBoxFileItem) cell(lastEdits, R.id.rec_img1)).path);
        assertEquals(new File(edits(), "1002.png").getPath(), ((PhotoBoxFileItem) cell(lastEdits, R.id.rec_img6)).path);
        assertEquals(View.GONE, lastEdits.findViewById(R.id.rec_img7).getVisibility());

        assertEquals("Recent Camera Photos:", ((TextView) row(main, R.id.rvMain, 4)).getText().toString());
        View camera = row(main, R.id.rvMain, 5);
        // Only camera folders count: the Screenshots row is skipped, while the lowercase dcim path
        // still matches, so two cells fill in query order.
        assertEquals("/sdcard/DCIM/Camera/new.jpg", ((PhotoBoxFileItem) cell(camera, R.id.rec_img1)).path);
        assertEquals("/sdcard/dcim/old.jpg", ((PhotoBoxFileItem) cell(camera, R.id.rec_img2)).path);
        // An empty cell has no item, and tapping it must not log a camera-photo selection.
        assertNull(cell(camera, R.id.rec_img3));
        camera.findViewById(R.id.rec_img3).performClick();
        assertFalse(logs("Answers").contains("Photo Selection {Selection Type=CameraPhoto}"));
        assertEquals(View.GONE, camera.findViewById(R.id.rec_img4).getVisibility());
        // The screen must close the MediaStore cursor once it has read it.
        assertTrue(DevicePhotos.cursor.isClosed());
    }

    @Test
    public void anExampleIsCroppedSquareAndOpensTheEditor()
    {
        Activity main = start(activity_main.class);
        // Without storage, row 3 is the examples grid.
        row(main, R.id.rvMain, 3).findViewById(R.id.rec_img2).performClick();
        assertTrue(logs("Answers").contains("Photo Selection {Selection Type=ExamplePhoto}"));

        // The example goes to the cropper first; once its result returns, the editor is started
        // with the cropped file under URI_IMAGE.
        assertTrue(runForResult(main) instanceof CropImageActivity);
        Intent editor = shadowOf(main).getNextStartedActivity();
        Bitmap cropped = BitmapFactory.decodeFile(((Uri) editor.getParcelableExtra("URI_IMAGE")).getPath());
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());

        activity_edit_image edit = start(editor);
        Bitmap shown = ((EditImageLayout) edit.findViewById(R.id.editImage)).getImage();
        // The editor scales the square crop to the full screen width on both sides, and a pixel
        // near the corner still holds the example's colour.
        assertEquals(Utils.ScreenWidth, shown.getWidth());
        assertEquals(Utils.ScreenWidth, shown.getHeight());
        assertEquals(0xFF8E24AA, shown.getPixel(10, 10));
    }

    @Test
    public void theGalleryAndCameraButtonsOpenTheirPickerAndItsPhotoGoesToTheCrop() throws Exception
    {
        Robolectric.buildContentProvider(DevicePhotos.class).create(MediaStore.AUTHORITY);
        Activity main = start(activity_main.class);
        View chooser = row(main, R.id.rvMain, 1);
        // The gallery needs no camera permission.
        chooser.findViewById(R.id.btnGallery).performClick();
        // The gallery button starts a chooser for a result, and the intent inside it is a
        // GET_CONTENT picker.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        chooser.findViewById(R.id.btnCamera).performClick();
        // Without camera permission the first tap only requests it, using the cropper library's
        // request code; after the grant, a second tap starts the picker.
        assertEquals(CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);

        chooser.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent capture = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // No extra initial intents are added, so the chooser holds only the capture intent.
        assertEquals(0, camera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // The camera app writes its photo where the picker asked, and returns no data.
        photo(new File(DevicePhotos.scanned), 90, 60, 0xFF0000FF);
        // The result arrives with null data, as from a camera app, so the flow must fall back on
        // the location it asked the camera to write to.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        runForResult(main);
        Bitmap cropped = BitmapFactory.decodeFile(((Uri) shadowOf(main).getNextStartedActivity().getParcelableExtra("URI_IMAGE")).getPath());
        // The 90×60 photo is cropped to a 60×60 square, the size of its shorter side.
        assertEquals(60, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }

    @Test
    public void aLastEditOpensTheFinalScreen() throws Exception
    {
        File edit = photo(new File(edits(), "1000.png"), 10, 10, 0xFF00FF00);
        Activity main = start(activity_main.class);
        grantStorage(main);
        // After the grant, row 3 is the last-edits grid and its first cell holds 1000.png.
        row(main, R.id.rvMain, 3).findViewById(R.id.rec_img1).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity_final_screen.class.getName(), next.getComponent().getClassName());
        // A last edit skips the cropper and the editor and goes straight to the final screen with
        // the file's path.
        assertEquals(edit.getPath(), ((Uri) next.getParcelableExtra("URI_IMAGE")).getPath());
    }

    @Test
    public void rateOpensTheStorePageAndLaterDropsTheBoxForGood()
    {
        Activity main = start(activity_main.class);
        // The rate menu item opens a VIEW intent on the store page; only the URI's ending is
        // checked, so either URI scheme passes.
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("details?id=com.mivivia.funnyphotoeditor"));

        // Choosing "later" in the rate box at row 0 removes that row and leaves three.
        row(main, R.id.rvMain, 0).findViewById(R.id.llNoRate).performClick();
        assertTrue(logs("Answers").contains("Rate Operation V3 {Action=RateBoxLaterClick}"));
        assertEquals(3, rows(main, R.id.rvMain));
        ((App) app()).onCreate();
        // After App.onCreate runs again, a fresh main screen still has three rows, so the choice
        // is persisted rather than kept in the activity.
        assertEquals(3, rows(start(activity_main.class), R.id.rvMain));
    }

    @Test
    public void theRateBoxOpensTheStoreAppWhenThereIsOne()
    {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivivia.funnyphotoeditor"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
        Activity main = start(activity_main.class);
        row(main, R.id.rvMain, 0).findViewById(R.id.llRate).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
        // Rating also removes the box from later starts of the main screen.
        assertEquals(3, rows(start(activity_main.class), R.id.rvMain));
    }

    @Test
    public void shareAppOpensAChooserWithTheRecommendation()
    {
        Activity main = start(activity_main.class);
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a text share whose body carries the recommendation sentence.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }
}
