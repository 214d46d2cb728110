/*
 * Scales every view, then sets salvar's left so that its right edge sits 5dip inside the parent's
 * width.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_broker2 {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
// This must come before the placement, which reads salvar's scaled width.
LayoutBuilder.scaleAll(views);
//salvar.Left= 100%x - salvar.Width - 5dip
views.get("salvar").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("salvar").vw.getWidth()));
}
}
