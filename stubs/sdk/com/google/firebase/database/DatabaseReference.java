/*
 * Stand-in for the Realtime Database's DatabaseReference, part of the Firebase stand-in in stubs/:
 * not Google's code. A reference is a slash path into the stand-in's tree; a read answers its
 * listener on the main looper.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference
{
    private final FirebaseDatabase m_database;
    private final String m_path;

    DatabaseReference(FirebaseDatabase _database, String _path)
    {
        m_database = _database;
        m_path = _path;
    }

    public DatabaseReference child(String _path)
    {
        return new DatabaseReference(m_database, m_path + "/" + _path);
    }

    public void setValue(final Object _value)
    {
        m_database.send(() -> m_database.write(m_path, _value));
    }

    public void updateChildren(final Map<String, Object> _values)
    {
        m_database.send(() ->
        {
            for (Map.Entry<String, Object> entry : _values.entrySet())
                m_database.write(m_path + "/" + entry.getKey(), entry.getValue());
        });
    }

    public void removeValue()
    {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener _listener)
    {
        m_database.send(() -> Task.post(() ->
        {
            String key = m_path.substring(m_path.lastIndexOf('/') + 1);
            _listener.onDataChange(new DataSnapshot(key.isEmpty() ? null : key, m_database.read(m_path)));
        }));
    }
}
