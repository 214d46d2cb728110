/*
 * Shows a dialog that lists stored battery recordings and draws the chosen one as a
 * voltage-over-time line chart, with buttons to zoom the Y axis and to erase a recording.
 * _showasync opens the dialog and reads the historian.txt map from main's shared folder. If the
 * map has entries, _readdir fills a sorted list and, on the first listing, clicks the last entry
 * itself. Each click goes through _listview1_itemclick, which passes the stored string to main's
 * dataDecoder and then calls _datagraph. _datagraph reads main's battery fields (_battpoints,
 * _fulltimest, _battvalue, _battvoltage) and hands them to the charts module; the erase flow
 * rewrites the file and lists the entries again.
 */
package watering.Batt;

import android.graphics.Bitmap;
import android.text.Layout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4j.object.JavaObject;

public class loadgraph extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled on the first initialization only and
     * reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context once per instance and then runs _class_globals, so every field is
     * reset before any other sub is used.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "watering.Batt.loadgraph");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", loadgraph.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
public int _panelbckcolor = 0;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloron = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloroff = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _colortemp = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlline = null;
/**
 * Maps the text shown in the list to the encoded recording string that is passed to main's
 * dataDecoder; it is loaded from and saved to historian.txt.
 */
public anywheresoftware.b4a.objects.collections.Map _historian = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldir = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldir = null;
/**
 * When true, the Y axis runs from the floor of the lowest value to the ceiling of the highest,
 * instead of the fixed range based on battery voltage.
 */
public boolean _zoomflag = false;
public anywheresoftware.b4a.objects.LabelWrapper _labelzoom = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bzoom = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelline = null;
public anywheresoftware.b4a.objects.ButtonWrapper _berase = null;
/**
 * List position of the last clicked entry; the erase flow uses it to find the map key to remove.
 */
public short _selectedindex = 0;
/**
 * Set to true just before _readdir when the list should select and chart its last entry; _readdir
 * clears it again.
 */
public boolean _firsttime = false;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _cdpressed = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _cdnormal = null;
public com.stevel05.LvOnScroll _sv = null;
public watering.Batt.main _main = null;
public watering.Batt.broker2 _broker2 = null;
public watering.Batt.mqtt _mqtt = null;
public watering.Batt.functions _functions = null;
public watering.Batt.charts _charts = null;
public watering.Batt.starter _starter = null;
/**
 * Starts the erase flow; this returns as soon as the flow waits for the confirmation box.
 */
public void  _berase_click() throws Exception{
ResumableSub_bErase_Click rsub = new ResumableSub_bErase_Click(this);
rsub.resume(ba, null);
}
/**
 * The button first shows "+", and _datagraph changes it to "-" only when zoom is now on, so the
 * label always offers the opposite state.
 */
public String  _bzoom_click() throws Exception{
_zoomflag = anywheresoftware.b4a.keywords.Common.Not(_zoomflag);
_bzoom.setText(BA.ObjectToCharSequence("+"));
_datagraph();
return "";
}
public String  _class_globals() throws Exception{
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
_panelbckcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_coloron = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_coloroff = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colortemp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_pnlline = new anywheresoftware.b4a.objects.PanelWrapper();
_historian = new anywheresoftware.b4a.objects.collections.Map();
_pnldir = new anywheresoftware.b4a.objects.PanelWrapper();
_labeldir = new anywheresoftware.b4a.objects.LabelWrapper();
_zoomflag = false;
_labelzoom = new anywheresoftware.b4a.objects.LabelWrapper();
_bzoom = new anywheresoftware.b4a.objects.ButtonWrapper();
_labelline = new anywheresoftware.b4a.objects.LabelWrapper();
_berase = new anywheresoftware.b4a.objects.ButtonWrapper();
_selectedindex = 0;
_firsttime = false;
_cdpressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdnormal = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_sv = new com.stevel05.LvOnScroll();
return "";
}
/**
 * Draws nothing unless main._arraydata is 1. t holds nine label times in seconds and tpoints holds
 * the sample index at which each label is placed; both are then used while each sample is added to
 * the line.
 */
