// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Loads the layout files (assets/NAME.bal) and provides what the generated designer scripts
 * (designerscripts.LS_name.LS_general) call.
 *
 * A layout file is plain text, one view a line: TYPE NAME LEFT TOP WIDTH HEIGHT [TEXT...], sizes in dip.
 * TYPE is Button, Label, EditText, CheckBox, Panel or a B4A class name with dots (a custom view).
 * TEXT is the view's text; for a Panel it is "@file.png" (a background image from the assets) or a
 * colour "#RRGGBB" / "#AARRGGBB"; a Panel without either gets DEFAULT_PANEL_COLOR. Labels are
 * centred, in black.
 * Lines starting with '#' and blank lines are ignored.
 */
public class LayoutBuilder {
	/** Colour of a layout's panels that name no image or colour. */
	public static final int DEFAULT_PANEL_COLOR = Color.LTGRAY;
	private static double scaleRate;
	/** Size in pixels of the parent of the layout being loaded (100%x and 100%y of its script). */
	private static int layoutWidth, layoutHeight;

	/** A view of a layout as the designer script sees it. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales position, size and text size of every view by 1 + rate * ((width + height) / (320 + 480 dip) - 1),
	 * width and height being those of the layout's parent: 1 on a 320x480 dip parent.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double delta = (layoutWidth + layoutHeight) / ((320 + 480) * (double) Common.Density) - 1;
		double scale = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> vw = v.vw;
			vw.setLeft((int) Math.round(vw.getLeft() * scale));
			vw.setTop((int) Math.round(vw.getTop() * scale));
			vw.setWidth((int) Math.round(vw.getWidth() * scale));
			vw.setHeight((int) Math.round(vw.getHeight() * scale));
			if (vw.getObject() instanceof TextView) {
				TextView tv = (TextView) vw.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
			}
		}
	}

	/**
	 * Loads assets/(name in lower case).bal into parent (a panel's BALayout or the activity's ba.vg).
	 * Each view is initialized with its name as event name, so its events reach ba's subs, and bound to the
	 * public field _name of the module instance that ba stands for (ba.eventsTarget, else ba.activity):
	 * the wrapper already in the field gets the view, or a null field gets the new wrapper. Then
	 * designerscripts.LS_name.LS_general(views, parent width, parent height, Density) runs, in the
	 * package of that module.
	 */
	public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
		// B4A's own .bal files are binary; this stub reads only the text format described above.
		String file = name.toLowerCase(BA.cul);
		Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		InputStream in = File.OpenInput(File.getDirAssets(), file + ".bal");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] p = line.split("\\s+", 7);
				String viewName = p[1].toLowerCase(BA.cul);
				BALayout.LayoutParams lp = new BALayout.LayoutParams(Common.DipToCurrent(Integer.parseInt(p[2])),
						Common.DipToCurrent(Integer.parseInt(p[3])), Common.DipToCurrent(Integer.parseInt(p[4])),
						Common.DipToCurrent(Integer.parseInt(p[5])));
				String text = p.length > 6 ? p[6] : "";
				ViewWrapper<?> vw = addView(parent, p[0], viewName, lp, text, ba, target);
				views.put(viewName, new ViewWrapperAndAnchor(vw));
			}
		} finally {
			in.close();
		}
		layoutWidth = size(parent, true);
		layoutHeight = size(parent, false);
		String pkg = target != null ? target.getClass().getPackage().getName() : ba.context.getPackageName();
		Class<?> script;
		try {
			script = Class.forName(pkg + ".designerscripts.LS_" + file);
		} catch (ClassNotFoundException e) {
			return;
		}
		call(script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class), null,
				views, layoutWidth, layoutHeight, Common.Density);
	}

	/** Creates one view of a layout line in parent and binds it; returns the wrapper the script sees. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ViewWrapper<?> addView(ViewGroup parent, String type, String name, BALayout.LayoutParams lp,
			String text, BA ba, Object target) throws Exception {
		if (type.contains(".")) {
			// A custom view: a base panel placed like any view, filled by the class's _designercreateview.
			PanelWrapper base = new PanelWrapper();
			base.Initialize(ba, "");
			parent.addView(base.getObject(), lp);
			LabelWrapper lbl = new LabelWrapper();
			lbl.Initialize(ba, "");
			lbl.setText(text);
			Map props = new Map();
			props.Initialize();
			Object custom = Class.forName(type).getDeclaredConstructor().newInstance();
			call(find(custom, "_initialize"), custom, ba, target, name);
			call(find(custom, "_designercreateview"), custom, base, lbl, props);
			Field f = field(target, name);
			if (f != null && f.getType().isInstance(custom))
				f.set(target, custom);
			return base;
		}
		ViewWrapper vw;
		if (type.equals("Button"))
			vw = new ButtonWrapper();
		else if (type.equals("Label"))
			vw = new LabelWrapper();
		else if (type.equals("EditText"))
			vw = new EditTextWrapper();
		else if (type.equals("CheckBox"))
			vw = new CompoundButtonWrapper.CheckBoxWrapper();
		else if (type.equals("Panel"))
			vw = new PanelWrapper();
		else
			throw new RuntimeException("Unknown view type in layout: " + type);
		vw.Initialize(ba, name);
		View view = (View) vw.getObject();
		if (vw instanceof TextViewWrapper) {
			((TextViewWrapper) vw).setText(text);
			if (vw instanceof LabelWrapper) {
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextColor(Color.BLACK);
			}
		} else if (vw instanceof PanelWrapper) {
			if (text.startsWith("@")) {
				InputStream in = File.OpenInput(File.getDirAssets(), text.substring(1));
				try {
					((PanelWrapper) vw).SetBackgroundImageNew(BitmapFactory.decodeStream(in));
				} finally {
					in.close();
				}
			} else {
				vw.setColor(text.startsWith("#") ? Color.parseColor(text) : DEFAULT_PANEL_COLOR);
			}
		}
		parent.addView(view, lp);
		Field f = field(target, name);
		if (f != null) {
			Object current = f.get(target);
			if (current instanceof AbsObjectWrapper)
				((AbsObjectWrapper) current).setObject(view);
			else if (current == null && f.getType().isInstance(vw))
				f.set(target, vw);
		}
		return vw;
	}

	/** The public field _name of target, or null. */
	private static Field field(Object target, String name) {
		if (target == null)
			return null;
		try {
			return target.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static Method find(Object o, String name) {
		for (Method m : o.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == 3)
				return m;
		throw new RuntimeException(o.getClass().getName() + " has no " + name);
	}

	/** Invokes m, throwing what it throws. */
	private static Object call(Method m, Object o, Object... args) throws Exception {
		try {
			return m.invoke(o, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw e;
		}
	}

	/** A view's width or height in pixels: its layout params, else its measured size, else the screen's. */
	private static int size(View v, boolean width) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		int s = p == null ? 0 : width ? p.width : p.height;
		if (s <= 0)
			s = width ? v.getWidth() : v.getHeight();
		if (s <= 0) {
			DisplayMetrics dm = v.getResources().getDisplayMetrics();
			s = width ? dm.widthPixels : dm.heightPixels;
		}
		return s;
	}
}
