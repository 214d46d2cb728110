/*
 * Shows a dialog with one day's battery voltage as a line chart, and the same samples as a table
 * on request. The data comes from fields of main that other code fills. The left and right buttons
 * pick a day from 0 to 7 and restart graphTimer, so only the last of several quick clicks counts.
 * Its tick publishes an MQTT request for that day, and waitMqtt checks 3 s later whether
 * main._arraydata is 1, then draws the chart or reports no data. _buttonstate, _graphflag,
 * _tableflag and _saveflag pass the screen state between the click handlers, and _initialize then
 * ShowAsync must run before any handler, because ShowAsync sets up the color drawables, timers and
 * layout views the others use.
 */
package watering.Batt;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.HashMap;

public class chartclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances; only the first instance loads it, and later instances
     * reuse it.
     */
    private static HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA once, then runs class_globals, by reflection in shell mode or as
     * an event otherwise, so every view and timer field gets a fresh object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "watering.Batt.chartclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", chartclass.class).invoke(this, new Object[] {null});
        }
		else
			ba.raiseEvent2(null, true, "class_globals", false);

    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlline = null;
    public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
    public anywheresoftware.b4a.objects.Timer _waitmqtt = null;
    public anywheresoftware.b4a.objects.Timer _graphtimer = null;
    public anywheresoftware.b4a.objects.LabelWrapper _labeldata = null;
    /**
     * Background color for the dialog panel, pnlLine and the chart; class_globals sets it to
     * white.
     */
    public int _panelbckcolor = 0;
    /**
     * Drawable for the "graph shown" state of the buttons and day label; ShowAsync initializes it
     * with corner radius 15.
     */
    public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloron = null;
    /**
     * Drawable for the "other day selected, not yet drawn" state; initialized in ShowAsync.
     */
    public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloroff = null;
    /**
     * Drawable shown on the buttons while a day request is waiting for its reply.
     */
    public anywheresoftware.b4a.objects.drawable.ColorDrawable _colortemp = null;
    public watering.Batt.table _table1 = null;
    /**
     * True while the data table fills pnlline; tableOff acts only when it is set.
     */
    public boolean _tableflag = false;
    public anywheresoftware.b4a.objects.ButtonWrapper _buttonleft = null;
    public anywheresoftware.b4a.objects.LabelWrapper _daylabel = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _buttonright = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _buttonexec = null;
    /**
     * Selected day, kept between 0 and 7 by the arrow buttons, reset to 0 when the dialog opens,
     * and sent as the MQTT payload.
     */
    public short _daynumber = 0;
    /**
     * The day whose data the chart shows; datagraph copies _daynumber into it when it draws.
     */
    public short _dayingraph = 0;
    public anywheresoftware.b4a.objects.LabelWrapper _labeldays = null;
    /**
     * What buttonExec does: 1 closes the table, 2 opens it, and any other value does nothing.
     */
    public short _buttonstate = 0;
    /**
     * Set by graphTimer_Tick while a request is pending; the arrow buttons ignore day changes
     * until datagraph or waitMqtt_Tick clears it.
     */
    public boolean _graphflag = false;
    public anywheresoftware.b4a.objects.ButtonWrapper _bzoom = null;
    /**
     * When true, datagraph fits the Y axis to the data's minimum and maximum instead of the fixed
     * range.
     */
    public boolean _zoomflag = false;
    public anywheresoftware.b4a.objects.LabelWrapper _labelzoom = null;
    /**
     * Set once a chart is drawn; the day label offers to save only while it is true.
     */
    public boolean _saveflag = false;
    public watering.Batt.main _main = null;
    public watering.Batt.broker2 _broker2 = null;
    public watering.Batt.mqtt _mqtt = null;
    public watering.Batt.functions _functions = null;
    public watering.Batt.charts _charts = null;
    public watering.Batt.starter _starter = null;
/**
 * Routes the click by _buttonstate, which datagraph, tableOff, showDataTable and ShowAsync set.
 */
