/*
 * Lays out a row panel's controls as fractions of the width. The left group runs left to right
 * with 2% gaps, two buttons are right-aligned at 95% of the width, and bzoom is centred in the
 * space between the two groups with labelzoom beneath it.
 */
package watering.Batt.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_pnlline {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("buttonleft").vw.setLeft((int)((0.05)*width));
		// labeldays starts 2% of the width after buttonleft's right edge, and buttonright follows
		// labeldays by the same rule.
		views.get("labeldays").vw.setLeft((int)(views.get("buttonleft").vw.getLeft() + views.get("buttonleft").vw.getWidth() + (width)*(0.02)));
		views.get("buttonright").vw.setLeft((int)(views.get("labeldays").vw.getLeft() + views.get("labeldays").vw.getWidth() + (width)*(0.02)));
		// The offset from pnlline's top is a fraction of the width, not the height.
		views.get("daylabel").vw.setTop((int)(views.get("pnlline").vw.getTop() + (0.03)*width));
		// daylabel's right edge ends 10% of the width inside pnlline's right edge.
		views.get("daylabel").vw.setLeft((int)(views.get("pnlline").vw.getLeft() + views.get("pnlline").vw.getWidth() - (0.1)*width - views.get("daylabel").vw.getWidth()));
		views.get("buttonexec").vw.setLeft((int)((0.95)*width - views.get("buttonexec").vw.getWidth()));
		views.get("buttontable").vw.setLeft((int)((0.95)*width - views.get("buttontable").vw.getWidth()));
		// Needs buttonexec already placed; for example, if buttonright ends at 300, buttonexec
		// starts at 800 and bzoom is 100 wide, the left is 300 + 250 - 50 = 500.
		views.get("bzoom").vw.setLeft((int)(views.get("buttonright").vw.getLeft() + views.get("buttonright").vw.getWidth() + (views.get("buttonexec").vw.getLeft() - views.get("buttonright").vw.getLeft() - views.get("buttonright").vw.getWidth())/2.0 - views.get("bzoom").vw.getWidth()/2));
		views.get("labelzoom").vw.setLeft(views.get("bzoom").vw.getLeft() + views.get("bzoom").vw.getWidth()/2 - views.get("labelzoom").vw.getWidth()/2);
		views.get("labelzoom").vw.setTop((int)(views.get("bzoom").vw.getTop() + views.get("bzoom").vw.getHeight() + (1.0)*scale));
	}
}
