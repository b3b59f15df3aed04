/*
 * Stand-in for the Selravan store SDK's payment, part of its stand-in in stubs/: not its maker's
 * code. openTransactionDialog ends the transaction as an unpaid store does: onCreatePayment,
 * onCancelPayment with the payment's id, then onDestroyPayment, on the main looper. Only a test's own
 * call to setNextTransactionPaid makes the next one end paid, with onCompletePayment.
 */
package com.selravan.game.sdk.osapi.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.selravan.game.sdk.event.SelravanEventPayment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SelravanPayment
{
    private static boolean s_nextTransactionPaid = false;

    private final List<SelravanPaymentItem> m_paymentItems = new ArrayList<SelravanPaymentItem>();
    private String m_callbackUrl;
    private String m_finishPageUrl;
    private String m_paymentId;
    private String m_status;
    private Date m_orderedTime;

    public static synchronized void setNextTransactionPaid()
    {
        s_nextTransactionPaid = true;
    }

    public void setCallbackUrl(String _url) { m_callbackUrl = _url; }
    public void setFinishPageUrl(String _url) { m_finishPageUrl = _url; }
    public List<SelravanPaymentItem> getPaymentItems() { return m_paymentItems; }
    public String getPaymentId() { return m_paymentId; }
    public String getStatus() { return m_status; }
    public Date getOrderedTime() { return m_orderedTime; }

    /** Called by the stand-in store when it accepts the posted payment. */
    public void order()
    {
        m_paymentId = UUID.randomUUID().toString();
        m_status = "ordered";
        m_orderedTime = new Date();
    }

    public void openTransactionDialog(Activity _activity)
    {
        final boolean paid;
        synchronized (SelravanPayment.class)
        {
            paid = s_nextTransactionPaid;
            s_nextTransactionPaid = false;
        }
        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("paymentId", m_paymentId);
        new Handler(Looper.getMainLooper()).post(() ->
        {
            SelravanEventPayment.notifyListeners(listener -> listener.onCreatePayment());
            if (paid)
                SelravanEventPayment.notifyListeners(listener -> listener.onCompletePayment(parameters));
            else
                SelravanEventPayment.notifyListeners(listener -> listener.onCancelPayment(parameters));
            SelravanEventPayment.notifyListeners(listener -> listener.onDestroyPayment());
        });
    }

    @Override
    public String toString()
    {
        return m_paymentId + " " + m_status + " callback=" + m_callbackUrl + " finish=" + m_finishPageUrl + " " + m_paymentItems;
    }
}
