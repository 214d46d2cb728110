// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** While enabled, raises name_tick on its BA every interval, on the main looper. */
public class Timer implements Runnable {
	private BA ba;
	private String tick;
	private long interval;
	private boolean enabled;

	/** Records the BA, the event and the interval; a running timer keeps running. */
	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.tick = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		BA.handler.removeCallbacks(this);
		enabled = value;
		if (value)
			BA.handler.postDelayed(this, interval);
	}

	public void run() {
		if (!enabled)
			return;
		BA.handler.postDelayed(this, interval);
		ba.raiseEvent2(this, false, tick, false);
	}
}
