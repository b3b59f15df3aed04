/*
 * Stand-in for Firebase Authentication, part of the Firebase stand-in in stubs/: not Google's code.
 * It signs users in anonymously in this process; each auth state listener is called on the main
 * looper once when it is added and again on every sign-in and sign-out.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth
{
    public interface AuthStateListener
    {
        void onAuthStateChanged(FirebaseAuth _auth);
    }

    private static final FirebaseAuth s_instance = new FirebaseAuth();
    private final List<AuthStateListener> m_listeners = new ArrayList<AuthStateListener>();
    private FirebaseUser m_user;

    public static FirebaseAuth getInstance()
    {
        return s_instance;
    }

    public synchronized FirebaseUser getCurrentUser()
    {
        return m_user;
    }

    public synchronized Task<AuthResult> signInAnonymously()
    {
        m_user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        notifyListeners();
        return new Task<AuthResult>(null, null);
    }

    public synchronized void signOut()
    {
        m_user = null;
        notifyListeners();
    }

    public synchronized void addAuthStateListener(final AuthStateListener _listener)
    {
        m_listeners.add(_listener);
        Task.post(() -> _listener.onAuthStateChanged(this));
    }

    private void notifyListeners()
    {
        for (final AuthStateListener listener : m_listeners)
            Task.post(() -> listener.onAuthStateChanged(this));
    }
}
