/*
 * Stand-in for Firebase Messaging's RemoteMessage, part of the Firebase stand-in in stubs/: not
 * Google's code. A message holds its data pairs and, when it has one, a notification body.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage
{
    public static class Notification
    {
        private final String m_body;

        Notification(String _body)
        {
            m_body = _body;
        }

        public String getBody()
        {
            return m_body;
        }
    }

    private final Map<String, String> m_data;
    private final Notification m_notification;

    public RemoteMessage(Map<String, String> _data, String _notificationBody)
    {
        m_data = _data;
        m_notification = (_notificationBody == null) ? null : new Notification(_notificationBody);
    }

    public Map<String, String> getData()
    {
        return m_data;
    }

    public Notification getNotification()
    {
        return m_notification;
    }
}
