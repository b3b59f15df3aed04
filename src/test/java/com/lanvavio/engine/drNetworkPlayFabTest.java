/*
 * Runs drNetworkPlayFab against a StandInServer that is created before each launch and stopped
 * after each test, then reads back what the server recorded for each player. open logs in with a
 * custom id and has finished when it returns, since isReady already holds on the next line. Events
 * and properties sent before a login never reach the server, while those sent after it are stored
 * in the order they were sent.
 */
package com.lanvavio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvavio.host.StandInServer;
import com.lorbenor.scorablesoccer.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class drNetworkPlayFabTest
{
    /**
     * Title id passed to every open.
     */
    private static final String TITLE = "scorable";
    private StandInServer m_server;

    @Before
    public void launchWithServer() throws Exception
    {
        m_server = new StandInServer();
        Launch.launch(null);
    }

    @After
    public void stopServer()
    {
        m_server.stop();
    }

    @Test
    public void openLogsInWithCustomId()
    {
        drNetworkPlayFab playFab = new drNetworkPlayFab();
        playFab.open("player-1", TITLE);
        assertTrue(playFab.isReady());
        assertFalse(playFab.isBusy());
        assertTrue(m_server.player("player-1") != null);

        drNetworkPlayFab nobody = new drNetworkPlayFab();
        // An empty custom id fails the login: not ready, not busy, and the server's validation
        // message becomes the last error.
        nobody.open("", TITLE);
        assertFalse(nobody.isReady());
        assertFalse(nobody.isBusy());
        assertEquals("Invalid input parameters\nCustomId: The CustomId field is required.", nobody.getLastErrorString());
    }

    @Test
    public void eventsAndPropertiesReachThePlayerOnlyAfterLogin()
    {
        drNetworkPlayFab playFab = new drNetworkPlayFab();
        HashMap<String, Object> goal = new HashMap<String, Object>(Collections.singletonMap("minute", 90));
        HashMap<String, String> team = new HashMap<String, String>(Collections.singletonMap("team", "Lions"));
        playFab.logEventSS("match_end", "result", "win", "score", "3-1");
        playFab.logEventExt("goal", goal);
        playFab.updatePlayerProperties(team);
        // Calls made before open leave the server's call log empty; they are dropped, not queued,
        // since only the three events sent after open appear below.
        assertTrue(m_server.calls().isEmpty());

        playFab.open("player-2", TITLE);
        playFab.logEventSS("match_end", "result", "win", "score", "3-1");
        playFab.logEventExt("goal", goal);
        playFab.logEvent("kickoff");
        playFab.updatePlayerProperties(team);
        assertEquals("", playFab.getLastErrorString());

        StandInServer.Player player = m_server.player("player-2");
        assertEquals(Arrays.asList("match_end", "goal", "kickoff"),
            player.m_events.stream().map(event -> event.get("EventName")).collect(Collectors.toList()));
        Map<String, Object> win = new HashMap<String, Object>();
        win.put("result", "win");
        win.put("score", "3-1");
        assertEquals(win, player.m_events.get(0).get("Body"));
        // The int 90 sent in the event body is read back as the Double 90.0.
        assertEquals(90.0, ((Map<?, ?>) player.m_events.get(1).get("Body")).get("minute"));
        // logEvent with only a name sends the body event=<name>.
        assertEquals(Collections.singletonMap("event", "kickoff"), player.m_events.get(2).get("Body"));
        // updatePlayerProperties stores the map as the player's data.
        assertEquals(team, player.m_data);
    }
}
