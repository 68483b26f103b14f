package com.mivivia.funnyphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivia.funnyphotoeditor.EditImage.activity_edit_image;
import com.mivivia.funnyphotoeditor.Main.activity_main;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as Android does: starts the activity an intent names, hands results back, and
 * lets the main thread and the app's worker threads run.
 */
public class AppDriver
{
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity that the manifest names. */
    public static Activity launch()
    {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent)
    {
        try
        {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls)
    {
        return start(new Intent(app(), cls));
    }

    /** The activity that `from` started last. */
    public static <T extends Activity> T next(Activity from)
    {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Brings the activity back to the front, as when the screen that it started closes. */
    public static void comeBack(Activity activity)
    {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** Runs the activity that `from` started for a result, and hands its result back. */
    public static Activity runForResult(Activity from)
    {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity child = start(request.intent);
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** Opens the editor as a user does: an example photo from the main screen, cropped. */
    public static activity_edit_image editExample(int cellId)
    {
        Activity main = start(activity_main.class);
        row(main, R.id.rvMain, 3).findViewById(cellId).performClick();
        runForResult(main);
        activity_edit_image edit = next(main);
        // Past the editor's own timer, which opens the items menu 300 ms after its start.
        idle(2000);
        return edit;
    }

    /** Picks the category's first item in the selection screen and returns to the editor. */
    public static void pickItem(activity_edit_image edit, int category)
    {
        ((ViewGroup) edit.findViewById(R.id.llMenu)).getChildAt(category).performClick();
        Activity selection = next(edit);
        loadedAll(selection);
        row(selection, R.id.selection_recycler_view, 0).performClick();
        if (!selection.isFinishing())
            throw new AssertionError("the selection screen stays open");
        comeBack(edit);
        idle(1000);
    }

    /** Lets time pass on the main thread, with the worker threads' posts. */
    public static void idle(long millis)
    {
        for (long t = 0; t < millis; t += 100)
        {
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The view that the RecyclerView shows for this position. */
    public static View row(Activity activity, int listId, int position)
    {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static int rows(Activity activity, int listId)
    {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Writes a PNG of one colour, as a photo on the device. */
    public static File photo(File file, int width, int height, int color) throws Exception
    {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits for the image that the app's image loader puts into the view. */
    public static void loaded(ImageView view)
    {
        // Until then it holds nothing or its placeholder, a plain BitmapDrawable.
        for (int i = 0; i < 100 && (view.getDrawable() == null || view.getDrawable().getClass() == BitmapDrawable.class); i++)
            idle(100);
    }

    /**
     * Waits for the selection grid's images. A load that runs on into the next test can have its
     * statistics cleared with the test's loopers, and that kills Picasso's statistics thread.
     */
    public static void loadedAll(Activity selection)
    {
        for (int i = 0; i < rows(selection, R.id.selection_recycler_view); i++)
            loaded((ImageView) row(selection, R.id.selection_recycler_view, i));
    }

    /** What the image view shows once its image has loaded and faded in. */
    public static Bitmap shown(ImageView view)
    {
        loaded(view);
        draw(view);
        idle(500);
        return draw(view);
    }

    /** Colours match to within what the loaders' 16-bit images keep. */
    public static void assertColor(int expected, int actual)
    {
        for (int shift = 0; shift < 32; shift += 8)
        {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 8)
                throw new AssertionError(Integer.toHexString(expected) + " expected, but was " + Integer.toHexString(actual));
        }
    }

    public static Bitmap draw(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The activity's window, drawn twice so that Glide's cross-fades have run. */
    public static File screenshot(Activity activity, String name) throws Exception
    {
        draw(activity.getWindow().getDecorView());
        idle(500);
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the app wrote to the Android log under this tag. */
    public static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
