/*
 * Wraps Firebase services for a game engine: startup and anonymous sign-in, realtime database
 * reads and writes, remote config, file download from storage, analytics events, push-notification
 * queuing and an estimate of the server clock. Asynchronous work follows a polling pattern: a
 * request method sets a pending or busy flag, and the listener clears it and stores the outcome in
 * m_lastResult plus a typed result field, which callers read after isBusy turns false. setActivity
 * must run before open(). The auth listener registered in open() sets m_state and the user
 * database reference, which updateUserInfo and tickServerTime depend on. The server clock is
 * seeded on sign-in, extrapolated from elapsedRealtime, and refreshed by tickServerTime after
 * onResume.
 */
package com.lanvavio.engine;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.lanvavio.Game.Config;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class drNetworkFirebase
{
    /**
     * Host activity, used for Firebase initialization, display metrics, package info and as the
     * scope for task listeners; static, so it is shared by every instance and must be set before
     * open().
     */
    private static Activity s_activity;
    /**
     * elError ignores this flag and always prints.
     */
    private static boolean s_verbose = false;  // LOTS of debug lines output throughout the system
    private static boolean s_trackFlow = false;  // Just the method ENTER output for flow tracking

    /**
     * Counted from m_resumedTime in seconds; if it passes before the clock is resynced, getTime
     * marks the grace period failed and starts returning 0.
     */
    private static int s_graceTimeOut = 240;			// Consider the network are ok for 4 minutes after resume
    /**
     * Also sets getTime's drift window: offsets up to 900 + 600 = 1500 seconds from the last sync
     * count as near it.
     */
    private static int s_serverUpdateRate = 15*60;	// Allow 15 minutes between getTime() server updates
    /**
     * Static, so one onResume forces a refresh for any instance; networkUpdateNeeded consumes it
     * by resetting it to false.
     */
    private static boolean m_forceNetworkTimeUpdate = false;  // will do a full calc on getTime() next time called
    /**
     * While true, networkUpdateNeeded never requests a periodic refresh, so the clock is resynced
     * only when onResume forces it.
     */
    private static boolean s_useMinNetworkTimeUpdates = true; // set true to stop using the local timer

    /**
     * Passed to getBytes as the download limit, and used to size m_fileData once per instance.
     */
    private static int s_fileMaxSize = 1024 * 1024;		// only allow downloading of files UNDER this size

    static private boolean m_isGracePeriod = false;		// true when app is started within graceTimeout (240 seconds) of a RESUME
    static private boolean m_gracePeriodFailed = false;	// true if app ends the grace period without a single getTime() call

    /**
     * elapsedRealtime in seconds at the last onResume; the start of the grace window.
     */
    static private int m_resumedTime = 0;

    // Instance variables
    private FirebaseAnalytics m_firebaseAnalytics;
    /**
     * Sets m_state, m_dbUserRef and the cached user fields each time the sign-in state changes.
     */
    private FirebaseAuth.AuthStateListener m_authListener;
    private FirebaseAuth m_auth;

    private DatabaseReference m_dbRootRef;
    /**
     * Points at Users/<uid>; set by the auth listener and by login, and tickServerTime does
     * nothing while it is null.
     */
    private DatabaseReference m_dbUserRef; // only set when a user has logged in

    /**
     * Set before each async request and cleared in its listener; callers poll it through isBusy.
     */
    private boolean m_isBusy = false;
    private FirebaseState m_state = FirebaseState.notInit;
    /**
     * One slot shared by every async operation, so a later completion overwrites an earlier
     * result.
     */
    private RESULT m_lastResult = RESULT.ok;
    private boolean m_isAnon;
    private String m_name;
    private String m_userID;
    private String m_email;
    private String m_fcmToken = "";

    /**
     * Filled by the matching request listener; meaningful only once isBusy is false and getResult
     * reports ok.
     */
    private float m_requestResultFloat;
    private int m_requestResultInt;
    private String m_requestResultString;
    private String m_lastErrorMessageStr;

    /**
     * Created in open(); the notification methods assume open() has already run.
     */
    private ArrayList<NotificationData> m_notificationList;


    /**
     * Server clock in whole seconds (the server's millisecond timestamp divided by 1000); 0 means
     * unknown and makes getTime return 0.
     */
    private long m_serverTime = 0;
    /**
     * elapsedRealtime in seconds when m_serverTime was taken, so the current server time is
     * m_serverTime plus the seconds elapsed since then.
     */
    private int m_localTime = 0;
    /**
     * Also makes networkUpdateNeeded return false, so only one refresh is outstanding at a time.
     */
    private boolean m_timeUpdateInProgress = false;		// If true, then currently trying to get the server time

    /**
     * Filled by requestFieldNames and cleared at the start of each such request.
     */
    private Vector<String> m_requestFieldNames = new Vector<String>();

    // Remote config data
    private boolean m_configFetchPending = false;
    /**
     * Accumulates every registered default; the whole map is handed to Remote Config on each
     * registration, so earlier keys keep their defaults.
     */
    private Map<String, Object> m_configDefaults = new HashMap<>();

    // File download data
    private boolean m_fileDownloadPending = false;
    /**
     * Preallocated at the full limit so downloads copy into it without allocating; bytes past
     * m_fileDownloadSize may be left over from an earlier download.
     */
    private byte[] m_fileData = new byte[s_fileMaxSize];
    /**
     * Capacity the caller declared; a download counts as successful only when it is strictly
     * smaller than this.
     */
    private int m_userBufferSize = 0;
    private int m_fileDownloadSize = 0;

    public static void setActivity(Activity _activity) { s_activity = _activity; }

    /**
     * Returns false with initFailed and a message if no Firebase app or database instance is
     * available; m_state is not changed on those paths. On success, isBusy stays true until the
     * auth listener first fires.
     */
    public boolean open()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::open] Called") ;
        m_isBusy = false;

        m_notificationList = new ArrayList<NotificationData>();

        // CHECK for firebase
        FirebaseApp.initializeApp(s_activity);
        // Checks that initialization produced at least one app; nothing else in this class can
        // work without one.
        if (FirebaseApp.getApps(s_activity).isEmpty())
        {
            elLog("onCreate: Firebase not setup!");
            m_lastResult = RESULT.initFailed;
            m_lastErrorMessageStr = "No Firebase app.  Failed startup";
            return false;
        }
        elLog("onCreate:: Firebase SETUP!");

        m_auth = FirebaseAuth.getInstance();
		m_firebaseAnalytics = FirebaseAnalytics.getInstance(s_activity);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        if (database == null)
        {
            elLog("onCreate: Can't get Database instance!");
            m_lastResult = RESULT.initFailed;
            m_lastErrorMessageStr = "No Databse instance. Failed startup";
            return false;
        }
        m_dbRootRef = database.getReference();

        // Busy until the auth listener clears it, so callers polling isBusy wait for the first
        // known sign-in state.
        m_isBusy = true;

        m_authListener = new FirebaseAuth.AuthStateListener()
        {
            @Override
            public void onAuthStateChanged(FirebaseAuth _firebaseAuth)
            {
                m_isBusy = false;

                FirebaseUser userInfo = m_auth.getCurrentUser();
                if (userInfo != null)
                {
                    m_state = FirebaseState.loggedIn;
                    elLog("onAuthStateChanged:signed_in:" + userInfo.getUid());
                    // The user reference must exist before updateUserInfo runs, because that
                    // method writes through it.
                    m_dbUserRef = m_dbRootRef.child("Users").child(userInfo.getUid());
                    updateUserInfo();

                    // Placed after updateUserInfo because that call is what fills m_userID.
                    Crashlytics.setUserIdentifier(m_userID);

                    // The returned instances are not stored; later calls obtain them again through
                    // getInstance.
                    FirebaseRemoteConfig.getInstance();
                    FirebaseStorage.getInstance();
                }
                else
                {
                    // User is signed out
                    m_state = FirebaseState.notLoggedIn;
                    elLog("onAuthStateChanged:signed_out");
                    m_lastResult = RESULT.loginFailed;
                    m_lastErrorMessageStr = "Log In Failed";
                }
            }
        };
        m_auth.addAuthStateListener(m_authListener);

        return true;
    }

    /**
     * Copies the signed-in user's fields, merges a profile into the user node, then reads pingTime
     * back to seed the server clock. Null name or email become empty strings, so those getters
     * return non-null values after this has run. It returns early, with only an error log, if no
     * auth instance or current user exists.
     */
    private void updateUserInfo()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::updateUserInfo] Called") ;
        if (m_auth == null)
        {
            elError("[updateUserInfo] No FirebaseAuth instance!");
            return;
        }

        FirebaseUser userInfo = m_auth.getCurrentUser();
        if (userInfo == null)
        {
            elError("[updateUserInfo] No current USER available!");
            return;
        }

        m_name = userInfo.getDisplayName();
        m_userID = userInfo.getUid();
        m_email = userInfo.getEmail();
        m_isAnon = userInfo.isAnonymous();
        m_name = (m_name == null)? "" : m_name;
        m_email = (m_email == null)? "" : m_email;

        elLog("[drNetworkFirebase:updateUserInfo] isAnon:" + m_isAnon + " name:" + m_name + " userID:" + m_userID + " email:" + m_email);

        // Get the screen details
        DisplayMetrics metrics = new DisplayMetrics();
        s_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenOrientation = s_activity.getWindowManager().getDefaultDisplay().getRotation();

        // Set user basic properties
        HashMap<String, Object> myUserData = new HashMap<String, Object>();

        myUserData.put("name", m_name);
        myUserData.put("email",m_email);
        myUserData.put("isAnon", m_isAnon);
        // Both are server-side timestamp placeholders that the server replaces with its own
        // millisecond time; pingTime is then read back as the clock source.
        myUserData.put("lastConnect",ServerValue.TIMESTAMP);
        myUserData.put("pingTime", ServerValue.TIMESTAMP);

        // User device data
        myUserData.put("osVersion", Build.VERSION.RELEASE);
        myUserData.put("machine", Build.MANUFACTURER + " " + Build.MODEL);
        myUserData.put("manufacturer", Build.MANUFACTURER);
        myUserData.put("model", Build.MODEL);
        // Three-letter ISO 639 language code, lowercased.
        myUserData.put("sysLang", Locale.getDefault().getISO3Language().toLowerCase());
        myUserData.put("resolution", metrics.widthPixels + " x " + metrics.heightPixels);
        myUserData.put("dpi", metrics.xdpi + " x " + metrics.ydpi);
        // Display rotation constant, 0 to 3 for 0, 90, 180 and 270 degrees.
        myUserData.put("orientation", screenOrientation);
        myUserData.put("apiVersion", Integer.toString(Build.VERSION.SDK_INT));
        myUserData.put("android", true);

        // App data
        try
        {
            // If the package info can't be read, "UNKNOWN" is stored instead so the profile write
            // still goes ahead.
            myUserData.put("appVersion", Integer.toString (s_activity.getPackageManager().getPackageInfo(s_activity.getPackageName(), 0).versionCode));
        }
        catch (Exception _e)
        {
            elLog("[drNetworkFirebase:updateUserInfo] EXCEPTION:" + _e);
            myUserData.put("appVersion", "UNKNOWN");
        }

        // updateChildren merges, so other children of the user node, such as fbFriends and fbID,
        // are kept.
        m_dbUserRef.updateChildren(myUserData);

        // Update our provided database server time
        m_serverTime = 0;
        m_timeUpdateInProgress = true;
        // Single read of pingTime, which the merge above set to the server timestamp.
        m_dbUserRef.child("pingTime").addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                m_timeUpdateInProgress = false;
                if (dataSnapshot.exists())
                {
                    // Milliseconds to seconds, for example 5,000,123 ms becomes 5,000 s.
                    m_serverTime = (dataSnapshot.getValue(Long.class))/1000L;
                    // Taken together with m_serverTime, so later offsets measure seconds since
                    // this sample.
                    m_localTime = (int) (SystemClock.elapsedRealtime() / 1000);
                    elLog("[updateUserInfo:onDataChange] SERVER Time: " + m_serverTime);
                }
                else
                {
                    // Both are reset so getTime reports an unknown time rather than extrapolating
                    // from a stale sample.
                    m_serverTime = 0;
                    m_localTime = 0;
                    elError("[updateUserInfo:onDataChange] ERROR getting server time");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                m_timeUpdateInProgress = false;
                m_serverTime = 0;
                m_localTime = 0;
                elError("[updateUserInfo:onCancelled] " + databaseError.toString());
            }
        });
    }

    /**
     * Signs in anonymously and sets m_isBusy until the task completes. On failure, or if no
     * current user is found, it records loginFailed with a message. On success it sets the user
     * reference and ok, while m_state and the user fields are updated by the auth listener from
     * open().
     */
    public void login(final String _username, final String _password)
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::login] Called");

        m_isBusy = true;
        m_auth.signInAnonymously().addOnCompleteListener(s_activity, new OnCompleteListener<AuthResult>()
        {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task)
            {
                elLog("[login:onComplete] isSuccess:" + task.isSuccessful());

                m_isBusy = false;
                if (!task.isSuccessful())
                {
                    elLog("[login:onComplete] ERROR:%s" + task.getException());
                    m_lastResult = RESULT.loginFailed;
                    m_lastErrorMessageStr = "Login Failed";
                    return;
                }

                FirebaseUser userInfo = m_auth.getCurrentUser();
                if (userInfo == null)
                {
                    elLog("[login:onComplete] ERROR: Unable to find current user");
                    m_lastResult = RESULT.loginFailed;
                    m_lastErrorMessageStr = "Login Failed";
                    return;
                }

                // Set userInfo reference
                m_dbUserRef = m_dbRootRef.child("Users").child(userInfo.getUid());
                m_lastResult = RESULT.ok;
            }
        });
    }

    /**
     * Signing out makes the auth listener set m_state to notLoggedIn and record loginFailed.
     */
    public void logout()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::logout] Called");
        m_auth.signOut();
    }

    /**
     * Acts on the shared database instance, so every reference in this class stops syncing until
     * connect() is called.
     */
    public void disconnect()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::disconnect] Called");
        FirebaseDatabase.getInstance().goOffline();
    }

    public void connect()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::connect] Called");
        FirebaseDatabase.getInstance().goOnline();
    }

    /**
     * Numeric code of the last RESULT, from 0 for ok to 6 for unknownError.
     */
    public int getResult()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::getResult] Called");
        return m_lastResult.value();
    }

    /**
     * Static: it uses FirebaseAuth directly and needs no opened instance, only a signed-in user.
     * IDs shorter than two characters are rejected. It writes face2fire/<fbId> = uid as a reverse
     * lookup, then merges the friend list and the ID into the user node.
     */
    public static void updateFacebookData(String _fbId, String[] _friendIDs)
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::updateFacebookData] Called");

        FirebaseAuth auth = FirebaseAuth.getInstance();

        FirebaseUser userInfo = auth.getCurrentUser();
        if (userInfo == null)
        {
            elError("[updateFacebookInfo] No current USER available!");
            return;
        }

        if (_fbId.length() < 2)
        {
            elError("[updateFacebookInfo] Invalid fbID value:" + _fbId);
            return;
        }

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference rootRef = database.getReference();
        DatabaseReference m_dbUserRef = rootRef.child("Users").child(userInfo.getUid());
        DatabaseReference f2fRef = rootRef.child("face2fire");
        f2fRef.child(_fbId).setValue(userInfo.getUid());

        // Set the data values
        Map<String, Object> values = new HashMap<>();
        // Copying into a List makes the database store the array as children keyed 0, 1, 2 and so
        // on.
        List<String> friendList = new ArrayList<>(Arrays.asList(_friendIDs));
        values.put("fbFriends", friendList);
        values.put("fbID", _fbId);

        m_dbUserRef.updateChildren(values);
    }

    /**
     * Returns the estimated server time in seconds, or 0 when it is unknown or withheld. For
     * example, with m_serverTime 1000 taken at local 50 and now at local 110, the offset is 60;
     * with no grace period and 60 within 1500, it returns 1060.
     */
    public long getTime()
    {
        if (m_serverTime == 0)
            return 0;

        long result = 0;
        int currentLocalTime = (int) (SystemClock.elapsedRealtime() / 1000);
        // Seconds elapsed since the last server sample; it can be negative only if m_localTime is
        // later than the current reading.
        int offset = (currentLocalTime - m_localTime);

        // Does grace need turning off?
        if (m_isGracePeriod && Math.abs(offset) < s_serverUpdateRate)
        {
            m_isGracePeriod = false;
        }

        if (!m_isGracePeriod && Math.abs(offset) <= (s_serverUpdateRate + 600))
        {
            if (s_useMinNetworkTimeUpdates)
            {
                // After a failed grace period, in-window estimates return 0 until tickServerTime
                // succeeds and clears the flag.
                if (!m_gracePeriodFailed)
                    result = m_serverTime + offset;
            }
            else
            {
                elLog("[drNetworkFirebase:getTime] Something has gone wrong with the server time update");
            }
        }
        else
        {
            if (m_isGracePeriod)
            {
                // For example, resumed at 2000 and now at 2100 gives 100, which is under 240, so
                // the last sample is extrapolated.
                int diffTime = currentLocalTime - m_resumedTime;
                if (diffTime < s_graceTimeOut)
                {
                    result = m_serverTime + offset;		// show last known server time till server get called
                }
                else
                {
                    // Grace period has run out, so no time is returned
                    elLog("[drNetworkFirebase:getTime] Out of grace");
                    // Once expired, later calls skip the grace checks, and within the 1500-second
                    // window they return 0 until a successful sync.
                    m_isGracePeriod = false;
                    m_gracePeriodFailed = true;
                }
            }
            else
                result = m_serverTime + offset;
        }
        return result;
    }

    // This simply is a way of only updating the server time once in a grace period, period!!
    boolean networkUpdateNeeded()
    {
        // Checked before the force flag so that a forced refresh isn't used up while another read
        // is still running.
        if (m_timeUpdateInProgress)
            return false;

        if (m_forceNetworkTimeUpdate)
        {
            m_forceNetworkTimeUpdate = false;
            return true;
        }

        if (!s_useMinNetworkTimeUpdates)
        {
            // Reached only when periodic updates are enabled: a refresh is requested once the
            // sample is more than 900 seconds old.
            int currentLocalTime = (int) (SystemClock.elapsedRealtime() / 1000);
            int offset = (currentLocalTime - m_localTime);
            if (Math.abs(offset) > s_serverUpdateRate)
                return true;
        }

        return false;
    }

    /**
     * Meant to be called repeatedly. It does nothing unless the user is signed in with a user
     * reference, and otherwise refreshes only when networkUpdateNeeded asks for it.
     */
    public void tickServerTime()
    {
        if (m_dbUserRef == null || m_state != FirebaseState.loggedIn)
            return;

        if (networkUpdateNeeded())
        {
            elLog("[drNetworkFirebase:tickServerTime] Updating server time");

            m_timeUpdateInProgress = true;
            // Start time of the round trip, used to correct for network delay.
            final int timeServerCallStarted = (int) (SystemClock.elapsedRealtime() / 1000);
            // Writes the server timestamp and then reads it back, so the value comes from the
            // server clock, not the device clock.
            m_dbUserRef.child("pingTime").setValue(ServerValue.TIMESTAMP);
            m_dbUserRef.child("pingTime").addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    m_timeUpdateInProgress = false;
                    // Updated in both branches; in the else branch m_serverTime is 0 anyway, so
                    // getTime returns 0.
                    m_localTime = (int) (SystemClock.elapsedRealtime() / 1000);
                    if (dataSnapshot.exists())
                    {
                        elLog("[tickServerTime:onDataChange] SERVER Time: " + m_serverTime);
                        m_serverTime = (dataSnapshot.getValue(Long.class))/1000L;

                        int callTimeDiff = m_localTime - timeServerCallStarted;
                        // Half the round trip, rounded up; a call started at 100 and answered at
                        // 105 gives (5 + 1) / 2 = 3 seconds added.
                        int callAdjustFactor = (Math.abs(callTimeDiff) + 1) / 2;    // Take 1/2 of the network call time
                        elLog("[tickServerTime:onDC] Server time UPDATED. Server delay:" + callAdjustFactor);

                        // Ensure the 1/2 adjustment is never more than 10 sec
                        callAdjustFactor = Math.min(10, callAdjustFactor);

                        m_serverTime += callAdjustFactor;

                        // If we successfully get the server time, we are no longer in a failed state
                        m_gracePeriodFailed = false;
                    }
                    else
                    {
                        elError("[tickServerTime:onDataChange] ERROR getting server time");
                        m_serverTime = 0;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                    m_timeUpdateInProgress = false;
                    // Clearing the server time makes getTime return 0 until a later refresh
                    // succeeds.
                    m_serverTime = 0;
                    m_localTime = (int) (SystemClock.elapsedRealtime() / 1000);
                    elError("[tickServerTime:onCancelled] " + databaseError.toString());
                }
            });
        }
    }

    public String getLastErrorString()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::getLastErrorString] Called");
        return m_lastErrorMessageStr;
    }

    public String getUserID()
    {
        return m_userID;
    }

    public String getName()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::getName] Called");
        return m_name;
    }

    public String getEmail()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::getEmail] Called");
        return m_email;
    }

    public boolean isAnonymous()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::isAnonymous] Called");
        return m_isAnon;
    }

    /**
     * Cached after the first non-empty value; if the token is still null or empty, the next call
     * asks again.
     */
    public String getFCMToken()
    {
        elLogIf(s_trackFlow, "[drNetworkFirebase::getFCMToken] Called");

        if (m_fcmToken == null || m_fcmToken.length() == 0)
        {
            m_fcmToken = FirebaseInstanceId.getInstance().getToken();
            elLog("[drNetworkFirebase:getFCMToken] FCM Token: " + m_fcmToken);
        }
        return m_fcmToken;
    }

    /**
     * True while a flagged request or download is pending, or while m_state is isOpening or
     * loginInProgress.
     */
    public boolean isBusy()
    {
        boolean result = false;
        if (m_isBusy || m_fileDownloadPending)
            result = true;
        else
        {
            switch (m_state)
            {
                case isOpening:
                case loginInProgress:
                    result = true;
                    break;
                default:
                    result = false;

            }
        }
        return result;
    }

    /**
     * m_state is assigned only by the auth listener, so this turns true once that listener has
     * fired, with notLoggedIn also counting as ready.
     */
    public boolean isReady()
    {
        boolean result;
        switch (m_state)
        {
            case notInit:
            case initFailed:
                result = false;
                break;
            default:
                result = true;
        }

        return result;
    }

    /**
     * Fire-and-forget: neither the busy flag nor the last result changes. _path goes to child(),
     * so it may name a nested, slash-separated location.
     */
    public void setValue(String _path, int _val)
    {
        m_dbRootRef.child(_path).setValue(_val);
    }

    public void setValue(String _path, float _val)
    {
        m_dbRootRef.child(_path).setValue(_val);
    }

    public void setValue(String _path, String _val)
    {
        m_dbRootRef.child(_path).setValue(_val);
    }

    public int getIntResult()
    {
        return m_requestResultInt;
    }

    public float getFloatResult()
    {
        return m_requestResultFloat;
    }

    public String getStringResult()
    {
        return m_requestResultString;
    }

    /**
     * Returns a copy, so later requests do not change an array already handed out.
     */
    public String[] getFieldNamesResult()
    {
        return m_requestFieldNames.toArray(new String[m_requestFieldNames.size()]);
    }


    /**
     * Reads _path/_key once. Missing data gives noSuchValue, a cancelled read gives
     * valueRequestFailed, and the value is read with getIntResult after isBusy turns false.
     */
    public void requestIntValue(String _path, String _key)
    {
        m_isBusy = true;
        m_dbRootRef.child(_path).child(_key).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                try
                {
                    if (dataSnapshot.exists())
                    {
                        // Throws for content that isn't numeric, which leads to the boolean
                        // fallback below.
                        m_requestResultInt = dataSnapshot.getValue(Integer.class);
                        m_lastResult = RESULT.ok;
                    }
                    else
                    {
                        m_lastResult = RESULT.noSuchValue;
                        m_lastErrorMessageStr = "No such value exists in the database";
                    }
                } catch (Exception _e)
                {
                    // Booleans map to 1 for true and 0 for false; any other content ends in
                    // unknownError, leaving the error message unchanged.
                    try
                    {
                        // Trying to request an INT that is actually a BOOL value
                        Boolean b = dataSnapshot.getValue(Boolean.class);
                        if (b)
                            m_requestResultInt = 1;
                        else
                            m_requestResultInt = 0;
                        m_lastResult = RESULT.ok;
                    } catch (Exception _e2)
                    {
                        m_lastResult = RESULT.unknownError;
                        m_isBusy = false;
                        return;
                    }
                }
                finally {m_isBusy = false;}
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                m_lastResult = RESULT.valueRequestFailed;
                m_lastErrorMessageStr = databaseError.toString();
                m_isBusy = false;
                elError("[requestIntValue:onCancelled] " + m_lastErrorMessageStr);
            }
        });
    }


    /**
     * Same polling pattern as requestIntValue, without the boolean fallback; read the value with
     * getFloatResult.
     */
    public void requestFloatValue(String _path, String _key)
    {
        m_isBusy = true;
        m_dbRootRef.child(_path).child(_key).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists())
                {
                    m_requestResultFloat = dataSnapshot.getValue(Float.class);
                    m_lastResult = RESULT.ok;
                } else
                {
                    m_lastResult = RESULT.noSuchValue;
                    m_lastErrorMessageStr = "No such value exists in the database";
                }
                m_isBusy = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                m_lastResult = RESULT.valueRequestFailed;
                m_lastErrorMessageStr = databaseError.toString();
                m_isBusy = false;
                elError("[requestFloatValue:onCancelled] " + m_lastErrorMessageStr);
            }
        });
    }

    /**
     * Same polling pattern; read the value with getStringResult.
     */
    public void requestStringValue(String _path, String _key)
    {
        m_isBusy = true;
        m_dbRootRef.child(_path).child(_key).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists())
                {
                    m_requestResultString = dataSnapshot.getValue(String.class);
                    m_lastResult = RESULT.ok;
                } else
                {
                    m_lastResult = RESULT.noSuchValue;
                    m_lastErrorMessageStr = "No such value exists in the database";
                }
                m_isBusy = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                m_lastResult = RESULT.valueRequestFailed;
                m_lastErrorMessageStr = databaseError.toString();
                m_isBusy = false;
                elError("[requestStringValue:onCancelled] " + m_lastErrorMessageStr);
            }
        });
    }

    /**
     * Collects only the immediate child keys of _path; a node with no children gives an empty list
     * and ok.
     */
    public void requestFieldNames(String _path)
    {
        m_isBusy = true;
        elLog("[requestFieldNames] Path: " + _path);
        // Cleared before the async read, so getFieldNamesResult returns an empty array until the
        // listener fills it.
        m_requestFieldNames.clear();

        m_dbRootRef.child(_path).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.getChildrenCount() > 0)
                {
                    for (DataSnapshot dss : dataSnapshot.getChildren())
                    {
                        if (dss.exists())
                        {
                            String name = dss.getKey();
                            m_requestFieldNames.add(name);
                            elLog("[requestFieldNames:onDataChange] data exists:" + name + ":");
                        } else
                        {
                            m_lastResult = RESULT.noSuchValue;
                            m_lastErrorMessageStr = "No such value exists in the database";
                            elLog("[requestFieldNames:onDataChange] data DOES NOT exists");
                        }
                    }

                    m_lastResult = RESULT.ok;
                } else
                {
                    m_lastResult = RESULT.ok;
                    elLog("[requestFieldNames:onDataChange] NO CHILDREN");
                }
                m_isBusy = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                m_lastResult = RESULT.valueRequestFailed;
                m_lastErrorMessageStr = databaseError.toString();
                m_isBusy = false;
                elError("[requestFieldNames:onCancelled] " + m_lastErrorMessageStr);
            }
        });
    }

    /**
     * Fire-and-forget delete of the node and everything under it; the busy flag and last result
     * are untouched.
     */
    public void removeValue(String _path)
    {
        m_dbRootRef.child(_path).removeValue();
    }


    // Firebase Remote Config methods
    public void registerConfigInt(String _pName, int _default)
    {
        // The int, float and string variants share m_configDefaults, so registering the same name
        // again replaces its default.
        m_configDefaults.put(_pName, _default);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(m_configDefaults);
    }

    public void registerConfigFloat(String _pName, float _default)
    {
        m_configDefaults.put(_pName, _default);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(m_configDefaults);
    }

    public void registerConfigString(String _pName, String _default)
    {
        m_configDefaults.put(_pName, _default);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(m_configDefaults);
    }

    /**
     * Fetches with a 1-second cache expiration, so a cached result older than that is fetched
     * again. The pending flag clears on completion either way, and values are activated only on
     * success; otherwise the earlier or default values stay.
     */
    public void retrieveLatestConfig()
    {
        m_configFetchPending = true;
        long cacheExpiration = 1; // 1 sec

        // Fetch config with 1 sec of caching
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(s_activity, new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(@NonNull Task<Void> task)
            {
                m_configFetchPending = false;
                if (task.isSuccessful())
                {
                    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    mFirebaseRemoteConfig.activateFetched();
                }
                else
                {
                    elLog("[retrieveLatestConfig]: Retrieval failed!");
                }
            }
        });
    }

    /**
     * Also true before any fetch has started.
     */
    public boolean isConfigReady()
    {
        return !m_configFetchPending;
    }

    // get values should NOT be called untile isConfigReady() is true
    public int getConfigInt(String _pName)
    {
        // Remote Config stores numbers as long; casting to int wraps any value outside the int
        // range.
        return (int)FirebaseRemoteConfig.getInstance().getLong(_pName);
    }

    public float getConfigFloat(String _pName)
    {
        // Narrowed from double, so precision beyond float is lost.
        return (float)FirebaseRemoteConfig.getInstance().getDouble(_pName);
    }

    public String getConfigString(String _pName)
    {
        return FirebaseRemoteConfig.getInstance().getString(_pName);
    }

    public void setFirebaseProperty(String _name, String _value)
    {
        // Needs open() to have set m_firebaseAnalytics.
        m_firebaseAnalytics.setUserProperty(_name, _value);
    }

    /**
     * Downloads _fileName from the bucket named by Config.s_firebaseStoreURL into m_fileData, with
     * isBusy true until the download finishes. The outcome is in m_lastResult and the byte count
     * in getDownloadFileSize.
     */
    public void downloadFileToMemory(String _fileName, int _bufferSize)
    {
        m_fileDownloadPending = true;
        m_userBufferSize = _bufferSize;

        FirebaseStorage storage = FirebaseStorage.getInstance();

        // Create a reference to the file we wish to download
        StorageReference storageRef = storage.getReferenceFromUrl(Config.s_firebaseStoreURL);
        StorageReference fileRef = storageRef.child(_fileName);

        // getBytes fails for files over s_fileMaxSize, which routes to the failure listener.
        fileRef.getBytes(s_fileMaxSize).addOnSuccessListener(new OnSuccessListener<byte[]>()
        {
            @Override
            public void onSuccess(byte[] bytes)
            {
                m_fileDownloadPending = false;
                // Strictly less than: with a buffer size of 1000, a 999-byte file is copied, but a
                // 1000-byte file gives downloadError and size 0.
                if (bytes.length < m_userBufferSize)
                {
                    m_fileDownloadSize = bytes.length;
                    System.arraycopy(bytes, 0, m_fileData, 0, m_fileDownloadSize);
                    m_lastResult = RESULT.ok;
                    elLogIf(s_verbose, "[drNetworkFirebase::downloadFileToMem] Successful file download");
                }
                else
                {
                    m_fileDownloadSize = 0;
                    m_lastResult = RESULT.downloadError;
                    elLogIf(s_verbose, "[drNetworkFirebase::downloadFileToMem] ERROR: file downloaded ok but user buffer to small");
                }
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception exception)
            {
                m_fileDownloadPending = false;
                m_fileDownloadSize = 0;
                m_lastResult = RESULT.downloadError;
                elLogIf(s_verbose, "[drNetworkFirebase::downloadFileToMem] ERROR: file downloaded failed");
            }
        });
    }

    /**
     * Returns the whole shared buffer; only the first getDownloadFileSize bytes belong to the last
     * download.
     */
    public byte[] getDownloadFileData() { return m_fileData; }
    public int getDownloadFileSize() { return m_fileDownloadSize; }

    /**
     * Static, so it can be called from the activity lifecycle without an instance. It starts the
     * grace window, clears any earlier failure and forces the next tickServerTime to resync.
     */
    public static void onResume()
    {
        m_isGracePeriod = true;
        m_gracePeriodFailed = false;
        m_forceNetworkTimeUpdate = true;
        m_resumedTime = (int) (SystemClock.elapsedRealtime() / 1000);
    }

    /// Notification Handling methods
    private void parseNotifications(String _message, HashMap<String, String> _dataMap)
    {
        // The message becomes the first entry, followed by one entry per data pair with the key
        // lowercased.
        NotificationData nd = new NotificationData("message", _message);
        m_notificationList.add(nd);

        Iterator<Map.Entry<String, String>> it = _dataMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            nd = new NotificationData(pair.getKey().toLowerCase(), pair.getValue());
            m_notificationList.add(nd);
        }
    }

    public boolean hasNotifications()
    {
        // Pending data is moved only when the data map is non-empty; a message with an empty map
        // stays where it is.
        if (drNetworkFCMService.s_dataMap.size() > 0)
        {
            parseNotifications(drNetworkFCMService.s_notifMessage, drNetworkFCMService.s_dataMap);
            // Cleared after copying, so the same notification is not queued twice.
            drNetworkFCMService.s_dataMap.clear();
            drNetworkFCMService.s_notifMessage = "";
        }

        return (m_notificationList.size() > 0);
    }

    public String getNotificationData()
    {
        // Reads the head of the queue; it throws if the queue is empty, so call hasNotifications
        // first.
        NotificationData nd = m_notificationList.get(0);
        return nd.data;
    }

    public String getNotificationPayload()
    {
        // Same head entry as getNotificationData; the two together give the key and the value.
        NotificationData nd = m_notificationList.get(0);
        return nd.payload;
    }

    public void removeNotification()
    {
        // Pops the head so the next entry becomes current; does nothing if the queue is empty.
        if (m_notificationList.size() > 0)
            m_notificationList.remove(0);
    }

    // Logging methods
    public static void elLog(String _text)
    {
        // Printed only when s_verbose is set.
        if (s_verbose)
            Log.d("elLog[Firebase]", _text);
    }

    public static void elLogIf(Boolean _printIt, String _text)
    {
        // Lets a caller print under its own flag, such as s_trackFlow, whatever s_verbose says.
        if (_printIt)
            Log.d("elLog[Firebase]", _text);
    }

    public static void elError(String _text)
    {
        // Always printed, with an ERROR prefix.
        Log.e("elErr[Firebase]", "ERROR: " + _text);
    }

	public void logEventSS(String _type, String _param1, String _value1, String _param2, String _value2)
	{
		// Logs an event with two string parameters; the SI and II variants below differ only in
		// which parameters are ints.
		Bundle params = new Bundle();
		params.putString(_param1, _value1);
		params.putString(_param2, _value2);
		m_firebaseAnalytics.logEvent (_type, params);
	}

	public void logEventSI(String _type, String _param1, String _value1, String _param2, int _value2)
	{
		Bundle params = new Bundle();
		params.putString(_param1, _value1);
		params.putInt(_param2, _value2);
		m_firebaseAnalytics.logEvent (_type, params);
	}

	public void logEventII(String _type, String _param1, int _value1, String _param2, int _value2)
	{
		Bundle params = new Bundle();
		params.putInt(_param1, _value1);
		params.putInt(_param2, _value2);
		m_firebaseAnalytics.logEvent (_type, params);
	}

	public void logEvent(String _type)
	{
		// Logs an event with no parameters and also adds the name to the Crashlytics log.
		Bundle params = new Bundle();
		m_firebaseAnalytics.logEvent (_type, params);
        Crashlytics.log(_type);
	}

    public void logPurchase(String _type, float _value)
    {
        // The currency is fixed to USD, and _type is sent as the affiliation.
        Bundle params = new Bundle();
        params.putString("affiliation", _type);
        params.putString("currency", "USD");
        params.putFloat("value", _value);
        m_firebaseAnalytics.logEvent ("purchase", params);
    }

    /// Internal classes
    class NotificationData
    {
        /**
         * data holds the key name, either "message" or a lowercased data key, and payload holds
         * its value.
         */
        String data;
        String payload;

        public NotificationData(String _data, String _payload)
        {
            data = _data;
            payload = _payload;
        }
    }

    /**
     * Numeric codes exposed through getResult; callers depend on these values staying the same.
     */
    private enum RESULT
    {
        ok(0),
        initFailed(1),
        loginFailed(2),
        valueRequestFailed(3),
        noSuchValue(4),
        downloadError(5),
        unknownError(6);

        private final int val;

        RESULT(int _val)
        {
            val = _val;
        }

        int value()
        {
            return val;
        }
    }

    /**
     * isBusy treats isOpening and loginInProgress as busy, and isReady treats notInit and
     * initFailed as not ready.
     */
    private enum FirebaseState
    {
        notInit,
        initFailed,
        isOpening,
        notLoggedIn,
        loggedIn,
        loginFailed,
        loginInProgress
    }
}
