/*
 * Checks the item picker for one category of drawables. Given a name prefix in the IMAGE_TYPE
 * extra, it lists the matching items. A tap stores the chosen drawable in the editor's static
 * currResource and finishes the picker. Without the extra it falls back to matching "hat".
 */
package com.mivivia.funnyphotoeditor.SelectionsView;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionsViewTest
{
    @Test
    public void theCategoryItemsShowAndTheTappedOneIsHandedToTheEditor()
    {
        // The prefix img_glasses_ yields two rows.
        Activity selection = start(new Intent(app(), SelectionsViewActivity.class).putExtra(SelectionsViewActivity.IMAGE_TYPE, "img_glasses_"));
        assertEquals(2, rows(selection, R.id.selection_recycler_view));
        ImageView first = (ImageView) row(selection, R.id.selection_recycler_view, 0);
        // The first row's centre pixel must show the drawable's colour, which proves the image was
        // loaded into the view.
        assertColor(0xFF00ACC1, shown(first).getPixel(first.getWidth() / 2, first.getHeight() / 2));
        loadedAll(selection);

        row(selection, R.id.selection_recycler_view, 1).performClick();
        // Either glasses drawable is accepted, so the test does not depend on the order of the
        // rows.
        assertTrue(Arrays.asList(R.drawable.img_glasses_1, R.drawable.img_glasses_2).contains(activity_edit_image.currResource));
        assertTrue(selection.isFinishing());
    }

    @Test
    public void withNoTypeTheHatsShow()
    {
        // "hat" is matched anywhere in a name: the two hats and the hats' category icon.
        Activity selection = start(SelectionsViewActivity.class);
        assertEquals(3, rows(selection, R.id.selection_recycler_view));
        loadedAll(selection);
    }
}
