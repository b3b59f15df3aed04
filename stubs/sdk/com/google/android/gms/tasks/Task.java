/*
 * Stand-in for Google Play services' Task, part of the Firebase stand-in in stubs/: not Google's
 * code. A task here is complete when it is made; each listener added to it is called on the main
 * looper, as Firebase calls them.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult>
{
    private final TResult m_result;
    private final Exception m_exception;

    public Task(TResult _result, Exception _exception)
    {
        m_result = _result;
        m_exception = _exception;
    }

    public boolean isSuccessful()
    {
        return m_exception == null;
    }

    public Exception getException()
    {
        return m_exception;
    }

    public Task<TResult> addOnCompleteListener(Activity _activity, final OnCompleteListener<TResult> _listener)
    {
        post(() -> _listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> _listener)
    {
        if (isSuccessful())
            post(() -> _listener.onSuccess(m_result));
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener _listener)
    {
        if (!isSuccessful())
            post(() -> _listener.onFailure(m_exception));
        return this;
    }

    /** Runs _call on the main looper, where Firebase delivers its callbacks. */
    public static void post(Runnable _call)
    {
        new Handler(Looper.getMainLooper()).post(_call);
    }
}
