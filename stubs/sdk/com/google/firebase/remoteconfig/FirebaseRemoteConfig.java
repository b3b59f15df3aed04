/*
 * Stand-in for Firebase Remote Config, part of the Firebase stand-in in stubs/: not Google's code.
 * Values are kept as text and parsed when read. fetch() takes the values that the stand-in's server
 * publishes; activateFetched() makes them active; a getter answers the active value, else the
 * default. Only a test's own call to publish() sets what the server publishes.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig
{
    private static final FirebaseRemoteConfig s_instance = new FirebaseRemoteConfig();
    private static final Map<String, String> s_published = new HashMap<String, String>();
    private final Map<String, String> m_defaults = new HashMap<String, String>();
    private Map<String, String> m_active = new HashMap<String, String>();
    private Map<String, String> m_fetched;

    public static FirebaseRemoteConfig getInstance()
    {
        return s_instance;
    }

    /** The stand-in server's console: publishes _value under _key for the next fetch. */
    public static synchronized void publish(String _key, String _value)
    {
        s_published.put(_key, _value);
    }

    public synchronized void setDefaults(Map<String, Object> _defaults)
    {
        m_defaults.clear();
        for (Map.Entry<String, Object> entry : _defaults.entrySet())
            m_defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
    }

    public Task<Void> fetch(long _cacheExpirationSeconds)
    {
        synchronized (FirebaseRemoteConfig.class)
        {
            m_fetched = new HashMap<String, String>(s_published);
        }
        return new Task<Void>(null, null);
    }

    public synchronized boolean activateFetched()
    {
        if (m_fetched == null)
            return false;
        m_active = m_fetched;
        m_fetched = null;
        return true;
    }

    public long getLong(String _key)
    {
        String value = getString(_key);
        return value.isEmpty() ? 0 : Long.parseLong(value.trim());
    }

    public double getDouble(String _key)
    {
        String value = getString(_key);
        return value.isEmpty() ? 0 : Double.parseDouble(value.trim());
    }

    public synchronized String getString(String _key)
    {
        String value = m_active.containsKey(_key) ? m_active.get(_key) : m_defaults.get(_key);
        return (value == null) ? "" : value;
    }
}
