/* Stand-in for Google Play services' OnSuccessListener, part of the Firebase stand-in in stubs/. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult>
{
    void onSuccess(TResult _result);
}
