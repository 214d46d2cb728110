// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

/** B4A's EditText: a single-line android EditText. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(Context context) {
		EditText e = new EditText(context);
		e.setSingleLine(true);
		return e;
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}
}
