/*
 * Runs the main screen of a battery and watering monitor that talks to a device over MQTT. Android
 * lifecycle callbacks go to hooks on the shared processBA and raise named events such as
 * activity_create, activity_resume and activity_pause, which the static underscore methods below
 * handle. Creation waits in WaitForLayout until the layout has a size, then builds activityBA and
 * runs the process globals, the per-activity globals and activity_create, in that order, followed
 * by activity_resume. Settings live in the static _config map, read from config.txt in _shared on
 * resume and written back on pause. _messagearrived routes each topic, prefixed by _devicename, to
 * label, image and blink-timer updates, and _datadecoder parses a logged series into the shared
 * 400-entry arrays and sets the _arraydata flag.
 */
package watering.Batt;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends android.app.Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while no instance of this
	 * screen is showing; the static handlers reach every view through it and need it to be
	 * non-null when they run.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; every onCreate resets it so the
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process; afterFirstLayout passes it to the
	 * event and then clears it.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the modules' process globals are built only once per
     * process, even across many activity instances.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created by the first onCreate and reused by later instances;
	 * every hook and event in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object bound to this layout; it stays null until afterFirstLayout runs,
     * which onResume relies on.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Built lazily by addMenuItem; while it is null, onCreateOptionsMenu shows no items and
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing; a later onCreate finishes it if it
     * is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether an activity_keypress handler exists so
     * the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one rather than the
        // intent that first started this instance.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is null only on the first creation in the process; that branch also loads the
        // handler table and records the display density for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "watering.Batt", "watering.Batt.main");
        	
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// On a later creation, an older instance still alive is finished so only one copy of
			// this screen stays active.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marks the activity as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// The no-title feature has to be requested before setContentView further down, or
        	// Android rejects it.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        
// Drops the reference to any earlier instance's activityBA; afterFirstLayout installs the new one.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms out, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, fixes the measured width and height
	 * into its layout params, and then calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if a previous run already finished the layout step or if no instance is
			// current, for example after onPause cleared mostCurrent.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size so later layout work sees fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the runtime objects for this instance and raises the create and resume events in
	 * order; it returns early if a newer instance has become current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "watering.Batt", "watering.Batt.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded again for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime first receives SHELL, only on the first creation, then CREATE
        // with this instance's objects, and the activity wrapper is rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "watering.Batt.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-activity globals and activity_create, because
        // activity_create uses the timers, maps and permission object built there.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or left this instance, in which case the resume event
		// is not raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or later; a
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects items in call order; onCreateOptionsMenu turns each one into an Android menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists; errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true has built the menu itself, so the items below are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each item gets its title, an optional icon, show-as-action value 1 when addToBar is
			// set, and a listener raising the lowercased event name plus _click.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the selection; other
        // items fall through to the framework.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's return value is ignored here; the menu is always reported as ready to show.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName plus _click with the item's title as sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	 /**
	  * Returns this class; the static handlers pass it as the target for services and dialogs.
	  */
	 public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress handler, Back on API 18 or later is consumed at once and the event
			// runs from a posted message; every other key runs the event synchronously.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// If the handler does not consume the key, the framework's default key handling
				// runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either posted through run with kc or called
	 * directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false for Back finishes the activity and
			// still consumes it; false for any other key returns false so Android handles it.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same order as onKeyDown: hook first, then the cached lookup for an activity_keyup
        // handler.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from the handler consumes the key; false hands it to the
			// framework.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
        // _activity is null when pause comes before the first layout finished, so there is no
        // activity_pause to raise yet.
        if (_activity == null)
            return;
		// A stale instance pausing after a newer one took over raises nothing.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The handler receives isFinishing as its user-closed flag; for this screen
        // _activity_pause writes _config to disk.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent is what isAnyActivityVisible and the stale-instance checks rely on.
        mostCurrent = null;
        // An instance that is not finishing is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
		
    }
	@Override
	public void onResume() {
		super.onResume();
        // Retakes mostCurrent so the static handlers address this instance again.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting lets onResume return first; the resume event then runs from the queue only
        	// if this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a closed instance alive; run
     * does nothing unless that instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
            // Checked again because the log call runs between the first check and raising the
            // event.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);		
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook then receives only the request and result
		// codes, not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising globals runs _globals, which creates fresh view wrappers and resets the per-activity
	 * fields before activity_create loads the layout.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with a flag that is true
        // when its grant result is 0, Android's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * True when this screen or broker2 has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (broker2.mostCurrent != null);
        return vis;
    }
    /**
     * Runs the process globals of six modules once per process; a checked exception from any of
     * them is rethrown unchecked and leaves processGlobalsRun already true.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                broker2._process_globals();
                mqtt._process_globals();
                functions._process_globals();
                charts._process_globals();
                starter._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _nowlanguage = "";
/**
 * Label key to text map, loaded from an assets file by _configlanguage and read by the labels,
 * dialogs and blink texts.
 */