public String  _datagraph() throws Exception{
short _i = 0;
int _p = 0;
long _gapbefore = 0L;
short _lastpoint = 0;
long _gapafter = 0L;
String[] _labels = null;
short _nextlabel = 0;
String _label = "";
float _minvalue = 0f;
float _maxvalue = 0f;
float _value = 0f;
boolean _addlabel = false;
charts._graph _g = null;
charts._linedata _line1 = null;
short _stepl = 0;
int _scale = 0;
int _linecolor1 = 0;
short[] _tpoints = null;
long[] _t = null;
_line1 = new charts._linedata();
_i = (short)0;
_p = 0;
_gapbefore = 0L;
_gapafter = 0L;
_nextlabel = (short)0;
_minvalue = 0f;
_maxvalue = 0f;
_value = 0f;
_line1.Initialize();
_line1.Target = _pnlline;
_charts._addlinecolor(ba,_line1,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (5),(int) (5)));
_tpoints = new short[(int) (10)];
_t = new long[(int) (10)];
if (_main._arraydata==1) { 
// Length of one of the eight label intervals, cut to a whole number: for example, maxtime 4000
// gives 500.
_stepl = (short) (_main._maxtime/(double)8);
// For short recordings of at most 8 samples each sample gets its own label. Otherwise the labels
// are spread evenly in time and snapped to the nearest sample.
if (_main._maxtime<2400 && _main._battpoints<=8) { 
anywheresoftware.b4a.keywords.Common.Log("points = "+BA.NumberToString(_main._battpoints));
// Raises main's shared count to at least 1 so that the index _battpoints-1 used below is valid.
if (_main._battpoints<=0) { 
_main._battpoints = (int) (1);};
{
int step12 = 1;
int limit12 = (int) (8);
// Fills all nine label times with the last sample time; the next loop overwrites the ones that
// have their own sample. Example: with 4 points, t[1..3] become the sample times and t[4..8] stay
// at the last time.
for (_i = (short)(0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i += step12) {
_t[(int) (_i)] = _main._fulltimest[(int) (_main._battpoints-1)];
 }
};
{
int step15 = 1;
int limit15 = (int) (_main._battpoints-1);
for (_i = (short)(1) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i += step15) {
// Sample i is labelled with its own time; tpoints entries past _battpoints-1 keep their default of
// 0.
_tpoints[(int) (_i)] = _i;
_t[(int) (_i)] = _main._fulltimest[(int) (_i)];
 }
};
 }else {
_t[(int) (0)] = _main._timest;
{
int step20 = 1;
int limit20 = (int) (7);
for (_i = (short)(0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i += step20) {
// Label k is at timest + k*stepl: with stepl 500 the labels are at +500, +1000 … +4000.
_t[(int) (_i+1)] = (long) (_main._timest+_stepl*(_i+1));
 }
};
// the last label always shows the last sample
_t[(int) (8)] = _main._fulltimest[(int) (_main._battpoints-1)];
// The first label always sits on sample 0.
_tpoints[(int) (0)] = (short)(0);
{
int step30 = 1;
int limit30 = (int) (8);
for (_i = (short)(1) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i += step30) {
// first sample at or after the label time
{
final int step32 = 1;
final int limit32 = (int) (_main._battpoints-1);
for (_p = (int) (0) ; (step32 > 0 && _p <= limit32) || (step32 < 0 && _p >= limit32); _p += step32) {
// If no sample time reaches the label time, _lastpoint keeps its value from the previous label.
if (_t[(int) (_i)]<=_main._fulltimest[_p]) { 
_lastpoint = (short) (_p);
if (true) break;
 };
 }
};
// take whichever neighbouring sample is closer to the label time
_gapbefore = (long) (_t[(int) (_i)]-_main._fulltimest[(int) (_lastpoint-1)]);
// Example: label at 1500 with samples at 1400 and 1700 gives gapbefore 100 and gapafter 200, so
// the earlier sample gets the label; equal gaps take the later sample.
_gapafter = (long) (_main._fulltimest[(int) (_lastpoint)]-_t[(int) (_i)]);
if (_gapbefore<_gapafter) { 
_tpoints[(int) (_i)] = (short) (_lastpoint-1);
 }else {
_tpoints[(int) (_i)] = _lastpoint;
 };
 }
};
 };
// Only indexes 0 to 8 are filled and read.
_labels = new String[]{"","","","","","","","","","","","","","","","","","","",""};
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
{
final int step41 = 1;
final int limit41 = (int) (8);
for (_i = (short)(0) ; (step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41); _i += step41) {
// Sample times are in seconds, so they are multiplied by 1000 to get the milliseconds that
// DateTime.Time expects; it uses the global HH:mm format set just above.
_labels[(int) (_i)] = anywheresoftware.b4a.keywords.Common.DateTime.Time((long) (_t[(int) (_i)]*1000));
 }
};
_nextlabel = (short)0;
_label = "";
// Min starts at 50 and max at 0, so min stays at 50 when every value is higher.
_minvalue = (float) (50);
_maxvalue = (float) (0);
{
final int step44 = 1;
final int limit44 = (int) (_main._battpoints-1);
for (_p = (int) (0) ; (step44 > 0 && _p <= limit44) || (step44 < 0 && _p >= limit44); _p += step44) {
_value = _main._battvalue[_p];
// on 24 V systems readings below 16 are doubled
if (_value<16) { 
if (_main._battvoltage==24) { 
// Example: on a 24 V system a reading of 12.5 is charted as 25.
_value = (float) (_value*2);
 };
 };
// Values below 8 are charted as 8.
if (_value<8) { 
_value = (float) (8);};
if (_minvalue>_value) { 
_minvalue = _value;
 };
if (_maxvalue<_value) { 
_maxvalue = _value;
 };
_addlabel = false;
// Labels are used in order: nextlabel moves on only when the current sample index equals
// tpoints[nextlabel].
if (_p==_tpoints[_nextlabel]) { 
_addlabel = anywheresoftware.b4a.keywords.Common.True;
_label = _labels[_nextlabel];
_nextlabel = (short) (_nextlabel+1);
 };
// The first sample is labelled with main's hour and minute, and the last sample always gets label
// 8, whatever tpoints says.
if (_p==0) { 
_addlabel = anywheresoftware.b4a.keywords.Common.True;
_label = _main._batthour+":"+_main._battminute;
 }else if(_p==_main._battpoints-1) { 
_addlabel = anywheresoftware.b4a.keywords.Common.True;
_label = _labels[(int) (8)];
 };
// Points that are not labelled still pass the most recent label text, but with addlabel false.
_charts._addlinepoint(ba,_line1,_label,_value,_addlabel);
 }
};
// The zoomed Y axis never starts below 10.
if (_minvalue<10) { 
_minvalue = (float) (10);
 };
_g = new charts._graph();
_linecolor1 = 0;
// number of 12 V units in the battery
_scale = (int) (_main._battvoltage/(double)12);
_g.Initialize();
_g.Title = _main._battdate;
_g.XAxis = BA.ObjectToString(_main._language.Get((Object)("graphTime")));
_g.YAxis = BA.ObjectToString(_main._language.Get((Object)("graphVoltage")));
// Fixed axis: a 24 V system (scale 2) starts at 16 and steps by 2; a max of 26.4 rounds to 26, so
// the axis ends at 27.
_g.YStart = (float) (_scale*8);
_g.YEnd = (float) (anywheresoftware.b4a.keywords.Common.Round2(_maxvalue,(int) (0))+1);
_g.YInterval = (float) (_scale);
if (_zoomflag) { 
_g.YStart = (float) (anywheresoftware.b4a.keywords.Common.Floor(_minvalue));
_g.YEnd = (float) (anywheresoftware.b4a.keywords.Common.Ceil(_maxvalue));
// Zoom gives four equal steps: min 24.3 and max 26.8 give an axis from 24 to 27 in steps of 0.75.
_g.YInterval = (float) ((_g.YEnd-_g.YStart)/(double)4);
_bzoom.setText(BA.ObjectToCharSequence("-"));
 };
_g.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (200),(int) (246));
_linecolor1 = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (136),(int) (0));
_charts._drawlinechart(ba,_g,_line1,_panelbckcolor,_linecolor1);
// The chart and its controls become visible only after a chart has been drawn; the dialog hides
// them when it opens.
_pnlline.setVisible(anywheresoftware.b4a.keywords.Common.True);
_bzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_berase.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Must be called before any other sub, because it creates the ba instance that they all use.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _listview1_itemclick(int _position,Object _value) throws Exception{
String _n = "";
// The item value is the map key that _readdir passed to AddSingleLine2.
_n = BA.ObjectToString(_historian.Get(_value));
_selectedindex = (short) (_position);
// The decoder is called before _datagraph, which then charts from main's battery fields; zoom is
// reset for each new selection.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"dataDecoder",(Object)(_n));
_zoomflag = anywheresoftware.b4a.keywords.Common.False;
_bzoom.setText(BA.ObjectToCharSequence("+"));
_datagraph();
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * A new ListView is built on each call and added to pnldir, so callers clear pnldir first, as the
 * erase flow does. Both callers run it only when the historian has at least one entry, so the last
 * index on the first listing is never -1.
 */
public String  _readdir() throws Exception{
int _ls = 0;
anywheresoftware.b4a.objects.collections.List _hk = null;
int _i = 0;
_labeldir.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_labeldir.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("labelDir"))));
_listview1.Initialize(ba,"listView1");
_cdpressed.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (159),(int) (248),(int) (237)),(int) (5));
_cdnormal.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (218),(int) (251),(int) (247)),(int) (5));
// The scroll helper receives the pressed and normal drawables for the list rows.
_sv.Initialize(ba,(ListViewWrapper.SimpleListView)(_listview1.getObject()),"ListView1",_cdpressed.getObject(),_cdnormal.getObject());
_listview1.setColor((int) (0));
_listview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (68),(int) (68),(int) (68)));
_listview1.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_listview1.getSingleLineLayout().Label.setTextSize((float) (16));
_ls = 0;
_hk = new anywheresoftware.b4a.objects.collections.List();
_hk.Initialize();
final anywheresoftware.b4a.BA.IterableList group6 = _historian.Keys();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
String _k = BA.ObjectToString(group6.Get(index6));
_hk.Add((Object)(_k));
 }
