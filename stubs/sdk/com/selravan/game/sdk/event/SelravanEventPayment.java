/* Stand-in for the Selravan store SDK's payment events, part of its stand-in in stubs/: not its maker's code. */
package com.selravan.game.sdk.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class SelravanEventPayment
{
    public interface PaymentEventListener
    {
        void onCreatePayment();

        void onDestroyPayment();

        void onCompletePayment(Map<String, Object> _parameters);

        void onCancelPayment(Map<String, Object> _parameters);

        void onErrorPayment(Exception _error);
    }

    private static final List<PaymentEventListener> s_listeners = new ArrayList<PaymentEventListener>();

    public static synchronized void addEventListener(PaymentEventListener _listener)
    {
        s_listeners.add(_listener);
    }

    public static synchronized void removeEventListener(PaymentEventListener _listener)
    {
        s_listeners.remove(_listener);
    }

    public static synchronized void notifyListeners(Consumer<PaymentEventListener> _event)
    {
        for (PaymentEventListener listener : new ArrayList<PaymentEventListener>(s_listeners))
            _event.accept(listener);
    }
}
