/*
 * Exercises drNetworkSelravanIAP opened on the launched MainWindow; product and purchase requests
 * finish in the background, so waitWhileBusy pumps the main looper until isBusy clears. Prices
 * come from a StandInServer that loadProducts keeps running only for the getProducts call.
 * Purchases go through SelravanPayment, which logs each order under the SelravanApi tag, and their
 * outcome is read from getError.
 */
package com.lanvavio.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvavio.host.StandInServer;
import com.lorbenor.scorablesoccer.Launch;
import com.lorbenor.scorablesoccer.MainWindow;
import com.selravan.game.sdk.auth.entity.UserInfo;
import com.selravan.game.sdk.osapi.model.SelravanPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class drNetworkSelravanIAPTest
{
    /**
     * Product ids whose prices come back as 100, 249.5 and 500 in some order.
     */
    private static final String[] IDS = {"coins_100", "coins_550", "kit_gold"};
    private drNetworkSelravanIAP m_store;

    @Before
    public void launchAndOpen()
    {
        Launch.launch(null);
        m_store = new drNetworkSelravanIAP();
        m_store.setActivity(MainWindow.s_activity);
        m_store.open();
    }

    /**
     * At most 1000 rounds of 10 ms, about 10 s, before failing if the store is still busy.
     */
    private void waitWhileBusy() throws InterruptedException
    {
        for (int wait = 0; m_store.isBusy() && wait < 1000; wait++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(m_store.isBusy());
    }

    private void loadProducts() throws Exception
    {
        StandInServer server = new StandInServer();
        try
        {
            m_store.getProducts(IDS);
            assertTrue(m_store.isBusy());
            waitWhileBusy();
        }
        finally
        {
            // Stopped in finally so a failed wait does not leave the server running into the next
            // test.
            server.stop();
        }
    }

    private static List<String> storeLog()
    {
        return ShadowLog.getLogsForTag("SelravanApi").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void productPricesFromTheServer() throws Exception
    {
        loadProducts();
        String[] prices = m_store.getPriceList();
        assertEquals(3, prices.length);
        // The list order is not fixed, so it is compared sorted, while each index still pairs its
        // string with getPriceAsFloat and the currency "points".
        assertEquals(Arrays.asList("100", "249.5", "500"), Arrays.stream(prices).sorted().collect(Collectors.toList()));
        for (int i = 0; i < prices.length; i++)
        {
            assertEquals(Float.parseFloat(prices[i]), m_store.getPriceAsFloat(i), 0f);
            assertEquals("points", m_store.getCurrency(i));
        }
        // A second call returns the same prices.
        assertArrayEquals(prices, m_store.getPriceList());
    }

    @Test
    public void productsWithTheServerDown() throws Exception
    {
        m_store.getProducts(IDS);
        waitWhileBusy();
        // With no server the request still ends, and the price list stays null.
        assertNull(m_store.getPriceList());
    }

    @Test
    public void purchaseEndsUnpaidPaidOrUnknown() throws Exception
    {
        loadProducts();
        m_store.getPriceList();
        ShadowLog.clear();
        m_store.purchase("kit_gold");
        assertTrue(m_store.isBusy());
        waitWhileBusy();
        // Without setNextTransactionPaid the order ends with error 2, after logging exactly one
        // order line for the item.
        assertEquals(2, m_store.getError());
        assertEquals(1, storeLog().size());
        assertTrue(storeLog().get(0).endsWith(" ordered callback=https://functions.example/nutakuiap finish=https://www.selravan.net/"
            + " [item kit_gold name=Gold kit unitPrice=249 quantity=1 image=https://assets.example/sbox/kit_gold.png description=Gold kit]"));

        // Makes the next order paid, so this purchase ends with error 0.
        SelravanPayment.setNextTransactionPaid();
        m_store.purchase("coins_100");
        waitWhileBusy();
        assertEquals(0, m_store.getError());

        ShadowLog.clear();
        // An id that is not among the loaded products fails at once: not busy, error 1, nothing
        // logged.
        m_store.purchase("trophy");
        assertFalse(m_store.isBusy());
        assertEquals(1, m_store.getError());
        assertTrue(storeLog().isEmpty());

        // getUserId matches the UserInfo read for the same activity and is not empty.
        String user = m_store.getUserId();
        assertEquals(new UserInfo(MainWindow.s_activity).getUserId(), user);
        assertFalse(user.isEmpty());
    }
}
