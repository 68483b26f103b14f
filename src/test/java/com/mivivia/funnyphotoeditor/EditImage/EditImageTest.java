/*
 * Drives the photo editor the way a user does, through AppDriver. Each test opens the editor on
 * the first example photo from the main screen, then picks items, touches the edit view, presses
 * Back or Next, and checks pixels, logs, counters and the activities that were started. JUnit
 * creates a new instance for each test, so the field initialisers give every test a freshly opened
 * editor. PHOTO and HAT are the colours the tests expect from the example photo and from the first
 * category's first item.
 */
package com.mivivia.funnyphotoeditor.EditImage;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mivivia.funnyphotoeditor.FinalScreen.activity_final_screen;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.SelectionsView.SelectionsViewActivity;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes Robolectric draw real pixels, which every pixel assertion here
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest
{
    private static final int PHOTO = 0xFFE53935;
    private static final int HAT = 0xFF3949AB;

    /**
     * editExample clicks the example cell, hands back the crop result and waits past the editor's
     * menu timer, before the test body runs.
     */
    private activity_edit_image edit = editExample(R.id.rec_img1);
    private ImageEditView view = edit.eil.imageEditView;
    /**
     * The edit view is square at the screen's width, so middle is its centre on both axes.
     */
    private int middle = Utils.ScreenWidth / 2;

    /** Sends a touch with one pointer for each (x, y) pair. */
    private void touch(int action, float... xy)
    {
        // xy holds x, y pairs; with an odd length the last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The action is sent exactly as given, with no pointer-index bits, so two-finger gestures
        // here use plain ACTION_MOVE.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theEditorShowsThePhotoSquareAndACategoryOpensItsSelection()
    {
        assertEquals(Utils.ScreenWidth, view.getWidth());
        assertEquals(Utils.ScreenWidth, view.getHeight());
        assertEquals(PHOTO, draw(view).getPixel(5, 5));

        LinearLayout menu = (LinearLayout) edit.findViewById(R.id.llMenu);
        // The menu has 15 category entries; entry 4 is Mustaches, which opens the selection with
        // the "img_moustache_" prefix.
        assertEquals(15, menu.getChildCount());
        menu.getChildAt(4).performClick();
        assertTrue(logs("Answers").contains("Menu Item Click {Category=Mustaches}"));
        Intent selection = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectionsViewActivity.class.getName(), selection.getComponent().getClassName());
        assertEquals("img_moustache_", selection.getStringExtra(SelectionsViewActivity.IMAGE_TYPE));
    }

    @Test
    public void anItemIsPlacedMovedResizedRotatedAndFlattenedByDone()
    {
        pickItem(edit, 0);
        assertNotNull(view.item);
        // A translationY of 0 means the item edit menu has slid fully into view.
        assertEquals(0f, edit.llItemEditMenu.getTranslationY(), 0);
        assertEquals(HAT, draw(view).getPixel(middle, middle));
        int width = view.item.GetImage().getWidth();
        int height = view.item.GetImage().getHeight();

        // With Rotate selected, a steady hold keeps the item still, and turning the fingers turns it.
        edit.findViewById(R.id.llRotate).performClick();
        assertTrue(logs("Answers").contains("Item Edit Type Select {Type=Rotate}"));
        // The first move sets the reference positions, and the identical second move is a change
        // of zero.
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 100);
        assertEquals(width, view.item.GetImage().getWidth());
        // The line between the fingers turns from (100,-100) to (100,0), a 45-degree turn, and the
        // turned bitmap's bounding box grows taller.
        touch(MotionEvent.ACTION_MOVE, 100, 150, 200, 150);
        assertTrue(view.item.GetImage().getHeight() > height + 20);
        // Turned by 45 degrees, the item stays centred where it was.
        Bitmap turned = draw(view);
        // Counts HAT pixels along each of the four arms from the centre; equal counts within 2 on
        // opposite sides mean the turned item is still centred.
        int left = 0, right = 0, above = 0, below = 0;
        for (int d = 1; d < middle; d++)
        {
            left += turned.getPixel(middle - d, middle) == HAT ? 1 : 0;
            right += turned.getPixel(middle + d, middle) == HAT ? 1 : 0;
            above += turned.getPixel(middle, middle - d) == HAT ? 1 : 0;
            below += turned.getPixel(middle, middle + d) == HAT ? 1 : 0;
        }
        assertEquals(left, right, 2);
        assertEquals(above, below, 2);
        // Turning back to the original diagonal brings the height back to its first value, once
        // ACTION_UP ends the gesture.
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 100);
        touch(MotionEvent.ACTION_UP, 100, 200);
        assertEquals(height, view.item.GetImage().getHeight());
        // Resize mode is selected for the move and the span change that follow.
        edit.findViewById(R.id.llResize).performClick();

        // One finger moves the item by the finger's way from its first move.
        touch(MotionEvent.ACTION_DOWN, middle, middle);
        touch(MotionEvent.ACTION_MOVE, middle, middle);
        // The first move at the centre is the reference, so this move shifts the item by 60 right
        // and 30 down.
        touch(MotionEvent.ACTION_MOVE, middle + 60, middle + 30);
        touch(MotionEvent.ACTION_UP, middle + 60, middle + 30);
        // The user switches to another app and back: the item keeps its edits.
        comeBack(edit);
        Bitmap moved = draw(view);
        // The item now reaches 40 px right of its new centre, and the spot 40 px left of the old
        // centre shows the photo again.
        assertEquals(HAT, moved.getPixel(middle + 60 + 40, middle + 30));
        assertEquals(PHOTO, moved.getPixel(middle - 40, middle));

        // Two fingers resize by the change of their span.
        touch(MotionEvent.ACTION_MOVE, 100, 150, 200, 150);
        // The span grows from 100 to 140 px horizontally while the vertical distance stays 0, and
        // the test expects exactly 40 more px of width and no change in height.
        touch(MotionEvent.ACTION_MOVE, 80, 150, 220, 150);
        touch(MotionEvent.ACTION_UP, 80, 150);
        assertEquals(width + 40, view.item.GetImage().getWidth());
        assertEquals(height, view.item.GetImage().getHeight());

        edit.findViewById(R.id.llDone).performClick();
        idle(1000);
        // Done clears the item, counts one added element, logs the save and paints the hat into
        // the photo at its moved centre; the Next action then appears in the toolbar.
        assertNull(view.item);
        assertEquals(1, Utils.GetAddedElementsCount());
        assertTrue(logs("Answers").contains("Item Saved {}"));
        assertEquals(HAT, view.getImage().getPixel(middle + 60, middle + 30));
        assertNotNull(((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_next));
    }

    @Test
    public void backDiscardsTheItemBeingEditedThenLeaves()
    {
        pickItem(edit, 0);
        // The first Back only discards the item: the photo shows again, the editor stays open and
        // Next is still absent.
        edit.onBackPressed();
        assertNull(view.item);
        assertEquals(PHOTO, draw(view).getPixel(middle, middle));
        assertFalse(edit.isFinishing());
        assertNull(((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_next));

        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeReadOpensTheEditorEmpty()
    {
        // This file is never written, so the uri cannot be read; the editor still opens, with a
        // null image.
        Uri gone = Uri.fromFile(new File(app().getCacheDir(), "gone.png"));
        activity_edit_image empty = start(new Intent(app(), activity_edit_image.class).putExtra("URI_IMAGE", gone));
        assertNull(empty.eil.getImage());
    }

    @Test
    public void aFailedSaveKeepsTheEditorOpen() throws Exception
    {
        // Storage is unavailable: a file stands where the pictures folder goes.
        photo(new File(Utils.getPicturesFolder(app())), 1, 1, PHOTO);
        // With the permission already granted, Next goes straight to saving, which then fails on
        // the blocked folder.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(edit).clickMenuItem(R.id.action_next);
        // Polls for up to 100 steps of 100 ms for the save's progress dialog to close.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++)
            idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The final screen opens with the editor's finish; it stays open instead.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void nextSavesTheFramedPhotoOnceStorageIsGranted() throws Exception
    {
        pickItem(edit, 0);
        edit.findViewById(R.id.llDone).performClick();
        idle(1000);
        shadowOf(edit).clickMenuItem(R.id.action_next);
        // Without the permission, Next asks for it using the main screen's request code instead of
        // saving.
        assertEquals(activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE, shadowOf(edit).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied answer shows the cancel toast and leaves nothing saved.
        edit.onRequestPermissionsResult(activity_main.READ_EXTERNAL_STORAGE_RESPONSE_CODE, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cancelling, required permissions are not granted", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(storage);
        shadowOf(edit).clickMenuItem(R.id.action_next);
        Intent finalScreen = null;
        // The save runs off the main thread, so the test polls until the final screen's intent
        // shows up.
        for (int i = 0; i < 100 && finalScreen == null; i++)
        {
            idle(100);
            finalScreen = shadowOf(edit).getNextStartedActivity();
        }
        assertEquals(activity_final_screen.class.getName(), finalScreen.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        // The edited-image counter goes up once per successful save.
        assertEquals(1, Utils.GetEditedImageCount());

        File saved = new File(((Uri) finalScreen.getParcelableExtra("URI_IMAGE")).getPath());
        assertEquals(new File(Utils.getPicturesFolder(app())), saved.getParentFile());
        // The file is named with digits only plus .png, inside the pictures folder.
        assertTrue(saved.getName().matches("\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Utils.ScreenWidth, png.getWidth());
        // The corner pixel holds a frame colour rather than PHOTO, while the photo shows by (40,
        // 40), so the frame the test expects lies within that band.
        assertEquals(0xFFFF6F00, png.getPixel(3, 3));
        assertEquals(PHOTO, png.getPixel(40, 40));
        // The hat, placed with Done at the centre and never moved in this test, is part of the
        // saved image.
        assertEquals(HAT, png.getPixel(middle, middle));
    }
}