public static anywheresoftware.b4a.objects.collections.Map _language = null;
/**
 * Settings map read from config.txt on every resume and written back on pause; _messagearrived
 * also stores lastWatering and fastDischarge in it so those survive a restart.
 */
public static anywheresoftware.b4a.objects.collections.Map _config = null;
/**
 * Reconnect timer: its tick disables it and calls _mqttconnect; _mqttconnect uses a 5000 ms
 * interval after a failed connect and 2000 ms after a successful one.
 */
public static anywheresoftware.b4a.objects.Timer _mqtttimer = null;
/**
 * Blink timers for the device LED code: slow ticks every 1000 ms for codes 9 and 12, fast every
 * 250 ms for codes 10 and 11.
 */
public static anywheresoftware.b4a.objects.Timer _rgbtimerslow = null;
public static anywheresoftware.b4a.objects.Timer _rgbtimerfast = null;
/**
 * Blink the check-battery and check-charger buttons every 500 ms while those warnings are shown.
 */
public static anywheresoftware.b4a.objects.Timer _checkbatterytimer = null;
public static anywheresoftware.b4a.objects.Timer _checkchargertimer = null;
/**
 * When true and MQTT is connected, _activity_resume marks the link as down and starts the
 * reconnect timer, whose tick then disconnects.
 */
public static boolean _connectionflag = false;
/**
 * Series payload: the text after the header, split by _datadecoder into samples.
 */
public static String _battdata = "";
public static String _batthour = "";
public static String _battminute = "";
public static String _battdate = "";
public static String _loggertime = "";
public static int _battdatasize = 0;
/**
 * Starts as a length-based guess of the sample count and is replaced by the real count once the
 * end marker is reached.
 */
public static int _battpoints = 0;
/**
 * Sample arrays of 400 entries from _process_globals, filled in step by _datadecoder: voltage,
 * time step, and absolute time.
 */
public static float[] _battvalue = null;
public static short[] _batttime = null;
public static int[] _fulltimest = null;
/**
 * Series state: 0 while waiting, then 1 or 2 as set at the end of _datadecoder.
 */
public static int _arraydata = 0;
/**
 * Base timestamp of the series; each absolute time is this plus the running sum of steps.
 */
public static int _timest = 0;
public static int _maxtime = 0;
/**
 * True while the MQTT indicator shows connected; the battery and config buttons act only when it
 * is set.
 */
public static boolean _mqttstatus = false;
/**
 * Battery type reported by the device: 24 selects the 24 V face image, and 12 or 24 choose the
 * blink texts; activity_create starts it at 12.
 */
public static int _battvoltage = 0;
/**
 * Largest and smallest voltage in the last decoded series; each decode starts them at 0 and 50.
 */
public static float _battmaxvalue = 0f;
public static float _battminvalue = 0f;
/**
 * Set after activity_create starts the MQTT service; _activity_resume starts the service again
 * while it is false.
 */
public static boolean _mqttserviceflag = false;
public static int _utc = 0;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * App directory holding config.txt, from the runtime permissions helper in activity_create.
 */
public static String _shared = "";
public watering.Batt.broker2 _broker2 = null;
public watering.Batt.mqtt _mqtt = null;
public watering.Batt.functions _functions = null;
public watering.Batt.charts _charts = null;
public watering.Batt.starter _starter = null;
public anywheresoftware.b4a.objects.ButtonWrapper _blogo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bconfig = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bbattery = null;
public anywheresoftware.b4a.objects.ButtonWrapper _brgbled = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btank = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelbattery = null;
public anywheresoftware.b4a.objects.LabelWrapper _t2watering = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrgb = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelnweeks = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelnhours = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelncycles = null;
/**
 * Broker address and credentials chosen by _mqttconnect from one of two sets in _config.
 */
public static String _brokerurl = "";
public static String _login = "";
public static String _passwd = "";
public anywheresoftware.b4a.objects.ButtonWrapper _bmqtt = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelweeks = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcycles = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelhours = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltimeleft = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelbattcycles = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrealcycles = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelparam = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelvalues = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltankstatus = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _tankbitmap = null;
public anywheresoftware.b4a.objects.LabelWrapper _labellastwatering = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwatering = null;
/**
 * Result of the latest connect or disconnect call.
 */
public static boolean _bret = false;
/**
 * Last LED code received; the blink timer ticks read it to decide what to show.
 */
public static int _rgbcode = 0;
/**
 * Toggled by both LED blink timers; only one of them runs at a time.
 */
public static boolean _flip = false;
public static boolean _chargerflip = false;
public static boolean _batteryflip = false;
public anywheresoftware.b4a.objects.LabelWrapper _labelfastdischarge = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldischarge = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelmqtt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bcheckbat = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcheckbat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bcheckcharger = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcheckcharger = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelblink = null;
/**
 * True while the second tank level reports 1; the first level's updates are ignored so the
 * empty-tank display stays.
 */