;
// Keys are sorted in ascending order, so "last entry" means the greatest key.
_hk.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step19 = 1;
// Runs up to the map size, which is the same as the size of the sorted key list.
final int limit19 = (int) (_historian.getSize()-1);
for (_i = (int) (0) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i += step19) {
_listview1.AddSingleLine2(BA.ObjectToCharSequence(_hk.Get(_i)),_hk.Get(_i));
 }
};
_pnldir.AddView((android.view.View)(_listview1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),ba));
// on the first listing select and show the last entry
if (_firsttime) { 
_firsttime = anywheresoftware.b4a.keywords.Common.False;
_ls = _listview1.getSize()-1;
_listview1.SetSelection(_ls);
// Calls the item click handler directly, so the chart is drawn without user input.
_listview1_itemclick(_ls,_listview1.GetItem(_ls));
 };
return "";
}
/**
 * The callback later receives Color_Result with true when the dialog closed with the positive
 * response.
 */
public void  _showasync(final Object _callback,final String _title) throws Exception{
ResumableSub_ShowAsync rsub = new ResumableSub_ShowAsync(this,_callback,_title);
rsub.resume(ba, null);
}
/**
 * State machine for the dialog: each return waits for an event, and resume continues from the
 * stored state with the event's arguments in result.
 */
