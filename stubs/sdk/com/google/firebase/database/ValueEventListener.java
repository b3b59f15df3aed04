/* Stand-in for the Realtime Database's ValueEventListener, part of the Firebase stand-in in stubs/. */
package com.google.firebase.database;

public interface ValueEventListener
{
    void onDataChange(DataSnapshot _snapshot);

    void onCancelled(DatabaseError _error);
}