public static boolean _tank2 = false;
/**
 * Prefix of every topic: the serialNumber setting when checkBroker is "1", otherwise deviceName.
 */
public static String _devicename = "";
public anywheresoftware.b4a.objects.LabelWrapper _labelbattvoltage = null;
public anywheresoftware.b4a.objects.PanelWrapper _facepanel = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmappanel = null;
public static boolean _ntpflag = false;
public anywheresoftware.b4a.objects.ButtonWrapper _bntp = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
/**
 * Loads the main layout, starts the MQTT service, makes sure config.txt exists in _shared, and
 * prepares the tank image and reconnect timer; _activity_resume then reads the settings.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main4",mostCurrent.activityBA);
_shared = _rp.GetSafeDirDefaultExternal("");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._mqtt.getObject());
_mqttserviceflag = anywheresoftware.b4a.keywords.Common.True;
// The default config.txt is copied from assets only when none exists yet, so settings saved by a
// previous run are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_shared,"config.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"config.txt",_shared,"config.txt");
 };
// 12 V is assumed until the device sends its battery type.
_battvoltage = (int) (12);
mostCurrent._functions._updateconfig(mostCurrent.activityBA);
mostCurrent._tankbitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watertank1.gif").getObject()));
mostCurrent._btank.setBackground((android.graphics.drawable.Drawable)(mostCurrent._tankbitmap.getObject()));
// The reconnect timer is set up here but left off; _activity_resume enables it when needed.
_mqtttimer.Initialize(processBA,"mqttTimer",(long) (2000));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Saves the whole settings map, including values stored by _messagearrived, so the next resume
// reads them back.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_shared,"config.txt",_config);
return "";
}
/**
 * Reloads settings and language, sets the MQTT indicator, and rebuilds the blink timers every time
 * the screen becomes visible.
 */
public static String  _activity_resume() throws Exception{
_config.Initialize();
_config = anywheresoftware.b4a.keywords.Common.File.ReadMap(_shared,"config.txt");
// The stored value is compared as the string "1", so checkBroker must be present in the file or
// the equals call throws.
if ((_config.Get((Object)("checkBroker"))).equals((Object)("1"))) { 
_devicename = BA.ObjectToString(_config.Get((Object)("serialNumber")));
 }else {
_devicename = BA.ObjectToString(_config.Get((Object)("deviceName")));
 };
if (_mqttserviceflag==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._mqtt.getObject());
 };
_mqttstatus = anywheresoftware.b4a.keywords.Common.False;
// Connected: the indicator shows connected unless _connectionflag is set, in which case the link
// is marked down and the reconnect timer starts; not connected: red indicator and the reconnect
// timer starts.
if (mostCurrent._mqtt._objmqtt.isConnected()) { 
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (165),(int) (79)));
_mqttstatus = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogColor("isConnected ======================",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (_connectionflag) { 
_connectionflag = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (28),(int) (35)));
_mqttstatus = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogColor("connectionFlag +++++++++++++++++++++",anywheresoftware.b4a.keywords.Common.Colors.Red);
_mqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_mqttstatus = anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.LogColor("starting RESUME function *******************************",anywheresoftware.b4a.keywords.Common.Colors.Red);
// The language must load before the label texts and blink messages below, which come from
// _language.
_configlanguage(BA.ObjectToString(_config.Get((Object)("language"))));
mostCurrent._labelwatering.setText(BA.ObjectToCharSequence(_config.Get((Object)("lastWatering"))));
mostCurrent._labeldischarge.setText(BA.ObjectToCharSequence(_config.Get((Object)("fastDischarge"))));
// Both check buttons start hidden; the battery one is shown again below when the stored
// fast-discharge count is above zero.
mostCurrent._bcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.False);
_checkbatterytimer.Initialize(processBA,"checkBatteryTimer",(long) (500));
_checkchargertimer.Initialize(processBA,"checkChargerTimer",(long) (500));
_rgbtimerslow.Initialize(processBA,"rgbTimerSlow",(long) (1000));
_rgbtimerfast.Initialize(processBA,"rgbTimerFast",(long) (250));
// Example: a stored fastDischarge of 3 shows the check-battery label and button and starts their
// 500 ms blink; 0 leaves them hidden.
if (BA.ObjectToNumber(_config.Get((Object)("fastDischarge")))>0) { 
mostCurrent._labelcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_checkbatterytimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_checkbatterytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 };
return "";
}
/**
 * When connected, asks the device for its log by publishing "0" to _devicename plus topicGetFile,
 * resets _arraydata to 0 and opens the chart; the reply reaches _datadecoder through the
 * topicSendFile topic.
 */
