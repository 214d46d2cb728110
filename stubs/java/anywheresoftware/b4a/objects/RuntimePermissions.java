// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** The app's external files folder (with sub appended), created if needed. */
	public String GetSafeDirDefaultExternal(String sub) {
		// Unlike B4A, no fallback to File.DirInternal without external storage.
		java.io.File dir = new java.io.File(BA.applicationContext.getExternalFilesDir(null), sub);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
