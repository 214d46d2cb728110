// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a;

/** A B4A class module. */
public interface B4AClass {
	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
