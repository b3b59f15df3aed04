/*
 * Stand-in for Firebase Analytics, part of the Firebase stand-in in stubs/: not Google's code. It
 * logs each property and event, with each parameter's kind, under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics
{
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics s_instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context _context)
    {
        return s_instance;
    }

    public void setUserProperty(String _name, String _value)
    {
        Log.i(TAG, "setUserProperty " + _name + "=" + _value);
    }

    public void logEvent(String _name, Bundle _params)
    {
        StringBuilder line = new StringBuilder("logEvent " + _name + " {");
        for (String key : new TreeSet<String>(_params.keySet()))
        {
            Object value = _params.get(key);
            line.append(' ').append(key).append('=').append(value).append(':').append(value.getClass().getSimpleName());
        }
        Log.i(TAG, line.append(" }").toString());
    }
}