public static class ResumableSub_ShowAsync extends BA.ResumableSub {
public ResumableSub_ShowAsync(watering.Batt.loadgraph parent,Object _callback,String _title) {
this.parent = parent;
this._callback = _callback;
this._title = _title;
}
watering.Batt.loadgraph parent;
Object _callback;
String _title;
Object _sf = null;
JavaObject _jo = null;
CSBuilder _cs = null;
ColorDrawable _cd = null;
boolean _anychart = false;
PanelWrapper _dialogpanel = null;
int _result = 0;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// ShowAsync has only a back button; its returned object is used both for styling and as the sender
// the waits below listen to.
_sf = parent._dialog.ShowAsync(_title,BA.ObjectToString(parent._main._language.Get((Object)("graphBack"))),"","",ba,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
_jo = new JavaObject();
_jo.setObject(_sf);
_cs = new CSBuilder();
_cd = new ColorDrawable();
_anychart = anywheresoftware.b4a.keywords.Common.False;
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (81),(int) (70)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (81),(int) (70)));
_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Yellow).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Append(BA.ObjectToCharSequence(_title)).PopAll();
_jo.RunMethod("setTitle",new Object[]{_cs.getObject()});
// The window background is a rounded dark-green drawable whose border color matches its fill.
_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{_cd.getObject()});
// These event names send clicks to _bzoom_click and _berase_click.
parent._bzoom.Initialize(ba,"bZoom");
parent._labelzoom.Initialize(ba,"labelZoom");
parent._berase.Initialize(ba,"bErase");
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (228),(int) (48)));
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextSize((float) (18));
parent._dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),ba));
parent._coloroff.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (168),(int) (228)),(int) (15));
parent._coloron.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (190),(int) (245),(int) (167)),(int) (15));
parent._colortemp.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (188),(int) (132)),(int) (15));
// The panel arrives in state 18, which must run before the history file is read in state 1.
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", ba, this, _sf);
this.state = 18;
return;

