/*
 * Hosts the native game as a fullscreen, immersive NativeActivity and gives it a set of public
 * methods that the shown code never calls itself. onCreate reads manifest meta-data flags, device
 * RAM, API level and integer launch-intent extras into fields, then finds the native view and
 * watches its layout to judge whether the soft keyboard is showing. The lifecycle callbacks start
 * and stop an accelerometer and magnetometer listener, whose orientation angles getOrientation
 * remaps to the screen rotation. Dialogs such as the file picker and the yes/no query run on the
 * UI thread and report back only through flags that the caller polls. Static helpers reach the
 * instance through s_activity, so they need onCreate of the surviving instance to have run.
 */
package com.lorbenor.scorablesoccer;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.lanvavio.Game.Config;
import com.lanvavio.engine.drNetworkFirebase;
import com.lanvavio.engine.drNotificationAlarm;
import com.selravan.game.sdk.SelravanSdk;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Much of the state is static, so it outlives any one instance and is shared by the static helpers
 * and the instance methods.
 */
public class MainWindow extends NativeActivity
{
	/**
	 * This is set in onCreate and cleared in onDestroy of the running instance; a launcher
	 * duplicate that finishes at once leaves it alone. Static helpers that dereference it need a
	 * live activity.
	 */
	public static MainWindow s_activity;
	/**
	 * Set in onCreate; onKeyDown uses it for the volume keys, so it is null until onCreate has
	 * run.
	 */
	public AudioManager m_audioManager;
	public VideoView m_vidHolder;

	private static Intent s_obbIntent;
	/**
	 * Read by isOBBDone and set by obbDownloadComplete.
	 */
	private static boolean s_obbDone = true;
    /**
     * Written only by the global layout listener added in onCreate; true while the visible frame
     * is more than 100 pixels shorter than the root view.
     */
    public static boolean s_isKeyboardVisible_=false;
    /**
     * Set by displayKeyboard(true) and cleared by displayKeyboard(false) or by the next layout
     * pass, so it marks a show request that no layout has answered yet.
     */
    public static boolean s_isKeyboardPending=false;

	private static PopupWindow s_popUp;
    private static LinearLayout s_flurryLayout;
    private static FrameLayout s_bannerFlurry;
    /**
     * Set by logContentView to the view whose class name contains "Native"; onCreate attaches the
     * keyboard layout listener to it.
     */
    private static View s_oldView;
    /**
     * The ViewGroup whose direct child matched in logContentView.
     */
    private ViewGroup s_parentViewGroup;

    /**
     * The last state asked for through displayKeyboard, not a measured one; compare
     * s_isKeyboardVisible_.
     */
    private boolean m_isKeyboardVisible=false;
    /**
     * Both flags are written by the displayUIQuery button handlers and read back through
     * s_activity.
     */
    private boolean m_isUIDialogOpen=false;
    private boolean m_isUIDialogOkPressed=false;

	/**
	 * Volatile because the dialog callbacks write these on the UI thread, while the caller of
	 * showFilePicker may poll them from another thread.
	 */
	private static volatile String s_filePickerSelection="";
	private static volatile boolean s_dialogDismissed = false;
	/**
	 * This is the prefix for intent extra keys, for example
	 * "com.lorbenor.scorablesoccer.Notification".
	 */
	private static String s_notificationID = "com.lorbenor.scorablesoccer";
    /**
     * Taken from the launch intent extra "<prefix>.Notification" in onCreate; 0 when the extra is
     * absent.
     */
    private static int m_notificationLevel=0;
    /**
     * Total memory in KiB (bytes / 1024); for example 4,000,000,000 bytes gives 3,906,250. It
     * stays 0 below Jelly Bean, where the value is not read.
     */
    private static int m_deviceRam=0;
    private static int m_apiLevel=0;

	//Meta data values read in from AndroidManifest.xml
	private static boolean s_isGameCircleBuild = false;
	/**
	 * All of these keep their defaults when the meta-data lookup in onCreate throws, and the
	 * assignments stop at the first one that fails.
	 */
	private static boolean s_isOBBBuild = false;
	private static boolean s_isFullBuild = false;
	private static boolean s_isSDCardBuild = false;
	/**
	 * Forms the version part of the OBB file name built in getOBBPath.
	 */
	private static int s_obbVersionCode = 0;
	private static int s_obbFileLength = 0;
	private static int s_textureType = 0;

    public static boolean isGameCircleBuild() {return s_isGameCircleBuild;}
	public static boolean isOBBBuild() {return s_isOBBBuild;}
	public static boolean isFullBuild() {return s_isFullBuild;}
	public static boolean isSDCardBuild() {return s_isSDCardBuild;}
	public static int getOBBVersionCode() {return s_obbVersionCode;}
	public static int getOBBFileLength() {return s_obbFileLength;}
	public static int getTextureType() {return s_textureType;}

