/*
 * Scales all views, then pins bconfig and brgbled 10dip from the right edge and centers blogo and
 * labeltitle across the width. labelrgb is centered under brgbled's midpoint, so brgbled must be
 * placed first. btank and labeltankstatus are placed relative to 95% of the height.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {
/**
 * With height 1280, scale 2 and a btank height of 100, btank's top is 1216 - 6 - 100 = 1110.
 * labeltankstatus subtracts half its own height, so its midpoint lands 43dip above the 95% line.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//bconfig.Left = Me.Width - bconfig.Width - 10dip
views.get("bconfig").vw.setLeft((int)(1.0*width - (10d*scale)-views.get("bconfig").vw.getWidth()));
//btank.Top = Me.Height*.95 - btank.Height - 3dip
views.get("btank").vw.setTop((int)(height*0.95d - (3d*scale)-views.get("btank").vw.getHeight()));
//labeltankstatus.Top = Me.Height*.95 - labeltankst
views.get("labeltankstatus").vw.setTop((int)(height*0.95d - (43d*scale)-views.get("labeltankstatus").vw.getHeight()/2));
//blogo.Left = (Me.Width/2)-(blogo.Width/2)
views.get("blogo").vw.setLeft((int)((width/(double)2)-(views.get("blogo").vw.getWidth()/2)));
//labeltitle.Left = (Me.Width/2)-(labeltitle.Width/
views.get("labeltitle").vw.setLeft((int)((width/(double)2)-(views.get("labeltitle").vw.getWidth()/2)));
//brgbled.Left = Me.Width - brgbled.Width - 10dip
views.get("brgbled").vw.setLeft((int)(1.0*width - (10d*scale)-views.get("brgbled").vw.getWidth()));
//labelrgb.Left= brgbled.Left+(brgbled.Width/2)-(la
views.get("labelrgb").vw.setLeft((int)(views.get("brgbled").vw.getLeft()+(views.get("brgbled").vw.getWidth()/2)-(views.get("labelrgb").vw.getWidth()/2)));
}
}
