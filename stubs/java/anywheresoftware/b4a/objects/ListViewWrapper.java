// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * B4A's ListView with single-line items: each row is a TextView styled like
 * getSingleLineLayout().Label, getSingleLineLayout().getItemHeight() pixels high.
 * A tap raises eventname_itemclick(position, value).
 */
public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
	/** Rows of the current view: {text, value}. */
	private ArrayList<Object[]> items;
	private SingleLineLayout singleLine;

	@Override
	protected SimpleListView createView(Context context) {
		items = new ArrayList<Object[]>();
		singleLine = new SingleLineLayout(context);
		SimpleListView lv = new SimpleListView(context);
		lv.setAdapter(new Adapter(items));
		return lv;
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		if (ba.subExists(eventName + "_itemclick")) {
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(parent, eventName + "_itemclick", position, parent.getItemAtPosition(position));
				}
			});
		}
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	/** Adds a row showing text; value is what GetItem and itemclick give for it. */
	public void AddSingleLine2(CharSequence text, Object value) {
		items.add(new Object[] { text, value });
		((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	public Object GetItem(int index) {
		return items.get(index)[1];
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}

	/** The android ListView that ListViewWrapper wraps. */
	public static class SimpleListView extends ListView {
		public SimpleListView(Context context) {
			super(context);
		}
	}

	/** Style of the single-line rows: Label's text colour, size and gravity, and the row height. */
	public static class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
		private int itemHeight = Common.DipToCurrent(50);

		SingleLineLayout(Context context) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(18);
			Label.setObject(tv);
		}

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private class Adapter extends BaseAdapter {
		private final ArrayList<Object[]> items;

		Adapter(ArrayList<Object[]> items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[1];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			TextView style = singleLine.Label.getObject();
			tv.setTextColor(style.getTextColors());
			tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
			tv.setGravity(style.getGravity());
			tv.setTypeface(style.getTypeface());
			int pad = Common.DipToCurrent(8);
			tv.setPadding(pad, 0, pad, 0);
			tv.setSingleLine(true);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.getItemHeight()));
			tv.setText((CharSequence) items.get(position)[0]);
			return tv;
		}
	}
}
