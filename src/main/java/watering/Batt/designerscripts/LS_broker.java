/*
 * Scales every view of the layout, then pins the right edge of salvar 5dip in from the parent's
 * right edge.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_broker {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
// Scaling runs first, so the width of salvar read below is already the scaled one.
LayoutBuilder.scaleAll(views);
//salvar.Left= 100%x - salvar.Width - 5dip
views.get("salvar").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("salvar").vw.getWidth()));
}
}
