/*
 * Stand-in for the Selravan store SDK, a billing and sign-in service that can't be had here: not
 * its maker's code. initialize reads the settings from the given XML resource, and shows the SDK's
 * splash over the first activity that starts, reporting it to the SelravanEventSplash listeners.
 */
package com.selravan.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.selravan.game.sdk.event.SelravanEventSplash;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class SelravanSdk
{
    private static final long SPLASH_MILLIS = 1000;
    private static SelravanSettings s_settings;

    public static void initialize(Context _context, int _configurationXmlId)
    {
        Map<String, String> values = new HashMap<String, String>();
        try (XmlResourceParser parser = _context.getResources().getXml(_configurationXmlId))
        {
            String tag = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                if (event == XmlPullParser.START_TAG)
                    tag = parser.getName();
                else if (event == XmlPullParser.TEXT && tag != null)
                    values.put(tag, parser.getText().trim());
            }
        }
        catch (Exception e)
        {
            Log.e("SelravanSdk", "Can't read the settings: " + e);
        }
        s_settings = new SelravanSettings(values);
        Log.i("SelravanSdk", "initialized: " + values);

        final Application application = (Application) _context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityStarted(Activity _activity)
            {
                application.unregisterActivityLifecycleCallbacks(this);
                showSplash(_activity);
            }

            @Override public void onActivityCreated(Activity _activity, Bundle _state) {}
            @Override public void onActivityResumed(Activity _activity) {}
            @Override public void onActivityPaused(Activity _activity) {}
            @Override public void onActivityStopped(Activity _activity) {}
            @Override public void onActivitySaveInstanceState(Activity _activity, Bundle _state) {}
            @Override public void onActivityDestroyed(Activity _activity) {}
        });
    }

    public static SelravanSettings getSettings()
    {
        return s_settings;
    }

    private static void showSplash(Activity _activity)
    {
        final Dialog splash = new Dialog(_activity);
        TextView text = new TextView(_activity);
        text.setText("Selravan");
        splash.setContentView(text);
        splash.show();
        SelravanEventSplash.notifyListeners(listener -> listener.onCreateSplash());
        new Handler(Looper.getMainLooper()).postDelayed(() ->
        {
            splash.dismiss();
            SelravanEventSplash.notifyListeners(listener -> listener.onCompleteSplash(new HashMap<String, Object>()));
            SelravanEventSplash.notifyListeners(listener -> listener.onDestroySplash());
        }, SPLASH_MILLIS);
    }
}
