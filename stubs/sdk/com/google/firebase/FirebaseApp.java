/*
 * Stand-in for Firebase's FirebaseApp, part of the Firebase stand-in in stubs/: not Google's code.
 * Firebase's client and backend can't be had here, so the stand-in keeps their state in this process.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp
{
    private static final List<FirebaseApp> s_apps = new ArrayList<FirebaseApp>();

    public static synchronized FirebaseApp initializeApp(Context _context)
    {
        if (s_apps.isEmpty())
            s_apps.add(new FirebaseApp());
        return s_apps.get(0);
    }

    public static synchronized List<FirebaseApp> getApps(Context _context)
    {
        return new ArrayList<FirebaseApp>(s_apps);
    }
}
