/*
 * Makes pnlcolors a square centred horizontally and lays pnloverlay exactly over it.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_wheelpicker {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// The smaller side goes through a string and is parsed back, then truncated below; for
		// example, a panel 600 by 400 becomes 400 by 400.
		String size = (BA.NumberToString(Math.min(views.get("pnlcolors").vw.getWidth(),views.get("pnlcolors").vw.getHeight())));
		views.get("pnlcolors").vw.setWidth((int)(Double.parseDouble(size)));
		views.get("pnlcolors").vw.setHeight((int)(Double.parseDouble(size)));
		views.get("pnlcolors").vw.setLeft((int)((0.5)*width - views.get("pnlcolors").vw.getWidth()/2));
		views.get("pnloverlay").vw.setLeft(views.get("pnlcolors").vw.getLeft());
		// Right edge minus left edge is just pnlcolors' width; the height below is worked out the
		// same way.
		views.get("pnloverlay").vw.setWidth(views.get("pnlcolors").vw.getLeft() + views.get("pnlcolors").vw.getWidth() - views.get("pnlcolors").vw.getLeft());
		views.get("pnloverlay").vw.setTop(views.get("pnlcolors").vw.getTop());
		views.get("pnloverlay").vw.setHeight(views.get("pnlcolors").vw.getTop() + views.get("pnlcolors").vw.getHeight() - views.get("pnlcolors").vw.getTop());
	}
}
