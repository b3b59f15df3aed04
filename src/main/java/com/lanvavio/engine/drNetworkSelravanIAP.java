/*
 * Sells in-app items through a payment SDK in a fixed order of calls: open(), getProducts() to
 * fetch the catalog on a background thread, polling isBusy() until that fetch ends, getPriceList()
 * to parse it, then purchase() for one item and polling isBusy() and getError() again.
 * getPriceList() fills parallel arrays where index i describes one product. purchase() looks its
 * item up by id in m_itemList and passes the matching description, price and image path to a
 * PostPaymentTask. That task posts the payment off the UI thread and opens the transaction dialog,
 * and the listener callbacks end the purchase by clearing m_busy and setting m_error.
 */
package com.lanvavio.engine;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.selravan.game.sdk.auth.entity.UserInfo;
import com.selravan.game.sdk.event.SelravanEventPayment;
import com.selravan.game.sdk.osapi.SelravanApi;
import com.selravan.game.sdk.osapi.model.SelravanPayment;
import com.selravan.game.sdk.osapi.model.SelravanPaymentItem;
import com.selravan.game.sdk.osapi.payment.SelravanPaymentRequest;
import com.selravan.game.sdk.osapi.payment.SelravanPaymentResponse;
import com.lorbenor.scorablesoccer.MainWindow;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only open() registers this object for payment events, and close() removes it. m_busy and
 * m_error are static, so every instance shares them. They are written by the product fetch, by
 * PostPaymentTask.onPostExecute on the UI thread, and by the event callbacks below.
 */
public class drNetworkSelravanIAP implements SelravanEventPayment.PaymentEventListener
{
    /**
     * Prefix prepended to each item's imageurl value to build the image address sent with a
     * payment.
     */
    private static final String s_coreURL = "https://assets.example/sbox/";
    private static final boolean s_verbose = false;
    /**
     * Set by getProducts(); getPriceList() reads its body and then sets it to null, and isBusy()
     * polls it while it is non-null.
     */
    private drNetworkHTTP m_request;

    //---
    //--- Some validation result codes
    //---
    private static final int RVS_Unknown        = 0;
    private static final int RVS_InProgress     = 1;
    private static final int RVS_Valid          = 2;
    private static final int RVS_Invalid        = 3;
    private static final int RVS_Error          = 4;

    private static final int RESULT_Ok          = 0;
    private static final int RESULT_Failed      = 1;
    private static final int RESULT_Cancelled   = 2;

    SelravanPayment       m_payment;
    Activity            m_activity;
    static final int    RC_REQUEST  = 10001; // request code for the purchase flow
    public static boolean m_busy;
    public static int           m_error;
    String[]            m_purchaseList;
    /**
     * Parallel arrays filled by getPriceList(): the same index describes the same product in each
     * of them.
     */
    String[]            m_itemList;
    String[]            m_priceList;
    float[]             m_priceFloatList;
    String[]            m_currencyList;
    String[]            m_descList;
    String[]            m_imgURLList;
    String              m_lastReferenceID;
    String              m_userId;
    /**
     * Nothing in this class changes it, so getLastIAPResult() always returns RVS_Unknown.
     */
    private int         m_validationResult = RVS_Unknown;

    public void
    setActivity(Activity _activity)
    {
        m_activity = _activity;
    }

    public void open()
    {
        // Resets the shared flags, so a caller polling right after open() sees an idle, error-free
        // state.
        m_busy = false;
        m_error = drNetworkSelravanIAP.RESULT_Ok;

        SelravanEventPayment.addEventListener(this);
    }

    public void getPurchases()
    {
        elLog("getPurchases() called");
        m_busy = true;
        m_error = drNetworkSelravanIAP.RESULT_Ok;
    }

    public String[] getPurchaseList()
    {
        return m_purchaseList;
    }