public String  _buttonexec_click() throws Exception{
if (_buttonstate==1) { 
_tableoff();
 }else if(_buttonstate==2) { 
_showdatatable();
 };
return "";
}
/**
 * Closes any open table first, and does nothing more while a request is pending. Otherwise it
 * steps one day back, up to day 7. In each pair of setBackground calls, the second drawable is the
 * one left in place.
 */
public String  _buttonleft_click() throws Exception{
_tableoff();
if (anywheresoftware.b4a.keywords.Common.Not(_graphflag)) { 
if (_daynumber<7) { 
_daynumber = (short) (_daynumber+1);};
// For a day other than the one drawn, restarting the timer delays the request 800 ms after the
// last click. Returning to the drawn day restores the "shown" look and stops the timer, with no
// new request.
if (anywheresoftware.b4a.keywords.Common.Not(_daynumber==_dayingraph)) { 
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_saveflag = anywheresoftware.b4a.keywords.Common.False;
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_buttonexec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("tableButtonOn"))));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonstate = (short) (2);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
_dayname();
 };
return "";
}
/**
 * Mirror of buttonLeft_Click: it steps toward day 0 and stops there.
 */
public String  _buttonright_click() throws Exception{
_tableoff();
if (anywheresoftware.b4a.keywords.Common.Not(_graphflag)) { 
if (_daynumber>0) { 
_daynumber = (short) (_daynumber-1);};
if (anywheresoftware.b4a.keywords.Common.Not(_daynumber==_dayingraph)) { 
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_saveflag = anywheresoftware.b4a.keywords.Common.False;
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_buttonexec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("tableButtonOn"))));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonstate = (short) (2);
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
_dayname();
 };
return "";
}
/**
 * Toggles zoom and redraws. The text is reset to "+" here, and datagraph changes it to "-" when
 * zoom ends up on and data is present.
 */
public String  _bzoom_click() throws Exception{
if (_zoomflag) { 
_zoomflag = anywheresoftware.b4a.keywords.Common.False;
 }else {
_zoomflag = anywheresoftware.b4a.keywords.Common.True;
 };
_bzoom.setText(BA.ObjectToCharSequence("+"));
_datagraph();
return "";
}
/**
 * Gives every view, timer and state field a new object or value; innerInitialize runs it before
 * any handler can be used.
 */
public String  _class_globals() throws Exception{
_pnlline = new anywheresoftware.b4a.objects.PanelWrapper();
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
_waitmqtt = new anywheresoftware.b4a.objects.Timer();
_graphtimer = new anywheresoftware.b4a.objects.Timer();
_labeldata = new anywheresoftware.b4a.objects.LabelWrapper();
_panelbckcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_coloron = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_coloroff = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colortemp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_table1 = new watering.Batt.table();
_tableflag = false;
_buttonleft = new anywheresoftware.b4a.objects.ButtonWrapper();
_daylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_buttonright = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonexec = new anywheresoftware.b4a.objects.ButtonWrapper();
_daynumber = 0;
_dayingraph = 0;
_labeldays = new anywheresoftware.b4a.objects.LabelWrapper();
_buttonstate = 0;
_graphflag = false;
_bzoom = new anywheresoftware.b4a.objects.ButtonWrapper();
_zoomflag = false;
_labelzoom = new anywheresoftware.b4a.objects.LabelWrapper();
_saveflag = false;
return "";
}
/**
 * Draws the chart from main's sample arrays, only when main._arraydata is 1. It chooses nine
 * X-axis marks (indexes 0 to 8) and matches each mark to a sample index. Then it adds every sample
 * as a line point and labels only the matched ones. Finally it sets the Y range from the battery
 * voltage, or from the data when zoomed.
 */
