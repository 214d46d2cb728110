/*
 * Scales every view, then arranges a screen whose title, logo and face panel are centered across
 * the width, with buttons pinned near the left or right edge. Pairs of name and value labels form
 * two columns split at the vertical center line. Each placement reads the current position or size
 * of other views, so order matters. brgbled is centered on facepanel only after facepanel is
 * centered, labelparam and labelvalues copy the lefts just given to labelnweeks and t2watering,
 * and labelmqtt follows bmqtt's new top. Names absent from the map make get return null and the
 * call throw.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main2 {
/**
 * views maps lowercase view names to wrappers. width and height are the parent's size in pixels,
 * and scale turns dip amounts into pixels, so 2dip at scale 3 is 6 pixels. Each result is cast
 * with (int), which truncates, and getWidth()/2 is integer division, so an odd width of 101 halves
 * to 50 before the subtraction.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
// The rate is set before scaleAll runs on the next line.
LayoutBuilder.setScaleRate(0.3);
// Every placement below uses the scaled sizes, so scaling must come first. Column example at width
// 720 and scale 2: each right-hand label starts at 360 + 4 = 364. A 150-pixel left-hand label
// starts at 360 - 4 - 150 = 206 and ends at 356, leaving an 8-pixel gap around the center. bconfig
// and bmqtt are vertically centered on labeltitle's midpoint, taking labeltitle's top from the
// scaled layout.
LayoutBuilder.scaleAll(views);
//bconfig.Left = Me.Width - bconfig.Width - 10dip
views.get("bconfig").vw.setLeft((int)(1.0*width - (10d*scale)-views.get("bconfig").vw.getWidth()));
//btank.Left = Me.Width - btank.Width
views.get("btank").vw.setLeft((int)(1.0*width - views.get("btank").vw.getWidth()));
//labeltankstatus.Left = Me.Width - 5dip - labeltan
views.get("labeltankstatus").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("labeltankstatus").vw.getWidth()));
//labeltankstatus.Left = Me.Width - 5dip - labeltan
views.get("labeltankstatus").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("labeltankstatus").vw.getWidth()));
//labeltankstatus.Top = btank.Top+btank.Height  - la
views.get("labeltankstatus").vw.setTop((int)(views.get("btank").vw.getTop()+views.get("btank").vw.getHeight()-views.get("labeltankstatus").vw.getHeight()/2));
//blogo.Left = (Me.Width/2)-(blogo.Width/2)
views.get("blogo").vw.setLeft((int)((width/(double)2)-(views.get("blogo").vw.getWidth()/2)));
//labeltitle.Left = (Me.Width/2)-(labeltitle.Width/
views.get("labeltitle").vw.setLeft((int)((width/(double)2)-(views.get("labeltitle").vw.getWidth()/2)));
//bconfig.Top = labeltitle.Top+(labeltitle.Height/2
views.get("bconfig").vw.setTop((int)(views.get("labeltitle").vw.getTop()+(views.get("labeltitle").vw.getHeight()/2)-(views.get("bconfig").vw.getHeight()/2)));
//facepanel.Left = (Me.Width/2)-(facepanel.Width/2)
views.get("facepanel").vw.setLeft((int)((width/(double)2)-(views.get("facepanel").vw.getWidth()/2)));
//brgbled.Left = facepanel.Left+(facepanel.Width/2)
views.get("brgbled").vw.setLeft((int)(views.get("facepanel").vw.getLeft()+(views.get("facepanel").vw.getWidth()/2)-(views.get("brgbled").vw.getWidth()/2)));
//brgbled.Top = facepanel.Top+(facepanel.Height/2)-
views.get("brgbled").vw.setTop((int)(views.get("facepanel").vw.getTop()+(views.get("facepanel").vw.getHeight()/2)-(views.get("brgbled").vw.getHeight()/2)));
//labelnweeks.Left = (Me.Width/2)-2dip-labelnweeks.
views.get("labelnweeks").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelnweeks").vw.getWidth()));
//labelweeks.Left = (Me.Width/2)+2dip
views.get("labelweeks").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelncycles.Left = (Me.Width/2)-2dip-labelncycle
views.get("labelncycles").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelncycles").vw.getWidth()));
//labelcycles.Left = (Me.Width/2)+2dip
views.get("labelcycles").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelnhours.Left = (Me.Width/2)-2dip-labelnhours.
views.get("labelnhours").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelnhours").vw.getWidth()));
//labelhours.Left = (Me.Width/2)+2dip
views.get("labelhours").vw.setLeft((int)((width/(double)2)+2d*scale));
//t2watering.Left = (Me.Width/2)-2dip-t2watering.Wi
views.get("t2watering").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("t2watering").vw.getWidth()));
//labeltimeleft.Left = (Me.Width/2)+2dip
views.get("labeltimeleft").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelbattcycles.Left = (Me.Width/2)-2dip-labelba
views.get("labelbattcycles").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelbattcycles").vw.getWidth()));
//labelrealcycles.Left = (Me.Width/2)+2dip
views.get("labelrealcycles").vw.setLeft((int)((width/(double)2)+2d*scale));
//labellastwatering.Left = (Me.Width/2)-2dip-labell
views.get("labellastwatering").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labellastwatering").vw.getWidth()));
//labelwatering.Left = (Me.Width/2)+2dip
views.get("labelwatering").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelfastdischarge.Left = (Me.Width/2)-2dip-labelf
views.get("labelfastdischarge").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelfastdischarge").vw.getWidth()));
//labeldischarge.Left = (Me.Width/2)+2dip
views.get("labeldischarge").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelparam.Left = labelnweeks.Left
views.get("labelparam").vw.setLeft(views.get("labelnweeks").vw.getLeft());
//labelvalues.Left = t2watering.Left
views.get("labelvalues").vw.setLeft(views.get("t2watering").vw.getLeft());
//bmqtt.Top = labeltitle.Top+(labeltitle.Height/2)-
views.get("bmqtt").vw.setTop((int)(views.get("labeltitle").vw.getTop()+(views.get("labeltitle").vw.getHeight()/2)-(views.get("bmqtt").vw.getHeight()/2)));
//labelmqtt.Top = bmqtt.Top+(bmqtt.Height/2)-(labe
views.get("labelmqtt").vw.setTop((int)(views.get("bmqtt").vw.getTop()+(views.get("bmqtt").vw.getHeight()/2)-(views.get("labelmqtt").vw.getHeight()/2)));
//bcheckbat.Left = 0%x + 30dip
views.get("bcheckbat").vw.setLeft((int)(0*width + 30d*scale));
//labelcheckbat.Left = bcheckbat.Left+(bcheckbat.Wi
views.get("labelcheckbat").vw.setLeft((int)(views.get("bcheckbat").vw.getLeft()+(views.get("bcheckbat").vw.getWidth()/2)-(views.get("labelcheckbat").vw.getWidth()/2)));
//bcheckcharger.Left = 100%x - 30dip - bcheckcharge
views.get("bcheckcharger").vw.setLeft((int)(1.0*width - (30d*scale)-views.get("bcheckcharger").vw.getWidth()));
//labelcheckcharger.Left = 100%x - 5dip - labelcheck
views.get("labelcheckcharger").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("labelcheckcharger").vw.getWidth()));
}
}
