/*
 * Shows and edits the app's MQTT broker settings as an Android activity driven by the B4A runtime.
 * The Android lifecycle callbacks forward to one process-wide BA, which raises the static event
 * subs further down by name, such as activity_create, salvar_click and messagearrived. The
 * callbacks share static state through mostCurrent, the live instance, and processBA, which is
 * created once per process. Creation waits for the first layout pass, then runs globals and
 * activity_create; activity_create loads config.txt into brokerconf and fills the form. Save
 * writes the map back, publishes logger commands and returns to main, while messagearrived keeps
 * the latest device values in static fields with ready flags.
 */
package watering.Batt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class broker2 extends Activity implements B4AActivity{
	/**
	 * The instance the static event subs act on. It is set in onCreate and onResume and cleared in
	 * onPause, so it is null while the activity is paused; code that runs later from the handler
	 * checks it, as WaitForLayout and ResumeMessage do.
	 */
	public static broker2 mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured layout. Each onCreate resets it, so every
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument. It is true only for the first instance
	 * created in the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, built by the first onCreate and kept across instances. Every
	 * callback below goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout, built in afterFirstLayout. It is null until then,
	 * and onResume relies on that to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read in onCreateOptionsMenu. It stays null if no item was added,
     * and then no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * and only one instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and sets the device density once.
        // Later creations instead finish any older instance still remembered in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "watering.Batt", "watering.Batt.broker2");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps the instance being created from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (broker2).");
                p.finish();
            }
		}
        // Stays marked paused until afterFirstLayout clears the flag after activity_create has
        // run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Clears the shared link to the old activity context; afterFirstLayout sets the new one
		// once the layout exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl, and the first layout poll is posted here only when that
        // call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a width. It then fixes the layout
	 * params to the measured size and runs afterFirstLayout once. It stops early if that has
	 * already happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means Android has not measured the view yet, so the poll is posted
            // again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured pixel size into the layout params so the root view keeps that
			// size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance runtime state, then raises the B4A events in order. globals comes
	 * first so the view wrappers exist, then activity_create loads the layout into them, then
	 * activity_resume runs. The method returns at once if another instance became current in the
	 * meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "watering.Batt", "watering.Batt.broker2");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before the new layout's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity through SHELL, on the first
        // creation only, and CREATE, before the normal sequence runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "watering.Batt.broker2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (broker2) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can make this instance pause, and onPause then nulls mostCurrent. In
		// that case resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (broker2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection. Rebuilding
        // the menu lets items added during activity_create appear; a failure is only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the program defines
            // activity_actionbarhomeclick. Reflection avoids naming ActionBar directly, and any
            // failure is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each item gets its title and optional icon. From API 11 it also gets setShowAsAction(1)
		// when addToBar is set. Clicks raise the lower-cased event name plus _click; for example,
		// an item with event Save raises save_click.
		for (B4AMenuItem bmi : menuItems) {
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
    // Only the home button is handled here. Other items fall through to Android, and their own
    // click listeners raise their events.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return broker2.class;
	}
	/**
	 * Caches whether activity_keypress and activity_keyup exist, looked up on the first key event.
	 * null means not checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is consumed at once and handled on a later handler turn,
			// outside onKeyDown. Other keys get the sub's answer directly and fall back to Android
			// when it declines.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true return from activity_keypress counts as consumed. A false return passes
		 * the key on, except for the back key, which finishes the activity here because it was
		 * already consumed when it was posted.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true return consumes the key, and false lets
			// Android handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause if creation never reached afterFirstLayout, or if another
        // instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells the program whether the user closed the activity or it is only going
        // to the background.
        BA.LogInfo("** Activity (broker2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // After this no instance counts as live. Only an instance that stays in the background is
        // remembered in previousOne.
        mostCurrent = null;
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline. ResumeMessage checks again, when it
        	// runs, that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a destroyed instance alive. It
     * does nothing if another instance, or none, is current when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            broker2 current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (broker2) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The runtime gets the full result, including the data intent, before the hook, which
		// receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which creates the view wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission, with its name and whether its grant
     * result is 0 (PackageManager.PERMISSION_GRANTED). For example, two permissions with results 0
     * and -1 raise (first, true) and then (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }
    /**
     * Runs main's process globals by reflection on the package name plus .main. Any failure is
     * rethrown unchecked, so creation stops if that class or method is missing.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Latest device payloads stored by messagearrived and kept for the whole process. _heapsize and
 * _rssivalue are also redrawn on this screen.
 */