public String  _datagraph() throws Exception{
watering.Batt.charts._linedata _ser = null;
short[] _indexes = null;
long[] _times = null;
String[] _labels = null;
int _i = 0;
int _k = 0;
short _step = 0;
short _index2 = 0;
long _mytime = 0L;
String _labelform = "";
float _vmax = 0f;
float _vmin = 0f;
float _value = 0f;
boolean _addlabel = false;
short _nextlabel = 0;
watering.Batt.charts._graph _mg = null;
int _vstep = 0;
int _linecolor = 0;
_ser = new watering.Batt.charts._linedata();
_labeldata.setText(BA.ObjectToCharSequence(""));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_buttonexec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_ser.Initialize();
_ser.Target = _pnlline;
_charts._addlinecolor(ba,_ser,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (5),(int) (5)));
_indexes = new short[10];
_times = new long[10];
if (_main._arraydata==1) { 
// Spacing between the eight intervals, truncated to a short; for example, maxtime 4800 gives step
// 600, so the marks are 600 apart.
_step = (short) (_main._maxtime/(double)8);
_dayingraph = _daynumber;
if (_main._maxtime<2400 && _main._battpoints<=8) { 
// few points: every sample gets its own label
anywheresoftware.b4a.keywords.Common.Log("points = "+BA.NumberToString(_main._battpoints));
if (_main._battpoints<=0) { 
// Writes back into main so that battpoints-1 is a valid index of 0 below.
_main._battpoints = 1;};
{
// Fills all nine marks with the last sample time, so marks beyond the samples read as the end
// time.
final int step31 = 1;
final int limit31 = (int) (8);
for (_i = (int) (0) ; (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
_times[_i] = _main._fulltimest[(int) (_main._battpoints-1)];
 }
};
{
final int step33 = 1;
final int limit33 = (int) (_main._battpoints-1);
for (_i = (int) (1) ; (step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33); _i = ((int)(0 + _i + step33)) ) {
_indexes[_i] = (short) (_i);
_times[_i] = _main._fulltimest[_i];
 }
};
 }else {
{
// Evenly spaced marks from main._timest; times are seconds, as the later *1000 for DateTime shows.
final int step43 = 1;
final int limit43 = (int) (8);
for (_i = (int) (0) ; (step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43); _i = ((int)(0 + _i + step43)) ) {
_times[_i] = _main._timest+(_i*_step);
 }
};
// The last mark is pinned to the actual last sample, not timest + 8*step.
_times[(int) (8)] = _main._fulltimest[(int) (_main._battpoints-1)];
_indexes[(int) (0)] = (short) (0);
// for each of the 8 time marks pick the nearest sample
{
final int step49 = 1;
final int limit49 = (int) (8);
for (_i = (int) (1) ; (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49)) ) {
{
final int step50 = 1;
final int limit50 = (int) (_main._battpoints-1);
for (_k = (int) (0) ; (step50 > 0 && _k <= limit50) || (step50 < 0 && _k >= limit50); _k = ((int)(0 + _k + step50)) ) {
// Takes the first sample at or after the mark. If none is found, _index2 keeps the value from the
// previous mark.
if (_times[_i]<=_main._fulltimest[_k]) { 
_index2 = (short) (_k);
if (true) break;
 };
 }
};
// Chooses whichever neighbour is closer. With samples at 500 and 1100 and a mark at 600, 100 < 500
// picks the sample at 500; a tie picks the later one.
if (_times[_i]-_main._fulltimest[(int) (_index2-1)]<_main._fulltimest[_index2]-_times[_i]) { 
_indexes[_i] = (short) (_index2-1);
 }else {
_indexes[_i] = _index2;
 };
 }
};
 };
_labels = new String[20];
java.util.Arrays.fill(_labels,"");
// Sets the shared DateTime time format, which showDataTable's DateTime.Time calls also use.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
{
final int step67 = 1;
final int limit67 = (int) (8);
for (_i = (int) (0) ; (step67 > 0 && _i <= limit67) || (step67 < 0 && _i >= limit67); _i = ((int)(0 + _i + step67)) ) {
_mytime = _times[_i]*1000L;
_labels[_i] = anywheresoftware.b4a.keywords.Common.DateTime.Time(_mytime);
 }
};
_nextlabel = (short) (0);
_labelform = "";
_vmax = 0f;
// The extremes start at 0 and 50, so the first value sets both unless it is above 50.
_vmin = (float) (50);
{
final int step71 = 1;
final int limit71 = (int) (_main._battpoints-1);
for (_i = (int) (0) ; (step71 > 0 && _i <= limit71) || (step71 < 0 && _i >= limit71); _i = ((int)(0 + _i + step71)) ) {
_value = _main._battvalue[_i];
// a 24V battery reported at 12V scale is doubled
if (_value<16 && _main._battvoltage==24) { 
_value = _value*2;};
// Values below 8 are drawn as 8, so the line never drops under the lowest fixed axis start.
if (_value<8) { 
_value = (float) (8);};
_vmin = (_vmin>_value) ? _value : _vmin;
_vmax = (_vmax<_value) ? _value : _vmax;
// A point carries an axis label only when its index is the next chosen mark. nextlabel moves
// forward one mark at a time, which assumes the indexes rise in order.
if (_i==_indexes[_nextlabel]) { 
_addlabel = true;
_labelform = _labels[_nextlabel];
_nextlabel = (short) (_nextlabel+1);
 }else {
_addlabel = false;
 };
// These override the mark labels: the first point shows batthour:battminute and the last shows
// mark 8.
if (_i==0) { 
_addlabel = true;
_labelform = _main._batthour+":"+_main._battminute;
 }else if(_i==_main._battpoints-1) { 
_addlabel = true;
_labelform = _labels[(int) (8)];
 };
// _labelform still holds the previous text when _addlabel is false; the flag decides whether it is
// shown.
_charts._addlinepoint(ba,_ser,_labelform,_value,_addlabel);
 }
};
if (_vmin<10) { 
// This floor only affects the zoomed Y start.
_vmin = (float) (10);};
_mg = new watering.Batt.charts._graph();
// 12 V gives 1 and 24 V gives 2. For example, at 24 V with a maximum of 27.4, the axis runs from
// 16 to 28 in steps of 2.
_vstep = (int) (_main._battvoltage/(double)12);
_mg.Initialize();
_mg.Title = _main._battdate;
_mg.XAxis = BA.ObjectToString(_main._language.Get((Object)("graphTime")));
_mg.YAxis = BA.ObjectToString(_main._language.Get((Object)("graphVoltage")));
_mg.YStart = (float) (_vstep*8);
_mg.YEnd = (float) (anywheresoftware.b4a.keywords.Common.Round2(_vmax,(int) (0))+1);
_mg.YInterval = (float) (_vstep);
if (_zoomflag) { 
// Zoomed example: a minimum of 12.3 and a maximum of 13.8 give 12 to 14 in steps of 0.5.
_mg.YStart = (float) (anywheresoftware.b4a.keywords.Common.Floor(_vmin));
_mg.YEnd = (float) (anywheresoftware.b4a.keywords.Common.Ceil(_vmax));
_mg.YInterval = (float) ((_mg.YEnd-_mg.YStart)/(double)4);
_bzoom.setText(BA.ObjectToCharSequence("-"));
 };
_mg.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (200),(int) (246));
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (136),(int) (0));
_charts._drawlinechart(ba,_mg,_ser,_panelbckcolor,_linecolor);
// The chart is now on screen: saving is enabled, and buttonExec switches to opening the table.
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_saveflag = anywheresoftware.b4a.keywords.Common.True;
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonstate = (short) (2);
_bzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("tableButtonOn"))));
 };
