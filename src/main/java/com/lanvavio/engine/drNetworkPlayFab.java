/*
 * Wraps the PlayFab client API for one player session. open() sets the title id, logs in with a
 * custom id (creating the account when it does not exist) and blocks until that call returns.
 * Success moves m_state to loggedIn, which logEventSS, logEventExt and updatePlayerProperties
 * require before they send anything. open() and the three event methods store a failure's text in
 * m_lastErrorMessageStr through getErrorsFromResult and set m_lastResult, while isBusy() and
 * isReady() derive their answers from m_isBusy, m_fileDownloadPending and m_state.
 */
package com.lanvavio.engine;

import android.app.Activity;
import android.util.Log;

import com.playfab.PlayFabClientAPI;
import com.playfab.PlayFabClientModels;
import com.playfab.PlayFabErrors;
import com.playfab.PlayFabSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.FutureTask;

/**
 * This class provides an interface to the PlayFab network api
 */
public class drNetworkPlayFab
{
    //---
    //--- Verbosity options
    //---
    private static boolean s_verbose            = false;
    /**
     * With both flags false, only elError reaches the system log; elLog checks s_verbose, and the
     * entry traces pass s_trackFlow to elLogIf.
     */
    private static boolean s_trackFlow          = false;    // prints method name on entry

    private static int s_graceTimeOut           = 4*60;
    private static int s_serverUpdateRate       = 15*60;
    private static boolean m_forceNetworkTimeUpdate = false;
    private static boolean s_useMinNetworkTimeUpdates = true;
    private static int s_fileMaxSize            = 1024*1024;     // max file size (1MB)
    private static boolean m_isGracePeriod      = false;
    private static boolean m_gracePeriodFailed  = false;
    private static int m_resumedTime            = 0;

    private static Activity s_activity;

    private String m_requestResultString;
    private float  m_requestResultFloat;
    private int    m_requestResultInt;

    //---
    //--- PlayFab state data
    //---
    private String  m_userID;
    private String  m_name;
    private String  m_email;
    private boolean m_isAnon;
    private boolean m_isBusy            = false;
    /**
     * Starts at notInit; in this class only open() assigns it, and only to loggedIn, so a failed
     * login leaves it at notInit and isReady() keeps returning false.
     */
    private PlayFabState m_state        = PlayFabState.notInit;
    private RESULT  m_lastResult        = RESULT.ok;
    private String  m_lastErrorMessageStr;

    private long    m_serverTime        = 0;
    private int     m_localTime         = 0;
    private boolean m_timeUpdateInProgress = false;

    private Vector<String> m_requestFieldNames  = new Vector<String>();

    //---
    //--- Remote config data
    //---
    private boolean m_configFetchPending        = false;
    private Map<String, Object> m_configDefaults= new HashMap<String,Object>();

    //---
    //--- File download data
    //---
    private boolean m_fileDownloadPending       = false;
    /**
     * Allocated per instance at construction: s_fileMaxSize is 1024*1024, so every
     * drNetworkPlayFab holds a 1,048,576-byte buffer whether or not a file is ever downloaded.
     */
    private byte[]  m_fileData                  = new byte[s_fileMaxSize];
    private int     m_userBufferSize            = 0;        // (unused)
    private int     m_fileDownloadSize          = 0;

    //--- static function to set the activity
    public static void
    setActivity(Activity _activity)
    {
        // Stored in a static field, so the last call sets the activity for every instance.
        s_activity = _activity;
    }

