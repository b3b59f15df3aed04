/*
 * Stand-in for Firebase Storage, part of the Firebase stand-in in stubs/: not Google's code. The
 * bucket is a local folder, named by the system property "firebase.storage.dir".
 */
package com.google.firebase.storage;

public class FirebaseStorage
{
    private static final FirebaseStorage s_instance = new FirebaseStorage();

    public static FirebaseStorage getInstance()
    {
        return s_instance;
    }

    /** _url is gs://<bucket>/<path>; the reference is that path in the bucket's folder. */
    public StorageReference getReferenceFromUrl(String _url)
    {
        if (!_url.startsWith("gs://"))
            throw new IllegalArgumentException("Not a gs:// URL: " + _url);
        int slash = _url.indexOf('/', 5);
        return new StorageReference((slash < 0) ? "" : _url.substring(slash + 1));
    }
}
