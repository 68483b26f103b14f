/*
 * Application subclass run once per process before any activity. It starts Crashlytics through
 * Fabric, then fills the static package name, preferences manager and Utils so other classes can
 * read them as globals. Until onCreate runs, these hold their defaults.
 */
package com.mivivia.funnyphotoeditor;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivivia.funnyphotoeditor.Tools.SharedPrefs.SharedPrefsMgr;
import com.mivivia.funnyphotoeditor.Tools.Utils;

import io.fabric.sdk.android.Fabric;

public class App extends Application{

    public static String PackageName = "";
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static SharedPrefsMgr sharedPrefsMgr;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Fabric.with(this,new Crashlytics());
        PackageName = getApplicationContext().getPackageName();
        sharedPrefsMgr = new SharedPrefsMgr(getApplicationContext());
        Utils.Init(getApplicationContext());
    }
}
