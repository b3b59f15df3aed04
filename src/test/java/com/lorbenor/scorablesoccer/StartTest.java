/*
 * Checks under Robolectric that the app comes up with its own Application class and the sandbox
 * store environment, and that the launched MainWindow is resumed and shows NativeActivity's
 * NativeContentView as its static s_oldView. It then starts a duplicate MainWindow that is not the
 * task root and checks that the duplicate finishes and that s_activity still refers to the first
 * window.
 */
package com.lorbenor.scorablesoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selravan.game.sdk.SelravanSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void appStartsWithStoreSettingsAndNativeView()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("sandbox", SelravanSdk.getSettings().getEnvironment());

        MainWindow window = Launch.launch(null).get();
        // mResumed is Activity's private flag, read by reflection, so this passes only if the
        // launched window has reached onResume.
        assertTrue(ReflectionHelpers.<Boolean>getField(window, "mResumed"));
        View nativeView = ReflectionHelpers.getStaticField(MainWindow.class, "s_oldView");
        assertEquals("android.app.NativeActivity$NativeContentView", nativeView.getClass().getName());
        // The view's context must be this window itself, not some other activity kept in the
        // static field.
        assertEquals(window, nativeView.getContext());

        // A second launcher start while the game runs finishes the new instance and leaves the
        // running one in charge.
        ActivityController<MainWindow> duplicate = Robolectric.buildActivity(MainWindow.class, new Intent(window.getIntent()));
        // This is set before setup(), which runs onCreate through onResume, so the duplicate is
        // off the task root from its first callback.
        shadowOf(duplicate.get()).setIsTaskRoot(false);
        duplicate.setup();
        assertTrue(duplicate.get().isFinishing());
        // The assertion below runs after the duplicate's teardown, so it also shows that
        // destroying the finished duplicate does not clear or replace s_activity.
        duplicate.destroy();
        assertEquals(window, MainWindow.s_activity);
    }
}
