// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.widget.TextView;

/** Text, text colour and text size (in sp, as B4A's TextSize) of a TextView-based view. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public int getTextColor() {
		return getObject().getCurrentTextColor();
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	public float getTextSize() {
		return getObject().getTextSize() / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1,
				getObject().getResources().getDisplayMetrics());
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}
}
