/*
 * Stand-in for the Selravan store SDK's request API, part of its stand-in in stubs/: not its maker's
 * code. Posting a payment takes no network: the stand-in store accepts it.
 */
package com.selravan.game.sdk.osapi;

import com.selravan.game.sdk.osapi.model.SelravanPayment;
import com.selravan.game.sdk.osapi.payment.SelravanPaymentRequest;

public class SelravanApi
{
    private static final SelravanApi s_requestApi = new SelravanApi();

    public static SelravanApi getRequestApi()
    {
        return s_requestApi;
    }

    public SelravanPaymentRequest postPayment(SelravanPayment _payment)
    {
        return new SelravanPaymentRequest(_payment);
    }
}
