// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int ParseInt(String value, int radix) {
		return Integer.parseInt(value, radix);
	}
}
