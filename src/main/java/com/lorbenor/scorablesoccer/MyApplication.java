package com.lorbenor.scorablesoccer;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.selravan.game.sdk.SelravanSdk;
import com.selravan.game.sdk.event.SelravanEventSplash;
import com.os.SplashUnityActivity;

import java.util.Map;

/**
 * Receives the Selravan SDK's splash events, and each handler below only logs the event.
 */
public class MyApplication extends MultiDexApplication implements SelravanEventSplash.SplashEventListener
{
    private static final String TAG = "elLog";

    @Override
    public void onCreate()
    {


        // Called before super.onCreate() and SelravanSdk.initialize, so nothing set up later in this
        // method is available to it yet.
        SplashUnityActivity.DoSmth(this);

        super.onCreate();
        Log.i("MyApplication", "CALLED");
        SelravanSdk.initialize(this, R.xml.selravan_game_configuration);

        // Added only after initialize has run, and never removed.
        SelravanEventSplash.addEventListener(this);

    }

    @Override
    public void onCreateSplash()
    {
        Log.d(TAG, "onCreateSplash");
    }

    @Override
    public void onDestroySplash()
    {
        Log.d(TAG, "onDestroySplash");
    }

    @Override
    public void onCompleteSplash(Map<String, Object> parameters)
    {
        Log.d(TAG, "onCompleteSplash");
    }

    @Override
    public void onCancelSplash(Map<String, Object> parameters)
    {
        Log.d(TAG, "onCancelSplash");
    }

    @Override
    public void onErrorSplash(Exception e)
    {
        Log.d(TAG, "onErrorSplash");
    }
}
