/*
 * Checks that drNetworkIAP, opened on the launched MainWindow, answers product, purchase, consume
 * and purchases requests only by turning busy: its error stays 0 and both the price and purchase
 * lists stay null.
 */
package com.lanvavio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbenor.scorablesoccer.Launch;
import com.lorbenor.scorablesoccer.MainWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class drNetworkIAPTest
{
    @Test
    public void requestsOnlyMarkBusyWithNoError()
    {
        Launch.launch(null);
        drNetworkIAP iap = new drNetworkIAP();
        // The activity is set before open, taken from MainWindow.s_activity after the launch.
        iap.setActivity(MainWindow.s_activity);
        iap.open();
        iap.getProducts(new String[]{"coins_100"});
        iap.purchase("coins_100");
        iap.consume("coins_100");
        iap.getPurchases();
        assertTrue(iap.isBusy());
        assertEquals(0, iap.getError());
        assertNull(iap.getPriceList());
        assertNull(iap.getPurchaseList());
    }
}
