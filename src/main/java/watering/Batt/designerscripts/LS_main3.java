/*
 * Scales every view, then builds a header and the same two-column name and value table used on the
 * other main screens. bmqtt is fixed 20dip from the top and bntp is stacked 5dip below it,
 * centered under it. labelabws sits with its midpoint at 4% of the height, and labeltitle,
 * bconfig, labelby and blogo are chained off labelabws in turn. Each step reads values set by
 * earlier steps, so reordering lines changes the result. Names absent from the map make get return
 * null and the call throw.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Header example at height 1000 and scale 2: a 40-pixel labelabws gets top 40 - 20 = 20. A
 * 60-pixel labeltitle then gets top 20 + 40 + 40 - 30 = 70, so the title's midpoint sits 20dip
 * below labelabws' bottom edge.
 */
public class LS_main3 {
/**
 * width and height are the parent's pixel size, and scale converts dip to pixels. Results are
 * truncated by (int), and getWidth()/2 and getHeight()/2 are integer divisions. labelby's left is
 * labelabws' right edge minus 10dip, so the two overlap, and their bottom edges are aligned. blogo
 * then overlaps labelby by 2dip, with its midpoint 1dip below labelby's midpoint. labelabws' left
 * is taken from labelmqtt's left, which this method never sets, so it comes straight from the
 * scaled layout.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
// The rate is set before scaleAll on the next line runs.
LayoutBuilder.setScaleRate(0.3);
// All placements below read scaled sizes, so scaling must come first. Near the end, btank is
// vertically centered on bbattery, whose position comes only from scaling. labeltankstatus's top
// is then recomputed 12dip above btank's new bottom, and this replaces the value set earlier from
// btank's old top. Column example at width 720 and scale 2: right-hand labels start at 364, and a
// 150-pixel left-hand label starts at 206.
LayoutBuilder.scaleAll(views);
//bmqtt.Top = 0%y+20dip
views.get("bmqtt").vw.setTop((int)(0*height + 20d*scale));
//labelmqtt.Top = bmqtt.Top+bmqtt.Height/2-2dip-lab
views.get("labelmqtt").vw.setTop((int)(views.get("bmqtt").vw.getTop()+views.get("bmqtt").vw.getHeight()/2-2d*scale-views.get("labelmqtt").vw.getHeight()/2));
//bntp.Top = bmqtt.Top+bmqtt.Height+5dip
views.get("bntp").vw.setTop((int)(views.get("bmqtt").vw.getTop()+views.get("bmqtt").vw.getHeight()+5d*scale));
//bntp.Left = bmqtt.Left+bmqtt.Width/2-bntp.Width/2
views.get("bntp").vw.setLeft((int)(views.get("bmqtt").vw.getLeft()+views.get("bmqtt").vw.getWidth()/2-views.get("bntp").vw.getWidth()/2));
//labelntp.Top = bntp.Top+bntp.Height/2-2dip-labeln
views.get("labelntp").vw.setTop((int)(views.get("bntp").vw.getTop()+views.get("bntp").vw.getHeight()/2-2d*scale-views.get("labelntp").vw.getHeight()/2));
//bconfig.Left = Me.Width - bconfig.Width - 10dip
views.get("bconfig").vw.setLeft((int)(1.0*width - (10d*scale)-views.get("bconfig").vw.getWidth()));
//labelabws.Top = 0.04*Me.Height-labelabws.Height/2
views.get("labelabws").vw.setTop((int)(0.04d*height-views.get("labelabws").vw.getHeight()/2));
//labelabws.Left = labelmqtt.Left+labelmqtt.Width
views.get("labelabws").vw.setLeft((int)(views.get("labelmqtt").vw.getLeft()+views.get("labelmqtt").vw.getWidth()));
//btank.Left = Me.Width - btank.Width
views.get("btank").vw.setLeft((int)(1.0*width - views.get("btank").vw.getWidth()));
//labeltankstatus.Left = Me.Width - 5dip - labeltank
views.get("labeltankstatus").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("labeltankstatus").vw.getWidth()));
//labeltankstatus.Top = btank.Top+btank.Height  - la
views.get("labeltankstatus").vw.setTop((int)(views.get("btank").vw.getTop()+views.get("btank").vw.getHeight()-views.get("labeltankstatus").vw.getHeight()/2));
//labeltitle.Left = (Me.Width/2)-(labeltitle.Width/
views.get("labeltitle").vw.setLeft((int)((width/(double)2)-(views.get("labeltitle").vw.getWidth()/2)));
//labeltitle.Top = labelabws.Top + labelabws.Height+
views.get("labeltitle").vw.setTop((int)(views.get("labelabws").vw.getTop()+views.get("labelabws").vw.getHeight()+20d*scale-views.get("labeltitle").vw.getHeight()/2));
//bconfig.Top = labelabws.Top+(labelabws.Height/2)-
views.get("bconfig").vw.setTop((int)(views.get("labelabws").vw.getTop()+(views.get("labelabws").vw.getHeight()/2)-(views.get("bconfig").vw.getHeight()/2)));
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
//labelfastdischarge.Left = (Me.Width/2)-2dip-label
views.get("labelfastdischarge").vw.setLeft((int)((width/(double)2)-2d*scale-views.get("labelfastdischarge").vw.getWidth()));
//labeldischarge.Left = (Me.Width/2)+2dip
views.get("labeldischarge").vw.setLeft((int)((width/(double)2)+2d*scale));
//labelparam.Left = labelnweeks.Left
views.get("labelparam").vw.setLeft(views.get("labelnweeks").vw.getLeft());
//labelvalues.Left = t2watering.Left
views.get("labelvalues").vw.setLeft(views.get("t2watering").vw.getLeft());
//bcheckbat.Left = 0%x + 30dip
views.get("bcheckbat").vw.setLeft((int)(0*width + 30d*scale));
//labelcheckbat.Left = bcheckbat.Left+(bcheckbat.Wi
views.get("labelcheckbat").vw.setLeft((int)(views.get("bcheckbat").vw.getLeft()+(views.get("bcheckbat").vw.getWidth()/2)-(views.get("labelcheckbat").vw.getWidth()/2)));
//bcheckcharger.Left = 100%x - 30dip - bcheckcharge
views.get("bcheckcharger").vw.setLeft((int)(1.0*width - (30d*scale)-views.get("bcheckcharger").vw.getWidth()));
//labelcheckcharger.Left = 100%x - 5dip - labelcheck
views.get("labelcheckcharger").vw.setLeft((int)(1.0*width - (5d*scale)-views.get("labelcheckcharger").vw.getWidth()));
//labelby.Left = labelabws.Left + labelabws.Width - 1
views.get("labelby").vw.setLeft((int)(views.get("labelabws").vw.getLeft()+views.get("labelabws").vw.getWidth()-10d*scale));
//labelby.Top = labelabws.Top+labelabws.Height-labelb
views.get("labelby").vw.setTop((int)(views.get("labelabws").vw.getTop()+views.get("labelabws").vw.getHeight()-views.get("labelby").vw.getHeight()));
//blogo.Left = labelby.Left + labelby.Width - 2dip
views.get("blogo").vw.setLeft((int)(views.get("labelby").vw.getLeft()+views.get("labelby").vw.getWidth()-2d*scale));
//blogo.Top = labelby.Top+labelby.Height/2+1dip-blog
views.get("blogo").vw.setTop((int)(views.get("labelby").vw.getTop()+views.get("labelby").vw.getHeight()/2+1d*scale-views.get("blogo").vw.getHeight()/2));
//btank.Top = bbattery.Top+bbattery.Height/2-btank.
views.get("btank").vw.setTop((int)(views.get("bbattery").vw.getTop()+views.get("bbattery").vw.getHeight()/2-views.get("btank").vw.getHeight()/2));
//labeltankstatus.Top = btank.Top+btank.Height - 12d
views.get("labeltankstatus").vw.setTop((int)(views.get("btank").vw.getTop()+views.get("btank").vw.getHeight()-12d*scale));
//labelblink.Left = 0%x + 4dip
views.get("labelblink").vw.setLeft((int)(0*width + 4d*scale));
}
}