// Cleared even when no data was drawn, so the arrow buttons work again.
_graphflag = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs the save prompt as a resumable sub, so the click returns while the message box is open.
 */
public void  _daylabel_click() throws Exception{
ResumableSub_dayLabel_Click rsub = new ResumableSub_dayLabel_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for dayLabel_Click. States 3 and 15 ask the user, and 6 to 11 write the entry;
 * without _saveflag it jumps straight to the end.
 */
public static class ResumableSub_dayLabel_Click extends BA.ResumableSub {
public ResumableSub_dayLabel_Click(watering.Batt.chartclass parent) {
this.parent = parent;
}
watering.Batt.chartclass parent;
int _result = 0;
String _filename = "";
anywheresoftware.b4a.objects.collections.Map _historian = null;
String _datafile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if (parent._saveflag) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_filename = "";
_historian = new anywheresoftware.b4a.objects.collections.Map();
_historian.Initialize();
_filename = parent._main._battdate;
// The prompt appends the date that becomes the map key, and the answer comes back as the
// msgbox_result event in state 15.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(BA.ObjectToString(parent._main._language.Get((Object)("msgSave")))+_filename),BA.ObjectToCharSequence(parent._main._language.Get((Object)("saveTitle"))),"OK","","cancel",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 4;
_result = (int) (result[0]);
;
if (true) break;

case 4:
this.state = 13;
// Any answer other than POSITIVE, including cancel, ends without writing.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
_datafile = "";
// Record layout: "hour:minute;date;loggertime;timest;" followed by the raw battdata.
_datafile = parent._main._batthour+":"+parent._main._battminute+";"+parent._main._battdate+";"+parent._main._loggertime+";"+BA.NumberToString(parent._main._timest)+";";
_datafile = _datafile+parent._main._battdata;
if (true) break;

case 7:
this.state = 12;
// historian.txt in main._shared is a map keyed by battdate. A missing file is created with this
// single entry.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.objects.streams.File.Exists(parent._main._shared,"historian.txt"))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_historian.Put((Object)(_filename),(Object)(_datafile));
anywheresoftware.b4a.objects.streams.File.WriteMap(parent._main._shared,"historian.txt",_historian);
 if (true) break;

case 11:
this.state = 12;
// An existing file is read whole, updated and written back, so saving a date that is already
// stored replaces its entry.
_historian = anywheresoftware.b4a.objects.streams.File.ReadMap(parent._main._shared,"historian.txt");
_historian.Put((Object)(_filename),(Object)(_datafile));
anywheresoftware.b4a.objects.streams.File.WriteMap(parent._main._shared,"historian.txt",_historian);
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Shows the language text "day0" to "day7" for the selected day; any other value leaves the label
 * unchanged.
 */
public String  _dayname() throws Exception{
if (_daynumber==0) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day0"))));}
else if(_daynumber==1) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day1"))));}
else if(_daynumber==2) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day2"))));}
else if(_daynumber==3) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day3"))));}
else if(_daynumber==4) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day4"))));}
else if(_daynumber==5) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day5"))));}
else if(_daynumber==6) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day6"))));}
else if(_daynumber==7) { 
_daylabel.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("day7"))));};
return "";
}
/**
 * graphTimer is one-shot in practice, because showGraph disables it. Setting _graphflag first
 * locks the arrow buttons until the reply is handled.
 */