    public void getProducts(String[] items)
    {
        // items is used only for its length in this log line, which throws NullPointerException
        // for a null array; the product list comes from the server reply, not from the argument.
        elLog("[drNNIAP:getProducts] called:"+items.length);
        m_busy = true;
        m_error = drNetworkSelravanIAP.RESULT_Ok;

        try
        {
            m_request = new drNetworkHTTP("https://functions.example/iap_products");
            // m_request runs on its own thread; the catch only sees failures raised while creating
            // the request or starting the thread, not later network errors.
            Thread netThread = new Thread(m_request);
            netThread.start();
        }
        catch(Exception e)
        {
            elLog("[drNNIAP:getProducts] Unable to getProducts:"+e.toString());
            m_request = null;
            m_busy = false;
            m_error = drNetworkSelravanIAP.RESULT_Failed;
        }
    }

    public String[] getPriceList()
    {
        // Parsing happens once per fetch: it needs a stored request and no cached list, and it
        // drops m_request, so later calls return the cached arrays (or null) without touching the
        // network.
        if( (m_priceList == null) && (m_request != null) )
        {
            byte []body = m_request.getBody();
            // Decoded with the platform default charset.
            String strBody = new String(body);
            m_request = null;
            elLog("[drNetworkSelravanIAP:getPriceList] BYTES:" + body.length);
            elLog("[drNetworkSelravanIAP:getPriceList] body:" + strBody);
            // An empty body returns null with m_error still RESULT_Ok, since neither branch below
            // runs.
            if (body.length > 0)
            {
                try
                {
                    JSONObject obj = new JSONObject(strBody);
                    // Both keys must be present and not JSON null; otherwise only a log line is
                    // written, m_priceList stays null and m_error is unchanged.
                    if( (!obj.isNull("response_code")) && (!obj.isNull("items")) )
                    {
                        elLog("[drNetworkSelravanIAP:getPriceList] ResponseCode:" + obj.getString("response_code"));
                        JSONObject items = obj.getJSONObject("items");
                        // The arrays are allocated before the loop. A JSONException partway
                        // through drops m_priceList and fails, while m_itemList keeps null
                        // entries from the failing item onward.
                        m_itemList      = new String[items.length()];
                        m_priceList      = new String[items.length()];
                        m_priceFloatList = new float[ items.length()];
                        m_currencyList   = new String[items.length()];
                        m_imgURLList     = new String[ items.length()];
                        m_descList       = new String[ items.length()];

                        elLog("[drNetworkSelravanIAP:getPriceList] num KEYS:" + items.length());
                        Iterator<String> keys = items.keys();
                        int idx = 0;
                        // Indices follow the order items.keys() yields, e.g. items {"coin_pack":
                        // {"price": "120", "currency": "USD", "desc": "120 coins", "imageurl":
                        // "coins.png"}} sets index 0 to "coin_pack", "120", 120.0f, "USD", "120
                        // coins" and "coins.png".
                        while (keys.hasNext())
                        {
                            String key = keys.next();
                            JSONObject item = items.getJSONObject(key);
                            elLog("[drNetworkSelravanIAP:getPriceList] ITEM:" + key + " : " + item);
                            m_itemList[idx] = key;
                            m_priceList[idx] = item.getString("price");
                            // A price that Float.parseFloat rejects, such as "1,20", throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch, so it leaves getPriceList() with the arrays partly
                            // filled.
                            m_priceFloatList[idx] = Float.parseFloat(m_priceList[idx]);
                            // Currency is optional and becomes an empty string when missing;
                            // price, desc and imageurl use getString and throw JSONException when
                            // absent.
                            m_currencyList[idx]   = item.optString("currency");
                            m_descList[idx]       = item.getString("desc");
                            m_imgURLList[idx]     = item.getString("imageurl");
                            idx++;
                        }
                    }
                    else
                    {
                        elLog("[drNetworkSelravanIAP:getPriceList] ERROR: missing key json reply keys");
                    }
                }
                catch(JSONException e)
                {
                    elLog("[drNetworkSelravanIAP:getPriceList] EXCEPTION:"+ e.toString());
                    m_priceList = null;
                    m_error = drNetworkSelravanIAP.RESULT_Failed;
                }
            }
        }
        else
        {
            elLog("[drNetworkSelravanIAP:getPriceList] NOT PRICE LIST");
        }
        return m_priceList;
    }

    public float getPriceAsFloat(int _index)
    {
        return m_priceFloatList[_index];
    }

