// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * B4A's Activity object: wraps the activity's root layout (ba.vg). Its events are those of any view,
 * named eventName_xxx; a long click on the root raises activity_longclick.
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	/** Loads assets/name.bal into the activity (see LayoutBuilder.loadLayout). */
	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutBuilder.loadLayout(getObject(), name, ba);
	}

	/** Closes the activity. */
	public void Finish() {
		ba.activity.finish();
	}

	/** Shell mode (B4A's debugger) is never used here. */
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
