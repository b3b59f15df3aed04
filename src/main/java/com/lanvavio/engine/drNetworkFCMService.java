/*
 * Static fields hold what push messages bring until they are polled: a message with a notification
 * overwrites the kept body, and every message adds its data entries to one shared map.
 */
package com.lanvavio.engine;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

/**
 * Receives push messages. drNetworkFirebase.hasNotifications moves what is kept here into its
 * notification list.
 */
public class drNetworkFCMService extends FirebaseMessagingService
{
    public static String s_notifMessage = "";
    public static HashMap<String, String> s_dataMap = new HashMap<String, String>();

    @Override
    public void onMessageReceived(RemoteMessage _message)
    {
        if (_message.getNotification() != null)
            s_notifMessage = _message.getNotification().getBody();
        // putAll replaces the value of a key already present, so the map keeps only the latest
        // value for each key.
        s_dataMap.putAll(_message.getData());
    }
}