public String  _graphtimer_tick() throws Exception{
_graphflag = anywheresoftware.b4a.keywords.Common.True;
_showgraph();
return "";
}
/**
 * Must run before ShowAsync, because ShowAsync uses the objects that class_globals creates.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Opens the chart dialog. When it closes, the callback's Color_Result receives true if the
 * positive button was used.
 */
public void  _showasync(Object _callback,String _title) throws Exception{
ResumableSub_ShowAsync rsub = new ResumableSub_ShowAsync(this,_callback,_title);
rsub.resume(ba, null);
}
/**
 * State machine for ShowAsync. State 0 shows and styles the dialog, 1 fills the panel once it is
 * ready, and 2 reports the close.
 */
public static class ResumableSub_ShowAsync extends BA.ResumableSub {
public ResumableSub_ShowAsync(watering.Batt.chartclass parent,Object _callback,String _title) {
this.parent = parent;
this._callback = _callback;
this._title = _title;
}
watering.Batt.chartclass parent;
Object _callback;
String _title;
Object _sf = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The returned object is the dialog itself; the WaitFor calls below use it as the sender to match
// its events.
_sf = parent._dialog.ShowAsync(_title,BA.ObjectToString(parent._main._language.Get((Object)("graphBack"))),"","",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_sf));
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (81),(int) (70)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (81),(int) (70)));
// The title is rebuilt as white, centered text and set through the dialog's own setTitle method,
// with a rounded background on the window.
_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.White).Alignment(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER")).Append(BA.ObjectToCharSequence(_title)).PopAll();
_jo.RunMethod("setTitle",new Object[]{(Object)(_cs.getObject())});
_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_cd.getObject())});
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextSize((float) (18));
// These drawables are initialized only here, so the click handlers and datagraph rely on the
// dialog having been opened.
parent._coloroff.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (168),(int) (228)),(int) (15));
parent._coloron.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (190),(int) (245),(int) (167)),(int) (15));
parent._colortemp.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (188),(int) (132)),(int) (15));
parent._tableflag = anywheresoftware.b4a.keywords.Common.False;
// The dialog takes 98% of the screen width and 75% of its height.
parent._dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (98),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),ba));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", ba, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
// The panel delivered by dialog_ready. The lines below use views such as _daylabel and _pnlline,
// so the layout must be loaded first.
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
;
_dialogpanel.LoadLayout("pnlLine",ba);
_dialogpanel.setColor(parent._panelbckcolor);
parent._daynumber = (short) (0);
parent._daylabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._bzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._labeldays.setText(BA.ObjectToCharSequence(parent._main._language.Get((Object)("labelDays"))));
parent._daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._daylabel.setBackground((android.graphics.drawable.Drawable)(parent._coloroff.getObject()));
parent._buttonexec.setText(BA.ObjectToCharSequence(parent._main._language.Get((Object)("exec"))));
parent._dayname();
parent._labeldata.setText(BA.ObjectToCharSequence(parent._main._language.Get((Object)("graphWaiting"))));
parent._pnlline.setColor(parent._panelbckcolor);
// Three seconds after opening, the tick draws whatever data main._arraydata shows as present;
// otherwise it reports that there is none.
parent._waitmqtt.Initialize(ba,"waitMqtt",(long) (3000));
parent._waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Initialized but not enabled; only the arrow buttons start it.
parent._graphtimer.Initialize(ba,"graphTimer",(long) (800));
// With state 1 and no table open, buttonExec does nothing until a chart has been drawn.
parent._buttonstate = (short) (1);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", ba, this, _sf);
this.state = 2;
return;
case 2:
this.state = -1;
_result = (int) (result[0]);
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,"Color_Result",(Object)(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
if (true) break;

            }
        }
    }
}
/**
 * Builds a four-column table (index, date, time, value) over pnlline and switches buttonExec to
 * closing it.
 */