public static String _heapsize = "";
public static String _rssivalue = "";
public static String _framedata = "";
public static String _espparam = "";
public static String _directory = "";
public static String _flags = "";
public static String _filedata = "";
/**
 * Each flag is set true when its topic arrives. activity_create clears _frameflag and _paramflag;
 * all of them are reset in _process_globals.
 */
public static boolean _frameflag = false;
public static boolean _paramflag = false;
public static boolean _flagsflag = false;
public static boolean _dirflag = false;
public static boolean _fileflag = false;
/**
 * Prefix for every topic published or matched here. activity_create sets it from serialNumber or
 * deviceName, depending on checkBroker.
 */
public static String _dvcname = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The config.txt key/value map. All form edits, including the long-click color, stay in this map
 * until Save writes it.
 */
public anywheresoftware.b4a.objects.collections.Map _brokerconf = null;
public anywheresoftware.b4a.objects.ButtonWrapper _volver = null;
public anywheresoftware.b4a.objects.ButtonWrapper _salvar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _brokerurl = null;
public anywheresoftware.b4a.objects.EditTextWrapper _login = null;
public anywheresoftware.b4a.objects.EditTextWrapper _password = null;
public anywheresoftware.b4a.objects.LabelWrapper _brokertitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _labellanguage = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkspa = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checken = null;
/**
 * Language chosen with the two check boxes. It is written into brokerconf only on save.
 */
public static String _language = "";
public anywheresoftware.b4a.objects.LabelWrapper _labeldevicename = null;
public anywheresoftware.b4a.objects.EditTextWrapper _devicename = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrssi = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwifi = null;
public anywheresoftware.b4a.objects.EditTextWrapper _brokerport = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelport = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbroker = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelbroker = null;
public anywheresoftware.b4a.objects.LabelWrapper _labellogin = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelpass = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelheap = null;
public anywheresoftware.b4a.objects.LabelWrapper _heapvalue = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonheap = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkfile = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bmonitor = null;
/**
 * Mirrors the heap label's visibility and gates the monitor button.
 */
