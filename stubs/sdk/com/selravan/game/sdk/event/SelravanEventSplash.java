/* Stand-in for the Selravan store SDK's splash events, part of its stand-in in stubs/: not its maker's code. */
package com.selravan.game.sdk.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class SelravanEventSplash
{
    public interface SplashEventListener
    {
        void onCreateSplash();

        void onDestroySplash();

        void onCompleteSplash(Map<String, Object> _parameters);

        void onCancelSplash(Map<String, Object> _parameters);

        void onErrorSplash(Exception _error);
    }

    private static final List<SplashEventListener> s_listeners = new ArrayList<SplashEventListener>();

    public static synchronized void addEventListener(SplashEventListener _listener)
    {
        s_listeners.add(_listener);
    }

    public static synchronized void notifyListeners(Consumer<SplashEventListener> _event)
    {
        for (SplashEventListener listener : new ArrayList<SplashEventListener>(s_listeners))
            _event.accept(listener);
    }
}
