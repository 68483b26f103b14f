/*
 * Checks baseRecyclerViewAdapter on the main screen's list with two items, a rate box and a photo.
 * The test puts the adapter on activity_main's rvMain and reads rows through AppDriver.row, which
 * lays the list out tall enough that both rows exist. It checks the rate box's texts, its star
 * image sized from the screen width, and that its two buttons reach the listener in order. It also
 * checks that the photo row shows the file's colour and that an unknown view type gets no holder.
 */
package BaseRecyclerview;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.Main.photoItem;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.RateUs.RateUsBoxItem;
import com.mivivia.funnyphotoeditor.RateUs.onRateBoxClickListener;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Native graphics mode makes Robolectric draw real pixels, which the colour check on the photo row
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListPartsTest
{
    @Test
    public void eachItemBindsToItsLayoutAndAnUnknownTypeGetsNoHolder() throws Exception
    {
        Activity activity = start(activity_main.class);
        final ArrayList<String> clicks = new ArrayList<>();
        ArrayList<baseRecyclerviewItem> items = new ArrayList<>();
        items.add(new RateUsBoxItem(new onRateBoxClickListener()
        {
            public void RateClick() { clicks.add("rate"); }
            public void LaterClick() { clicks.add("later"); }
        }));
        // A 30x30 PNG of one colour is written to the cache, and its path is what the photo row
        // loads.
        items.add(new photoItem(photo(new File(activity.getCacheDir(), "photo.png"), 30, 30, 0xFF0000FF).getPath()));
        baseRecyclerViewAdapter adapter = new baseRecyclerViewAdapter(items);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvMain);
        list.setAdapter(adapter);

        View rate = row(activity, R.id.rvMain, 0);
        assertEquals("Love The App?", ((TextView) rate.findViewById(R.id.txtLove)).getText().toString());
        assertEquals("I Don't Care", ((TextView) rate.findViewById(R.id.txtRateLater)).getText().toString());
        View stars = rate.findViewById(R.id.imgStars);
        // The stars are 70% of the screen width, truncated, and a quarter of that width tall,
        // truncated again: with ScreenWidth 480 that is 336 by 84.
        assertEquals((int) (Utils.ScreenWidth * 0.7), stars.getLayoutParams().width);
        assertEquals((int) ((int) (Utils.ScreenWidth * 0.7) * 0.25), stars.getLayoutParams().height);
        rate.findViewById(R.id.txtRateNow).performClick();
        rate.findViewById(R.id.txtRateLater).performClick();
        // The clicks list records order, so this proves Rate Now and Later reach their own
        // callbacks in the order they were pressed.
        assertEquals("[rate, later]", clicks.toString());

        // shown waits for the image loader and its fade; assertColor allows 8 per channel for the
        // loader's 16-bit images.
        assertColor(0xFF0000FF, shown((ImageView) row(activity, R.id.rvMain, 1).findViewById(R.id.img)).getPixel(5, 5));

        // 99 matches no item type the adapter knows, and it returns null instead of a holder.
        assertNull(adapter.onCreateViewHolder(list, 99));
    }
}
