/*
 * Keeps purchase state that a caller polls through isBusy() and getError() after starting a
 * request. Each request method (getPurchases, getProducts, purchase, consume) logs, sets m_busy
 * and resets m_error to RESULT_Ok. Nothing in this class clears m_busy or fills the price,
 * currency, purchase or reference fields, so their getters return null until other code in the
 * package assigns them.
 */
package com.lanvavio.engine;

import android.app.Activity;

public class drNetworkIAP
{

    private static final boolean s_verbose = false;

    //---
    //--- Some validation result codes
    //---
    private static final int RVS_Unknown        = 0;
    private static final int RVS_InProgress     = 1;
    private static final int RVS_Valid          = 2;
    private static final int RVS_Invalid        = 3;
    private static final int RVS_Error          = 4;

    /**
     * getError() returns one of these; every request method resets it to RESULT_Ok, and no method
     * here sets the other two.
     */
    private static final int RESULT_Ok          = 0;
    private static final int RESULT_Failed      = 1;
    private static final int RESULT_Cancelled   = 2;

    Activity m_activity;
    static final int RC_REQUEST = 10001; // request code for the purchase flow
    boolean m_busy;
    int m_error;
    String[] m_purchaseList;
    String[] m_priceList;
    float[]  m_priceFloatList;
    String[] m_currencyList;
    String   m_lastReferenceID;
    /**
     * No method here changes this, so getLastIAPResult() returns RVS_Unknown (0) for the life of
     * the object.
     */
    private int m_validationResult = RVS_Unknown;

    public void
    setActivity(Activity _activity)
    {
        m_activity = _activity;
    }

    public void open()
    {
        // Unlike drNetworkSelravanIAP.open(), opening leaves the object busy, so isBusy() returns
        // true from here on.
        m_busy = true;
        m_error = drNetworkIAP.RESULT_Ok;
    }

    public void getPurchases()
    {
        elLog("getPurchases() called");
        m_busy = true;
        m_error = drNetworkIAP.RESULT_Ok;
    }

    public String[] getPurchaseList()
    {
        return m_purchaseList;
    }

    public void getProducts(String[] items)
    {
        elLog("getProducts() called");
        m_busy = true;
        m_error = drNetworkIAP.RESULT_Ok;
    }

    public String[] getPriceList()
    {
        return m_priceList;
    }

    public float getPriceAsFloat(int _index)
    {
        // Reads the array directly: before m_priceFloatList is assigned this throws
        // NullPointerException, and an index outside the array throws
        // ArrayIndexOutOfBoundsException; getCurrency behaves the same way.
        return m_priceFloatList[_index];
    }

    public String getCurrency(int _index)
    {
        return m_currencyList[_index];
    }

    public void purchase(String item)
    {
        elLog("purchase('"+item+"') called");
        m_busy = true;
        m_error = drNetworkIAP.RESULT_Ok;
    }

    public void consume(String item)
    {
        elLog("consume('"+item+"') called");
        m_busy = true;
        m_error = drNetworkIAP.RESULT_Ok;
    }

    public String getReferenceID()
    {
        return m_lastReferenceID;
    }

    public int getLastIAPResult()
    {
        return m_validationResult;
    }

    /**
     * Only logs; m_busy and m_error keep their values.
     */
    public void close()
    {
        elLog("drNetworkIAP::close(Java) called!");
        elLog("drNetworkIAP::close(Java) complete!");
    }

    public boolean isBusy()
    {
        return m_busy;
    }

    public int getError()
    {
        return m_error;
    }

    /**
     * Both log methods have empty bodies, so callers still build the message string but nothing is
     * written.
     */
    public static void elLog(String _text)
    {
    }

    public static void elLogError(String _text)
    {
    }
}
