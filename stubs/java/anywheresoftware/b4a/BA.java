// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Event hub of one module: an activity's or service's process BA, an activity BA (which
 * dispatches to its process BA's subs), or a class instance's BA.
 */
public class BA {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Locale cul = Locale.US;
	public static Context applicationContext;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final Object eventsTarget;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	private boolean activityPaused;
	private final ArrayList<Waiting> waiting = new ArrayList<Waiting>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	/** An activity's or service's BA; a null processBA makes the process BA of that module. */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.eventsTarget = null;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			htSubs = processBA.htSubs;
	}

	/** A class instance's BA; its subs are called on eventsTarget. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.eventsTarget = eventsTarget;
		this.processBA = null;
		this.className = className;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.htSubs = htSubs;
	}

	/** Each method named _xxx becomes the sub xxx (lower case). */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			String name = m.getName();
			if (name.startsWith("_") && !name.startsWith("__")) {
				m.setAccessible(true);
				htSubs.put(name.substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	private BA owner() {
		return processBA != null ? processBA : this;
	}

	public void setActivityPaused(boolean value) {
		owner().activityPaused = value;
	}

	/**
	 * Does nothing in this stub. B4A's BA passes the result on to the object that started the
	 * activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	/**
	 * Only logs the exception in this stub. In B4A it is also stored, so that the LastException
	 * keyword can return it.
	 */
	public void setLastException(Exception e) {
		Log.w("B4A", "caught: " + e);
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the sub named event: a WaitFor waiting for it takes it first; a paused activity gets
	 * nothing unless allowDuringPause; a missing sub is skipped.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		String name = event.toLowerCase(cul);
		BA owner = owner();
		if (params == null)
			params = new Object[0];
		for (Iterator<Waiting> it = owner.waiting.iterator(); it.hasNext();) {
			Waiting w = it.next();
			if (w.event.equals(name) && (w.sender == null || w.sender == sender)) {
				it.remove();
				try {
					w.rs.resume(w.ba, params);
				} catch (Exception e) {
					throw rethrow(e);
				}
				return null;
			}
		}
		if (owner.activityPaused && !allowDuringPause)
			return null;
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(name);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + name + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	private static RuntimeException rethrow(Exception e) {
		Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
		Log.e("B4A", "error in sub", t);
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	/** Posts the event to the main thread, as the MQTT library needs from Paho's threads. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissing, params);
			}
		});
	}

	/** Registers a resumable sub for the next event of that name, from that sender if one is given. */
	public void waitFor(String event, ResumableSub rs, Object sender) {
		owner().waiting.add(new Waiting(event.toLowerCase(cul), this, rs, sender));
	}

	private static class Waiting {
		final String event;
		final BA ba;
		final ResumableSub rs;
		final Object sender;

		Waiting(String event, BA ba, ResumableSub rs, Object sender) {
			this.event = event;
			this.ba = ba;
			this.rs = rs;
			this.sender = sender;
		}
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	/** A whole number prints without decimals: 1 gives "1". */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return new java.math.BigDecimal(value).round(new java.math.MathContext(15)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		if (value == Math.rint(value))
			return NumberToString((double) value);
		return new java.math.BigDecimal(Float.toString(value)).toPlainString();
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** The state machine of a sub that waits; resume runs it on from its state. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide {
	}
}
