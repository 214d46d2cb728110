// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** B4A's Button: an android Button without minimum size, caps or wide padding, so small buttons show their text. */
public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		Button b = new Button(context);
		b.setAllCaps(false);
		b.setMinWidth(0);
		b.setMinHeight(0);
		b.setMinimumWidth(0);
		b.setMinimumHeight(0);
		b.setPadding(0, 0, 0, 0);
		return b;
	}
}
