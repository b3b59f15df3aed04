/*
 * Stand-in for Firebase Authentication's user, part of the Firebase stand-in in stubs/: not Google's
 * code. Users here are anonymous, with no display name or email.
 */
package com.google.firebase.auth;

public class FirebaseUser
{
    private final String m_uid;

    FirebaseUser(String _uid)
    {
        m_uid = _uid;
    }

    public String getUid()
    {
        return m_uid;
    }

    public String getDisplayName()
    {
        return null;
    }

    public String getEmail()
    {
        return null;
    }

    public boolean isAnonymous()
    {
        return true;
    }
}
