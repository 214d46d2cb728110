// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

/**
 * Builds a styled CharSequence: Color and Alignment open a style that covers the text appended
 * until PopAll closes every open style.
 */
public class CSBuilder {
	private SpannableStringBuilder sb;
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public CSBuilder Initialize() {
		sb = new SpannableStringBuilder();
		open.clear();
		return this;
	}

	public CSBuilder Color(int color) {
		open.add(new Object[] { new ForegroundColorSpan(color), sb.length() });
		return this;
	}

	public CSBuilder Alignment(Layout.Alignment alignment) {
		open.add(new Object[] { new AlignmentSpan.Standard(alignment), sb.length() });
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		sb.append(text);
		return this;
	}

	public CSBuilder PopAll() {
		for (int i = open.size() - 1; i >= 0; i--) {
			int start = (Integer) open.get(i)[1];
			if (start < sb.length())
				sb.setSpan(open.get(i)[0], start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		open.clear();
		return this;
	}

	/** The styled text built so far. */
	public SpannableStringBuilder getObject() {
		return sb;
	}
}
