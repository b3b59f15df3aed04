/* Stand-in for the Selravan store SDK's settings, part of its stand-in in stubs/: not its maker's code. */
package com.selravan.game.sdk;

import java.util.Map;

public class SelravanSettings
{
    private final Map<String, String> m_values;

    SelravanSettings(Map<String, String> _values)
    {
        m_values = _values;
    }

    public String getEnvironment()
    {
        return m_values.get("environment");
    }
}
