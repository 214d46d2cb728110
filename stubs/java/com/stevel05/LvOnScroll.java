// Stand-in for the LvOnScroll library (com.stevel05): written from this app's callers.
package com.stevel05;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ListViewWrapper;

/** Gives a ListView's rows a pressed background while pressed and a normal one at rest. */
public class LvOnScroll {
	private Drawable pressed;
	private Drawable normal;

	/** pressedDrawable and normalDrawable are Drawables (e.g. ColorDrawable.getObject()). */
	public void Initialize(BA ba, ListViewWrapper.SimpleListView listView, String eventName,
			Object pressedDrawable, Object normalDrawable) {
		pressed = (Drawable) pressedDrawable;
		normal = (Drawable) normalDrawable;
		// The rows draw their own state backgrounds, so the list's own selector is hidden.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				child.setBackground(rowBackground());
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		for (int i = 0; i < listView.getChildCount(); i++)
			listView.getChildAt(i).setBackground(rowBackground());
	}

	/** A selector of its own for each row (drawables keep per-view state). */
	private Drawable rowBackground() {
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, copy(pressed));
		sld.addState(new int[0], copy(normal));
		return sld;
	}

	private static Drawable copy(Drawable d) {
		Drawable.ConstantState cs = d.getConstantState();
		return cs == null ? d : cs.newDrawable().mutate();
	}
}
