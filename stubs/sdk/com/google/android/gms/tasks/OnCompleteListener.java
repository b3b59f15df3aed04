/* Stand-in for Google Play services' OnCompleteListener, part of the Firebase stand-in in stubs/. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult>
{
    void onComplete(Task<TResult> _task);
}