    /**
     * Language code only, for example "en", while getLocaleStr gives the full locale such as
     * "en_US".
     */
    public String getLocale(){return Locale.getDefault().getLanguage();}
    public String getLocaleStr(){return Locale.getDefault().toString();}

	/**
	 * Filled from PackageInfo in onCreate; stays 0 if that lookup throws.
	 */
	private int m_versionCode;
	public int getVersionCode() {return m_versionCode;}

	public static void doOverlay()
	{
		Log.i("MainWindow","doOverlay");
		if (s_isGameCircleBuild==false)
			{
			s_activity.runOnUiThread(new Runnable()
		    {
		        @Override
		        public void run()
		        {
		        }
		    });
			}
	}

	/**
	 * Resets both result flags, splits the types on ';' ("png;jpg" becomes ["png","jpg"]) and
	 * opens the picker at the external storage root on the UI thread. The caller then polls
	 * isDialogDismissed and, once it is true, reads getDialogSelection; an empty selection means
	 * the user backed out past the filesystem root.
	 */
	public static void showFilePicker(String _title, String _filetypes)
	{
		s_filePickerSelection = "";
		s_dialogDismissed = false;

		final Bundle params = new Bundle();
		params.putString("title", _title);
		params.putStringArray("filetypes", _filetypes.split(";"));
		params.putString("path", "" + Environment.getExternalStorageDirectory().getAbsolutePath());
		s_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// showDialog reuses a dialog already created for this id and would ignore the new
				// bundle, so the old one is removed first to make onCreateDialog build it again.
				s_activity.removeDialog(1337);
				s_activity.showDialog(1337, params);
			}
		});
	}

	public static String getDialogSelection() {return s_filePickerSelection;}

	/**
	 * Becomes true either when a file is picked (selection holds its path) or when cancelling at
	 * the root (selection stays empty).
	 */
	public static boolean isDialogDismissed() {return s_dialogDismissed;}

	/**
	 * Builds one directory level of the file picker per call. Picking a directory, or cancelling,
	 * re-creates dialog 1337 with a new path bundle, so a walk through the tree is a chain of
	 * fresh dialogs.
	 */
	@Override
	protected Dialog onCreateDialog(int _id, final Bundle _args)
	{
		Dialog dialog;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (_id)
		{
		case 1337:
		{
			final String basePath = _args.getString("path");
			final String[] filetypes = _args.getStringArray("filetypes");
			File path = new File(basePath);
			// Null only at the filesystem root; the cancel listener uses it to choose between
			// going up a level and ending the pick.
			final String parentPath = path.getParent();
			FilenameFilter filter = new FilenameFilter() //Keeps directories and files matching the requested types
			{
				@Override
				public boolean accept(File dir, String filename)
				{
				    File sel = new File(dir, filename);
				    if (sel.isDirectory())
						return true;

					// This is a substring test, not a suffix test, so type "png" also accepts
					// "a.png.bak" or "pngfile".
					for (int i=0; i<filetypes.length; i++)
						if (filename.contains(filetypes[i]))
							return true;

				    return false;
				}
			};
			final String title = _args.getString("title");
			// File.list returns null when the path is not a readable directory.
			final String[] items = path.list(filter);
			builder.setTitle(title);
			builder.setItems(items, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface _dialog, int _which)
				{
					// For example basePath "/storage/emulated/0" and item "Music" give
					// "/storage/emulated/0/Music".
					String newPath = basePath + File.separator + items[_which];
					File file = new File(newPath);

					if(file.isDirectory())
					{
						Bundle params = new Bundle();
						params.putString("title", title);
						params.putStringArray("filetypes", filetypes);
						params.putString("path", newPath);
						s_activity.removeDialog(1337);
						s_activity.showDialog(1337, params);
					}
					else // File was selected
					{
						// The selection is written before the dismissed flag, so a poller that
						// sees dismissed as true also sees the path.
						s_filePickerSelection = newPath;
						s_dialogDismissed = true;
					}
				}
			});

			// Cancel moves up one level, for example from "/storage/emulated/0" to
			// "/storage/emulated". It is not bound to the starting directory, so it can climb to
			// the root.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface _dialog)
				{
					if (parentPath == null)
						s_dialogDismissed = true;
					else
					{
						Bundle params = new Bundle();
						params.putString("title", title);
						params.putStringArray("filetypes", filetypes);
						params.putString("path", parentPath);
						s_activity.removeDialog(1337);
						s_activity.showDialog(1337, params);
					}
				}
			});
			dialog = builder.show();
			break;
		}
		default:
			dialog = builder.show();
			break;
		}
		return dialog;
	}

	public void obbDownloadComplete() {s_obbDone = true;}

	/**
	 * True when this is not an OBB build or once obbDownloadComplete has been called.
	 */
	public boolean isOBBDone() {return s_obbDone || !s_isOBBBuild;}

    /**
     * Returns Config.s_sdcardDir when it is non-empty. Otherwise it returns the canonical
     * app-specific external files directory with "vfs" and a trailing separator appended, such as
     * ".../files/vfs/". It returns "" if that path cannot be resolved, for example when
     * getExternalFilesDir returns null and the exception is caught.
     */
    public String getSDCardPath()
    {
    	Log.i("MainWindow","[getSDCardPath] From Config:'"+Config.s_sdcardDir+"'");

    	String ret="";
    	if (Config.s_sdcardDir.length()!=0)
    	{
    		ret = Config.s_sdcardDir;
    	}
    	else
    	{
    		File privLocation = getExternalFilesDir(null);
    		try
    	    {
    	        String fPath = privLocation.getCanonicalPath();
    	        fPath+=File.separator;
    	        fPath+="vfs";
    	        fPath+=File.separator;
    	        ret = fPath;
    	        Log.i("MainWindow","[getSDCardPath] Returning private path:'"+ret+"'");
    	    }
    	    catch(Exception e)
    	    {
    	        Log.e("MainWindow","[getSDCardPath] EXCEPTION:"+e.toString());
    	    }
    	}

        return ret;
    }

	/**
	 * Builds "<external>/Android/obb/<package>/main.<obbVersion>.<package>.obb"; with version 12
	 * the name is "main.12.com.lorbenor.scorablesoccer.obb". The storage-state check only logs and
	 * never changes the result.
	 */
	public String getOBBPath()
	{
		File rootPath = Environment.getExternalStorageDirectory();

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// We can read from storage
		} else
		{
			// We cannot read from storage
			Log.i("MainWindow","[getOBBPath] read/write to storage failed!");
		}

		String obbName = "";
		obbName+="main.";
		obbName+=s_obbVersionCode;
		obbName+=".";
		obbName+=getPackageName();
		obbName+=".obb";

		String dir = "/Android/obb/";
		dir+=getPackageName();
		dir+="/";

		File fullPath = new File(rootPath.getAbsolutePath()+dir, obbName);
		// The backup path is external root + Config.s_obbBackupDir + name joined with no
		// separator, so that setting must start and end with one. The backup is returned only if
		// it exists; otherwise the primary path comes back even though it is missing.
		if (fullPath.exists()==false)
		{
			Log.i("MainWindow","[getOBBPath] OBB file doesn't exist:"+fullPath.getAbsolutePath());
			File fullPath2 = new File(rootPath.getAbsolutePath()+Config.s_obbBackupDir+obbName);

			if (fullPath2.exists()==true)
			{
				return fullPath2.getAbsolutePath();
			}
			else
			{
				Log.i("MainWindow","[getOBBPath] Alternate OBB file doesn't exist:"+fullPath2.getAbsolutePath());
			}
		}

		return fullPath.getAbsolutePath();
	}

    /**
     * Walks the view tree depth-first. Each view whose class name contains "Native" is stored in
     * s_oldView, so a later match overwrites an earlier one. It returns true only for the matching
     * view itself, so s_parentViewGroup becomes that view's direct parent. The tabs argument is
     * only lengthened and passed down.
     */
    public boolean logContentView(View vw, String tabs )
    {
        String tag = vw.getClass().getName();

        boolean ret=false;
        if (tag.contains("Native"))
        {
            s_oldView = vw;
            ret=true;
        }
        else if ( vw instanceof ViewGroup )
        {
            ViewGroup group = (ViewGroup)vw;
            for( int a = 0 ; a < group.getChildCount() ; a++ )
            {
                if (logContentView( group.getChildAt(a), tabs + " " ))
                    s_parentViewGroup = group;
            }
        }
        return ret;
    }

	/**
	 * The order matters: window features and fullscreen flags are set before super.onCreate,
	 * because requestWindowFeature must come before any content is added. The native view is
	 * searched for only afterwards, once super.onCreate has added it.
	 */
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{
		Log.i("MainWindow","****************************************************************************");
		Log.i("MainWindow","****************************************************************************");
		Log.i("MainWindow","****************************************************************************");
		if (_savedInstanceState!=null)
		{
			Log.i("MainWindow","onCreate with saved bundle");
			Log.i("MainWindow","save bundle contains Test="+_savedInstanceState.getLong("Test"));
		}
		else
			Log.i("MainWindow","onCreate without saved bundle");

        String envName = "Environment: " + SelravanSdk.getSettings().getEnvironment();
        Log.i("MainWindow","envName " + envName);

		// A launcher MAIN intent that lands on an instance which is not the task root means the
		// task is already running, so this copy finishes. The rest of onCreate still runs for it.
		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			Log.v("MainWindow", "onCreate: Instance already running.  Finishing... ");
			finish();
		}

		// Only the surviving instance is published, so a finishing duplicate never replaces the
		// live s_activity.
		if (!isFinishing())
		{
			s_activity = this;
			drNetworkFirebase.setActivity(this);
		}

        m_notificationLevel = getIntent().getIntExtra(s_notificationID+".Notification", 0);
        Log.v("MainWindow","Notif:"+m_notificationLevel);

        //Get the intent that started this activity
        {
            Bundle extras = getIntent().getExtras();
            // extras received from push notification

            if(extras != null)
            {
                // Keeps only extras whose toString parses as an Integer: "3" is stored as 3, while
                // "abc", "3.0" or a null value (whose NullPointerException is caught) are skipped.
                // The map is a field initializer, so it exists before this loop runs.
                for(String key : getIntent().getExtras().keySet())
                {
                    Object value = getIntent().getExtras().get(key);

                    //debugging
                    Log.d("MainWindow", "Key: " + key + " Value: " + value);
                    Integer val=null;
                    try
                    {
                        val = Integer.valueOf(value.toString());
                    }
                    catch(Exception e)
                    {
                        // not an integer value, skipped
                    }

                    if (val!=null)
                    {
                        m_pushNotificationMap.put(key, val);
                    }
                }
            }
        }

        //Clear the intent
        getIntent().putExtra(s_notificationID+".Notification", 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            m_deviceRam = (int) (memInfo.totalMem / 1024);
            Log.v("MainWindow","TotalMemoryReported (Activity):"+m_deviceRam);
        }

        m_apiLevel=Build.VERSION.SDK_INT;

		m_audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// This makes the hard volume key (up and down) use STREAM_MUSIC.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Context mContext = getApplicationContext();
		// The count defaults to -1 when it was never stored and is only logged here.
		SharedPreferences prefs = mContext.getSharedPreferences(getPackageName() + ".appirater", Context.MODE_PRIVATE);
		long cc = prefs.getLong("event_count", -1);
		Log.i("MainWindow", "APPIRATER COUNT:" + cc);

		//Turn off Status and Action bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("MainWindow","Android API VERSION:"+Build.VERSION.SDK_INT);
		// Honeycomb up to KitKat gets only low-profile bars; KitKat and later get sticky immersive
		// mode, which hides both bars and lets them return briefly on a swipe.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			View decorView = getWindow().getDecorView();

			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
			uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			decorView.setSystemUiVisibility(uiOptions);
		}

		uiChangeListener();

		try
		{
			// metaData is null when the manifest declares no meta-data for the application; the
			// resulting exception is caught here, leaving the defaults.
			final ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Log.i("MainWindow","PACKAGE_NAME:"+getPackageName());

			/*************************************************
			 * Read meta data from AndroidManifest.xml
			 *************************************************/
			s_isGameCircleBuild = ai.metaData.getBoolean("fb.isGameCircle", false);
			s_isOBBBuild = ai.metaData.getBoolean("fb.isOBB", false);
			s_isFullBuild = ai.metaData.getBoolean("fb.isFull", false);
			s_isSDCardBuild = ai.metaData.getBoolean("fb.isSD", false);
			s_textureType = ai.metaData.getInt("fb.texture_type", 0);
			s_obbVersionCode = ai.metaData.getInt("fb.obb_version", 0);
			s_obbFileLength = ai.metaData.getInt("fb.obb_file_length", 0);
		}
		catch(Exception e)
		{
			Log.e("MainWindow","Package Manager EXCEPTION:"+e);
		}

        Log.i("MainWindow","LOCALE IS: "+Locale.getDefault().getLanguage()+" "+Locale.getDefault().toString());

		Log.i("MainWindow", "META DATA: isOBB:" + s_isOBBBuild + " texType:" + s_textureType + " isGameCircle:" + s_isGameCircleBuild + " obbVer:" + s_obbVersionCode + " obbLen:" + s_obbFileLength);

		// The rotation, refresh rate and real size are read only for logging.
		WindowManager mgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = mgr.getDefaultDisplay();
		int screenOrientation = display.getRotation();
		Point p = new Point();
		display.getRealSize(p);

		Log.i("MainWindow", "Device default display rotation IS: " + screenOrientation);
		Log.i("MainWindow", "Device default display refresh rate IS: " + display.getRefreshRate());
		Log.i("MainWindow", "Device default display real size IS: " + p.x + " " + p.y);

		super.onCreate(_savedInstanceState);

			if(s_isOBBBuild == true)
			{

			}

		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			m_versionCode = pInfo.versionCode;
		}
		catch(Exception e)
		{
			Log.e("MainWindow","EXCEPTION:"+e);
		}

        // If no view with "Native" in its class name is found, s_oldView is null and the next call
        // fails, so a native view is a precondition here.
        logContentView(getWindow().getDecorView(), " ");
        final View activityRootView = s_oldView;

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // For example a root height of 1920 and a visible frame from 0 to 1200 give 720,
                // which counts as keyboard visible; with the keyboard hidden the difference is
                // near 0.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

                if(heightDiff > 100)
                    s_isKeyboardVisible_ = true;
                else
                    s_isKeyboardVisible_ = false;

                // Every layout pass settles a pending show request, whatever it measured.
                s_isKeyboardPending = false;
            }
        });
	}

	/**
	 * Only the superclass is called, and the new intent's extras are never read, so
	 * getNotificationCount keeps the value from onCreate.
	 */
	@Override
	protected void onNewIntent(Intent _intent)
	{
		super.onNewIntent(_intent);
	}

	/**
	 * When the system shows the bars again (FULLSCREEN cleared from the flags), the listener
	 * reapplies the full immersive set at once.
	 */
	public void uiChangeListener()
	{
		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
			{
				@Override
				public void onSystemUiVisibilityChange(int _visibility)
				{
					if ((_visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
					{

						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}
			});
	}

	@Override
	public void onStart()
	{
		Log.i("MainWindow", "OnStart");
		super.onStart();
		// startSensors is a no-op while sensorManager is set, so calling it from onStart,
		// onRestart and onResume registers the listeners only once.
		startSensors();


	}

	@Override
	public void onRestart()
	{
		Log.i("MainWindow", "onRestart");
		super.onRestart();
		startSensors();


	}
	@Override
	public void onResume()
	{
		super.onResume();
		startSensors();

		Log.i("MainWindow","OnResume");
		drNetworkFirebase.onResume();
	}

	@Override
	public void onPause()
	{
		Log.i("MainWindow", "onPause");
		super.onPause();
		stopSensors();

	}

	@Override
	public void onDestroy()
	{
		Log.v("MainWindow", "onDestroy");
		super.onDestroy();
		// Clearing only when this is the published instance keeps a finishing duplicate from
		// nulling the live one.
		if (s_activity == this)
			s_activity = null;


	}

	@Override
	protected void onStop()
	{
		Log.v("MainWindow", "onStop");
		super.onStop();
		// A second stopSensors after onPause finds sensorManager null and does nothing.
		stopSensors();

	}

	/**************************************************************************************************/
	//Sensors
	/**************************************************************************************************/
	float[] gravity;
	/**
	 * Hold the values array of the latest magnetometer and accelerometer events; both must be
	 * present before an orientation is computed.
	 */
	float[] magnetic;
	/**
	 * Azimuth, pitch and roll in radians from SensorManager.getOrientation; null until a rotation
	 * matrix has once been computed.
	 */
	float[] orientation;

	SensorManager sensorManager;
	SensorEventListener sensorEventListener;
	Sensor sensorAccelerometer;
	Sensor sensorMagnetic;

	/**
	 * Accepts index 0 to 2 and returns 0 when it is out of range or no orientation exists yet. In
	 * ROTATION_0 and ROTATION_180 indices 0 and 1 are swapped, and the value is negated only in
	 * ROTATION_0. ROTATION_90 negates index 1, and ROTATION_270 returns the raw value. For
	 * example, in ROTATION_0 a request for 0 returns -orientation[1].
	 */
	public float getOrientation(int _which)
	{
		if (orientation!=null && _which <= 2 && _which >= 0)
		{
			WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = mgr.getDefaultDisplay();
			int screenOrientation = display.getRotation();

			if (screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180)
			{
				if (_which == 0)
				{
					_which = 1;
				}
				else if (_which == 1)
				{
					_which = 0;
				}

				if (screenOrientation == Surface.ROTATION_180)
				{
					return orientation[_which];
				}
				else
				{
					return -orientation[_which];
				}
			}
			else if (screenOrientation == Surface.ROTATION_90 && _which == 1)
			{
				return -orientation[_which];
			}
			else
			{
				return orientation[_which];
			}
		}

		return 0.0f;
	}

	/**
	 * Creates the manager, both sensors and one shared listener together, and registers for the
	 * fastest delivery rate.
	 */
	private void startSensors()
	{
		if(sensorManager==null)
		{
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorMagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorEventListener = new SensorEventListener()
			{
				@Override
				public void onSensorChanged(SensorEvent event)
				{
					if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
					{
						magnetic = event.values;
					}
					if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
					{
						gravity = event.values;
					}
					if (gravity != null && magnetic != null)
					{
						float[] fR = new float[9];
						float[] fI = new float[9];
						// getRotationMatrix returns false when the readings give no valid matrix,
						// for example in free fall; orientation then keeps its previous values.
						if (SensorManager.getRotationMatrix(fR, fI, gravity, magnetic))
						{
							if (orientation == null)
							{
								// Allocated once and overwritten in place afterwards.
								orientation = new float[3];
							}
							SensorManager.getOrientation(fR, orientation);
						}
					}
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) { }
			};
			sensorManager.registerListener(sensorEventListener, sensorAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
			sensorManager.registerListener(sensorEventListener, sensorMagnetic, SensorManager.SENSOR_DELAY_FASTEST);

		}
	}
	/**
	 * Nulling every field lets the next startSensors build everything afresh; orientation keeps
	 * its last values until new events arrive.
	 */
	private void stopSensors()
	{

		if(sensorManager!=null)
		{
			sensorManager.unregisterListener(sensorEventListener, sensorAccelerometer);
			sensorManager.unregisterListener(sensorEventListener, sensorMagnetic);
			sensorEventListener = null;
			sensorAccelerometer = null;
			sensorMagnetic = null;
			sensorManager = null;
		}
	}

	public static void showBannerAd()
	{
		if (s_popUp == null)
		{
			s_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
	                if (Config.s_enableFlurryAds==true)
	                {
	                }
				}
			});
		}
	}

	public static void hideBannerAd()
	{
		if (s_popUp != null)
		{
			s_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
	                if (Config.s_enableFlurryAds==true)
	                {
	                }
				}
			});
		}
	}

	/**
	 * Volume keys move the music stream and show the system volume UI. Every other key returns
	 * false without calling the superclass.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		boolean handled = false;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			handled = true;
			break;
		default:
			break;
		}

        return handled;
	}

	/**
	 * Does nothing, so the back key never finishes the activity through this callback.
	 */
	@Override
    public void onBackPressed()
    {
		return;
    }

	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		return true;
	}

	/**
	 * Reapplies the immersive flags whenever focus returns, since losing focus brings the bars
	 * back.
	 */
	@Override
	public void onWindowFocusChanged(boolean _hasFocus)
	{
		super.onWindowFocusChanged(_hasFocus);

		//The navigation bar appears every time focus is lost
		if (_hasFocus)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle _savedInstanceState)
	{
		super.onSaveInstanceState(_savedInstanceState);

		// onCreate logs this value when it is handed a saved bundle.
		_savedInstanceState.putLong("Test", 12345);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("MainWindow", "onActivityResult:" + requestCode + ":" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Divides pixels by densityDpi, the generalized density bucket, to get inches. For example
	 * 1080x1920 at 480 dpi gives 2.25 and 4.0, and sqrt(5.0625 + 16) is about 4.59.
	 */
	public float getScreenDiagonalLength ()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dens = dm.densityDpi;
		float wi = (float)width / (float)dens, hi = (float)height / (float)dens;
		float x = (float) Math.pow(wi, 2);
		float y = (float) Math.pow(hi, 2);

		//Screen diagonal length
		float screenInches = (float) Math.sqrt(x + y);
		return screenInches;
	}

	public boolean hasInternetConnection()
	{
		ConnectivityManager cm = (ConnectivityManager) s_activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Counts a connection that is still being set up as available.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

    public boolean isMeteredConnection()
    {
        ConnectivityManager cm = (ConnectivityManager) s_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.isActiveNetworkMetered();
    }

	public long getFreeSpace()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();
		long availBlocks = stat.getAvailableBlocks();
		Log.i("MainWindow", "blockSize:" + blockSize + " availBlocks:" + availBlocks);
		// Bytes free on the internal data partition, computed in long; for example 4096 *
		// 1,000,000 = 4,096,000,000.
		return blockSize * availBlocks;
	}

	/**
	 * Posts a non-cancelable dialog to the UI thread. The open flag is set only once that runnable
	 * has run, so right after this call returns isUIQueryVisible can still report the previous
	 * state. The OK result is not reset when a new query opens, so read getUIQueryResult only
	 * after isUIQueryVisible turns false.
	 */
	public void displayUIQuery(final String _title, final String _msg, final String _okButton, final String _cancelButton)
	{
		Log.i("MainWindow","displayUIQuery: "+_title+":"+_msg+":"+_okButton+":"+_cancelButton);
		s_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(s_activity)
					.setTitle(_title)
					.setMessage(_msg)
					.setCancelable(false)
					.setPositiveButton(_okButton,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								s_activity.m_isUIDialogOpen=false;
								s_activity.m_isUIDialogOkPressed=true;
							}
						});
					// A null cancel label gives a single-button dialog that can only end through
					// OK.
					if (_cancelButton!=null)
					{
						dialog.setNegativeButton(_cancelButton,
						    new DialogInterface.OnClickListener()
					    {
							public void onClick(DialogInterface dialog, int which)
							{
								s_activity.m_isUIDialogOpen=false;
								s_activity.m_isUIDialogOkPressed=false;
							}
					    });
					}

				dialog.create().show();
				s_activity.m_isUIDialogOpen=true;
			}
		});
	}

	public boolean isUIQueryVisible() { return s_activity.m_isUIDialogOpen; }
	public boolean getUIQueryResult() { return s_activity.m_isUIDialogOkPressed; }

	public boolean isKeyboardVisible()
	{
		return s_isKeyboardVisible_;
	}

	/**
	 * Skips a call only when the same state is asked again while a show is still pending. For
	 * example, two quick show requests make one call, but once a layout pass clears the pending
	 * flag the next show request calls again. A hide request clears the pending flag at once.
	 */
	public void displayKeyboard(final boolean _val)
	{
		//Only make calls if the visible state is toggled
		if (_val != m_isKeyboardVisible || s_isKeyboardPending==false)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			Window window = getWindow();
			View view = window.getDecorView();
			if (_val)
			{
				imm.showSoftInput(view, 0);
				m_isKeyboardVisible=true;
				s_isKeyboardPending=true;
			}
			else
			{
				IBinder binder = view.getWindowToken();
				imm.hideSoftInputFromWindow(binder, 0);
				m_isKeyboardVisible=false;
				s_isKeyboardPending=false;
			}
		}
	}

    public void openWebPage(String _url)
	{
        try
        {
		    // A URL with no activity to handle it is logged and ignored.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url)));
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
            Log.e("MainWindow","Error opening web browser on page:"+_url);
        }
	}

    public void openAppStorePage()
	{
		String appPackageName = getPackageName();
		try
		{
		    // Tries the market: scheme first and falls back to the web store page when no app
		    // handles it.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * Cancels alarms only for request codes 0 to 9. FLAG_NO_CREATE returns an existing matching
	 * PendingIntent or null and never creates one. Matching ignores extras, so an alarm from
	 * addLocalNotification with an id in that range is cancelled, while ids outside it survive.
	 * Posted notifications are then all removed.
	 */
	public void clearExistingNotifications()
	{
		/* clear existing alarms */
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

		for (int i = 0; i < 10; i++)
		{
			Intent myIntent = new Intent(MainWindow.this, drNotificationAlarm.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(MainWindow.this, i, myIntent, PendingIntent.FLAG_NO_CREATE);
			if (pendingIntent != null)
				alarmMgr.cancel(pendingIntent);
		}

		NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationMgr.cancelAll();
	}

	public void addLocalNotification(int _minsFromNow, String _msg, int _id)
	{
		Log.i("MainWindow", "[addLocalNotification] called. mins:" + _minsFromNow + " : " + _msg);
		// add alarm event
		Date now = new Date();
		// The offset is computed in int, so 30 minutes gives 1,800,000 ms, but values above 35,791
		// minutes wrap around. A negative value puts the time in the past, and AlarmManager then
		// fires it right away.
		now.setTime(now.getTime() + (60 * 1000 * _minsFromNow));
		long alarmTime = now.getTime();

		Intent myIntent = new Intent(MainWindow.this, drNotificationAlarm.class);
		myIntent.putExtra(s_notificationID+".title", "Nascar Heat Mobile");
		myIntent.putExtra(s_notificationID+".msg", _msg);
		myIntent.putExtra(s_notificationID+".id", _id);
		// _id is the request code that keeps alarms apart. Setting a second alarm with the same
		// _id replaces the first in AlarmManager, and FLAG_UPDATE_CURRENT gives it the new message.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MainWindow.this, _id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// A null here is only logged; the alarm is still set with it.
		if (pendingIntent == null)
		{
			Log.i("MainWindow", "[addLocalNotification] FAILED to create pendingIntent");
		}

		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC alarms use wall-clock time and do not wake the device; they are delivered when it
		// next wakes.
		alarmMgr.set(AlarmManager.RTC, alarmTime, pendingIntent);
	}

	/**
	 * Returns the level read from the launch intent in onCreate.
	 */
	public int getNotificationCount()
	{
        return m_notificationLevel;
	}

    public int getAndroidAPILevel()
    {
        return m_apiLevel;
    }

    public int getDeviceRam()
    {
        return m_deviceRam;
    }

	/**
	 * Integer-valued extras of the launch intent, keyed by extra name, filled in onCreate.
	 */
	private HashMap<String, Integer> m_pushNotificationMap = new HashMap<String, Integer>();

	public String getModel() {return Build.MODEL;}

	public String getManufacturer(){ return Build.MANUFACTURER;}

    public void rateAppNow()
    {
        s_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
    }

    public void addRateMeEvent()
    {
        s_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
    }

    public void setRateMeEvents(int _num)
    {
        s_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
    }

	public void logLocalytics(final String _name) {
	}

	public void logLocalyticsWithParams(final String _name, final HashMap _attributes) {
	}

	public void logLocalyticsPurchase(final String _name, final int _usdCents) {
	}

	private void initTrackers()
		{

		}

	/*----------------------------------------------------------
					IRON SOURCE STUFF
	------------------------------------------------------------*/

	private void initIronSource()
	{

	}

	private boolean m_isInterstitialFinished;
	private boolean m_isVideoAdFinished;
	/**
	 * Counts down the polls allowed while m_onAttachCalled is false, starting from
	 * m_ticksToWaitForSoftlock (60); both done-checks share this counter.
	 */
	private int m_currentTicksWaitingForOnAttach = MainWindow.m_ticksToWaitForSoftlock;
	private boolean m_onAttachCalled = false;
	private String m_lastVideo;
	private int m_videoAdRewardAmount;
	private static int m_ticksToWaitForSoftlock = 60;

	public boolean isRewardVideoAvailable(final String _zoneId)
		{
		boolean ret = false;


		return ret;
   		}

	public void playRewardVideo(final String _zoneId)
		{
		if(isRewardVideoAvailable(_zoneId) == true)
			{
			m_currentTicksWaitingForOnAttach = m_ticksToWaitForSoftlock;
			m_onAttachCalled = false;
			m_isVideoAdFinished = false;
			m_lastVideo = _zoneId;
			}
		}

	/**
	 * Each poll decrements the counter while m_onAttachCalled is false. The test uses the value
	 * before the decrement, so from 60 the polls seeing 60 down to 0 pass, and the 62nd poll,
	 * seeing -1, marks both the video and the interstitial finished.
	 */
	public boolean isRewardVideoDone()
		{
		if(m_onAttachCalled == false)
			{
			if(m_currentTicksWaitingForOnAttach-- < 0)
				{
				m_isVideoAdFinished = true;
				m_isInterstitialFinished = true;
				}
			}
		return m_isVideoAdFinished;
		}
	public int getRewardVideoRewardAmount()
	{
		return m_videoAdRewardAmount;
	}
	public boolean isInterstitialAvailable(final String _zoneId)
		{
		boolean ret = false;

		return ret;
		}

	/**
	 * Shares the counter with isRewardVideoDone, so polls of either method bring the timeout
	 * closer for both.
	 */
	public boolean isInterstitialDone()
		{
		if(m_onAttachCalled == false)
			{
		if(m_currentTicksWaitingForOnAttach-- < 0)
			{
			m_isVideoAdFinished = m_isInterstitialFinished = true;
			}
			}
		return m_isInterstitialFinished;
		}

	public void playInterstitial(final String _zoneId)
		{
		if(isInterstitialAvailable(_zoneId) == true)
			{
			m_currentTicksWaitingForOnAttach = m_ticksToWaitForSoftlock;
			m_onAttachCalled = false;
			m_isInterstitialFinished = false;
			m_lastVideo = _zoneId;
			}


		}

	private void initUpsight()
	{
		// Marks both ad kinds finished, so the done-checks return true until a play call clears
		// them.
		m_isInterstitialFinished = m_isVideoAdFinished = true;
		m_onAttachCalled = false;
	}

	public void primeVideo(final String _zoneId)
	{
	}

    public void logUpsight(final String _name)
    {
    }

    public void setUpsightUserProperty(String _name, boolean _value)
    {
	Log.i("MainWindow","setUpsightUserProperty "+_name+" "+_value);
    }

    public void setUpsightUserProperty(String _name, int _value)
    {
	Log.i("MainWindow","setUpsightUserProperty "+_name+" "+_value);
    }

    public void setUpsightUserProperty(String _name, String _value)
    {
	Log.i("MainWindow","setUpsightUserProperty "+_name+" "+_value);
    }

    private void onUpsightIAP(int requestCode, int resultCode, Intent data)
    {
    }

	private void UpsightOnResume()
	{
	}

	private void UpsightOnPause()
	{
	}

	public void emitFabricEvent(String _event)
	{
		// Crashlytics.log with a priority writes the event to logcat under tag "emit" and keeps it
		// in the crash report log.
		Crashlytics.log(Log.DEBUG, "emit", _event);
	}

    /**
     * Starts at 0, and startCrazySportsLogin sets it to 1.
     */
    int m_crazySportsLoginStatus=0;
	public int getCrazySportsLoginStatus() {return m_crazySportsLoginStatus;}
    public void startCrazySportsLogin()
	{
        m_crazySportsLoginStatus=1;
	}
}
