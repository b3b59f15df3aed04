/*
 * Launches MainWindow under Robolectric for each test through Launch.launch, then drives it
 * through shadowed system services (sensors, input, alarms, notifications, connectivity, storage,
 * dialogs) and checks what the window reports or logs. Callbacks posted to the main thread are
 * completed with idle(), and logs() reads the messages written under one log tag. Several checks
 * pin exact numbers, such as the RAM unit, the keyboard height threshold and the alarm delay, so a
 * change to those conversions in MainWindow fails here.
 */
package com.lorbenor.scorablesoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest
{
    /**
     * Extra key that MainWindow reads as the notification count on launch and puts into the alarm
     * intents it schedules.
     */
    private static final String NOTIFICATION = "com.lorbenor.scorablesoccer.Notification";
    /**
     * System UI flags MainWindow is expected to restore whenever the bars come back or the window
     * regains focus.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Messages only, in the order they were logged, for one tag.
     */
    static List<String> logs(String _tag)
    {
        return ShadowLog.getLogsForTag(_tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Integer extras and strings that parse as integers go into the push map ("12" becomes 12),
     * other strings are dropped, and once counted the notification extra on the intent is reset to
     * 0.
     */
    @Test
    public void launchFromNotificationCountsAndKeepsIntegerExtras()
    {
        Bundle extras = new Bundle();
        extras.putInt(NOTIFICATION, 3);
        extras.putInt("level", 7);
        extras.putString("digits", "12");
        extras.putString("name", "abc");
        MainWindow window = Launch.launch(extras).get();

        assertEquals(3, window.getNotificationCount());
        Map<String, Integer> push = ReflectionHelpers.getField(window, "m_pushNotificationMap");
        assertEquals(Integer.valueOf(3), push.get(NOTIFICATION));
        assertEquals(Integer.valueOf(7), push.get("level"));
        assertEquals(Integer.valueOf(12), push.get("digits"));
        assertFalse(push.containsKey("name"));
        assertEquals(0, window.getIntent().getIntExtra(NOTIFICATION, -1));
    }

    /**
     * The qualifiers give 1080 by 1920 pixels at 480 dpi, that is 2.25 by 4 inches, so the
     * diagonal is the square root of 2.25 squared plus 4 squared, about 4.59.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void buildAndDeviceFacts()
    {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4294967296L;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        MainWindow window = Launch.launch(null).get();

        assertFalse(MainWindow.isGameCircleBuild());
        assertFalse(MainWindow.isOBBBuild());
        assertTrue(MainWindow.isFullBuild());
        assertFalse(MainWindow.isSDCardBuild());
        assertEquals(1, MainWindow.getTextureType());
        assertEquals(5, MainWindow.getOBBVersionCode());
        assertEquals(0, MainWindow.getOBBFileLength());
        assertEquals(1, window.getVersionCode());
        // 4294967296 bytes of total memory come back as 4194304, the byte count divided by 1024.
        assertEquals(4194304, window.getDeviceRam());
        assertEquals(35, window.getAndroidAPILevel());
        assertEquals(Locale.getDefault().getLanguage(), window.getLocale());
        assertEquals(Locale.getDefault().toString(), window.getLocaleStr());
        assertEquals(Build.MODEL, window.getModel());
        assertEquals(Build.MANUFACTURER, window.getManufacturer());
        assertEquals(4.59f, window.getScreenDiagonalLength(), 0.01f);
    }

    /**
     * showFilePicker filters by a semicolon-separated list of suffixes: folders are listed with
     * the matching files, so notes.txt is left out at the root and readme.txt inside maps.
     */
    @Test
    public void filePickerWalksFoldersAndPicksAFile() throws Exception
    {
        MainWindow window = Launch.launch(null).get();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "maps").mkdirs();
        new File(root, "maps/pitch.png").createNewFile();
        new File(root, "maps/readme.txt").createNewFile();
        new File(root, "kit.jpg").createNewFile();
        new File(root, "notes.txt").createNewFile();

        MainWindow.showFilePicker("Pick", ".png;.jpg");
        List<CharSequence> items = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertEquals(new HashSet<CharSequence>(Arrays.asList("maps", "kit.jpg")), new HashSet<CharSequence>(items));

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("maps"));
        AlertDialog inMaps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("pitch.png"), Arrays.asList(shadowOf(inMaps).getItems()));

        // Cancelling inside a folder goes back up: after idle the latest dialog lists the root
        // again, and the picker is not yet dismissed.
        inMaps.cancel();
        idle();
        items = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertFalse(MainWindow.isDialogDismissed());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("kit.jpg"));
        // Picking a file gives its absolute path, and only then is the picker marked dismissed.
        assertEquals(root.getAbsolutePath() + File.separator + "kit.jpg", MainWindow.getDialogSelection());
        assertTrue(MainWindow.isDialogDismissed());

        // A new call lists the root again, with its own title and filter.
        MainWindow.showFilePicker("Import kit", ".txt");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Import kit", shadowOf(again).getTitle());
        assertEquals(new HashSet<CharSequence>(Arrays.asList("maps", "notes.txt")), new HashSet<CharSequence>(Arrays.asList(shadowOf(again).getItems())));
    }

    @Test
    public void storagePaths() throws Exception
    {
        MainWindow window = Launch.launch(null).get();
        assertEquals(window.getExternalFilesDir(null).getCanonicalPath() + "/vfs/", window.getSDCardPath());

        File root = Environment.getExternalStorageDirectory();
        // The OBB name is built from the version code 5 that getOBBVersionCode reports and from
        // the package name.
        String name = "main.5." + window.getPackageName() + ".obb";
        File primary = new File(root, "Android/obb/" + window.getPackageName() + "/" + name);
        assertEquals(primary.getAbsolutePath(), window.getOBBPath());
        File backup = new File(root.getAbsolutePath() + com.lanvavio.Game.Config.s_obbBackupDir + name);
        backup.getParentFile().mkdirs();
        backup.createNewFile();
        // Once a file exists at the storage root plus s_obbBackupDir, getOBBPath returns it
        // instead of the Android/obb path.
        assertEquals(backup.getAbsolutePath(), window.getOBBPath());

        // 100 total, 20 free and 10 available blocks: getFreeSpace reports available blocks times
        // the block size, not free blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, window.getFreeSpace());
        assertTrue(window.isOBBDone());
    }

    @Test
    public void orientationFollowsSensorsAndRotation()
    {
        // Both sensors are added before launch, and MainWindow then registers a single listener
        // for them.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        ActivityController<MainWindow> controller = Launch.launch(null);
        MainWindow window = controller.get();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Before any sensor event the orientation reads 0.
        assertEquals(0f, window.getOrientation(0), 0f);

        float[] gravity = {1f, 2f, 9f};
        float[] field = {5f, 20f, -30f};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, field).build());
        float[] rotation = new float[9];
        float[] expected = new float[3];
        // The expected angles come from the same platform calls on the same readings, in the order
        // azimuth, pitch, roll.
        SensorManager.getRotationMatrix(rotation, new float[9], gravity, field);
        SensorManager.getOrientation(rotation, expected);

        // With no display rotation, index 0 is minus pitch, 1 minus azimuth and 2 minus roll;
        // indices outside 0 to 2 give 0.
        assertEquals(-expected[1], window.getOrientation(0), 1e-6f);
        assertEquals(-expected[0], window.getOrientation(1), 1e-6f);
        assertEquals(-expected[2], window.getOrientation(2), 1e-6f);
        assertEquals(0f, window.getOrientation(3), 0f);
        assertEquals(0f, window.getOrientation(-1), 0f);
        // Display rotation, read on each call, changes which angle an index reports and its sign.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        assertEquals(expected[1], window.getOrientation(0), 1e-6f);
        assertEquals(expected[2], window.getOrientation(2), 1e-6f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(expected[0], window.getOrientation(0), 1e-6f);
        assertEquals(-expected[1], window.getOrientation(1), 1e-6f);

        // The listener is dropped on pause and stop and registered again on resume and restart.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.restart();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void softKeyboardShowsHidesAndFollowsLayout()
    {
        MainWindow window = Launch.launch(null).get();
        InputMethodManager input = window.getSystemService(InputMethodManager.class);
        window.displayKeyboard(true);
        assertTrue(shadowOf(input).isSoftInputVisible());
        window.displayKeyboard(false);
        assertFalse(shadowOf(input).isSoftInputVisible());

        View root = window.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // A decor 101 pixels taller than the visible frame counts as the keyboard being shown,
        // while a 100-pixel difference does not, so the threshold is more than 100.
        root.layout(0, 0, frame.width(), frame.height() + 101);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(window.isKeyboardVisible());
        root.layout(0, 0, frame.width(), frame.height() + 100);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(window.isKeyboardVisible());
    }

    @Test
    public void questionDialogReportsTheButtonPressed()
    {
        MainWindow window = Launch.launch(null).get();
        window.displayUIQuery("Quit", "Leave the match?", "OK", "Cancel");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(window.isUIQueryVisible());
        // The result is read after idle, once the click handler has run and closed the dialog; the
        // positive button gives true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(window.isUIQueryVisible());
        assertFalse(dialog.isShowing());
        assertTrue(window.getUIQueryResult());

        window.displayUIQuery("Quit", "Leave the match?", "OK", "Cancel");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(window.isUIQueryVisible());
        assertFalse(window.getUIQueryResult());

        // A null negative label leaves that button GONE.
        window.displayUIQuery("Note", "Saved", "OK", null);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void networkStateFollowsConnectivity()
    {
        MainWindow window = Launch.launch(null).get();
        ConnectivityManager connectivity = window.getSystemService(ConnectivityManager.class);
        // A connected mobile network counts as online and metered, and a disconnected Wi-Fi
        // network as neither.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(window.hasInternetConnection());
        assertTrue(window.isMeteredConnection());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(window.hasInternetConnection());
        assertFalse(window.isMeteredConnection());
    }

    @Test
    public void webAndStorePagesOpenWhereSomethingHandlesThem()
    {
        MainWindow window = Launch.launch(null).get();
        // checkActivities makes startActivity fail for intents nothing resolves, and openWebPage
        // on such a URL starts nothing without the test failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        window.openWebPage("https://example.com/news");
        assertNull(shadowOf(window).getNextStartedActivity());

        String web = "https://play.google.com/store/apps/details?id=" + window.getPackageName();
        String market = "market://details?id=" + window.getPackageName();
        shadowOf(window.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        // With only the web page resolvable, openAppStorePage opens it; once the market URI also
        // resolves, that is chosen instead.
        window.openAppStorePage();
        assertEquals(web, shadowOf(window).getNextStartedActivity().getDataString());
        window.openWebPage(web);
        assertEquals(web, shadowOf(window).getNextStartedActivity().getDataString());

        shadowOf(window.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), new ResolveInfo());
        window.openAppStorePage();
        assertEquals(market, shadowOf(window).getNextStartedActivity().getDataString());
    }

    @Test
    public void localNotificationAlarmPostsNotification()
    {
        MainWindow window = Launch.launch(null).get();
        AlarmManager alarms = window.getSystemService(AlarmManager.class);
        // The first argument is minutes, so 30 gives a trigger 30 × 60000 ms after the call; both
        // calls use id 4 and the next alarm is the 30-minute one, so the second call replaced the
        // 5-minute alarm.
        window.addLocalNotification(5, "Old news", 4);
        long before = System.currentTimeMillis();
        window.addLocalNotification(30, "Kick-off soon", 4);
        long after = System.currentTimeMillis();
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 30 * 60000 && alarm.getTriggerAtMs() <= after + 30 * 60000);

        // Firing the alarm posts a notification with the app icon and the given text, and tapping
        // it opens MainWindow with the id as the notification extra.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        NotificationManager notifications = window.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertEquals("Nascar Heat Mobile", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kick-off soon", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainWindow.class.getName(), tap.getComponent().getClassName());
        assertEquals(4, tap.getIntExtra(NOTIFICATION, -1));

        // clearExistingNotifications removes posted notifications but keeps pending alarms: the
        // one left is the alarm for id 12.
        window.addLocalNotification(10, "Later", 12);
        window.clearExistingNotifications();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(12, shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getRequestCode());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void keysAndScreenStayInTheGame()
    {
        ActivityController<MainWindow> controller = Launch.launch(null);
        MainWindow window = controller.get();
        AudioManager audio = window.getSystemService(AudioManager.class);
        // Volume keys move the music stream by one step and are consumed, other keys are not, and
        // back does not finish the activity.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(window.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(window.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(window.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        window.onBackPressed();
        assertFalse(window.isFinishing());

        View decor = window.getWindow().getDecorView();
        // A nonzero visibility change keeps the flags as set, while a change to 0, with the bars
        // shown, and regained focus both reapply IMMERSIVE.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        window.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        // Recreating saves state, and MainWindow logs the Test entry it put in the save bundle.
        controller.recreate();
        assertTrue(logs("MainWindow").contains("save bundle contains Test=12345"));
    }

    @Test
    public void adCallsAsWritten()
    {
        MainWindow window = Launch.launch(null).get();
        // No ad is available; after 61 polls answer false, the reward video's next poll, made
        // after isInterstitialDone, answers true.
        assertFalse(window.isRewardVideoAvailable("zone"));
        assertFalse(window.isInterstitialAvailable("zone"));
        for (int poll = 1; poll <= 61; poll++)
            assertFalse(window.isRewardVideoDone());
        assertTrue(window.isInterstitialDone());
        assertTrue(window.isRewardVideoDone());

        // emitFabricEvent logs "emit: <name>" under Crashlytics, and startCrazySportsLogin leaves
        // the status at 1 straight away.
        window.emitFabricEvent("goal");
        assertTrue(logs("Crashlytics").contains("emit: goal"));
        window.startCrazySportsLogin();
        assertEquals(1, window.getCrazySportsLoginStatus());
    }

    @Test
    public void storeSplashEventsReachMyApplication()
    {
        // Launch shows a splash dialog that closes within one second of main-looper time, and the
        // three splash events are logged in order; distinct() lets an event repeat.
        Launch.launch(null);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(splash.isShowing());
        assertEquals(Arrays.asList("onCreateSplash", "onCompleteSplash", "onDestroySplash"),
            logs("elLog").stream().distinct().collect(Collectors.toList()));
    }
}
