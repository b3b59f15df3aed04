/*
 * Stand-in for the Firebase Realtime Database, part of the Firebase stand-in in stubs/: not Google's
 * code. One in-memory tree per process stands in for the server. A node is a leaf (Long, Double,
 * Boolean or String) or a map of child nodes; maps and lists are stored as child nodes, and an
 * empty node is removed. While offline, requests wait and are sent, in order, on goOnline.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase
{
    private static final FirebaseDatabase s_instance = new FirebaseDatabase();
    private final TreeMap<String, Object> m_root = new TreeMap<String, Object>();
    private final List<Runnable> m_waiting = new ArrayList<Runnable>();
    private boolean m_online = true;

    public static FirebaseDatabase getInstance()
    {
        return s_instance;
    }

    public DatabaseReference getReference()
    {
        return new DatabaseReference(this, "");
    }

    public synchronized void goOffline()
    {
        m_online = false;
    }

    public synchronized void goOnline()
    {
        m_online = true;
        for (Runnable request : m_waiting)
            request.run();
        m_waiting.clear();
    }

    synchronized void send(Runnable _request)
    {
        if (m_online)
            _request.run();
        else
            m_waiting.add(_request);
    }

    /** The node at _path, copied, or null when there is none. */
    synchronized Object read(String _path)
    {
        Object node = m_root;
        for (String key : keys(_path))
            node = (node instanceof Map) ? ((Map<?, ?>) node).get(key) : null;
        return toNode(node);
    }

    /** Sets the node at _path; a null or empty value removes it, and any parent it leaves empty. */
    @SuppressWarnings("unchecked")
    synchronized void write(String _path, Object _value)
    {
        String[] keys = keys(_path);
        Object value = toNode(_value);
        if (keys.length == 0)
        {
            m_root.clear();
            if (value instanceof Map)
                m_root.putAll((Map<String, Object>) value);
            return;
        }
        TreeMap<String, Object>[] parents = new TreeMap[keys.length];
        TreeMap<String, Object> parent = m_root;
        for (int i = 0; i < keys.length - 1; i++)
        {
            parents[i] = parent;
            Object child = parent.get(keys[i]);
            if (!(child instanceof TreeMap))
            {
                child = new TreeMap<String, Object>();
                parent.put(keys[i], child);
            }
            parent = (TreeMap<String, Object>) child;
        }
        parents[keys.length - 1] = parent;
        if (value != null)
            parent.put(keys[keys.length - 1], value);
        else
            for (int i = keys.length - 1; i >= 0; i--)
            {
                parents[i].remove(keys[i]);
                if (!parents[i].isEmpty())
                    break;
            }
    }

    private static String[] keys(String _path)
    {
        String path = _path.replaceAll("^/+|/+$", "");
        return path.isEmpty() ? new String[0] : path.split("/+");
    }

    /** Turns a value into a stored node: numbers become Long or Double, lists and maps child maps. */
    private static Object toNode(Object _value)
    {
        if (_value instanceof List)
        {
            TreeMap<String, Object> items = new TreeMap<String, Object>();
            List<?> list = (List<?>) _value;
            for (int i = 0; i < list.size(); i++)
                items.put(Integer.toString(i), list.get(i));
            _value = items;
        }
        if (_value instanceof Map)
        {
            Map<?, ?> map = (Map<?, ?>) _value;
            if (map.containsKey(".sv"))
                return ServerValue.resolve(map);
            TreeMap<String, Object> children = new TreeMap<String, Object>();
            for (Map.Entry<?, ?> entry : map.entrySet())
            {
                Object child = toNode(entry.getValue());
                if (child != null)
                    children.put((String) entry.getKey(), child);
            }
            return children.isEmpty() ? null : children;
        }
        if (_value instanceof Float || _value instanceof Double)
            return ((Number) _value).doubleValue();
        if (_value instanceof Number)
            return ((Number) _value).longValue();
        if (_value == null || _value instanceof Boolean || _value instanceof String)
            return _value;
        throw new IllegalArgumentException("Firebase can't store a " + _value.getClass().getName());
    }
}
