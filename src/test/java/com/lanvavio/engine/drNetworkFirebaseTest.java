/*
 * Tests drNetworkFirebase on a launched MainWindow by making a request, checking isBusy, then
 * running idle() so queued main-looper callbacks deliver the answer to getResult, the typed result
 * getters and getLastErrorString. Each test starts signed out with a freshly opened instance, and
 * most sign in anonymously through login() first. Together the tests pin the result codes seen
 * here (0 on success, 4 with MISSING for an absent field, 5 for a failed download, 6 for a string
 * read as an int, 2 with no signed-in user), sorted field lists, offline queuing, server-time
 * extrapolation, remote config, push notifications and analytics logging.
 */
package com.lanvavio.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorbenor.scorablesoccer.Launch;
import com.lorbenor.scorablesoccer.MainWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class drNetworkFirebaseTest
{
    /**
     * Error text that comes with result 4 when the requested field does not exist.
     */
    private static final String MISSING = "No such value exists in the database";
    private ActivityController<MainWindow> m_controller;
    private drNetworkFirebase m_firebase;

    /**
     * Signing out first means open finds no user, which leaves result 2; open stays busy until
     * idle runs its callback.
     */
    @Before
    public void launchAndOpen()
    {
        FirebaseAuth.getInstance().signOut();
        m_controller = Launch.launch(null);
        m_firebase = new drNetworkFirebase();
        assertTrue(m_firebase.open());
        assertTrue(m_firebase.isBusy());
        assertFalse(m_firebase.isReady());
        idle();
        assertFalse(m_firebase.isBusy());
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Empty email and password sign in anonymously, as openSignInAndOut checks through
     * isAnonymous; returns the new user's id.
     */
    private String login()
    {
        m_firebase.login("", "");
        assertTrue(m_firebase.isBusy());
        idle();
        assertFalse(m_firebase.isBusy());
        return m_firebase.getUserID();
    }

    @Test
    public void openSignInAndOut()
    {
        // Right after open with no user the instance is ready, but the result is 2.
        assertTrue(m_firebase.isReady());
        assertEquals(2, m_firebase.getResult());
        String uid = login();
        assertEquals(0, m_firebase.getResult());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        assertEquals("", m_firebase.getName());
        assertEquals("", m_firebase.getEmail());
        assertTrue(m_firebase.isAnonymous());

        // Sign-in writes a Users/<uid> record of device and app fields; containsAll lets the
        // record hold more fields than listed.
        m_firebase.requestFieldNames("Users/" + uid);
        idle();
        assertTrue(Arrays.asList(m_firebase.getFieldNamesResult()).containsAll(Arrays.asList("name", "email", "isAnon",
            "pingTime", "lastConnect", "osVersion", "machine", "model", "sysLang", "resolution", "apiVersion", "appVersion")));
        m_firebase.requestStringValue("Users/" + uid, "appVersion");
        idle();
        assertEquals("1", m_firebase.getStringResult());

        // Logging out puts the result back to 2 with the Log In Failed error.
        m_firebase.logout();
        idle();
        assertEquals(2, m_firebase.getResult());
        assertEquals("Log In Failed", m_firebase.getLastErrorString());
    }

    @Test
    public void valuesWriteReadListAndRemove()
    {
        String uid = login();
        m_firebase.setValue("Teams/lions/score", 3);
        m_firebase.setValue("Teams/lions/rating", 2.5f);
        m_firebase.setValue("Teams/lions/name", "Lions");
        // A boolean is written straight to the database so the reads below can check how
        // requestIntValue treats it.
        FirebaseDatabase.getInstance().getReference().child("Teams/lions/active").setValue(false);

        m_firebase.requestIntValue("Teams/lions", "score");
        idle();
        assertEquals(0, m_firebase.getResult());
        assertEquals(3, m_firebase.getIntResult());
        m_firebase.requestFloatValue("Teams/lions", "rating");
        idle();
        assertEquals(2.5f, m_firebase.getFloatResult(), 0f);
        // Numeric fields convert: the int 3 read as a float gives 3f, and isAnon on the user
        // record reads as 1.
        m_firebase.requestFloatValue("Teams/lions", "score");
        idle();
        assertEquals(3f, m_firebase.getFloatResult(), 0f);
        m_firebase.requestStringValue("Teams/lions", "name");
        idle();
        assertEquals("Lions", m_firebase.getStringResult());
        m_firebase.requestIntValue("Users/" + uid, "isAnon");
        idle();
        assertEquals(1, m_firebase.getIntResult());
        // Boolean false reads as int 0 with result 0, while the string name read as an int gives
        // result 6 instead of a value.
        m_firebase.requestIntValue("Teams/lions", "active");
        idle();
        assertEquals(0, m_firebase.getResult());
        assertEquals(0, m_firebase.getIntResult());
        m_firebase.requestIntValue("Teams/lions", "name");
        idle();
        assertEquals(6, m_firebase.getResult());
        m_firebase.requestIntValue("Teams/lions", "goals");
        idle();
        assertEquals(4, m_firebase.getResult());
        assertEquals(MISSING, m_firebase.getLastErrorString());

        m_firebase.requestFieldNames("Teams/lions");
        idle();
        // Names come back sorted, not in the order written (score, rating, name, active).
        assertArrayEquals(new String[]{"active", "name", "rating", "score"}, m_firebase.getFieldNamesResult());
        // A path with no data at all is a success with an empty array, not result 4.
        m_firebase.requestFieldNames("Teams/bears");
        idle();
        assertEquals(0, m_firebase.getResult());
        assertEquals(0, m_firebase.getFieldNamesResult().length);

        m_firebase.removeValue("Teams/lions/name");
        m_firebase.requestStringValue("Teams/lions", "name");
        idle();
        assertEquals(4, m_firebase.getResult());

        // While disconnected, the write and the read wait: the read is still busy after idle, and
        // after connect it returns the 4 written offline rather than the older 3.
        m_firebase.disconnect();
        m_firebase.setValue("Teams/lions/score", 4);
        m_firebase.requestIntValue("Teams/lions", "score");
        idle();
        assertTrue(m_firebase.isBusy());
        m_firebase.connect();
        idle();
        assertFalse(m_firebase.isBusy());
        assertEquals(4, m_firebase.getIntResult());
    }

    @Test
    public void serverTimeAndGracePeriod()
    {
        // Before any sign-in there is no server reading, so getTime gives 0.
        assertEquals(0, m_firebase.getTime());
        login();
        long server = m_firebase.getTime();
        // The time is in seconds, within 2 s of the local clock; later calls add local elapsed
        // time to the reading, so 100 s on it is server + 100.
        assertEquals(System.currentTimeMillis() / 1000, server, 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        assertEquals(server + 100, m_firebase.getTime());

        // A reading 1000 s old at the resume is still extrapolated for 240 s of grace, then gives 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(900));
        m_controller.pause().resume();
        assertEquals(server + 1000, m_firebase.getTime());
        // 300 s is past the 240 s grace, so 0 comes back, and keeps coming back on the next call
        // until a new reading is taken.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
        assertEquals(0, m_firebase.getTime());
        assertEquals(0, m_firebase.getTime());

        // tickServerTime takes a fresh reading once idle runs, and a second tick 50 s later lands
        // exactly 50 s on.
        m_firebase.tickServerTime();
        idle();
        long fresh = m_firebase.getTime();
        assertEquals(System.currentTimeMillis() / 1000, fresh, 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        m_firebase.tickServerTime();
        idle();
        assertEquals(fresh + 50, m_firebase.getTime());
    }

    /**
     * updateFacebookData is static and writes for the signed-in user: face2fire/<fbId> maps to the
     * uid, and the user record gets fbID plus fbFriends indexed from 0.
     */
    @Test
    public void facebookLinkNeedsAUserAndALongEnoughId()
    {
        String uid = login();
        drNetworkFirebase.updateFacebookData("fb123", new String[]{"fb7", "fb9"});
        drNetworkFirebase.updateFacebookData("f", new String[]{"fb7"});
        m_firebase.requestStringValue("face2fire", "fb123");
        idle();
        assertEquals(uid, m_firebase.getStringResult());
        m_firebase.requestStringValue("Users/" + uid, "fbID");
        idle();
        assertEquals("fb123", m_firebase.getStringResult());
        m_firebase.requestStringValue("Users/" + uid + "/fbFriends", "1");
        idle();
        assertEquals("fb9", m_firebase.getStringResult());
        // The one-letter id "f" was not written, while the five-letter fb123 was.
        m_firebase.requestStringValue("face2fire", "f");
        idle();
        assertEquals(4, m_firebase.getResult());

        // With no user signed in nothing is written, so the lookup gives result 4.
        m_firebase.logout();
        idle();
        drNetworkFirebase.updateFacebookData("fb456", new String[]{"fb7"});
        m_firebase.requestStringValue("face2fire", "fb456");
        idle();
        assertEquals(4, m_firebase.getResult());
    }

    @Test
    public void remoteConfigDefaultsThenPublishedValues()
    {
        // Registered defaults are readable at once, before any fetch.
        m_firebase.registerConfigInt("goals", 3);
        m_firebase.registerConfigFloat("speed", 1.5f);
        m_firebase.registerConfigString("mode", "cup");
        assertEquals(3, m_firebase.getConfigInt("goals"));
        assertEquals(1.5f, m_firebase.getConfigFloat("speed"), 0f);
        assertEquals("cup", m_firebase.getConfigString("mode"));

        FirebaseRemoteConfig.publish("goals", "5");
        FirebaseRemoteConfig.publish("mode", "league");
        // Until idle the fetch is not ready and the defaults still hold; after it, published keys
        // take their new values and the unpublished speed keeps its default 1.5.
        m_firebase.retrieveLatestConfig();
        assertFalse(m_firebase.isConfigReady());
        assertEquals(3, m_firebase.getConfigInt("goals"));
        idle();
        assertTrue(m_firebase.isConfigReady());
        assertEquals(5, m_firebase.getConfigInt("goals"));
        assertEquals(1.5f, m_firebase.getConfigFloat("speed"), 0f);
        assertEquals("league", m_firebase.getConfigString("mode"));
    }

    @Test
    public void fileDownloadFitsTheBufferOrFails() throws Exception
    {
        // downloadFileToMemory reads its files from the folder named by the firebase.storage.dir
        // property.
        File bucket = new File(System.getProperty("firebase.storage.dir"));
        bucket.mkdirs();
        byte[] crest = "crest-bytes".getBytes("UTF-8");
        Files.write(new File(bucket, "crest.bin").toPath(), crest);

        // The buffer must be larger than the file: the 11 bytes of crest-bytes fit a 12-byte
        // buffer, while an 11-byte buffer fails with result 5 and size 0, just as a missing file
        // does.
        m_firebase.downloadFileToMemory("crest.bin", crest.length + 1);
        assertTrue(m_firebase.isBusy());
        idle();
        assertFalse(m_firebase.isBusy());
        assertEquals(0, m_firebase.getResult());
        assertEquals(crest.length, m_firebase.getDownloadFileSize());
        // Only the first crest.length bytes of the returned data are compared with the file.
        assertArrayEquals(crest, Arrays.copyOf(m_firebase.getDownloadFileData(), crest.length));

        m_firebase.downloadFileToMemory("crest.bin", crest.length);
        idle();
        assertEquals(0, m_firebase.getDownloadFileSize());
        assertEquals(5, m_firebase.getResult());
        m_firebase.downloadFileToMemory("badge.bin", 100);
        idle();
        assertEquals(0, m_firebase.getDownloadFileSize());
        assertEquals(5, m_firebase.getResult());
    }

    @Test
    public void pushMessagesAndToken()
    {
        drNetworkFCMService service = Robolectric.setupService(drNetworkFCMService.class);
        // A message with no data entries adds nothing that hasNotifications reports.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Ignored"));
        assertFalse(m_firebase.hasNotifications());
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("Reward", "50");
        // One message becomes two notifications, read front first: the body under "message", then
        // each data entry with its key lowercased, so Reward becomes reward.
        service.onMessageReceived(new RemoteMessage(data, "Match tonight"));

        assertTrue(m_firebase.hasNotifications());
        assertEquals("message", m_firebase.getNotificationData());
        assertEquals("Match tonight", m_firebase.getNotificationPayload());
        // removeNotification drops the front entry, and after both are gone hasNotifications is
        // false.
        m_firebase.removeNotification();
        assertEquals("reward", m_firebase.getNotificationData());
        assertEquals("50", m_firebase.getNotificationPayload());
        m_firebase.removeNotification();
        assertFalse(m_firebase.hasNotifications());

        // A fresh install: the first request finds no token yet, and the next one gets it.
        ReflectionHelpers.setField(FirebaseInstanceId.getInstance(), "m_token", null);
        assertNull(m_firebase.getFCMToken());
        String token = m_firebase.getFCMToken();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        assertFalse(token.isEmpty());
        // Once fetched, the same token is returned on later calls.
        assertEquals(token, m_firebase.getFCMToken());
    }

    @Test
    public void analyticsEventsReachTheStandIn()
    {
        // Clearing the log leaves only the lines logged by the calls below.
        ShadowLog.clear();
        m_firebase.setFirebaseProperty("team", "Lions");
        m_firebase.logEventSS("match", "home", "Lions", "away", "Bears");
        m_firebase.logEventSI("goal", "team", "Lions", "minute", 12);
        m_firebase.logEventII("score", "home", 2, "away", 1);
        m_firebase.logEvent("kickoff");
        m_firebase.logPurchase("gold", 1.99f);
        // Each call logs one line with its parameters sorted by key and typed; logPurchase adds
        // currency USD, the item as affiliation and the price as a Float value.
        assertEquals(Arrays.asList("setUserProperty team=Lions",
            "logEvent match { away=Bears:String home=Lions:String }",
            "logEvent goal { minute=12:Integer team=Lions:String }",
            "logEvent score { away=1:Integer home=2:Integer }",
            "logEvent kickoff { }",
            "logEvent purchase { affiliation=gold:String currency=USD:String value=1.99:Float }"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).collect(Collectors.toList()));
        // logEvent also sends the bare event name to the Crashlytics log.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(item -> item.msg.equals("kickoff")));
    }
}
