// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** The app has no starter service to wait for: the activity goes on with its layout wait. */
		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean b) {
			return true;
		}
	}
}
