/*
 * Stand-in for Firebase Messaging's service, part of the Firebase stand-in in stubs/: not Google's
 * code. Whoever plays Firebase Messaging's part hands each message to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
    public void onMessageReceived(RemoteMessage _message)
    {
    }

    @Override
    public IBinder onBind(Intent _intent)
    {
        return null;
    }
}
