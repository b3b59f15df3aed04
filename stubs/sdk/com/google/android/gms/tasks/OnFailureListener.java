/* Stand-in for Google Play services' OnFailureListener, part of the Firebase stand-in in stubs/. */
package com.google.android.gms.tasks;

public interface OnFailureListener
{
    void onFailure(Exception _exception);
}
