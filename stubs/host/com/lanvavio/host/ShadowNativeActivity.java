/*
 * Stand-in for the native game engine: a Robolectric shadow of android.app.NativeActivity. Its
 * onCreate does NativeActivity's Java part, with the NativeContentView as the content view, and
 * loads no native library, since the game's engine is not here. Managed dialogs are Android's own,
 * made with their Bundle, where Robolectric's ShadowActivity would drop it.
 */
package com.lanvavio.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
    @RealObject
    private NativeActivity m_activity;

    @Implementation
    protected void onCreate(Bundle _savedInstanceState) throws ClassNotFoundException
    {
        View contentView = ReflectionHelpers.callConstructor(
            Class.forName("android.app.NativeActivity$NativeContentView").asSubclass(View.class),
            ClassParameter.from(Context.class, m_activity));
        ReflectionHelpers.setField(contentView, "mActivity", m_activity);
        ReflectionHelpers.setField(m_activity, "mNativeContentView", contentView);
        m_activity.setContentView(contentView);
        contentView.requestFocus();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(m_activity);
        reflector(ActivityReflector.class, m_activity).onCreate(_savedInstanceState);
    }

    @Implementation
    protected boolean showDialog(int _id, Bundle _args)
    {
        return reflector(ActivityReflector.class, m_activity).showDialog(_id, _args);
    }

    @Implementation
    protected void removeDialog(int _id)
    {
        reflector(ActivityReflector.class, m_activity).removeDialog(_id);
    }

    @ForType(Activity.class)
    interface ActivityReflector
    {
        @Direct
        void onCreate(Bundle _savedInstanceState);

        @Direct
        boolean showDialog(int _id, Bundle _args);

        @Direct
        void removeDialog(int _id);
    }
}
