/*
 * Scales all views and then right-aligns salvar with a 5dip margin, measured from the width
 * argument.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_broker3 {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
// Scaling first means the right margin is computed from salvar's final width.
LayoutBuilder.scaleAll(views);
//salvar.Left= 100%x - salvar.Width - 5dip
views.get("salvar").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("salvar").vw.getWidth()));
}
}
