// Stand-in for Firebase Analytics, which no registry here serves; see README.md.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * The app's analytics instance; the app only keeps it.
 */
public class FirebaseAnalytics
{
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }
}
