/*
 * Draws a line chart on a panel from two records: a `_linedata` with the points, the line colour
 * and the target panel, and a `_graph` with the title, the axis names and the Y scale.
 * `_addlinepoint` and `_addlinecolor` fill the line data, and `_drawlinechart` then paints
 * everything at once through a canvas on the target. The order of the points in the list sets
 * their X position, because they are spaced evenly by index. Y values are mapped linearly between
 * YStart and YEnd. The line data must be initialized first, so that Points exists.
 */
package watering.Batt;

import anywheresoftware.b4a.BA;

/**
 * Code module that draws a line chart on a panel: title, axis names, the Y grid with its values,
 * the X labels of the points that show a tick, and the line through the points.
 */
public class charts {
/**
 * X is only the tick label. The point's horizontal place comes from its index in Points.
 */
public static class _linepoint{
public boolean IsInitialized;
public String X;
public float Y;
public boolean ShowTick;
public void Initialize() {
IsInitialized = true;
X = "";
Y = 0f;
ShowTick = false;
}
}
/**
 * Points holds `_linepoint` objects in the order they will be joined, and Target is the panel the
 * canvas paints on.
 */
public static class _linedata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.collections.List Points;
public int LineColor;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public void Initialize() {
IsInitialized = true;
Points = new anywheresoftware.b4a.objects.collections.List();
Points.Initialize();
LineColor = 0;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
/**
 * YStart maps to the bottom of the plot and YEnd to the top. YInterval is the value step between
 * grid lines.
 */
public static class _graph{
public boolean IsInitialized;
public String Title;
public String XAxis;
public String YAxis;
public float YStart;
public float YEnd;
public float YInterval;
public int AxisColor;
public void Initialize() {
IsInitialized = true;
Title = "";
XAxis = "";
YAxis = "";
YStart = 0f;
YEnd = 0f;
YInterval = 0f;
AxisColor = 0;
}
}
public static String  _addlinecolor(BA _ba,watering.Batt.charts._linedata _ld,int _color) throws Exception{
_ld.LineColor = _color;
return "";
}
/**
 * Each call appends a new point, so the order of calls is the left-to-right order of the chart.
 */
public static String  _addlinepoint(BA _ba,watering.Batt.charts._linedata _ld,String _x,float _y,boolean _showtick) throws Exception{
watering.Batt.charts._linepoint _p = null;
_p = new watering.Batt.charts._linepoint();
_p.Initialize();
_p.X = _x;
_p.Y = _y;
_p.ShowTick = _showtick;
_ld.Points.Add((Object)(_p));
return "";
}
/**
 * Draws the chart on the line's Target panel; backColor fills it and gridColor draws the Y grid.
 */
public static String  _drawlinechart(BA _ba,watering.Batt.charts._graph _g,watering.Batt.charts._linedata _ld,int _backcolor,int _gridcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _gapx = 0f;
float _gapy = 0f;
float _left = 0f;
float _right = 0f;
float _top = 0f;
float _bottom = 0f;
float _ystart = 0f;
float _yend = 0f;
float _yinterval = 0f;
int _lines = 0;
int _i = 0;
float _y = 0f;
float _x = 0f;
float _px = 0f;
float _py = 0f;
int _n = 0;
watering.Batt.charts._linepoint _p = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The canvas paints straight onto the panel's view, and DrawColor first covers the whole panel, so
// an earlier chart is erased.
_cvs.Initialize((android.view.View)(_ld.Target.getObject()));
_cvs.DrawColor(_backcolor);
_gapx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_gapy = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
// The plot area leaves 40 dip on the left for the Y values and 10 dip on the right. It leaves 30
// dip at the top for the title and 40 dip at the bottom for the tick labels and the X axis name.
_left = _gapx;
_right = _ld.Target.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_top = _gapy;
_bottom = _ld.Target.getHeight()-_gapy-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_cvs.DrawText(_g.Title,(_left+_right)/2,_top-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),android.graphics.Typeface.DEFAULT_BOLD,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,android.graphics.Paint.Align.CENTER);
_cvs.DrawText(_g.XAxis,(_left+_right)/2,_ld.Target.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),android.graphics.Typeface.DEFAULT,(float) (12),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,android.graphics.Paint.Align.CENTER);
_cvs.DrawTextRotated(_g.YAxis,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(_top+_bottom)/2,android.graphics.Typeface.DEFAULT,(float) (12),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,android.graphics.Paint.Align.CENTER,(float) (-90));
// An empty range or interval would give no grid: the range is at least 1 and the interval at most
// the range.
_ystart = _g.YStart;
_yend = _g.YEnd;
if (_yend<=_ystart) { 
_yend = (float) (_ystart+1);};
_yinterval = _g.YInterval;
if (_yinterval<=0) { 
_yinterval = (float) (_yend-_ystart);};
// The grid loop runs from 0 to `_lines` inclusive, giving `_lines`+1 lines. For example, 11 to 14
// in steps of 0.5 gives 3/0.5 = 6, so there are 7 lines at 11, 11.5, … 14. When the step does not
// divide the range, the count is rounded, and lines past YEnd land above `_top`.
_lines = (int) (Math.round((_yend-_ystart)/(double)_yinterval));
{
final int step1 = 1;
final int limit1 = _lines;
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
_y = (float) (_ystart+_i*_yinterval);
// YStart maps to `_bottom` and YEnd to `_top`. With bottom 300, top 30 and the range 11..14, the
// value 12.5 gives 300 - 0.5*270 = 165.
_py = (float) (_bottom-(_y-_ystart)/(double)(_yend-_ystart)*(_bottom-_top));
_cvs.DrawLine(_left,_py,_right,_py,_gridcolor,(float) (1));
// The value shows at least one integer digit and at most two decimals. It is right-aligned 4 dip
// left of the axis and lowered 4 dip to sit level with its line.
_cvs.DrawText(anywheresoftware.b4a.keywords.Common.NumberFormat(_y,(int) (1),(int) (2)),_left-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(float) (_py+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),android.graphics.Typeface.DEFAULT,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,android.graphics.Paint.Align.RIGHT);
 }
};
// The axes are drawn after the grid so that they cover the grid lines where they meet.
_cvs.DrawLine(_left,_top,_left,_bottom,_g.AxisColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_cvs.DrawLine(_left,_bottom,_right,_bottom,_g.AxisColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_n = _ld.Points.getSize();
{
final int step2 = 1;
final int limit2 = (int) (_n-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_p = (watering.Batt.charts._linepoint)(_ld.Points.Get(_i));
// With n=5, left 40 and right 300, the points fall 65 apart, so i=2 gives 170. Math.max(1,n-1)
// keeps a single point from dividing by zero and places it at `_left`. An empty list skips the
// loop, because the limit is -1.
_x = (float) (_left+(_right-_left)*_i/(double)Math.max(1,_n-1));
// Y is not clamped, so a value outside YStart..YEnd is drawn beyond the plot area.
_y = (float) (_bottom-(_p.Y-_ystart)/(double)(_yend-_ystart)*(_bottom-_top));
if (_p.ShowTick) { 
_cvs.DrawLine(_x,_bottom,_x,(float) (_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_g.AxisColor,(float) (1));
_cvs.DrawText(_p.X,_x,(float) (_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),android.graphics.Typeface.DEFAULT,(float) (9),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,android.graphics.Paint.Align.CENTER);
 };
// Each segment runs from the previous point. The first point has none, so the `_px`/`_py` left
// over from the grid loop are never used.
if (_i>0) { 
_cvs.DrawLine(_px,_py,_x,_y,_ld.LineColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));};
_px = _x;
_py = _y;
 }
};
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
