/* Stand-in for the Selravan store SDK's payment response, part of its stand-in in stubs/: not its maker's code. */
package com.selravan.game.sdk.osapi.payment;

import com.selravan.game.sdk.osapi.model.SelravanPayment;

import java.util.List;

public class SelravanPaymentResponse
{
    private final boolean m_success;
    private final List<SelravanPayment> m_payments;

    public SelravanPaymentResponse(boolean _success, List<SelravanPayment> _payments)
    {
        m_success = _success;
        m_payments = _payments;
    }

    public boolean isSuccess()
    {
        return m_success;
    }

    public List<SelravanPayment> getPayments()
    {
        return m_payments;
    }
}
