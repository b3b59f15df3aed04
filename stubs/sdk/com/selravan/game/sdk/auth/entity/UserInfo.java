/*
 * Stand-in for the Selravan store SDK's signed-in user, part of its stand-in in stubs/: not its
 * maker's code. The store user's id is made on first use and kept, one per install.
 */
package com.selravan.game.sdk.auth.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserInfo
{
    private final SharedPreferences m_preferences;

    public UserInfo(Context _context)
    {
        m_preferences = _context.getSharedPreferences("selravan_user", Context.MODE_PRIVATE);
    }

    public String getUserId()
    {
        String id = m_preferences.getString("user_id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            m_preferences.edit().putString("user_id", id).apply();
        }
        return id;
    }
}
