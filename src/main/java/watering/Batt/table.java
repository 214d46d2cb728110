/*
 * Lays out a table of labels: a header panel on top and, below it, a rows panel inside a
 * ScrollView. The calls must come in order: `_initialize` sizes the column widths,
 * `_addtoactivity` creates the panels and splits the width equally, and only then can `_setheader`
 * and `_addrow` add label rows. `_cells` keeps one label array per row, and a row's index times
 * the row height is its top. `_setcolumnswidths` moves the existing labels to new widths, while
 * `_clearall` drops the rows but keeps the header.
 */
package watering.Batt;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.HashMap;

/**
 * A table: a header row and rows of cells below it that scroll vertically.
 */
public class table extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is static and is loaded by the first instance, then shared by every later one.
     */
    private static HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "watering.Batt.table");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Raising `class_globals` on each initialize resets the fields below to their defaults.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public Object _callback = null;
public String _eventname = "";
public int _numberofcolumns = 0;
public int _rowheight = 0;
public int[] _columnwidths = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _rows = null;
public anywheresoftware.b4a.objects.LabelWrapper[] _headercells = null;
public anywheresoftware.b4a.objects.collections.List _cells = null;
public String  _class_globals() throws Exception{
_callback = null;
_eventname = "";
_numberofcolumns = 0;
// The header and every data row share this 25 dip height.
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25));
_columnwidths = null;
_header = new anywheresoftware.b4a.objects.PanelWrapper();
_rows = new anywheresoftware.b4a.objects.PanelWrapper();
_headercells = new anywheresoftware.b4a.objects.LabelWrapper[0];
_cells = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(BA _ba,Object _vcallback,String _veventname,int _vnumberofcolumns) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
_numberofcolumns = _vnumberofcolumns;
// The widths stay zero until `_addtoactivity` fills them, so cells added before it would have no
// width.
_columnwidths = new int[_numberofcolumns];
_cells.Initialize();
return "";
}
/**
 * Adds the header and, below it, the scrolling rows to the parent panel; the columns share the
 * width until SetColumnsWidths.
 */
public String  _addtoactivity(anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height) throws Exception{
android.widget.ScrollView _sv = null;
int _i = 0;
_header.Initialize(ba,"");
_header.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_parent.AddView((android.view.View)(_header.getObject()),_left,_top,_width,_rowheight);
_rows.Initialize(ba,"");
_rows.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_sv = new android.widget.ScrollView(ba.context);
// The rows panel uses WRAP_CONTENT height inside the ScrollView, so the minimum height set in
// `_addrow` sets how far the rows can scroll.
_sv.addView((android.view.View)(_rows.getObject()),new android.widget.FrameLayout.LayoutParams(_width,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
// The scroll area starts one row below the top and is one row shorter, leaving that space to the
// header.
_parent.AddView((android.view.View)(_sv),_left,(int) (_top+_rowheight),_width,(int) (_height-_rowheight));
for (_i = 0; _i < _numberofcolumns; _i++) {
// The equal share is truncated, so a width of 301 with 3 columns gives 100 each and leaves 1 pixel
// uncovered at the right.
_columnwidths[_i] = (int) (_width/(double)_numberofcolumns);
}
return "";
}
public String  _setheader(String[] _names) throws Exception{
_header.RemoveAllViews();
// The header labels are kept so that `_setcolumnswidths` can move them later.
_headercells = _addcells(_header,_names,0,anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
public String  _addrow(String[] _values) throws Exception{
int _row = 0;
// The new row's index is the number of rows already stored, so the third row gets top 2*rowheight.
_row = _cells.getSize();
_cells.Add((Object)(_addcells(_rows,_values,(int) (_row*_rowheight),anywheresoftware.b4a.keywords.Common.Colors.Black)));
// Growing the minimum height to cover every row lets the ScrollView reach the last one.
_rows.getObject().setMinimumHeight((int) ((_row+1)*_rowheight));
return "";
}
/**
 * One label per column in a row of the panel; returns the labels.
 */
public anywheresoftware.b4a.objects.LabelWrapper[]  _addcells(anywheresoftware.b4a.objects.PanelWrapper _panel,String[] _texts,int _top,int _textcolor) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper[] _labels = null;
int _i = 0;
int _x = 0;
// There is always one label per column: extra texts are ignored and missing ones become empty
// labels.
_labels = new anywheresoftware.b4a.objects.LabelWrapper[_numberofcolumns];
_x = 0;
for (_i = 0; _i < _numberofcolumns; _i++) {
_labels[_i] = new anywheresoftware.b4a.objects.LabelWrapper();
_labels[_i].Initialize(ba,"");
_labels[_i].setText(BA.ObjectToCharSequence(_i < _texts.length ? _texts[_i] : ""));
_labels[_i].setTextColor(_textcolor);
_labels[_i].setTextSize((float) (12));
_panel.AddView((android.view.View)(_labels[_i].getObject()),_x,_top,_columnwidths[_i],_rowheight);
_x = (int) (_x+_columnwidths[_i]);
}
return _labels;
}
public String  _setcolumnswidths(int[] _widths) throws Exception{
int _r = 0;
// The array is kept by reference and must have an entry for each column, since `_placecolumns`
// indexes it for every label.
_columnwidths = _widths;
_placecolumns(_headercells);
for (_r = 0; _r < _cells.getSize(); _r++) {
_placecolumns((anywheresoftware.b4a.objects.LabelWrapper[])(_cells.Get(_r)));
}
return "";
}
/**
 * Only left and width change, so each label stays at its row's top.
 */
public String  _placecolumns(anywheresoftware.b4a.objects.LabelWrapper[] _labels) throws Exception{
int _i = 0;
int _x = 0;
_x = 0;
for (_i = 0; _i < _labels.length; _i++) {
_labels[_i].setLeft(_x);
_labels[_i].setWidth(_columnwidths[_i]);
_x = (int) (_x+_columnwidths[_i]);
}
return "";
}
/**
 * The header is untouched. Resetting `_cells` makes the next `_addrow` start again at top 0.
 */
public String  _clearall() throws Exception{
_rows.RemoveAllViews();
_cells.Initialize();
_rows.getObject().setMinimumHeight(0);
return "";
}
public String  _headervisible(boolean _visible) throws Exception{
_header.setVisible(_visible);
return "";
}
/**
 * The sender is recorded, but every sub name answers SubNotFound here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
