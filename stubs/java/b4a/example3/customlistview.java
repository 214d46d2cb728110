// Stand-in for the CustomListView class (b4a.example3.customlistview): written from this app's callers.
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * A scrolling list of text rows, created by the layout loader inside its base panel:
 * a ScrollView holding a vertical LinearLayout of TextViews.
 */
public class customlistview {
	/** Text colour of rows added from now on. */
	public int _defaulttextcolor = Common.Colors.White;
	private ScrollView scroll;
	private LinearLayout items;
	private int pendingScroll = -1;

	/**
	 * callback and eventName are ignored, so this stub raises no ItemClick or other events, unlike
	 * CustomListView, which raises them on its callback.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		return "";
	}

	/** Called by the layout loader with the base panel (a PanelWrapper) that the list fills. */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		ViewGroup basePanel = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
		Context context = basePanel.getContext();
		scroll = new ScrollView(context);
		// A dark list, so that the rows' light text reads.
		scroll.setBackgroundColor(Common.Colors.DarkGray);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Not BALayout params: the base lays the ScrollView out at its full size, whatever size the designer script gives it.
		basePanel.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				applyScroll();
			}
		});
		return "";
	}

	/** Adds a row showing the text (several lines allowed) in _defaulttextcolor; the value is kept as the row's tag. */
	public String _addtextitem(Object text, Object value) {
		TextView tv = new TextView(items.getContext());
		tv.setText(BA.ObjectToCharSequence(text));
		tv.setTextColor(_defaulttextcolor);
		int pad = Common.DipToCurrent(4);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTag(value);
		items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return "";
	}

	/** Scrolls so the row is at the top (as far as the list allows); done after the next layout if one is pending. */
	public String _scrolltoitem(int index) {
		if (index < 0 || index >= _getsize())
			return "";
		pendingScroll = index;
		if (scroll.isLaidOut() && !scroll.isLayoutRequested())
			applyScroll();
		return "";
	}

	public int _getsize() {
		return items.getChildCount();
	}

	private void applyScroll() {
		if (pendingScroll < 0 || pendingScroll >= items.getChildCount())
			return;
		scroll.scrollTo(0, items.getChildAt(pendingScroll).getTop());
		pendingScroll = -1;
	}
}