public String  _showdatatable() throws Exception{
long _mytime = 0L;
long _day = 0L;
String _time = "";
String _date = "";
String _value = "";
int _i = 0;
_daylabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_bzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
_labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.False);
_tableflag = anywheresoftware.b4a.keywords.Common.True;
if (_tableflag) { 
_buttonstate = (short) (1);
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("tableButtonOff"))));
_table1._initialize(ba,this,"table1",(int) (4));
_table1._addtoactivity(_pnlline,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (36),ba));
_table1._setheader(new String[]{BA.ObjectToString(_main._language.Get((Object)("columnItem"))),BA.ObjectToString(_main._language.Get((Object)("columnDate"))),BA.ObjectToString(_main._language.Get((Object)("columnTime"))),BA.ObjectToString(_main._language.Get((Object)("columnValue")))});
// Times accumulate: each row adds batttime[i] to the running total, so timest T and offsets 0,
// 600, 600 give rows at T, T+600 and T+1200.
_day = (long) (_main._timest);
{
final int step17 = 1;
final int limit17 = (int) (_main._battpoints-1);
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
_day = (long) (_day+_main._batttime[_i]);
_mytime = _day*1000L;
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(_mytime);
// The shared date format is set on each pass, so every row uses day/month names.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MMMM");
_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(_mytime);
// At least one integer digit and at most two decimals.
_value = anywheresoftware.b4a.keywords.Common.NumberFormat(_main._battvalue[_i],(int) (1),(int) (2));
_table1._addrow(new String[]{BA.NumberToString(_i),_date,_time,_value});
 }
};
// pad the table with empty rows after the data
if (_main._battpoints<10) { 
{
final int step24 = 1;
// After the data loop _i equals battpoints, so 5 points add rows 5 to 15 (11 empty rows), while 20
// points add only 3.
final int limit24 = (int) (_i+10);
for ( ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24)) ) {
_table1._addrow(new String[]{"","","",""});
 }
};
 }else {
{
final int step29 = 1;
final int limit29 = (int) (_i+2);
for ( ; (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)) ) {
_table1._addrow(new String[]{"","","",""});
 }
};
 };
