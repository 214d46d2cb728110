// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a;

/** Marks an activity module. */
public interface B4AActivity {
}
