package com.mivivia.funnyphotoeditor.Tools.SharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's values that last across launches: counters, answers and flags, in one preferences
 * file.
 */
public class SharedPrefsMgr
{
    private static String PREFS_NAME = "FunnyPhotoEditorPrefs";
    private static String FIRST_LAUNCH_DONE_KEY = "FIRST_LAUNCH_DONE_KEY";

    private SharedPreferences prefs;

    public SharedPrefsMgr(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key never saved gives -1.
     */
    public long GetLong(String key)
    {
        return prefs.getLong(key, -1);
    }

    public void SaveLong(String key, long value)
    {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean GetBoolean(String key)
    {
        return prefs.getBoolean(key, false);
    }

    public void SaveBoolean(String key, boolean value)
    {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A key never saved gives "".
     */
    public String GetString(String key)
    {
        return prefs.getString(key, "");
    }

    public void SaveString(String key, String value)
    {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * True on the app's first launch only: the first call marks the launch as done.
     */
    public boolean IsNewUser()
    {
        boolean retVal = !GetBoolean(FIRST_LAUNCH_DONE_KEY);
        SaveBoolean(FIRST_LAUNCH_DONE_KEY, true);
        return retVal;
    }
}
