/*
 * Checks the one-time hint popups. In the editor, the category hint shows after a second and
 * closes on a tap. Picking an item then walks through three button hints in order, and no hint
 * returns when the items menu opens again. On the main screen, the share-app hint stays away at
 * two opens and shows on the third once two items have been added.
 */
package com.mivivia.funnyphotoeditor.Tools;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintsTest
{
    private static PopupWindow hint()
    {
        // The latest popup the application has shown, or null if none has been shown.
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static String text(PopupWindow hint)
    {
        // The hint's content is a single TextView.
        return ((TextView) hint.getContentView()).getText().toString();
    }

    @Test
    public void eachEditorHintShowsOnceAndTheEditTypeHintWalksItsButtons()
    {
        activity_edit_image edit = editExample(R.id.rec_img1);
        idle(1000);
        PopupWindow items = hint();
        assertTrue(items.isShowing());
        assertEquals("Tap a category to put funny items on your photo", text(items));
        // Tapping the hint's text closes it.
        items.getContentView().performClick();
        assertFalse(items.isShowing());

        pickItem(edit, 0);
        idle(1000);
        // Each tap closes the current hint and shows the next one; each hint begins with its
        // button's name and a colon.
        for (String button : new String[]{"Resize", "Rotate", "Done"})
        {
            assertTrue(text(hint()).startsWith(button + ":"));
            hint().getContentView().performClick();
        }
        // After the last hint, Done, no popup remains open.
        assertFalse(hint().isShowing());

        // The items menu opens again: its hint does not come back.
        edit.onBackPressed();
        idle(2000);
        assertFalse(hint().isShowing());
    }

    @Test
    public void theShareAppHintWaitsForThreeOpensAndTwoItems()
    {
        Utils.IncreaseAppOpensCount();
        Utils.IncreaseAppOpensCount();
        Utils.IncreaseAddedElementsCount();
        Utils.IncreaseAddedElementsCount();
        start(activity_main.class);
        idle(2500);
        // At two opens and two items, no hint has appeared after 2.5 seconds.
        assertNull(hint());

        Utils.IncreaseAppOpensCount();
        start(activity_main.class);
        idle(2500);
        // The third open meets the threshold, so the hint shows.
        assertTrue(hint().isShowing());
        assertEquals("Enjoying the app? Share it with your friends", text(hint()));
    }
}
