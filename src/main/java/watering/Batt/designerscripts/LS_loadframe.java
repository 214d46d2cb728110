/*
 * Scales all views, then lays views out around pnlline. bzoom and berase sit 5dip above its top.
 * labelline and labeldir overlap its bottom edge by 5dip and by 2% of height, and pnldir starts 6%
 * of height below that edge. labelzoom is dropped 1dip under bzoom and centered on it, so bzoom's
 * top must be set before labelzoom reads it.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_loadframe {
/**
 * Example: with height 1000 and pnlline at top 200 with height 100, labeldir's top is 300 - 20 =
 * 280 and pnldir's top is 360.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//bzoom.Top = pnlline.Top - 5dip
views.get("bzoom").vw.setTop((int)(views.get("pnlline").vw.getTop()-5d*scale));
//labeldir.Top = pnlline.Top+pnlline.Height - 2%y
views.get("labeldir").vw.setTop((int)(views.get("pnlline").vw.getTop()+views.get("pnlline").vw.getHeight()-0.02d*height));
//pnldir.Top = pnlline.Top+pnlline.Height + 6%y
views.get("pnldir").vw.setTop((int)(views.get("pnlline").vw.getTop()+views.get("pnlline").vw.getHeight()+0.06d*height));
//labelzoom.Top = bzoom.Top+bzoom.Height + 1dip
views.get("labelzoom").vw.setTop((int)(views.get("bzoom").vw.getTop()+views.get("bzoom").vw.getHeight()+1d*scale));
//labelzoom.Left= bzoom.Left + bzoom.Width/2 - labelzoom.Width/2
views.get("labelzoom").vw.setLeft((int)(views.get("bzoom").vw.getLeft()+views.get("bzoom").vw.getWidth()/2-views.get("labelzoom").vw.getWidth()/2));
//labelline.Top = pnlline.Top+pnlline.Height - 5dip
views.get("labelline").vw.setTop((int)(views.get("pnlline").vw.getTop()+views.get("pnlline").vw.getHeight()-5d*scale));
//berase.Top = pnlline.Top - 5dip
views.get("berase").vw.setTop((int)(views.get("pnlline").vw.getTop()-5d*scale));
}
}
