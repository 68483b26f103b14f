/*
 * Launches the app from its launcher entry and follows the splash into the main screen, checking
 * what each launch records. That includes the open counter, the new-user flag and the events
 * logged to the analytics services. The splash waits about two seconds before it starts the main
 * screen, and does so only once even if it is left and resumed. A loop of relaunches checks later
 * opens, which carry the country and may take the entry-interstitial path.
 */
package com.mivivia.funnyphotoeditor.Splash;

import static com.mivivia.funnyphotoeditor.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivivia.funnyphotoeditor.App;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README's start command runs it: it writes target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h720dp")
public class StartTest
{
    @Test
    public void launcherOpensTheMainScreenAfterTheSplash() throws Exception
    {
        // The first launch is open number one and marks a new user; each analytics service gets
        // its app-open event, and no activity has started yet.
        Activity splash = launch();
        assertTrue(splash instanceof activity_splash);
        assertEquals(1, Utils.GetAppOpensCount());
        assertTrue(Utils.isNewUser);
        assertTrue(logs("Answers").contains("App Open {}"));
        assertEquals(1, logs("AppsFlyer").size());
        assertTrue(logs("UXCam").contains("tag NewUser"));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // After the splash delay the main screen starts and the splash finishes.
        idle(2000);
        Activity main = next(splash);
        assertTrue(main instanceof activity_main);
        assertTrue(splash.isFinishing());

        // The rate box, the chooser, the examples' title and their grid.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvMain);
        assertEquals(4, list.getAdapter().getItemCount());
        // The h720dp qualifier keeps row 3 on screen, so findViewByPosition can return it while
        // the row is laid out.
        assertNotNull(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnGallery));
        View examples = list.getLayoutManager().findViewByPosition(3);
        ImageView last = examples.findViewById(R.id.rec_img9);
        assertEquals(View.VISIBLE, last.getVisibility());
        assertColor(0xFF546E7A, shown(last).getPixel(50, 50));
        screenshot(main, "main_screen.png");
    }

    @Test
    public void leavingTheSplashAndComingBackOpensTheMainScreenOnce()
    {
        Activity splash = launch();
        // Leaving and returning before the delay must not queue a second start: after one main
        // screen, no further activity is started.
        comeBack(splash);
        idle(2000);
        assertEquals(activity_main.class.getName(), nextScreen(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static String nextScreen(Activity from)
    {
        // Pops the next started activity, so each call uses up one start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void laterLaunchesAreNoNewUserCarryTheCountryAndGoOnPastTheEntryAd()
    {
        // A full first launch, then one added element, so every later launch sees a returning user
        // with one element counted.
        Activity first = launch();
        idle(2000);
        nextScreen(first);
        Utils.IncreaseAddedElementsCount();
        for (int launches = 2; ; launches++)
        {
            ((App) app()).onCreate();
            Activity splash = launch();
            assertFalse(Utils.isNewUser);
            assertEquals(launches, Utils.GetAppOpensCount());
            assertEquals(1, Utils.GetAddedElementsCount());
            assertTrue(logs("Answers").contains("App Open {Country=US}"));
            idle(100);
            // When the entry ad is requested, its no-fill failure is logged within 100 ms and the
            // splash moves on at once; otherwise the normal delay applies and the next launch
            // tries again.
            if (logs("Answers").contains("Interstitial {action=onAdFailedToLoad}"))
            {
                // The entry ad is answered with no fill: the main screen opens at once.
                assertEquals(activity_main.class.getName(), nextScreen(splash));
                return;
            }
            // Bounds the loop: the ad must have been tried before the 30th launch.
            assertTrue(launches < 30);
            idle(2000);
            assertEquals(activity_main.class.getName(), nextScreen(splash));
        }
    }
}