public static String  _bbattery_click() throws Exception{
watering.Batt.chartclass _lc = null;
if (_mqttstatus) { 
_lc = new watering.Batt.chartclass();
mostCurrent._mqtt._objmqtt.Publish(processBA,_devicename+BA.ObjectToString(_config.Get((Object)("topicGetFile"))),"0",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_lc._initialize(mostCurrent.activityBA);
_arraydata = (int) (0);
_lc._showasync(getObject(),BA.ObjectToString(_language.Get((Object)("graphTitle"))));
 }else {
// Without a connection only a fixed message box appears and nothing is published.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Server Led is Red. Wait until green"),BA.ObjectToCharSequence("Mqtt Connection"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens loadgraph without checking the MQTT state.
 */
public static String  _bbattery_longclick() throws Exception{
watering.Batt.loadgraph _lc = null;
_lc = new watering.Batt.loadgraph();
_lc._initialize(mostCurrent.activityBA);
_lc._showasync(getObject(),BA.ObjectToString(_language.Get((Object)("drawFile"))));
return "";
}
/**
 * The broker2 screen opens only while connected; otherwise a localized message box appears.
 */
public static String  _bconfig_click() throws Exception{
if (_mqttstatus) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("broker2"));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_language.Get((Object)("serverRed"))),BA.ObjectToCharSequence(_language.Get((Object)("redTitle"))),mostCurrent.activityBA);
 };
return "";
}
/**
 * _mqttconnect acts as a toggle: it disconnects when connected and connects otherwise.
 */
public static String  _blogo_click() throws Exception{
_mqttconnect();
return "";
}
/**
 * Each 500 ms tick swaps the button text between two colors, so one full blink takes one second.
 */
public static String  _checkbatterytimer_tick() throws Exception{
_batteryflip = anywheresoftware.b4a.keywords.Common.Not(_batteryflip);
if (_batteryflip) { 
mostCurrent._bcheckbat.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (129),(int) (31)));
 }else {
mostCurrent._bcheckbat.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
 };
return "";
}
/**
 * Same two-step blink as the battery timer, for the check-charger button.
 */
public static String  _checkchargertimer_tick() throws Exception{
_chargerflip = anywheresoftware.b4a.keywords.Common.Not(_chargerflip);
if (_chargerflip) { 
mostCurrent._bcheckcharger.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (173),(int) (238)));
 }else {
mostCurrent._bcheckcharger.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
 };
return "";
}
/**
 * Only "spanish" and "english" load a labels file; any other name leaves _language as just
 * initialized before the labels are read from it.
 */