public static boolean _heapflag = false;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checknewlogg = null;
public watering.Batt.main _main = null;
public watering.Batt.mqtt _mqtt = null;
public watering.Batt.functions _functions = null;
public watering.Batt.charts _charts = null;
public watering.Batt.starter _starter = null;
/**
 * Loads layout broker3 into the wrappers that _globals created, then fills the form. Captions come
 * from main's _language map and values from config.txt in main's _shared folder.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("broker3",mostCurrent.activityBA);
mostCurrent._brokertitle.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("broker1"))));
mostCurrent._labelport.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("port"))));
// The map returned by ReadMap replaces the one initialized here.
mostCurrent._brokerconf.Initialize();
mostCurrent._brokerconf = anywheresoftware.b4a.keywords.Common.File.ReadMap(mostCurrent._main._shared,"config.txt");
mostCurrent._checkbroker.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("checkBroker"))));
mostCurrent._checkbroker.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._brokerurl.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("brokerUrl_Own"))));
mostCurrent._login.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("brokerLogin_Own"))));
mostCurrent._password.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("brokerPass_Own"))));
mostCurrent._brokerport.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("port_Own"))));
// A checkBroker value of "1" selects the serial-number form. Any other value selects the
// own-broker form with a device name.
if ((mostCurrent._brokerconf.Get((Object)("checkBroker"))).equals("1")) { 
mostCurrent._checkbroker.setChecked(anywheresoftware.b4a.keywords.Common.True);
// The topic prefix is the serial number here and the device name with the own broker, as in main.
_dvcname = BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("serialNumber")));
mostCurrent._devicename.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("serialNumber"))));
mostCurrent._labeldevicename.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("serialNumber"))));
mostCurrent._devicename.setHint(BA.ObjectToString(mostCurrent._main._language.Get((Object)("serialNumberHint"))));
 }else {
mostCurrent._checkbroker.setChecked(anywheresoftware.b4a.keywords.Common.False);
_dvcname = BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("deviceName")));
mostCurrent._devicename.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("deviceName"))));
mostCurrent._labeldevicename.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("deviceName"))));
mostCurrent._devicename.setHint(BA.ObjectToString(mostCurrent._main._language.Get((Object)("deviceNameHint"))));
 };
_frameflag = anywheresoftware.b4a.keywords.Common.False;
_paramflag = anywheresoftware.b4a.keywords.Common.False;
// Called directly so field visibility matches the restored check state. It rewrites the device
// name field with the same values the branch above set.
_checkbroker_click();
// configColor is stored as a number and cast to an int color. Only these views take it; the other
// labels keep their layout colors.
mostCurrent._activity.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._checkspa.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._checken.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._checkbroker.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._checkfile.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._checknewlogg.setColor((int)(BA.ObjectToNumber(mostCurrent._brokerconf.Get((Object)("configColor")))));
mostCurrent._labelrssi.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._checkspa.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._checken.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._checkfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._checknewlogg.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_language = BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("language")));
// Only "spanish" and "english" tick a box. Any other stored value leaves both boxes as the layout
// set them.
if ((_language).equals("spanish")) { 
mostCurrent._checkspa.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checken.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else if((_language).equals("english")) { 
mostCurrent._checken.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkspa.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._labellanguage.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("language"))));
mostCurrent._checkspa.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("spanish"))));
mostCurrent._checken.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("english"))));
mostCurrent._labelwifi.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("wifiLevel"))));
mostCurrent._checkfile.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("checkFile"))));
mostCurrent._checknewlogg.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("checkNewLogg"))));
mostCurrent._heapvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelheap.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Redraws the last RSSI received. Before any message the value is empty, which shows as 0 dbm.
_rssilevel(_rssivalue);
_heapflag = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * A long click opens a color wheel and applies the chosen color. It runs as a resumable sub so
 * waiting for the dialog does not block the UI thread.
 */
public static void  _activity_longclick() throws Exception{
ResumableSub_Activity_LongClick rsub = new ResumableSub_Activity_LongClick(null);
rsub.resume(processBA, null);
}
/**
 * The states work in order. State 0 shows the dialog and waits. State 5 reads the success flag
 * from color_result. State 1 branches to 3 on success, or straight to 4 otherwise. State 3 applies
 * the color, and state 4 sets -1, which ends the loop on its next pass.
 */
