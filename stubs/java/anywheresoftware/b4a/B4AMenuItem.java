// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** A menu item added by an activity module. */
public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
