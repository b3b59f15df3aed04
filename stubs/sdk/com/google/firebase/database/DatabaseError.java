/*
 * Stand-in for the Realtime Database's DatabaseError, part of the Firebase stand-in in stubs/. The
 * stand-in's server has no access rules, so it never cancels a request with one.
 */
package com.google.firebase.database;

public class DatabaseError
{
}
