/*
 * Stand-in for the Selravan store SDK's payment request, part of its stand-in in stubs/: not its
 * maker's code. execute() orders the payment and logs what was posted under the tag "SelravanApi".
 */
package com.selravan.game.sdk.osapi.payment;

import android.util.Log;

import com.selravan.game.sdk.osapi.model.SelravanPayment;

import java.util.Collections;

public class SelravanPaymentRequest
{
    private final SelravanPayment m_payment;

    public SelravanPaymentRequest(SelravanPayment _payment)
    {
        m_payment = _payment;
    }

    public SelravanPaymentResponse execute()
    {
        m_payment.order();
        Log.i("SelravanApi", "postPayment " + m_payment);
        return new SelravanPaymentResponse(true, Collections.singletonList(m_payment));
    }
}
