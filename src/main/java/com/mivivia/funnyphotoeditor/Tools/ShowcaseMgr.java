/*
 * Shows one-time tutorial hints. Each public method pairs its views with hint texts and a
 * preferences key, and ShowShowCase waits for the delay on a Handler before checking the views,
 * the activity and the key. The key is saved just before the first popup appears, so a hint the
 * user walks away from does not come back. ShowStep puts a dark, padded TextView into a focusable
 * PopupWindow under views[step], and tapping it dismisses that popup and opens the next step.
 */
package com.mivivia.funnyphotoeditor.Tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivivia.funnyphotoeditor.App;

/**
 * One-time hints: each points at its views after a delay, once per install. A tap on a hint
 * moves it to the next view, or closes it after the last.
 */
public class ShowcaseMgr
{
    private static String ITEMS_MENU_SHOWCASE_KEY = "ITEMS_MENU_SHOWCASE_KEY";
    private static String EDIT_TYPE_SHOWCASE_KEY = "EDIT_TYPE_SHOWCASE_KEY";
    private static String FINISH_EDIT_SHOWCASE_KEY = "FINISH_EDIT_SHOWCASE_KEY";
    private static String SHARE_APP_SHOWCASE_KEY = "SHARE_APP_SHOWCASE_KEY";

    public static void showItemsMenuShowCase(Activity activity, View view, int delay)
    {
        ShowShowCase(activity, ITEMS_MENU_SHOWCASE_KEY, delay, new View[]{view},
                new String[]{"Tap a category to put funny items on your photo"});
    }

    public static void ShowEditTypeShowCase(Activity activity, View resize, View rotate, View done, int delay)
    {
        // views and texts have to be the same length and in the same order, because ShowStep
        // indexes both by step.
        ShowShowCase(activity, EDIT_TYPE_SHOWCASE_KEY, delay, new View[]{resize, rotate, done},
                new String[]{"Resize: move two fingers apart or together",
                        "Rotate: turn two fingers on the photo",
                        "Done: put the item on the photo"});
    }

    public static void ShowFinishEditShowCase(Activity activity, View view, int delay)
    {
        ShowShowCase(activity, FINISH_EDIT_SHOWCASE_KEY, delay, new View[]{view},
                new String[]{"Tap Next to save your photo"});
    }

    public static void ShowShareAppShowCase(Activity activity, View view, int delay)
    {
        ShowShowCase(activity, SHARE_APP_SHOWCASE_KEY, delay, new View[]{view},
                new String[]{"Enjoying the app? Share it with your friends"});
    }

    /**
     * Nothing is shown, nor remembered, for a null view or a finished activity.
     */
    private static void ShowShowCase(final Activity activity, final String key, int delay, final View[] views, final String[] texts)
    {
        // A Handler made with no arguments posts to the calling thread's looper, so these methods
        // need to run on a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Any null view drops the whole hint before its key is saved, so a later call can
                // still show it.
                for (View view : views)
                {
                    if (view == null)
                        return;
                }
                // Both checks run after the delay, because during that time the activity may have
                // started finishing or another call may have shown the same hint.
                if (activity.isFinishing() || App.sharedPrefsMgr.GetBoolean(key))
                    return;
                App.sharedPrefsMgr.SaveBoolean(key, true);
                ShowStep(views, texts, 0);
            }
        }, delay);
    }

    private static void ShowStep(final View[] views, final String[] texts, final int step)
    {
        TextView txtHint = new TextView(views[step].getContext());
        txtHint.setText(texts[step]);
        txtHint.setTextColor(Color.WHITE);
        txtHint.setBackgroundColor(Color.parseColor("#E6000000"));
        txtHint.setPadding(24, 24, 24, 24);
        final PopupWindow popup = new PopupWindow(txtHint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        txtHint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popup.dismiss();
                // With three views the steps are 0, 1 and 2; a tap on step 2 only dismisses it.
                if (step + 1 < views.length)
                    ShowStep(views, texts, step + 1);
            }
        });
        // showAsDropDown anchors the popup just below the view's bottom-left corner.
        popup.showAsDropDown(views[step]);
    }
}
