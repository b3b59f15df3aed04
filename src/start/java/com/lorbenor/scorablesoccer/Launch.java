package com.lorbenor.scorablesoccer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric, as a launcher does: Robolectric has made MyApplication
 * from the manifest, and MainWindow is started from the manifest's launcher intent to resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void run()
    {
        MainWindow window = launch(null).get();
        Log.i("Launch", "MainWindow resumed, finishing: " + window.isFinishing());
    }

    /** The launcher intent, with _extras added when not null, started to resumed. */
    public static ActivityController<MainWindow> launch(Bundle _extras)
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (_extras != null)
            intent.putExtras(_extras);
        return Robolectric.buildActivity(MainWindow.class, intent).setup();
    }
}