public static class ResumableSub_Activity_LongClick extends BA.ResumableSub {
public ResumableSub_Activity_LongClick(watering.Batt.broker2 parent) {
this.parent = parent;
}
watering.Batt.broker2 parent;
watering.Batt.colorwheeldialog _cw = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cw = new watering.Batt.colorwheeldialog();
_cw._initialize(broker2.mostCurrent.activityBA);
_cw._showasync(broker2.getObject(),BA.ObjectToString(broker2.mostCurrent._main._language.Get((Object)("configColor"))),anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// resumes in state 5 once the color dialog raises color_result
anywheresoftware.b4a.keywords.Common.WaitFor("color_result", processBA, this, (Object)(_cw));
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the boolean delivered with color_result.
_success = (Boolean) result[0];
break;

case 1:
this.state = 4;
if (_success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Only the background and the two language boxes change now; the other boxes take the color on the
// next create. The color reaches config.txt only when Save runs.
broker2.mostCurrent._activity.setColor(_cw._colorresult);
broker2.mostCurrent._checkspa.setColor(_cw._colorresult);
broker2.mostCurrent._checken.setColor(_cw._colorresult);
broker2.mostCurrent._checkspa.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
broker2.mostCurrent._checken.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
broker2.mostCurrent._brokerconf.Put((Object)("configColor"),(Object)(_cw._colorresult));
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Has no body; the long-click sub gets the result through its WaitFor.
 */
public static void  _color_result(boolean _success) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Works only while the heap panel is shown. It publishes "1" to the device's frameToggle topic and
 * opens the JSON monitor dialog; for example, device pump1 publishes to pump1/frameToggle.
 */
public static String  _bmonitor_click() throws Exception{
if (_heapflag) { 
watering.Batt.wateringframe _wateringframe = new watering.Batt.wateringframe();
watering.Batt.mqtt._objmqtt.Publish(processBA,_dvcname+"/frameToggle","1",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_wateringframe._initialize(mostCurrent.activityBA);
_wateringframe._showasync(getObject(),"Json monitor");
 };
return "";
}
/**
 * Toggles both heap views, and the flag follows the label's new visibility. Two clicks therefore
 * return the panel to hidden with the flag false.
 */
public static String  _buttonheap_click() throws Exception{
mostCurrent._heapvalue.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._heapvalue.getVisible()));
mostCurrent._labelheap.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._labelheap.getVisible()));
mostCurrent._heapvalue.setText(BA.ObjectToCharSequence(_heapsize+" Bytes."));
if (mostCurrent._labelheap.getVisible()) { 
_heapflag = anywheresoftware.b4a.keywords.Common.True;
 }else {
_heapflag = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Unchecked shows and enables the own-broker fields and edits the device name. Checked hides those
 * fields and edits the serial number. Each click replaces any typed text in the device field with
 * the stored value.
 */
public static String  _checkbroker_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._checkbroker.getChecked())) { 
mostCurrent._brokerurl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._login.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._password.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._brokerport.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelbroker.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._brokerurl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labellogin.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelpass.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._password.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelport.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._brokerport.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labeldevicename.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("deviceName"))));
mostCurrent._devicename.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("deviceName"))));
mostCurrent._devicename.setHint(BA.ObjectToString(mostCurrent._main._language.Get((Object)("deviceNameHint"))));
 }else {
mostCurrent._brokerurl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._login.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._password.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._brokerport.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelbroker.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._brokerurl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labellogin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelpass.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._password.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelport.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._brokerport.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labeldevicename.setText(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("serialNumber"))));
mostCurrent._devicename.setText(BA.ObjectToCharSequence(mostCurrent._brokerconf.Get((Object)("serialNumber"))));
mostCurrent._devicename.setHint(BA.ObjectToString(mostCurrent._main._language.Get((Object)("serialNumberHint"))));
 };
return "";
}
/**
 * The two language boxes act as a pair: clicking one ticks it and clears the other, even if the
 * click had just unticked it.
 */
public static String  _checken_click() throws Exception{
mostCurrent._checkspa.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._checken.setChecked(anywheresoftware.b4a.keywords.Common.True);
_language = "english";
return "";
}
/**
 * Only warns here; the logger command itself is sent on save.
 */
public static String  _checkfile_click() throws Exception{
if (mostCurrent._checkfile.getChecked()) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("msgCheckFile"))),BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("warning"))),mostCurrent.activityBA);
 };
return "";
}
/**
 * Same warning pattern as checkfile, using the new-logger message text.
 */
public static String  _checknewlogg_click() throws Exception{
if (mostCurrent._checknewlogg.getChecked()) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("msgCheckNewLogg"))),BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("warning"))),mostCurrent.activityBA);
 };
