/*
 * Splash screen that, on create, records an app open, starts analytics, Appsflyer and UXCam, and
 * tags the session as a new or old user. Each resume fades in the logo and title. Only the first
 * resume chooses the route to activity_main: either the entry interstitial, whose close or load
 * failure calls LoadMainScreen, or a 2 s delay.
 */
package com.mivivia.funnyphotoeditor.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivivia.funnyphotoeditor.App;
import com.mivivia.funnyphotoeditor.Main.activity_main;
import com.mivivia.funnyphotoeditor.R;
import com.mivivia.funnyphotoeditor.Tools.Analytics.AnalyticsMgr;
import com.mivivia.funnyphotoeditor.Tools.AppsflyerMgr;
import com.mivivia.funnyphotoeditor.Tools.LocationUtils;
import com.mivivia.funnyphotoeditor.Tools.Monetization.InterstitialObj;
import com.mivivia.funnyphotoeditor.Tools.Monetization.MonetizationMgr;
import com.mivivia.funnyphotoeditor.Tools.Monetization.eInterstitialsLocations;
import com.mivivia.funnyphotoeditor.Tools.Utils;
import com.uxcam.UXCam;

/**
 * Entry screen; ends in activity_main, after the interstitial closes or fails, or after 2 s, unless
 * Back has closed it first.
 */
public class activity_splash extends AppCompatActivity {

    // UI references:
    ImageView imgLogo;
    TextView tvTitle;
    InterstitialObj interstitial = null;
    /**
     * The way to the main screen, by the entry ad or by the delay, is started on the first resume
     * only; later resumes, as when the shown ad closes, only animate.
     */
    boolean isMainScreenLoadStarted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup failures are printed rather than thrown, so the activity continues even if an SDK
        // call throws.
        try {
            // Created only once per process and shared through App.
            if (App.mFirebaseAnalytics == null) {
                App.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }

            if (getSupportActionBar() != null) getSupportActionBar().hide();
            setContentView(R.layout.activity_splash);

            tvTitle = (TextView) findViewById(R.id.txtAppTitle);
            imgLogo = (ImageView) findViewById(R.id.imgLogo);
            tvTitle.setTypeface(Utils.typeFace);

            // Raised before onResume reads the count, so onResume's test includes this launch.
            Utils.IncreaseAppOpensCount();

            //1. analytics
            AnalyticsMgr.onAppOpen();

            //2. Appsflyer
            AppsflyerMgr.Init(this);

            //3. UXCAM
            UXCam.startWithKey("YOUR_UXCAM_APP_KEY");
            // Utils.isNewUser alone picks which of the two tags is added.
            if (Utils.isNewUser){
                UXCam.addTagWithProperties("NewUser");
            }
            else{
                UXCam.addTagWithProperties("OldUser");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(500);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, 0.5f, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setRepeatCount(8);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        // One AlphaAnimation instance drives both views, and it runs again on every resume,
        // including the one after the ad closes.
        imgLogo.startAnimation(alphaAnimation);
        tvTitle.startAnimation(alphaAnimation);

        // get country
        LocationUtils.HandleGetCountry();

        if (isMainScreenLoadStarted) {
            return;
        }
        isMainScreenLoadStarted = true;

        // On a first launch the count is 1, so the test is false and the 2 s delay is used. From
        // the second launch on, the entry ad is considered.
        boolean isOpenAtLeastOnce = Utils.GetAppOpensCount() > 1;

        if (isOpenAtLeastOnce && MonetizationMgr.IsNeedToLoadInterstitial(eInterstitialsLocations.EnterApp)) {
            //interstitial
            interstitial = MonetizationMgr.GetInterstitial(eInterstitialsLocations.EnterApp);
            // onLoaded only shows the ad; the main screen opens on onClose or onFailedToLoad, and
            // leaving the app via the ad does not advance.
            interstitial.LoadInterstitial(this, new InterstitialObj.iOnInterstitialLoaded() {
                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onFailedToLoad() {
                    LoadMainScreen();
                }

                @Override
                public void onLoaded() {
                    interstitial.Show();
                }

                @Override
                public void onClose() {
                    LoadMainScreen();
                }
            });
        }
        else {
            // new Handler() binds to the main thread's looper, since onResume runs there. Any
            // exception thrown from LoadMainScreen is printed, not propagated.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoadMainScreen();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    private void LoadMainScreen(){
        // After Back has closed the splash, the delay or the ad's answer opens nothing.
        if (isFinishing()) {
            return;
        }
        Intent i = new Intent(getApplicationContext(), activity_main.class);
        // Starting from the application context instead of the activity requires
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any activities above an existing activity_main
        // in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Removes the splash, so Back from the main screen does not return to it.
        finish();
    }
}
