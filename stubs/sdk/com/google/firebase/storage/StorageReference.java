/*
 * Stand-in for Firebase Storage's StorageReference, part of the Firebase stand-in in stubs/: not
 * Google's code. getBytes reads the object from the bucket's local folder.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference
{
    private final String m_path;

    StorageReference(String _path)
    {
        m_path = _path;
    }

    public StorageReference child(String _name)
    {
        return new StorageReference(m_path.isEmpty() ? _name : m_path + "/" + _name);
    }

    public Task<byte[]> getBytes(long _maxDownloadSizeBytes)
    {
        File file = new File(System.getProperty("firebase.storage.dir", "bucket"), m_path);
        try
        {
            if (!file.isFile())
                throw new IOException("Object does not exist at location: " + m_path);
            if (file.length() > _maxDownloadSizeBytes)
                throw new IOException("The maximum allowed size was exceeded for " + m_path);
            return new Task<byte[]>(Files.readAllBytes(file.toPath()), null);
        }
        catch (IOException e)
        {
            return new Task<byte[]>(null, e);
        }
    }
}
