// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;

/** The keywords: constants, conversions, dialogs, starting modules and calling their subs. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
	public static final DateTime DateTime = null;
	public static final Bit Bit = null;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String text) {
		Log.i("B4A", text);
	}

	public static void LogColor(String text, int color) {
		// The colour argument is ignored in this stub, unlike B4A, whose LogColor shows the text
		// in that colour in the IDE's log.
		Log.i("B4A", text);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/** Percent of the activity's width. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * size(ba, true));
	}

	/** Percent of the activity's height. */
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * size(ba, false));
	}

	private static int size(BA ba, boolean width) {
		if (ba.vg != null && ba.vg.getLayoutParams() != null) {
			int s = width ? ba.vg.getLayoutParams().width : ba.vg.getLayoutParams().height;
			if (s > 0)
				return s;
		}
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static double Round2(double number, int decimals) {
		return new java.math.BigDecimal(Double.toString(number)).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static double Floor(double number) {
		return Math.floor(number);
	}

	public static double Ceil(double number) {
		return Math.ceil(number);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** Loads a bitmap from a folder or from the assets. */
	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws java.io.IOException {
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, name);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		if (bitmap == null)
			throw new java.io.IOException("Cannot decode " + name);
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.setObject(bitmap);
		return bw;
	}

	/** A module is given as its class, or by its name in the app's package. */
	private static Class<?> moduleClass(Object module) throws ClassNotFoundException {
		if (module instanceof Class)
			return (Class<?>) module;
		return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(module).toLowerCase(BA.cul));
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(new Intent(BA.applicationContext, moduleClass(service)));
	}

	/** Starts the activity, or brings it to the front if it already exists. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent = new Intent(BA.applicationContext, moduleClass(activity));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		BA.applicationContext.startActivity(intent);
	}

	/** The BA of a module (its static processBA) or of a class instance. */
	private static BA componentBA(Object component) throws Exception {
		if (component instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) component).ba;
		return (BA) moduleClass(component).getField("processBA").get(null);
	}

	/** Calls the sub at once and returns its result; nothing reaches a paused activity. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
		BA target = componentBA(component);
		if (target == null)
			return null;
		return target.raiseEvent2(ba.eventsTarget, false, sub, false, argument);
	}

	/** Like CallSubNew2, posted; the calling class instance is the sender. */
	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object argument) {
		// Unlike B4A's CallSubDelayed2, which starts a service that is not running or brings a
		// paused activity to the front before calling the sub, this stub only posts the call, so
		// nothing is called when the target has no BA.
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					CallSubNew2(ba, component, sub, argument);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	private static Activity activityOf(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA front = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return front == null ? null : front.activity;
	}

	private static AlertDialog showBox(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, final BA ba, boolean cancelable, final boolean async) {
		AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setMessage(message).setTitle(title).setCancelable(cancelable);
		final AlertDialog[] box = new AlertDialog[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (async)
					ba.raiseEventFromUI(box[0], "msgbox_result", which);
			}
		};
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), icon));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (async)
					ba.raiseEventFromUI(box[0], "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		box[0] = b.show();
		anywheresoftware.b4a.Msgbox.track(box[0]);
		return box[0];
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		// Returns as soon as the box is shown, unlike B4A's Msgbox, which is modal and returns
		// only once the user closes the box.
		showBox(message, title, "OK", "", "", null, ba, true, false);
	}

	/** Shows the box and returns at once: CANCEL, as no button was pressed yet. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		showBox(message, title, positive, cancel, negative, icon, ba, true, false);
		// In B4A, Msgbox2 is modal and returns the code of the button the user pressed.
		return anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
	}

	/** Raises msgbox_result(DialogResponse code) on ba when closed. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return showBox(message, title, "OK", "", "", null, ba, true, true);
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		return showBox(message, title, positive, cancel, negative, icon.getObjectOrNull(), ba, cancelable, true);
	}
}
