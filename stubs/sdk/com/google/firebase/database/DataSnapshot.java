/*
 * Stand-in for the Realtime Database's DataSnapshot, part of the Firebase stand-in in stubs/: not
 * Google's code. getValue converts numbers as Firebase does and throws when the stored kind doesn't
 * fit the class asked for.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot
{
    private final String m_key;
    private final Object m_node;

    DataSnapshot(String _key, Object _node)
    {
        m_key = _key;
        m_node = _node;
    }

    public boolean exists()
    {
        return m_node != null;
    }

    public String getKey()
    {
        return m_key;
    }

    public long getChildrenCount()
    {
        return (m_node instanceof Map) ? ((Map<?, ?>) m_node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren()
    {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        // Children come in the stored Map's own iteration order, while Firebase orders a
        // snapshot's children by priority and then by key.
        if (m_node instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) m_node).entrySet())
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
        return children;
    }

    public <T> T getValue(Class<T> _class)
    {
        if (m_node == null)
            return null;
        if (m_node instanceof Number)
        {
            Number number = (Number) m_node;
            double value = number.doubleValue();
            if (_class == Long.class && value >= Long.MIN_VALUE && value <= Long.MAX_VALUE)
                return _class.cast(number.longValue());
            if (_class == Integer.class && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE)
                return _class.cast(number.intValue());
            if (_class == Double.class)
                return _class.cast(value);
            if (_class == Float.class)
                return _class.cast((float) value);
        }
        if (_class.isInstance(m_node))
            return _class.cast(m_node);
        throw new IllegalArgumentException("Failed to convert value of type " + m_node.getClass().getName() + " to " + _class.getSimpleName());
    }
}
