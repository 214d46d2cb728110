/*
 * Lays out the main screen's views from the area width, the scale factor and the positions of
 * views already placed, after the library has scaled every view in the map. Views are looked up by
 * lower-case key, so every key used must be in the map; otherwise get returns null and the call
 * fails. Statement order matters because most placements read another view's current top, left or
 * size. A few views are placed twice, and the later placement is the one that stays.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main4 {

	/**
	 * width and height bound the area being laid out, and scale turns the fixed distances below
	 * (20.0, 5.0, 2.0 and so on) into the same units as the view sizes.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// The rate is set before scaleAll runs, and every size read afterwards is the one scaleAll
		// leaves.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// bmqtt sits 20*scale below the top edge, and bntp and both status labels are chained to
		// it, so it has to be placed first.
		views.get("bmqtt").vw.setTop((int)((0) + (20.0)*scale));
		// Centres labelmqtt vertically on bmqtt, then raises it by 2*scale; for example, with
		// bmqtt top 40, height 60, a label 20 high and scale 2: 40 + 30 - 4 - 10 = 56.
		views.get("labelmqtt").vw.setTop((int)(views.get("bmqtt").vw.getTop() + views.get("bmqtt").vw.getHeight()/2 - (2.0)*scale - views.get("labelmqtt").vw.getHeight()/2));
		// bntp goes 5*scale below bmqtt's bottom, and the next line centres it horizontally under
		// bmqtt.
		views.get("bntp").vw.setTop((int)(views.get("bmqtt").vw.getTop() + views.get("bmqtt").vw.getHeight() + (5.0)*scale));
		views.get("bntp").vw.setLeft(views.get("bmqtt").vw.getLeft() + views.get("bmqtt").vw.getWidth()/2 - views.get("bntp").vw.getWidth()/2);
		views.get("labelntp").vw.setTop((int)(views.get("bntp").vw.getTop() + views.get("bntp").vw.getHeight()/2 - (2.0)*scale - views.get("labelntp").vw.getHeight()/2));
		// bconfig's right edge ends 10*scale in from the right edge of the area.
		views.get("bconfig").vw.setLeft((int)((1)*width - (10.0)*scale - views.get("bconfig").vw.getWidth()));
		// Centres labelabws on the line at 4% of the height; for example, height 1000 and a label
		// 30 high give top 40 - 15 = 25.
		views.get("labelabws").vw.setTop((int)((0.04)*height - views.get("labelabws").vw.getHeight()/2));
		// labelabws starts exactly at labelmqtt's right edge, using labelmqtt's left, which this
		// method never sets.
		views.get("labelabws").vw.setLeft(views.get("labelmqtt").vw.getLeft() + views.get("labelmqtt").vw.getWidth());
		views.get("btank").vw.setLeft((int)((1)*width - views.get("btank").vw.getWidth()));
		views.get("labeltankstatus").vw.setLeft((int)((1)*width - (5.0)*scale - views.get("labeltankstatus").vw.getWidth()));
		// This top is replaced once btank has been recentred further down.
		views.get("labeltankstatus").vw.setTop(views.get("btank").vw.getTop() + views.get("btank").vw.getHeight() - views.get("labeltankstatus").vw.getHeight()/2);
		views.get("labeltitle").vw.setLeft((int)((0.5)*width - views.get("labeltitle").vw.getWidth()/2));
		views.get("labeltitle").vw.setTop((int)(views.get("labelabws").vw.getTop() + views.get("labelabws").vw.getHeight() + (20.0)*scale - views.get("labeltitle").vw.getHeight()/2));
		// Now that labelabws has its top, bconfig is centred vertically on it.
		views.get("bconfig").vw.setTop(views.get("labelabws").vw.getTop() + views.get("labelabws").vw.getHeight()/2 - views.get("bconfig").vw.getHeight()/2);
		views.get("facepanel").vw.setLeft((int)((0.5)*width - views.get("facepanel").vw.getWidth()/2));
		// Centres brgbled on facepanel as facepanel stands at this point; it is centred again
		// after facepanel gets its final top.
		views.get("brgbled").vw.setLeft(views.get("facepanel").vw.getLeft() + views.get("facepanel").vw.getWidth()/2 - views.get("brgbled").vw.getWidth()/2);
		views.get("brgbled").vw.setTop(views.get("facepanel").vw.getTop() + views.get("facepanel").vw.getHeight()/2 - views.get("brgbled").vw.getHeight()/2);
		// Each name/value pair straddles the centre: the name ends 2*scale left of centre and the
		// value starts 2*scale right of it; for example, width 720 and scale 2 give a name right
		// edge of 356 and a value left of 364.
		views.get("labelnweeks").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labelnweeks").vw.getWidth()));
		views.get("labelweeks").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("labelncycles").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labelncycles").vw.getWidth()));
		views.get("labelcycles").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("labelnhours").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labelnhours").vw.getWidth()));
		views.get("labelhours").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("t2watering").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("t2watering").vw.getWidth()));
		views.get("labeltimeleft").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("labelbattcycles").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labelbattcycles").vw.getWidth()));
		views.get("labelrealcycles").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("labellastwatering").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labellastwatering").vw.getWidth()));
		views.get("labelwatering").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		views.get("labelfastdischarge").vw.setLeft((int)((0.5)*width - (2.0)*scale - views.get("labelfastdischarge").vw.getWidth()));
		views.get("labeldischarge").vw.setLeft((int)((0.5)*width + (2.0)*scale));
		// The two column headings take the left edges of a label already placed in the table rows.
		views.get("labelparam").vw.setLeft(views.get("labelnweeks").vw.getLeft());
		views.get("labelvalues").vw.setLeft(views.get("t2watering").vw.getLeft());
		// bcheckbat and bcheckcharger mirror each other, sitting 30*scale in from the left and
		// right edges.
		views.get("bcheckbat").vw.setLeft((int)((0)*width + (30.0)*scale));
		views.get("bcheckbat").vw.setTop((int)(views.get("labelcheckbat").vw.getTop() - (20.0)*scale - views.get("bcheckbat").vw.getHeight()));
		views.get("labelcheckbat").vw.setLeft(views.get("bcheckbat").vw.getLeft() + views.get("bcheckbat").vw.getWidth()/2 - views.get("labelcheckbat").vw.getWidth()/2);
		views.get("labelcheckbat").vw.setTop(views.get("facepanel").vw.getTop() + views.get("facepanel").vw.getHeight() - views.get("labelcheckbat").vw.getHeight());
		views.get("bcheckcharger").vw.setLeft((int)((1)*width - (30.0)*scale - views.get("bcheckcharger").vw.getWidth()));
		// Aligns the bottoms of bcheckcharger and bcheckbat.
		views.get("bcheckcharger").vw.setTop(views.get("bcheckbat").vw.getTop() + views.get("bcheckbat").vw.getHeight() - views.get("bcheckcharger").vw.getHeight());
		// Aligns the bottoms of the two check labels.
		views.get("labelcheckcharger").vw.setTop(views.get("labelcheckbat").vw.getTop() + views.get("labelcheckbat").vw.getHeight() - views.get("labelcheckcharger").vw.getHeight());
		views.get("labelcheckcharger").vw.setLeft((int)((1)*width - (5.0)*scale - views.get("labelcheckcharger").vw.getWidth()));
		// facepanel's final top lies 15*scale below labeldischarge, the last row of the table.
		views.get("facepanel").vw.setTop((int)(views.get("labeldischarge").vw.getTop() + views.get("labeldischarge").vw.getHeight() + (15.0)*scale));
		// Centres brgbled again because facepanel has just moved.
		views.get("brgbled").vw.setTop(views.get("facepanel").vw.getTop() + views.get("facepanel").vw.getHeight()/2 - views.get("brgbled").vw.getHeight()/2);
		views.get("brgbled").vw.setLeft(views.get("facepanel").vw.getLeft() + views.get("facepanel").vw.getWidth()/2 - views.get("brgbled").vw.getWidth()/2);
		// labelby overlaps the end of labelabws by 10*scale, and blogo overlaps labelby by
		// 2*scale.
		views.get("labelby").vw.setLeft((int)(views.get("labelabws").vw.getLeft() + views.get("labelabws").vw.getWidth() - (10.0)*scale));
		views.get("labelby").vw.setTop(views.get("labelabws").vw.getTop() + views.get("labelabws").vw.getHeight() - views.get("labelby").vw.getHeight());
		views.get("blogo").vw.setLeft((int)(views.get("labelby").vw.getLeft() + views.get("labelby").vw.getWidth() - (2.0)*scale));
		// Centres blogo vertically on labelby, then lowers it by 1*scale.
		views.get("blogo").vw.setTop((int)(views.get("labelby").vw.getTop() + views.get("labelby").vw.getHeight()/2 + (1.0)*scale - views.get("blogo").vw.getHeight()/2));
		// Centres btank vertically on bbattery, whose top this method does not set.
		views.get("btank").vw.setTop(views.get("bbattery").vw.getTop() + views.get("bbattery").vw.getHeight()/2 - views.get("btank").vw.getHeight()/2);
		// This is the final top of labeltankstatus, 12*scale above btank's bottom; it overrides
		// the earlier value.
		views.get("labeltankstatus").vw.setTop((int)(views.get("btank").vw.getTop() + views.get("btank").vw.getHeight() - (12.0)*scale));
		views.get("labelblink").vw.setLeft((int)((0)*width + (4.0)*scale));
		// Reads facepanel's top after its final placement.
		views.get("labelblink").vw.setTop(views.get("facepanel").vw.getTop());
	}
}
