/*
 * Stand-in for Crashlytics, part of the Firebase stand-in in stubs/: not its maker's code. It logs
 * what the app hands it under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics
{
    private static final String TAG = "Crashlytics";

    public static void setUserIdentifier(String _id)
    {
        Log.i(TAG, "user " + _id);
    }

    public static void log(String _message)
    {
        Log.i(TAG, _message);
    }

    public static void log(int _priority, String _tag, String _message)
    {
        Log.println(_priority, TAG, _tag + ": " + _message);
    }
}
