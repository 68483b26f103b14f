package com.mivivia.funnyphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as Android does: starts the activity an intent names, hands results back, and
 * lets the main thread and the app's worker threads run.
 */
public class AppDriver
{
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
            return Robolectric.buildActivity(cls, intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    /** The activity that `from` started last. */
    public static <T extends Activity> T next(Activity from)
    {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the activity that `from` started for a result, and hands its result back. */
    public static Activity runForResult(Activity from)
    {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity child = start(request.intent);
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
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
