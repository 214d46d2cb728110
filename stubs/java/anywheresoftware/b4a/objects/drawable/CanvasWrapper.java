// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

/**
 * B4A's Canvas: draws on a bitmap of a view's size that is the view's background. Coordinates are
 * pixels; text sizes are like a Label's TextSize (multiplied by Common.Density). Each drawing call
 * invalidates the view.
 */
public class CanvasWrapper {
	private Bitmap bitmap;
	private Canvas canvas;
	private View target;

	/**
	 * Makes a bitmap of the view's size (its layout params if it is not measured yet), draws the view's
	 * current background on it and sets it as the view's background.
	 */
	public void Initialize(View view) {
		int w = view.getWidth(), h = view.getHeight();
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (w <= 0 && p != null)
			w = p.width;
		if (h <= 0 && p != null)
			h = p.height;
		w = Math.max(1, w);
		h = Math.max(1, h);
		target = view;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable background = view.getBackground();
		if (background != null) {
			background.setBounds(0, 0, w, h);
			background.draw(canvas);
		}
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
	}

	public BitmapWrapper getBitmap() {
		BitmapWrapper bw = new BitmapWrapper();
		bw.setObject(bitmap);
		return bw;
	}

	/** Replaces every pixel with the colour (a transparent colour clears the canvas). */
	public void DrawColor(int color) {
		canvas.drawColor(color, PorterDuff.Mode.SRC);
		target.invalidate();
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		Paint paint = paint(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(x, y, radius, paint);
		target.invalidate();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		Paint paint = paint(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, paint);
		target.invalidate();
	}

	/** Draws text with its baseline at y, aligned on x as align says. */
	public void DrawText(String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		canvas.drawText(text, x, y, textPaint(typeface, textSize, color, align));
		target.invalidate();
	}

	/** As DrawText, turned by degrees (clockwise) around x, y. */
	public void DrawTextRotated(String text, float x, float y, Typeface typeface, float textSize, int color,
			Paint.Align align, float degrees) {
		canvas.save();
		canvas.rotate(degrees, x, y);
		canvas.drawText(text, x, y, textPaint(typeface, textSize, color, align));
		canvas.restore();
		target.invalidate();
	}

	private static Paint paint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		return paint;
	}

	private static Paint textPaint(Typeface typeface, float textSize, int color, Paint.Align align) {
		Paint paint = paint(color);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * Common.Density);
		paint.setTextAlign(align);
		return paint;
	}

	/** B4A's Bitmap. */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** The colour (ARGB) of the pixel at x, y. */
		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}
	}
}
