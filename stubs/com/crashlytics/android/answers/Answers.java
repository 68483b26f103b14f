// Stand-in for Answers, which no registry here serves; see README.md.
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Logs each custom event, with its attributes, to the Android log under the tag "Answers".
 */
public class Answers
{
    private static final Answers instance = new Answers();

    public static Answers getInstance()
    {
        return instance;
    }

    public void logCustom(CustomEvent event)
    {
        Log.i("Answers", event.toString());
    }
}