return "";
}
public static String  _checkspa_click() throws Exception{
mostCurrent._checkspa.setChecked(anywheresoftware.b4a.keywords.Common.True);
_language = "spanish";
mostCurrent._checken.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sets main's connection flag on any focus change, whether focus is gained or lost.
 */
public static String  _devicename_focuschanged(boolean _hasfocus) throws Exception{
mostCurrent._main._connectionflag = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Creates fresh wrappers for each instance before activity_create binds them to the layout.
 * _language is reset here too, even though it is static.
 */
public static String  _globals() throws Exception{
mostCurrent._brokerconf = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._volver = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._salvar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._brokerurl = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._login = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._password = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._brokertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labellanguage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._checkspa = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._checken = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_language = "";
mostCurrent._labeldevicename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._devicename = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._labelrssi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelwifi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._brokerport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._labelport = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._checkbroker = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._labelbroker = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labellogin = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelpass = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelheap = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._heapvalue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonheap = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._checkfile = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._bmonitor = new anywheresoftware.b4a.objects.ButtonWrapper();
_heapflag = false;
mostCurrent._checknewlogg = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Matches the topic against _dvcname plus a suffix; the RSSI suffix comes from brokerconf's
 * topicRssi and the others are fixed. For example, with _dvcname pump1, topic pump1/heap with
 * message 20480 shows 20480 B. Unmatched topics are ignored. Every call reads
 * mostCurrent.brokerconf, so this activity must be current.
 */
public static String  _messagearrived(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _topic = "";
String _msg = "";
_topic = BA.ObjectToString(_data.Get((Object)("topic")));
_msg = BA.ObjectToString(_data.Get((Object)("message")));
if (_topic.equals(_dvcname+BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("topicRssi"))))) { 
_rssivalue = _msg;
_rssilevel(_msg);
 }else if(_topic.equals(_dvcname+"/heap")) { 
_heapsize = _msg;
mostCurrent._heapvalue.setText(BA.ObjectToCharSequence(_heapsize+" B."));
 }else if(_topic.equals(_dvcname+"/frameData")) { 
_framedata = _msg;
_frameflag = anywheresoftware.b4a.keywords.Common.True;
 }else if(_topic.equals(_dvcname+"/sendEspParam")) { 
_espparam = _msg;
anywheresoftware.b4a.keywords.Common.LogColor("espParam = "+_espparam,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_paramflag = anywheresoftware.b4a.keywords.Common.True;
 }else if(_topic.equals(_dvcname+"/myDirectory")) { 
_directory = _msg;
anywheresoftware.b4a.keywords.Common.LogColor("directory= "+_directory,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_dirflag = anywheresoftware.b4a.keywords.Common.True;
 }else if(_topic.equals(_dvcname+"/sendFlags")) { 
_flags = _msg;
anywheresoftware.b4a.keywords.Common.LogColor("flags= "+_flags,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_flagsflag = anywheresoftware.b4a.keywords.Common.True;
 }else if(_topic.equals(_dvcname+"/sendFile")) { 
_filedata = _msg;
_fileflag = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Resets the process-wide payloads, flags and prefix. It runs once per process, not once per
 * activity instance.
 */
public static String  _process_globals() throws Exception{
_heapsize = "";
_rssivalue = "";
_framedata = "";
_espparam = "";
_directory = "";
_flags = "";
_filedata = "";
_frameflag = false;
_paramflag = false;
_flagsflag = false;
_dirflag = false;
_fileflag = false;
_dvcname = "";
return "";
}
/**
 * Shows the value followed by " dbm"; for example, -70 becomes "-70 dbm" and an empty string
 * becomes "0 dbm". Any other non-numeric text makes Double.parseDouble throw.
 */
public static String  _rssilevel(String _rssi) throws Exception{
if ((_rssi).equals("")) { 
_rssi = BA.NumberToString(0);};
mostCurrent._labelrssi.setText(BA.ObjectToCharSequence(_rssi+" dbm"));
// The label is yellow, as resume sets it, and green only for a strong signal (above -65 dbm).
mostCurrent._labelrssi.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// For example, -60 is above -65 and turns green, while -70 and -90 stay yellow.
if (Double.parseDouble(_rssi)>-65) { 
mostCurrent._labelrssi.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else if((Double.parseDouble(_rssi)<=-65 && Double.parseDouble(_rssi)>-75) || (Double.parseDouble(_rssi)<=-75 && Double.parseDouble(_rssi)>-88) || !(Double.parseDouble(_rssi)<=-88)) { 
 };
return "";
}
/**
 * If both logger boxes are ticked, it only warns. Otherwise it sends the chosen logger command and
 * validates the form. Own-broker mode stores URL, login, password, port and device name with
 * checkBroker "0". Serial mode stores the serial only if its check letter matches. On success it
 * adds the language, rewrites config.txt, sets main's connection flag, starts main and finishes
 * this activity.
 */
public static String  _salvar_click() throws Exception{
long _serialnumber = 0L;
char _serialletter = '\0';
boolean _save = false;
_save = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._checknewlogg.getChecked() && mostCurrent._checkfile.getChecked()) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("msgCheckError"))),BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("warning"))),mostCurrent.activityBA);
 }else {
if (mostCurrent._checkfile.getChecked()) { 
// The logger command goes out before validation, so it is sent even if the serial check below
// fails.
watering.Batt.mqtt._objmqtt.Publish(processBA,_dvcname+BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("topicStartLogger"))),"1",(int) (0),anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._checknewlogg.getChecked()) { 
watering.Batt.mqtt._objmqtt.Publish(processBA,_dvcname+BA.ObjectToString(mostCurrent._brokerconf.Get((Object)("topicNextLogger"))),"1",(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
// Defaults to "1" and is overwritten with "0" in own-broker mode.
mostCurrent._brokerconf.Put((Object)("checkBroker"),(Object)("1"));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._checkbroker.getChecked())) { 
mostCurrent._brokerconf.Put((Object)("brokerUrl_Own"),(Object)(mostCurrent._brokerurl.getText()));
mostCurrent._brokerconf.Put((Object)("brokerLogin_Own"),(Object)(mostCurrent._login.getText()));
mostCurrent._brokerconf.Put((Object)("brokerPass_Own"),(Object)(mostCurrent._password.getText()));
mostCurrent._brokerconf.Put((Object)("port_Own"),(Object)(mostCurrent._brokerport.getText()));
mostCurrent._brokerconf.Put((Object)("checkBroker"),(Object)("0"));
mostCurrent._brokerconf.Put((Object)("deviceName"),(Object)(mostCurrent._devicename.getText()));
_save = anywheresoftware.b4a.keywords.Common.True;
 }else {
// the serial number is digits followed by a check letter
try {
// Splits the text into digits and a final letter; for example, "1234X" gives 1234 and 'X'. Empty
// text or a non-numeric prefix throws and falls to the catch.
_serialnumber = (long)(Double.parseDouble(mostCurrent._devicename.getText().substring((int) (0),(int) (mostCurrent._devicename.getText().length()-1))));
_serialletter = BA.ObjectToChar(mostCurrent._devicename.getText().substring((int) (mostCurrent._devicename.getText().length()-1)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The fixed fallback pair is then checked like any other input.
_serialnumber = (long)(12345678);
_serialletter = BA.ObjectToChar(";");
 };
// Saved only when the last character equals the letter that functions._serialnumberletter returns
// for the number. Otherwise an error box is shown and nothing is written.
if (_serialletter==mostCurrent._functions._serialnumberletter(mostCurrent.activityBA,_serialnumber)) { 
mostCurrent._brokerconf.Put((Object)("serialNumber"),(Object)(mostCurrent._devicename.getText()));
_save = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._main._language.Get((Object)("wrongSerial"))),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 };
// Save is set only by the own-broker path or a matching serial, so a failed check leaves
// config.txt unchanged and the activity open.
if (_save) { 
mostCurrent._brokerconf.Put((Object)("language"),(Object)(_language));
anywheresoftware.b4a.keywords.Common.File.WriteMap(mostCurrent._main._shared,"config.txt",mostCurrent._brokerconf);
mostCurrent._main._connectionflag = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Returns to main without writing config.txt. Edits and color changes in brokerconf are dropped
 * when this instance finishes.
 */
public static String  _volver_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
}
}