// Column widths are 12%, 25%, 25% and 25% of the screen width.
_table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)});
 }else {
_table1._clearall();
_table1._headervisible(anywheresoftware.b4a.keywords.Common.False);
_daylabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Requests the selected day by MQTT and shows the waiting state. The reply itself is handled
 * outside this class, and waitMqtt_Tick checks the result.
 */
public String  _showgraph() throws Exception{
String _filename = "";
_graphtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_filename = "";
// The topic prefix is the serial number when checkBroker is "1", otherwise the device name.
if ((_main._config.Get((Object)("checkBroker"))).equals("1")) { 
_filename = BA.ObjectToString(_main._config.Get((Object)("serialNumber")));
 }else {
_filename = BA.ObjectToString(_main._config.Get((Object)("deviceName")));
 };
// The data of the day shown before is let go, so that a day with no reply shows noDataGraph.
_main._arraydata = (int) (0);
// The topic is the prefix plus topicGetFile, the payload is the day number, with QoS 0, not
// retained.
_mqtt._objmqtt.Publish(ba,_filename+BA.ObjectToString(_main._config.Get((Object)("topicGetFile"))),BA.NumberToString(_daynumber),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_labeldata.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("graphWaiting"))));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("exec2"))));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
_daylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_buttonexec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_tableoff();
return "";
}
/**
 * Does nothing unless the table is shown. Otherwise it clears the table and brings back the chart
 * controls, leaving buttonExec set to open the table again.
 */
public String  _tableoff() throws Exception{
if (_tableflag) { 
_table1._clearall();
_table1._headervisible(anywheresoftware.b4a.keywords.Common.False);
_bzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_labelzoom.setVisible(anywheresoftware.b4a.keywords.Common.True);
_daylabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_buttonstate = (short) (2);
_buttonexec.setText(BA.ObjectToCharSequence(_main._language.Get((Object)("tableButtonOn"))));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_daylabel.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
_tableflag = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Stops itself so that each request is checked once. When data has arrived, zoom is reset before
 * drawing.
 */
public String  _waitmqtt_tick() throws Exception{
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_main._arraydata==1) { 
_zoomflag = anywheresoftware.b4a.keywords.Common.False;
_bzoom.setText(BA.ObjectToCharSequence("+"));
_datagraph();
 }else {
_labeldata.setText(BA.ObjectToCharSequence(""));
// No data: the day buttons are let go again, as datagraph does when data has come.
_graphflag = anywheresoftware.b4a.keywords.Common.False;
// A blocking message box; buttonExec is given the "other day" look so that no chart is marked as
// current.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_main._language.Get((Object)("noDataGraph"))),BA.ObjectToCharSequence(_main._language.Get((Object)("errorTitle"))),"Ok","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
_buttonexec.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 };
return "";
}
/**
 * Records the sender and returns SubNotFound for every name, so this method handles no event by
 * itself.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