case 1:
this.state = 12;
// If the file is missing or the map is empty, no chart is shown, and the user gets an error box
// instead of a list.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._shared,"historian.txt"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
_anychart = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
this.state = 6;
// Replaces any earlier map with the file's contents.
parent._historian = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent._main._shared,"historian.txt");
if (true) break;

case 6:
this.state = 11;
if (parent._historian.getSize()==0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_anychart = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 10:
this.state = 11;
_anychart = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
if (_anychart) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
// Makes _readdir select and chart the last entry.
parent._firsttime = anywheresoftware.b4a.keywords.Common.True;
parent._readdir();
if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent._main._language.Get((Object)("noHistorian"))),BA.ObjectToCharSequence(parent._main._language.Get((Object)("error"))),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// After the box is dismissed, state 19 closes the dialog with a positive response.
this.state = 19;
return;

case 17:
this.state = -1;
// Waits for the dialog to close, whether by the back button or by the close in state 19.
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", ba, this, _sf);
this.state = 20;
return;

case 18:
this.state = 1;
_dialogpanel = (PanelWrapper) result[0];
// The "loadFrame" layout is loaded into the dialog panel. The zoom and erase controls stay hidden
// here until _datagraph shows them.
_dialogpanel.LoadLayout("loadFrame",ba);
_dialogpanel.setColor(parent._panelbckcolor);
parent._bzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._bzoom.setText(BA.ObjectToCharSequence("+"));
parent._labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._berase.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._pnlline.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._pnldir.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (true) break;

case 19:
this.state = 17;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.Log("result = "+BA.NumberToString(_result));
parent._dialog.CloseDialog(ba,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE);
if (true) break;

case 20:
this.state = -1;
_result = (Integer) result[0];
// Reports to the caller whether the dialog ended with the positive response.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,"Color_Result",(Object)(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
if (true) break;
        }
    }
}
}
/**
 * State machine for erasing: it asks for confirmation, then removes the selected entry from the
 * map and the file.
 */
public static class ResumableSub_bErase_Click extends BA.ResumableSub {
public ResumableSub_bErase_Click(watering.Batt.loadgraph parent) {
this.parent = parent;
}
watering.Batt.loadgraph parent;
int _result = 0;
String _removeresult = "";

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Ok is the positive button and Cancel the negative one; the box is not cancelable by touching
// outside it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._main._language.Get((Object)("eraseGraph"))),BA.ObjectToCharSequence(parent._main._language.Get((Object)("eraseTitle"))),"Ok","","Cancel",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;

case 1:
this.state = 14;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The key is the list item at the last clicked position; Map.Remove returns the removed value, or
// null if the key was absent.
_removeresult = BA.ObjectToString(parent._historian.Remove(parent._listview1.GetItem(parent._selectedindex)));
if (true) break;

case 4:
this.state = 13;
// The file is rewritten only if an entry was actually removed.
if (anywheresoftware.b4a.keywords.Common.Not(_removeresult==null)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._main._shared,"historian.txt",parent._historian);
parent._pnlline.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Removes the old ListView so that _readdir can add a new one.
parent._pnldir.RemoveAllViews();
if (true) break;

case 7:
this.state = 12;
if (parent._historian.getSize()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 13;
// Erasing the last entry closes the dialog; with nothing left there is no list to read again.
parent._dialog.CloseDialog(ba,(int) (1));
if (true) break;

case 12:
this.state = 13;
// After an erase, the new last entry is selected and charted.
parent._firsttime = anywheresoftware.b4a.keywords.Common.True;
parent._readdir();
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = -1;
if (true) break;

case 15:
this.state = 1;
_result = (Integer) result[0];
if (true) break;
        }
    }
}
}
public void  _dialog_result(int _result) throws Exception{
}
public void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
}
/**
 * Stores the sender and then reports SubNotFound for every name, so this delegator runs no sub by
 * itself.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