public static String  _configlanguage(String _language_name) throws Exception{
_language.Initialize();
if ((_language_name).equals("spanish")) { 
_language = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"labels_sp.txt");};
if ((_language_name).equals("english")) { 
_language = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"labels_en.txt");};
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(_language.Get((Object)("title"))));
mostCurrent._t2watering.setText(BA.ObjectToCharSequence(_language.Get((Object)("t2Watering"))));
mostCurrent._labelnweeks.setText(BA.ObjectToCharSequence(_language.Get((Object)("nWeeks"))));
mostCurrent._labelnhours.setText(BA.ObjectToCharSequence(_language.Get((Object)("nHours"))));
mostCurrent._labelncycles.setText(BA.ObjectToCharSequence(_language.Get((Object)("nCycles"))));
mostCurrent._labelrgb.setText(BA.ObjectToCharSequence(_language.Get((Object)("rgbLed"))));
mostCurrent._labelparam.setText(BA.ObjectToCharSequence(_language.Get((Object)("params"))));
mostCurrent._labelvalues.setText(BA.ObjectToCharSequence(_language.Get((Object)("values"))));
mostCurrent._labelbattcycles.setText(BA.ObjectToCharSequence(_language.Get((Object)("batteryCycles"))));
mostCurrent._labeltankstatus.setText(BA.ObjectToCharSequence(_language.Get((Object)("waterTank"))));
mostCurrent._labellastwatering.setText(BA.ObjectToCharSequence(_language.Get((Object)("lastWatering"))));
mostCurrent._labelfastdischarge.setText(BA.ObjectToCharSequence(_language.Get((Object)("fastDischarge"))));
mostCurrent._labelcheckbat.setText(BA.ObjectToCharSequence(_language.Get((Object)("checkBattery"))));
mostCurrent._labelcheckcharger.setText(BA.ObjectToCharSequence(_language.Get((Object)("checkCharger"))));
// Both check labels are hidden here; _activity_resume and _messagearrived show them again when the
// device reports a problem.
mostCurrent._labelcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
// message: "hh:mm;date;loggerTime;timestamp;[utc;]" followed by "time,value;" pairs, ended by '#'
public static String  _datadecoder(String _message) throws Exception{
int _nlchar = 0;
int _sepchar = 0;
int _sepchar2 = 0;
int _sepchar3 = 0;
int _sepchar4 = 0;
int _sepchar5 = 0;
int _sepchar10 = 0;
int _sepcharprev = 0;
int _time = 0;
float _val = 0f;
int _i = 0;
int _newpts = 0;
String _newstr = "";
// Messages of 15 characters or fewer are logged and ignored, leaving the arrays and _arraydata as
// they were.
if (_message.length()>15) { 
// The hour is the text before the first ':' and the minute runs up to the next ';'.
_nlchar = _message.indexOf(":");
_batthour = _message.substring((int) (0),_nlchar);
_sepchar = _message.indexOf(";",_nlchar+1);
_battminute = _message.substring((int) (_nlchar+1),_sepchar);
_sepchar2 = _message.indexOf(";",_sepchar+1);
_battdate = _message.substring((int) (_sepchar+1),_sepchar2);
// The placeholder date is replaced by the localized emptyFile text.
if ((_battdate).equals("1-Ene-1970")) { 
_battdate = BA.ObjectToString(_language.Get((Object)("emptyFile")));};
_sepchar3 = _message.indexOf(";",_sepchar2+1);
_loggertime = _message.substring((int) (_sepchar2+1),_sepchar3);
_sepchar4 = _message.indexOf(";",_sepchar3+1);
// The timestamp is parsed as a double and truncated to int.
_timest = (int) (Double.parseDouble(_message.substring((int) (_sepchar3+1),_sepchar4)));
_sepchar10 = _message.indexOf("\n",_sepchar4+1);
_sepchar5 = _message.indexOf(";",_sepchar4+1);
// The utc field counts as present only when the next ';' after the timestamp comes before the
// first newline; for "...;1700;3;\n5,12.1;" utc is 3, while for "...;1700;\n5,12.1;" or text with
// no newline utc is 0 and the data starts after the timestamp.
if (_sepchar10>=_sepchar5 && _sepchar5!=-1) { 
_utc = (int) (Double.parseDouble(_message.substring((int) (_sepchar4+1),_sepchar5)));
 }else {
_utc = (int) (0);
_sepchar5 = _sepchar4;
 };
// positions in the loop below are relative to battData
_sepcharprev = 0;
try { 
_battdata = _message.substring((int) (_sepchar5+1));
_battdatasize = _battdata.length();
// The guess assumes about ten characters per sample; a payload of 101 characters gives (101 - 1) /
// 10 = 10.
_battpoints = (int) ((_battdatasize-1)/(double)10);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogColor("error reading voltage data... ",anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
_arraydata = (int) (0);
_maxtime = (int) (0);
_battmaxvalue = (float) (0);
_battminvalue = (float) (50);
{
final int step38 = 1;
// The bound is min(_battpoints + 1, 399) for the 400-entry arrays, and the loop is inclusive; with
// _battpoints 10 it runs for i = 0 to 11 unless '#' stops it earlier.
final int limit38 = (int) (Math.min(_battpoints+1, Math.min(_batttime.length, Math.min(_battvalue.length, _fulltimest.length))-1));
_i = (int) (0) ;
for (;_i <= limit38 ;_i = _i + step38 ) {
// The scan starts at _sepcharprev + 1, so on the first pass the character at index 0 of _battData
// is skipped.
_sepchar2 = _battdata.indexOf(",",_sepcharprev+1);
// With no comma ahead, _time keeps the previous sample's value and the scan position does not
// move.
if (_sepchar2>_sepcharprev) { 
_time = (int) (Double.parseDouble(_battdata.substring((int) (_sepcharprev+1),_sepchar2)));
 }else {
_sepchar2 = _sepcharprev;
 };
// The step is stored as a short, so values beyond 16 bits wrap.
_batttime[_i] = (short) _time;
_newpts = (int) (_newpts+1);
_maxtime = (int) (_maxtime+_time);
// Example: base 1000 with steps 60 and 60 gives absolute times 1060 and 1120.
_fulltimest[_i] = (int) (_timest+_maxtime);
_sepchar3 = _battdata.indexOf(";",_sepchar2+1);
try { 
// An empty value between ',' and ';' keeps the previous sample's voltage.
if (_sepchar3>_sepchar2+1) { 
_val = (float) (Double.parseDouble(_battdata.substring((int) (_sepchar2+1),_sepchar3)));
 }else {
_sepchar3 = _sepchar2;
 };
// Values are rounded to two decimals before the range check; since the minimum starts at 50, a
// series whose values are all 50 or more leaves it at 50.
_battvalue[_i] = (float) (anywheresoftware.b4a.keywords.Common.Round2(_val,(int) (2)));
if (_battvalue[_i]>_battmaxvalue) { 
_battmaxvalue = _battvalue[_i];};
if (_battvalue[_i]<_battminvalue) { 
_battminvalue = _battvalue[_i];};
 } 
       catch (Exception e42) {
			// A bad number is logged and the loop goes on, leaving that slot with whatever the
			// array held.
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.Log("ERROR** -> value = "+BA.NumberToString(_battvalue[_i])+"  i = "+BA.NumberToString(_i)+" index0 = "+BA.NumberToString(_sepchar2)+" index1 = "+BA.NumberToString(_sepchar3));
 };
_sepcharprev = _sepchar3;
// A '#' right after the sample's ';' ends the series and sets _battpoints to the number parsed; if
// the bound is reached first, the length-based guess stays.
if (_battdata.charAt((int) (_sepcharprev+1))==("#").charAt(0)) { 
_battpoints = _newpts;
if (true) break;};
 }
};
 }else {
_newstr = " ------> message with not enough characters...."+_message;
anywheresoftware.b4a.keywords.Common.LogColor(_newstr,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) return "";
 };
// arrayData becomes 1 when at least one sample moved the scan position and 2 when nothing was
// parsed; the chart code reads this flag, which bbattery_click and chartclass's showgraph reset
// to 0 before asking for a file.
if (_sepcharprev>0) { 
_arraydata = (int) (1);
 }else {
_arraydata = (int) (2);
 };
return "";
}
/**
 * Runs on every activity creation through initializeGlobals, giving this instance new view
 * wrappers and resetting the per-activity flags and strings before activity_create loads the
 * layout.
 */
public static String  _globals() throws Exception{
mostCurrent._blogo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bconfig = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bbattery = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._brgbled = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btank = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelbattery = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t2watering = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelrgb = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelnweeks = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelnhours = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelncycles = new anywheresoftware.b4a.objects.LabelWrapper();
_language = new anywheresoftware.b4a.objects.collections.Map();
_brokerurl = "";
_login = "";
_passwd = "";
_bret = false;
mostCurrent._bmqtt = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labelweeks = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelcycles = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelhours = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeltimeleft = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelbattcycles = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelrealcycles = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelparam = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelvalues = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeltankstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tankbitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._labellastwatering = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelwatering = new anywheresoftware.b4a.objects.LabelWrapper();
_rgbcode = 0;
_flip = anywheresoftware.b4a.keywords.Common.False;
_chargerflip = anywheresoftware.b4a.keywords.Common.False;
_batteryflip = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._labelfastdischarge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeldischarge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelmqtt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bcheckbat = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labelcheckbat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bcheckcharger = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labelcheckcharger = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelblink = new anywheresoftware.b4a.objects.LabelWrapper();
_tank2 = false;
_devicename = "";
mostCurrent._labelbattvoltage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._facepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bitmappanel = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ntpflag = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._bntp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Compares the topic against _devicename plus each configured suffix in a fixed order; the first
 * match wins and unmatched topics change nothing.
 */
public static String  _messagearrived(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _topic = "";
String _message = "";
_topic = "";
_message = "";
_topic = BA.ObjectToString(_data.Get((Object)("topic")));
_message = BA.ObjectToString(_data.Get((Object)("message")));
if ((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicBattVoltage")))) ) { 
mostCurrent._labelbattery.setText(BA.ObjectToCharSequence("Vbat. = "+_message+" v"));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicNWeeks")))) ) { 
mostCurrent._labelweeks.setText(BA.ObjectToCharSequence(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicNCycles")))) ) { 
mostCurrent._labelcycles.setText(BA.ObjectToCharSequence(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicCycles")))) ) { 
mostCurrent._labelrealcycles.setText(BA.ObjectToCharSequence(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicTypeBatt")))) ) { 
// A non-numeric payload makes parseDouble throw out of this method; 24 picks the 24 V face image
// and any other value the 12 V one.
_battvoltage = (int) (Double.parseDouble(_message));
if (_battvoltage==24) { 
mostCurrent._facepanel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bws_face_24v.gif").getObject()));
 }else {
mostCurrent._facepanel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bws_face_12v.gif").getObject()));
 };
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicNHours")))) ) { 
mostCurrent._labelhours.setText(BA.ObjectToCharSequence(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicTimeLeft")))) ) { 
mostCurrent._labeltimeleft.setText(BA.ObjectToCharSequence(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicTankLevel1")))) ) { 
// Level 1 reports "1" for the cyan image and anything else for the default image and text; both
// are skipped while _tank2 holds the empty display.
if ((_message).equals(BA.NumberToString(1))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_tank2)) { 
mostCurrent._tankbitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watertank_cyan.gif").getObject()));
mostCurrent._btank.setBackground((android.graphics.drawable.Drawable)(mostCurrent._tankbitmap.getObject()));
mostCurrent._labeltankstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_tank2)) { 
mostCurrent._tankbitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watertank1.gif").getObject()));
mostCurrent._btank.setBackground((android.graphics.drawable.Drawable)(mostCurrent._tankbitmap.getObject()));
mostCurrent._labeltankstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._labeltankstatus.setText(BA.ObjectToCharSequence(_language.Get((Object)("waterTank"))));
 };
 };
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicTankLevel2")))) ) { 
// "1" on level 2 shows the empty-tank image and red text and blocks level 1; any other value only
// clears the flag, so the image changes at the next level 1 message.
if ((_message).equals(BA.NumberToString(1))) { 
_tank2 = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._tankbitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watertank_red.gif").getObject()));
mostCurrent._btank.setBackground((android.graphics.drawable.Drawable)(mostCurrent._tankbitmap.getObject()));
mostCurrent._labeltankstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._labeltankstatus.setText(BA.ObjectToCharSequence(_language.Get((Object)("labelTankEmpty"))));
 }else {
_tank2 = anywheresoftware.b4a.keywords.Common.False;
 };
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicRgbCode")))) ) { 
// Codes 1 to 7 set a steady color and stop both blink timers; 9 and 12 blink slowly, 10 and 11
// blink fast; 8 and unknown codes change nothing on screen but are still stored.
_rgbcode = (int) (Double.parseDouble(_message));
switch (_rgbcode) {
case 1:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (48),(int) (62),(int) (240)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 2:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (165),(int) (79)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 3:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (173),(int) (238)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 4:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (28),(int) (35)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 5:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (91),(int) (255)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 6:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (129),(int) (31)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 7:
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (170),(int) (203)));
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 9:
// The timer is started only if it is off, so repeated code messages do not restart the blink; the
// other speed is stopped.
if (_rgbtimerslow.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// The text depends on battery type; a type other than 12 or 24 leaves the previous text.
if (_battvoltage==12) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("slowRed12"))));
 }else if(_battvoltage==24) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("slowRed24"))));
 };
 break;
case 10:
if (_rgbtimerfast.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (_battvoltage==12) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("fastRed12"))));
 }else if(_battvoltage==24) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("fastRed24"))));
 };
 break;