    public String getCurrency(int _index)
    {
        return m_currencyList[_index];
    }

    public void purchase(String item)
    {
        elLog("[drnnIAP:purchase] ('"+item+"') called");

        int idx = -1;
        // m_itemList is null until getPriceList() has parsed a reply, so calling purchase()
        // earlier throws NullPointerException; the search stops at the first matching id.
        for(int i=0;i< m_itemList.length;i++)
        {
            if( item.equals(m_itemList[i]))
            {
                idx = i;
                break;
            }
        }

        // An unknown id fails at once, with no network call and m_busy cleared.
        if(idx == -1)
        {
            elLog("[drnnIAP:purchase] Unable to find item in list:"+item);
            m_error = drNetworkSelravanIAP.RESULT_Failed;
            m_busy = false;
            return;
        }

        m_busy = true;
        m_error = drNetworkSelravanIAP.RESULT_Ok;

        // The int cast truncates the price to whole units, e.g. 1.99 becomes 1, and the product's
        // desc is passed as the item name.
        PostPaymentTask task = new PostPaymentTask(item, m_descList[idx], (int)m_priceFloatList[idx], m_imgURLList[idx]);
        // execute() runs doInBackground() on a worker thread and onPostExecute() on the UI thread.
        task.execute();
    }

    /**
     * Inner, non-static class, so onPostExecute() writes m_payment of the enclosing object as well
     * as the shared static m_busy and m_error.
     */
    public class
    PostPaymentTask extends AsyncTask<Void, Void, SelravanPaymentResponse>
    {
        private String m_itemID;
        private String m_itemName;
        private int    m_itemPrice;
        private String m_imgURL;

        public
        PostPaymentTask(String _id, String _name, int _price, String _imgURL)
        {
            m_itemID    = _id;
            m_itemName  = _name;
            m_itemPrice = _price;
            m_imgURL    = _imgURL;

            elLog("drNNI:PPT:ctor] id:"+m_itemID+" name:"+m_itemName+" price:"+m_itemPrice+" url:"+m_imgURL);
        }

        @Override
        protected SelravanPaymentResponse doInBackground(Void... params)
        {
            SelravanPaymentResponse response;

            try
            {
                // Create Payment Data
                SelravanPayment request = new SelravanPayment();
                request.setCallbackUrl("https://functions.example/nutakuiap");
                request.setFinishPageUrl("https://www.selravan.net/");

                SelravanPaymentItem item = new SelravanPaymentItem();
                item.setItemId(m_itemID);
                item.setItemName(m_itemName);
                item.setUnitPrice(m_itemPrice);
                item.setImageUrl(s_coreURL + m_imgURL);
                // Each payment carries exactly one item with quantity 1, and its description
                // repeats the name.
                item.setQuantity(1);
                item.setDescription(m_itemName);
                request.getPaymentItems().add(item);


                // Post Payment
                SelravanPaymentRequest req = SelravanApi.getRequestApi().postPayment(request);
                // execute() waits for the network, which is why it runs here rather than on the UI
                // thread; any exception while building or posting the payment turns into a null
                // response.
                response = req.execute();
            }
            catch (Exception e)
            {
                elLog("[drnnIAP:purchase] EXCEPTION:"+e.toString());
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(SelravanPaymentResponse _result)
        {
            elLog("[drnnIAP:AT:onPostExecute] Called");

            // null means doInBackground() caught an exception.
            if(_result == null)
            {
                elLog("[drnnIAP:AT:onPostExecute] NO RESULT");
                m_busy = false;
                m_error = drNetworkSelravanIAP.RESULT_Failed;
            }
            else
            {
                String responseDetail = "";
                if (_result.isSuccess())
                {
                    // Only the first payment in the response is used.
                    SelravanPayment resPayment = _result.getPayments().get(0);
                    m_payment = resPayment;
                    responseDetail += ("*** post payment response ***\n");
                    responseDetail += ("payment id   : " + resPayment.getPaymentId() + "\n");
                    responseDetail += ("status       : " + String.valueOf(resPayment.getStatus()) + "\n");
                    responseDetail += ("ordered time : " + resPayment.getOrderedTime().toString() + "\n");

                    responseDetail += ("\n\n");
                    elLog("[drnnIAP:AT:onPostExecute] RESPONSE:" + responseDetail);

                    // m_busy stays true on success: the purchase ends only when a listener
                    // callback below fires. The dialog uses the main window's static activity, not
                    // m_activity.
                    m_payment.openTransactionDialog(MainWindow.s_activity);
                }
                else
                {
                    elLog("[drnnIAP:AT:onPostExecute] SUCCESS FAILED");
                    m_busy = false;
                    m_error = drNetworkSelravanIAP.RESULT_Failed;
                }
            }
        }
    }

    public void
    consume(String item)
    {
        elLog("consume('"+item+"') called");
        // Sends nothing; m_busy stays true until a payment callback, open(), or the m_request
        // check in isBusy() clears it.
        m_busy = true;
        m_error = drNetworkSelravanIAP.RESULT_Ok;
    }

    public String
    getReferenceID()
    {
        return m_lastReferenceID;
    }

    public String
    getUserId()
    {
        // Cached after the first non-null answer, so a null user id is looked up again on the next
        // call; the main window's static activity must already be set.
        if( m_userId == null)
        {
            UserInfo userInfo = new UserInfo( MainWindow.s_activity.getApplicationContext() );
            m_userId = userInfo.getUserId();
        }

        return m_userId;
    }

    public int
    getLastIAPResult()
    {
        return m_validationResult;
    }

    public void
    close()
    {
        elLog("drNetworkSelravanIAP::close(Java) called!");
        // Unregisters the listener only; m_busy and m_error keep their values, so a purchase still
        // pending keeps reporting busy.
        SelravanEventPayment.removeEventListener(this);
    }

    public boolean
    isBusy()
    {
        // While m_request is non-null, any busy state, including one set by purchase(), is cleared
        // as soon as that request reports it is idle.
        if( (m_busy == true) && (m_request != null) && (m_request.isBusy() == false) )
            m_busy = false;

        return m_busy;
    }

    public int getError()
    {
        return m_error;
    }

    /**
     * Both log methods have empty bodies; their messages are built and then dropped.
     */
    public static void elLog(String _text)
    {
    }

    public static void elLogError(String _text)
    {
    }


    //---
    //--- SelravanEventPayment.PaymentEventListener interface
    //---
    @Override
    public void
    onCreatePayment()
    {
        elLog("[drNetworkSelravanIAP:onCreatePayment] called!");
    }

    @Override
    public void
    onDestroyPayment()
    {
        elLog("[drNetworkSelravanIAP:onDestroyPayment] called!");
    }

    @Override
    public void
    onCompletePayment(Map<String, Object> parameters)
    {
        elLog("[drNetworkSelravanIAP:onCompletePayment] called!");
        if (parameters != null)
        {
            // Parameters are written with Log.d directly, so they reach the log even though
            // elLog() discards its text.
            for (String key : parameters.keySet())
            {
                Log.d("Payment", "Key: " + key + ", value: " + parameters.get(key));
            }
        }

        // These two assignments, not onPostExecute(), are what end a successful purchase for
        // callers polling isBusy().
        m_busy = false;
        m_error = RESULT_Ok;
    }

    @Override
    public void
    onCancelPayment(Map<String, Object> parameters)
    {
        elLog("[drNetworkSelravanIAP:onCancelPayment] called!");
        if (parameters != null)
        {
            for (String key : parameters.keySet())
            {
                Log.d("CancelPayment", "Key: " + key + ", value: " + parameters.get(key));
            }
        }

        m_busy = false;
        // Cancellation reports RESULT_Cancelled (2), which lets callers tell it apart from
        // RESULT_Failed.
        m_error = RESULT_Cancelled;
    }

    @Override
    public void
    onErrorPayment(Exception error)
    {
        // error must be non-null: getLocalizedMessage() is called while building the log text even
        // though elLog() discards it.
        elLog("[drNetworkSelravanIAP:onErrorPayment] called:" + error.getLocalizedMessage());
        m_busy = false;
        m_error = RESULT_Failed;
    }
}
