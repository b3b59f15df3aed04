/*
 * Stand-in for the Realtime Database's ServerValue, part of the Firebase stand-in in stubs/: not
 * Google's code. TIMESTAMP is resolved to the server's clock, in milliseconds, when it is written.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue
{
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    static Object resolve(Map<?, ?> _value)
    {
        if (!"timestamp".equals(_value.get(".sv")))
            throw new IllegalArgumentException("Unknown server value " + _value);
        return System.currentTimeMillis();
    }
}
