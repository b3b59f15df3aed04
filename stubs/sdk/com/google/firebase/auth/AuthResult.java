/* Stand-in for Firebase Authentication's AuthResult, part of the Firebase stand-in in stubs/. */
package com.google.firebase.auth;

public interface AuthResult
{
}