case 11:
if (_rgbtimerfast.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (_battvoltage==12) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("fastWhite12"))));
 }else if(_battvoltage==24) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("fastWhite24"))));
 };
anywheresoftware.b4a.keywords.Common.Log("level = "+BA.ObjectToString(mostCurrent._labelblink.getText()));
 break;
case 12:
if (_rgbtimerslow.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_rgbtimerslow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_rgbtimerfast.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_battvoltage==12) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("slowWhite12"))));
 }else if(_battvoltage==24) { 
mostCurrent._labelblink.setText(BA.ObjectToCharSequence(_language.Get((Object)("slowWhite24"))));
 };
 break;
default:
 break;
}
;
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicFastDischargeCounter")))) ) { 
mostCurrent._labeldischarge.setText(BA.ObjectToCharSequence(_message));
// The counter is stored in _config so it is written out on pause and checked again on the next
// resume.
_config.Put((Object)("fastDischarge"),(Object)(_message));
// Example: "2" shows and blinks the check-battery button; "0" hides it and stops its timer.
if ((double)(Double.parseDouble(_message))>0) { 
mostCurrent._labelcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_checkbatterytimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_checkbatterytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 }else {
mostCurrent._bcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelcheckbat.setVisible(anywheresoftware.b4a.keywords.Common.False);
_checkbatterytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicCheckCharger")))) ) { 
// "1" shows the check-charger label and button and starts their blink; any other value hides them
// and stops it.
if ((_message).equals(BA.NumberToString(1))) { 
mostCurrent._labelcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_checkchargertimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_checkchargertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 }else {
mostCurrent._bcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelcheckcharger.setVisible(anywheresoftware.b4a.keywords.Common.False);
_checkchargertimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicLastWatering")))) ) { 
mostCurrent._labelwatering.setText(BA.ObjectToCharSequence(_message));
// Stored so _activity_resume can show the last watering before the device reports it again.
_config.Put((Object)("lastWatering"),(Object)(_message));
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicSendFile")))) ) { 
// The series payload goes to _datadecoder, which fills the chart arrays and sets _arraydata.
_datadecoder(_message);
 }else if((_topic).equals(_devicename+"/heap") ) { 
mostCurrent._broker2._heapsize = _message;
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicRssi")))) ) { 
mostCurrent._broker2._rssivalue = _message;
 }else if((_topic).equals(_devicename+BA.ObjectToString(_config.Get((Object)("topicNtpFlag")))) ) { 
// "1" sets the NTP button to the connected color; any other value sets it red.
if ((_message).equals(BA.NumberToString(1))) { 
mostCurrent._bntp.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (165),(int) (79)));
 }else {
mostCurrent._bntp.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
return "";
}
/**
 * Picks the broker settings by checkBroker, then disconnects if connected or connects otherwise;
 * the chosen set becomes the _brokerurl, _login and _passwd fields.
 */
