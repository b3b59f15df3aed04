/*
 * Stand-in for Firebase Instance ID, part of the Firebase stand-in in stubs/: not Google's code.
 * The push token is made once per process. As on a fresh install, the first request only starts
 * making it and finds none yet.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId
{
    private static final FirebaseInstanceId s_instance = new FirebaseInstanceId();
    private String m_token;

    public static FirebaseInstanceId getInstance()
    {
        return s_instance;
    }

    public synchronized String getToken()
    {
        String token = m_token;
        if (m_token == null)
            m_token = UUID.randomUUID().toString();
        return token;
    }
}
