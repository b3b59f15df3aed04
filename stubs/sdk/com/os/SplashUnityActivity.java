/*
 * Stand-in for com.os.SplashUnityActivity, outside code that can't be had here: not its maker's
 * code. DoSmth only logs that it was called.
 */
package com.os;

import android.content.Context;
import android.util.Log;

public class SplashUnityActivity
{
    public static void DoSmth(Context _context)
    {
        Log.i("SplashUnityActivity", "DoSmth " + _context.getPackageName());
    }
}