    //--- logs into PlayFab with a custom id, blocking until the login call finishes
    public void
    open(String _userId, String _gameId)
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::open] Called");
        m_isBusy = true;

        // Log into PlayFab
        elLog("[drNetworkPlayFab::open] LOGIN with "+_userId);
        // PlayFabSettings.TitleId is static configuration that the client API reads, so it has to
        // be set before the login request is sent; a second instance opened with another game id
        // changes it for both.
        PlayFabSettings.TitleId = _gameId;
        PlayFabClientModels.LoginWithCustomIDRequest req = new PlayFabClientModels.LoginWithCustomIDRequest();
        req.CustomId                = _userId;
        // With CreateAccount true, an unseen custom id creates a new player instead of failing the
        // login.
        req.CreateAccount           = true;

        PlayFabErrors.PlayFabResult<PlayFabClientModels.LoginResult> result = null;
        FutureTask<PlayFabErrors.PlayFabResult<PlayFabClientModels.LoginResult>> loginTask = PlayFabClientAPI.LoginWithCustomIDAsync(req);
        // FutureTask.run() executes the login on the calling thread and returns only when it has
        // finished, so open() blocks for the whole network round trip and the loop below finds
        // isDone() true after its first pass.
        loginTask.run();
        do
        {
            elLog("[drNetworkPlayFab::open] WAITING ON LOGIN");
        }
        while(!loginTask.isDone());

        try
        {
            // get() rethrows a failure inside the call wrapped in ExecutionException; the catch
            // records it and leaves result null, so neither branch below runs.
            result = loginTask.get();
        }
        catch (Exception e)
        {
            elError("[dnpf:open] Exception in PlayFab api call: " + e);
            m_lastErrorMessageStr = "Exception:" + e;
            m_lastResult = RESULT.initFailed;
        }

        // Success changes only m_state; m_lastResult and m_lastErrorMessageStr keep whatever an
        // earlier failure stored.
        if(result != null && result.Result != null)
        {
            elLog("[drNetworkPlayFab::open] DONE LOGIN");
            m_state = PlayFabState.loggedIn;
        }
        else if(result != null && result.Error != null)
        {
            m_lastErrorMessageStr = getErrorsFromResult(result);
            m_lastResult = RESULT.initFailed;
            elError("[dnpf:open] " + m_lastErrorMessageStr);
        }

        // Reached on every path, because the catch does not return.
        m_isBusy = false;
    }

    private void
    updateUserInfo()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::updateUserInfo] Called");
    }

    public void
    login(String _username, String _password)
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::login] Called");

    }

    public void
    logout()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::logout] Called");

    }

    public String
    getLastErrorString()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::getLastErrorString] Called");
        return m_lastErrorMessageStr;
    }

    public String
    getUserID()
    {
        return m_userID;
    }

    public String
    getName()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::getName] Called");
        return m_name;
    }

    public String
    getEmail()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::getEmail] Called");
        return m_email;
    }

    public boolean
    isAnonymous()
    {
        elLogIf(s_trackFlow, "[drNetworkPlayFab::isAnonymous] Called");
        return m_isAnon;
    }

    public boolean
    isBusy()
    {
        // A pending file download keeps the object busy even when no call is running; otherwise
        // the state decides, and the enum switch has no default, so every state other than the two
        // listed reads as idle.
        boolean isBusy = m_isBusy || m_fileDownloadPending;
        if(!isBusy)
        {
            switch(m_state)
            {
                case isOpening:
                case loginInProgress:
                    isBusy = true;
                    break;
            }
        }

        return isBusy;
    }

    public boolean
    isReady()
    {
        // Only notInit and initFailed count as not ready, so loginFailed or isOpening still report
        // ready; open() puts initFailed into m_lastResult, never into m_state.
        boolean ready = true;

        switch(m_state)
        {
            case notInit:
            case initFailed:
                ready = false;
                break;
        }

        return ready;
    }

    public static void elLog(String _text)
    {
        if(s_verbose)     Log.d("elLogJ[PlayFab]", _text);
    }

    /**
     * _printIt is a boxed Boolean, so a null argument throws NullPointerException on unboxing; the
     * callers here pass the primitive s_trackFlow.
     */
    public static void elLogIf(Boolean _printIt, String _text)
    {
        if(_printIt)     Log.d("elLogJ[PlayFab]", _text);
    }

    public static void elError(String _text)
    {
        // Written at error level whatever s_verbose says.
        Log.e("elErrJ[PlayFab]", "ERROR: "+_text);
    }

    //---
    //--- statistics
    //---
    public void
    logEventSS(String _eventName, String _param1, String _value1, String _param2, String _value2)
    {
        // Events sent before login are dropped, not queued, and m_lastResult is left unchanged.
        if(m_state != PlayFabState.loggedIn)
        {
            elLog("[drNetworkPlayFab:logEventSS] NOT dispatching event (not logged in yet):" + _eventName);
            return;
        }

        elLog("[drNetworkPlayFab:logEventSS] Dispatching event:"+_eventName);
        PlayFabClientModels.WriteClientPlayerEventRequest request = new PlayFabClientModels.WriteClientPlayerEventRequest();
        request.EventName = _eventName;
        request.Timestamp = new Date();
        request.Body      = new HashMap<>();
        // Both pairs go into one HashMap, so if _param1 equals _param2 only _value2 survives, e.g.
        // ("level","3","level","4") sends {level: 4}.
        request.Body.put( _param1, _value1 );
        request.Body.put( _param2, _value2 );
        PlayFabErrors.PlayFabResult<PlayFabClientModels.WriteEventResponse> result;
        // WritePlayerEvent returns the result directly rather than a task, so the calling thread
        // waits for the server.
        result = PlayFabClientAPI.WritePlayerEvent(request);

        if (result != null && result.Error != null)
        {
            if (result != null && result.Error != null)
            {
                elLog("[drNetworkPlayFab::logEvent] FAILED to log event:" + _eventName);
                m_lastErrorMessageStr = getErrorsFromResult(result);
                m_lastResult = RESULT.initFailed;
                elError("[drNetworkPlayFab:logEvent] " + m_lastErrorMessageStr);
            }

            // Cleared on failure only; this method never sets m_isBusy to true.
            m_isBusy = false;
            return;
        }

        // Success resets both error fields, so getLastErrorString() then returns an empty string
        // rather than null.
        m_lastResult = RESULT.ok;
        m_lastErrorMessageStr = "";
        elLog("[drNetworkPlayFab::logEvent] SUCCESS");
    }

    //---
    //--- statistics
    //---
    public void
    logEventExt(String _eventName, HashMap _map)
    {
        if(m_state != PlayFabState.loggedIn)
        {
            elLog("[drNetworkPlayFab:logEventExt] NOT dispatching event (not logged in yet):" + _eventName);
            return;
        }

        elLog("[drNetworkPlayFab:logEventExt] Dispatching event:"+_eventName);
        PlayFabClientModels.WriteClientPlayerEventRequest request = new PlayFabClientModels.WriteClientPlayerEventRequest();
        request.EventName = _eventName;
        request.Timestamp = new Date();
        // The caller's raw HashMap is assigned unchecked as the event body, with no keys added.
        request.Body      = _map;

        PlayFabErrors.PlayFabResult<PlayFabClientModels.WriteEventResponse> result;
        result = PlayFabClientAPI.WritePlayerEvent(request);

        if (result != null && result.Error != null)
        {
            if (result != null && result.Error != null)
            {
                elLog("[drNetworkPlayFab::logEventExt] FAILED to log event:" + _eventName);
                m_lastErrorMessageStr = getErrorsFromResult(result);
                m_lastResult = RESULT.initFailed;
                elError("[drNetworkPlayFab:logEventExt] " + m_lastErrorMessageStr);
            }

            m_isBusy = false;
            return;
        }

        m_lastResult = RESULT.ok;
        m_lastErrorMessageStr = "";
        elLog("[drNetworkPlayFab::logEventExt] SUCCESS");
    }

    public void
    logEvent(String _eventName)
    {
        // Unlike logEventSS and logEventExt, this sends without checking m_state, so it also runs
        // before open() has logged in.
        elLog("[drNetworkPlayFab:logEvent] Dispatching event:"+_eventName);
        PlayFabClientModels.WriteClientPlayerEventRequest request = new PlayFabClientModels.WriteClientPlayerEventRequest();
        request.EventName = _eventName;
        request.Timestamp = new Date();
        request.Body      = new HashMap<>();
        // The body carries the event name again under the key "event".
        request.Body.put("event", _eventName);
        PlayFabErrors.PlayFabResult<PlayFabClientModels.WriteEventResponse> result;
        result = PlayFabClientAPI.WritePlayerEvent(request);

        if (result != null && result.Error != null)
        {
            if (result != null && result.Error != null)
            {
                elLog("[drNetworkPlayFab::logEvent] FAILED to log event:" + _eventName);
                m_lastErrorMessageStr = getErrorsFromResult(result);
                m_lastResult = RESULT.initFailed;
                elError("[drNetworkPlayFab:logEvent] " + m_lastErrorMessageStr);
            }

            m_isBusy = false;
            return;
        }

        m_lastResult = RESULT.ok;
        m_lastErrorMessageStr = "";
        elLog("[drNetworkPlayFab::logEvent] SUCCESS");
    }

    public void
    updatePlayerProperties(HashMap _hashmap)
    {
        if(m_state != PlayFabState.loggedIn)
        {
            // Skipped silently before login.
            return;
        }

        PlayFabClientModels.UpdateUserDataRequest updateRequest = new PlayFabClientModels.UpdateUserDataRequest();
        updateRequest.Data = _hashmap;
        // The returned result is ignored, so a failed update changes neither m_lastResult nor the
        // error string.
        PlayFabClientAPI.UpdateUserData(updateRequest);
    }


    //---
    //--- internal class data
    //---
    private enum PlayFabState
    {
        notInit,        // still need to call open()
        initFailed,     // open() call failed
        isOpening,      // open() call in progress
        notLoggedIn,    //  (unused)
        loggedIn,       // login completed
        loginFailed,    // login failed
        loginInProgress
    };

    private enum RESULT
    {
        ok(0),
        initFailed(1),              // open() or an event call failed
        loginFailed(2),             // login function call failed
        valueRequestFailed(3),      // getting a value failed
        noSuchValue(4),             // PlayFab doesn't have that property
        downloadError(5),           // error downloading a file
        unknownError(6);

        private final int val;

        RESULT(int _val)
        {
            this.val = _val;
        }

        /**
         * Returns the fixed code passed to the constant, e.g. downloadError.value() is 5.
         */
        int value()
        {
            return val;
        }
    }

    //---
    //--- HELPER METHODS -----------------------------------------------------------------------------------------------
    //---
    private static <RT> String
    getErrorsFromResult(PlayFabErrors.PlayFabResult<RT> result)
    {
        // Stays null when there is no error, so the callers only use it after checking
        // result.Error themselves.
        String errorMessage = null;

        if (result != null && result.Error != null)
        {
            errorMessage = "";
            if (result.Error.errorMessage != null)
            {
                errorMessage += result.Error.errorMessage;
            }
            if (result.Error.errorDetails != null)
            {
                for (Map.Entry<String, List<String>> pair : result.Error.errorDetails.entrySet())
                {
                    for (String msg : pair.getValue())
                    {
                        // Each detail is appended after a newline: errorMessage "Invalid input"
                        // with details {CustomId: ["too short", "bad chars"]} gives "Invalid
                        // input\nCustomId: too short\nCustomId: bad chars"; when an error has
                        // neither part, the result is an empty string.
                        errorMessage  += "\n"+pair.getKey() +": " + msg;
                    }
                }
            }
        }

        return errorMessage;
    }
}