public static String  _mqttconnect() throws Exception{
_bret = anywheresoftware.b4a.keywords.Common.False;
_brokerurl = "";
_login = "";
_passwd = "";
if ((int)(BA.ObjectToNumber(_config.Get((Object)("checkBroker"))))==1) { 
_brokerurl = "tcp://"+BA.ObjectToString(_config.Get((Object)("brokerUrl")))+":"+BA.ObjectToString(_config.Get((Object)("port")));
_login = BA.ObjectToString(_config.Get((Object)("brokerLogin")));
_passwd = BA.ObjectToString(_config.Get((Object)("brokerPass")));
 }else {
_brokerurl = "tcp://"+BA.ObjectToString(_config.Get((Object)("brokerUrl_Own")))+":"+BA.ObjectToString(_config.Get((Object)("port_Own")));
_login = BA.ObjectToString(_config.Get((Object)("brokerLogin_Own")));
_passwd = BA.ObjectToString(_config.Get((Object)("brokerPass_Own")));
 };
if (mostCurrent._mqtt._objmqtt.isConnected()) { 
_bret = mostCurrent._mqtt._objmqtt.Disconnect(processBA);
anywheresoftware.b4a.keywords.Common.LogColor("[Disconnect] "+BA.ObjectToString(_bret),anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
anywheresoftware.b4a.keywords.Common.LogColor("broker = "+_brokerurl,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.LogColor("login = "+_login,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.LogColor("pass = ****",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// The client id is passed as an empty string; the password is only logged masked above.
_bret = mostCurrent._mqtt._objmqtt.Connect(processBA,_brokerurl,"",_login,_passwd);
if (anywheresoftware.b4a.keywords.Common.Not(_bret)) { 
// A failed connect switches the reconnect timer to 5000 ms and starts it, so _mqtttimer_tick
// retries on its own.
_mqtttimer.Initialize(processBA,"mqttTimer",(long) (5000));
_mqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// After a successful connect the timer is set back to 2000 ms but left off.
_mqtttimer.Initialize(processBA,"mqttTimer",(long) (2000));
 };
 };
return "";
}
/**
 * Sets the indicator and _mqttstatus together so the button gates and the displayed state agree.
 */
public static String  _mqttled(boolean _status) throws Exception{
if (_status) { 
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (165),(int) (79)));
_mqttstatus = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._bmqtt.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mqttstatus = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _mqtttimer_tick() throws Exception{
// The timer is stopped first so each tick makes one attempt; only a failed connect in _mqttconnect
// or _activity_resume starts it again.
_mqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mqttconnect();
return "";
}
/**
 * Runs once per process from initializeProcessGlobals and builds the settings maps, timers and the
 * three 400-entry sample arrays.
 */
public static String  _process_globals() throws Exception{
_nowlanguage = "";
_language = new anywheresoftware.b4a.objects.collections.Map();
_config = new anywheresoftware.b4a.objects.collections.Map();
_mqtttimer = new anywheresoftware.b4a.objects.Timer();
_rgbtimerslow = new anywheresoftware.b4a.objects.Timer();
_rgbtimerfast = new anywheresoftware.b4a.objects.Timer();
_checkbatterytimer = new anywheresoftware.b4a.objects.Timer();
_checkchargertimer = new anywheresoftware.b4a.objects.Timer();
_connectionflag = anywheresoftware.b4a.keywords.Common.False;
_battdata = "";
_batthour = "";
_battminute = "";
_battdate = "";
_loggertime = "";
_battdatasize = (int) (0);
_battpoints = (int) (0);
_battvalue = new float[(int) (400)];
_batttime = new short[(int) (400)];
_fulltimest = new int[(int) (400)];
_arraydata = (int) (0);
_timest = (int) (0);
_maxtime = (int) (0);
_mqttstatus = anywheresoftware.b4a.keywords.Common.False;
_battvoltage = (int) (0);
_battmaxvalue = (float) (0);
_battminvalue = (float) (0);
_mqttserviceflag = anywheresoftware.b4a.keywords.Common.False;
_utc = (int) (0);
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_shared = "";
return "";
}
/**
 * Acts only while _rgbcode is 10 or 11: each 250 ms tick flips _flip and alternates the LED button
 * between the code's color and a neutral color, showing the blink label on the colored half.
 */
public static String  _rgbtimerfast_tick() throws Exception{
_flip = anywheresoftware.b4a.keywords.Common.Not(_flip);
switch (_rgbcode) {
case 10:
if (_flip) { 
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (28),(int) (35)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break;
case 11:
if (_flip) { 
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (170),(int) (203)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break;
default:
 break;
}
;
return "";
}
/**
 * Same pattern as the fast timer for codes 9 and 12, with 1000 ms ticks, so one full blink takes
 * two seconds.
 */
public static String  _rgbtimerslow_tick() throws Exception{
_flip = anywheresoftware.b4a.keywords.Common.Not(_flip);
switch (_rgbcode) {
case 9:
if (_flip) { 
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (28),(int) (35)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break;
case 12:
if (_flip) { 
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (170),(int) (203)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._brgbled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (179),(int) (179)));
mostCurrent._labelblink.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break;
default:
 break;
}
;
return "";
}
}
