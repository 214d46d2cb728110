package watering.Batt;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Backs a dialog that sends MQTT requests to a device and lists the replies in dirview. It waits
 * for each reply by polling broker2 flags from a 1-second timer.
 */
public class wateringframe extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance. Loads the sub table only once per class, into a
     * static shared by all instances. Then runs class_globals to create the fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "watering.Batt.wateringframe");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is called through reflection instead of being raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", watering.Batt.wateringframe.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
public int _panelbckcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _monitor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _frameview = null;
public anywheresoftware.b4a.objects.Timer _waitmqtt = null;
/**
 * Counts waitmqtt ticks since the last request. It resets to 0 when a reply arrives or when the
 * wait gives up.
 */
public short _waittick = 0;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloron = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _coloroff = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _colortemp = null;
public b4a.example3.customlistview _dirview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bgetfile = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonright = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonleft = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelfiles = null;
/**
 * Only changed through buttonLeft and buttonRight, which keep it between 0 and 7.
 */
public short _filenumber = 0;
public watering.Batt.main _main = null;
public watering.Batt.broker2 _broker2 = null;
public watering.Batt.mqtt _mqtt = null;
public watering.Batt.functions _functions = null;
public watering.Batt.charts _charts = null;
public watering.Batt.starter _starter = null;

/**
 * Coroutine behind ShowAsync: state 0 opens the dialog and waits for Dialog_Ready, state 1 fills
 * the panel and waits for Dialog_Result, state 2 reports back to the caller. Each WaitFor returns
 * out of resume, and the framework calls resume again with the event arguments in result.
 */
public static class ResumableSub_ShowAsync extends BA.ResumableSub {
public ResumableSub_ShowAsync(watering.Batt.wateringframe parent,Object _callback,String _title) {
this.parent = parent;
this._callback = _callback;
this._title = _title;
}
watering.Batt.wateringframe parent;
Object _callback;
String _title;
Object _sf = null;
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
// The dialog object returned here is the event sender. Both WaitFor calls filter on it, so only
// this dialog's Ready and Result events resume this coroutine.
_sf = parent._dialog.ShowAsync(_title,"back","","",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
;
 //BA.debugLineNum = 136;BA.debugLine="dialog.GetButton(DialogResponse.POSITIVE).TextCol";
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(249),(int)(228),(int)(48)));
 //BA.debugLineNum = 137;BA.debugLine="dialog.GetButton(DialogResponse.POSITIVE).TextSiz";
parent._dialog.GetButton(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE).setTextSize((float)(18));
 //BA.debugLineNum = 138;BA.debugLine="dialog.SetSize(100%x, 75%y)";
parent._dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(75),ba));
 //BA.debugLineNum = 139;BA.debugLine="coloroff.Initialize(Colors.RGB(78, 168, 228), 15)";
parent._coloroff.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(78),(int)(168),(int)(228)),(int)(15));
 //BA.debugLineNum = 140;BA.debugLine="coloron.Initialize(Colors.RGB(190, 245, 167), 15)";
parent._coloron.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(190),(int)(245),(int)(167)),(int)(15));
 //BA.debugLineNum = 141;BA.debugLine="colortemp.Initialize(Colors.RGB(255, 188, 132), 1";
parent._colortemp.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(255),(int)(188),(int)(132)),(int)(15));
 //BA.debugLineNum = 143;BA.debugLine="Wait For (sf) Dialog_Ready (DialogPanel As Pa";
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", ba, this, _sf);
// Stays at 1 so the next resume continues past the Ready wait.
this.state = 1;
return;
// State 1 runs once the dialog panel exists. The layout, the timer and the button styling must all
// come after the Dialog_Ready wait, because the buttons only exist once jsonFrame has been loaded
// into the panel.
case 1:
// Set to -1 before the next wait. If resume were called again without a new state, it would simply
// return.
this.state = -1;
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
;
 //BA.debugLineNum = 145;BA.debugLine="DialogPanel.LoadLayout(\"jsonFrame\")";
_dialogpanel.LoadLayout("jsonFrame",ba);
 //BA.debugLineNum = 146;BA.debugLine="DialogPanel.Color = panelbckcolor";
_dialogpanel.setColor(parent._panelbckcolor);
 //BA.debugLineNum = 147;BA.debugLine="waitmqtt.Initialize(\"waitMqtt\",1000)";
parent._waitmqtt.Initialize(ba,"waitMqtt",(long)(1000));
 //BA.debugLineNum = 148;BA.debugLine="waitmqtt.Enabled = True";
parent._waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 149;BA.debugLine="waittick = 0";
parent._waittick = (short) (0);
 //BA.debugLineNum = 151;BA.debugLine="button2.Background = coloroff";
parent._button2.setBackground((android.graphics.drawable.Drawable)(parent._coloroff.getObject()));
 //BA.debugLineNum = 152;BA.debugLine="button1.Background = colortemp";
parent._button1.setBackground((android.graphics.drawable.Drawable)(parent._colortemp.getObject()));
 //BA.debugLineNum = 153;BA.debugLine="button3.Background = coloroff";
parent._button3.setBackground((android.graphics.drawable.Drawable)(parent._coloroff.getObject()));
 //BA.debugLineNum = 154;BA.debugLine="button4.Background = coloroff";
parent._button4.setBackground((android.graphics.drawable.Drawable)(parent._coloroff.getObject()));
 //BA.debugLineNum = 155;BA.debugLine="button1.TextColor = Colors.DarkGray";
parent._button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 156;BA.debugLine="button2.TextColor = Colors.White";
parent._button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 157;BA.debugLine="button3.TextColor = Colors.White";
parent._button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 158;BA.debugLine="button4.TextColor = Colors.White";
parent._button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 161;BA.debugLine="Wait For (sf) Dialog_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", ba, this, _sf);
// State 2 runs when the dialog closes.
this.state = 2;
return;
case 2:
this.state = -1;
// Only a POSITIVE response counts as true. Any other button, or a dismissal, reports false through
// Color_Result.
_result = (Integer) result[0];
;
 //BA.debugLineNum = 162;BA.debugLine="CallSubDelayed2(callback, \"Color_Result\", Result";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,"Color_Result",(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
 // Falls back to the loop, where state -1 ends the coroutine.
 if (true) break;

            }
        }
    }
}
/**
 * Sends filenumber as the payload on dvcname plus the topicGetFile suffix read from main._config.
 * If that key is missing, the topic is built from whatever ObjectToString makes of the result. The
 * reply is picked up through broker2.fileflag in waitmqtt_tick.
 */
public String  _bgetfile_click() throws Exception{
 //BA.debugLineNum = 283;BA.debugLine="Sub bGetfile_Click";
 //BA.debugLineNum = 284;BA.debugLine="mqtt.objmqtt.Publish(Me ,broker2.dvcname & main.c";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+BA.ObjectToString(_main._config.Get((Object)("topicGetFile"))),BA.NumberToString(_filenumber),0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 285;BA.debugLine="waitmqtt.Enabled = True";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 286;BA.debugLine="bGetfile.Background = colortemp";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
 //BA.debugLineNum = 287;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 288;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 289;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 290;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 292;BA.debugLine="End Sub";
return "";
}
/**
 * Every request button follows the same pattern. It publishes "1" to a topic under dvcname, starts
 * the wait timer and marks its own button with colortemp until the reply arrives.
 */
public String  _button1_click() throws Exception{
 //BA.debugLineNum = 188;BA.debugLine="Sub button1_Click";
 //BA.debugLineNum = 189;BA.debugLine="mqtt.objmqtt.Publish(Me , broker2.dvcname & \"/fra";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/frameToggle","1",0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 190;BA.debugLine="waitmqtt.Enabled = True";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 191;BA.debugLine="button1.Background = colortemp";
_button1.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
 //BA.debugLineNum = 192;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 193;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 194;BA.debugLine="button1.TextColor = Colors.DarkGray";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 195;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 196;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 197;BA.debugLine="End Sub";
return "";
}
public String  _button2_click() throws Exception{
 //BA.debugLineNum = 201;BA.debugLine="Sub button2_Click";
 //BA.debugLineNum = 202;BA.debugLine="mqtt.objmqtt.Publish(Me, broker2.dvcname & \"/espP";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/espParam","1",0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 203;BA.debugLine="waitmqtt.Enabled = True";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 204;BA.debugLine="button2.Background = colortemp";
_button2.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
 //BA.debugLineNum = 205;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 206;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 207;BA.debugLine="button2.TextColor = Colors.DarkGray";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 208;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 209;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 210;BA.debugLine="End Sub";
return "";
}
/**
 * Asks for a directory listing. The reply is taken from broker2.directory when dirflag is raised.
 */
public String  _button3_click() throws Exception{
 //BA.debugLineNum = 277;BA.debugLine="Sub button3_Click";
 //BA.debugLineNum = 278;BA.debugLine="mqtt.objmqtt.Publish(Me, broker2.dvcname & \"/dire";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/directory","1",0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 279;BA.debugLine="waitmqtt.Enabled = True";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 280;BA.debugLine="button3.Background = colortemp";
_button3.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
// Unlike button1 and button2, this handler also resets button1's background, not only button2 and
// button4.
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 281;BA.debugLine="End Sub";
return "";
}
/**
 * Unlike the other request buttons, this one also resets button3's text colour.
 */
public String  _button4_click() throws Exception{
 //BA.debugLineNum = 215;BA.debugLine="Sub button4_Click";
 //BA.debugLineNum = 216;BA.debugLine="mqtt.objmqtt.Publish(Me ,broker2.dvcname & \"/flag";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/flags","1",0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 217;BA.debugLine="waitmqtt.Enabled = True";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 218;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 219;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 220;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 221;BA.debugLine="button4.Background = colortemp";
_button4.setBackground((android.graphics.drawable.Drawable)(_colortemp.getObject()));
 //BA.debugLineNum = 222;BA.debugLine="button4.TextColor = Colors.DarkGray";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 223;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 224;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 225;BA.debugLine="button3.TextColor = Colors.White";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * filenumber only grows while it is 6 or less, so it tops out at 7. The label shows it negated, so
 * the display runs from "File nº 0" down to "File nº -7".
 */
public String  _buttonleft_click() throws Exception{
 //BA.debugLineNum = 268;BA.debugLine="Sub buttonLeft_Click";
 //BA.debugLineNum = 269;BA.debugLine="If filenumber <= 6 Then";
if (_filenumber<=6) { 
 //BA.debugLineNum = 270;BA.debugLine="filenumber = filenumber + 1";
_filenumber = (short) (_filenumber+1);
 };
 //BA.debugLineNum = 272;BA.debugLine="labelFiles.Text = \"File nº \" & filenumber * -1";
_labelfiles.setText(BA.ObjectToCharSequence("File nº "+BA.NumberToString(_filenumber*-1)));
 //BA.debugLineNum = 273;BA.debugLine="End Sub";
return "";
}
/**
 * filenumber only shrinks while it is 1 or more, so it never goes below 0. Together with
 * buttonLeft this keeps it in the range 0 to 7.
 */
public String  _buttonright_click() throws Exception{
 //BA.debugLineNum = 263;BA.debugLine="Sub buttonRight_Click";
 //BA.debugLineNum = 264;BA.debugLine="If filenumber >= 1 Then";
if (_filenumber>=1) { 
 //BA.debugLineNum = 265;BA.debugLine="filenumber = filenumber - 1";
_filenumber = (short) (_filenumber-1);
 };
 //BA.debugLineNum = 267;BA.debugLine="labelFiles.Text = \"File nº \" & filenumber * -1";
_labelfiles.setText(BA.ObjectToCharSequence("File nº "+BA.NumberToString(_filenumber*-1)));
 //BA.debugLineNum = 268;BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 3;BA.debugLine="Dim dialog As CustomLayoutDialog";
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
 //BA.debugLineNum = 4;BA.debugLine="Dim panelbckcolor As Int = Colors.White";
_panelbckcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
 //BA.debugLineNum = 5;BA.debugLine="Dim monitor As Panel";
_monitor = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private button1 As Button";
_button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 7;BA.debugLine="Private button2 As Button";
_button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 8;BA.debugLine="Private button3 As Button";
_button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 9;BA.debugLine="Private frameview As Label";
_frameview = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 10;BA.debugLine="Private waitmqtt As Timer";
_waitmqtt = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 11;BA.debugLine="Dim waittick As Short";
_waittick = 0;
 //BA.debugLineNum = 12;BA.debugLine="Dim coloron As ColorDrawable";
_coloron = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 13;BA.debugLine="Dim coloroff As ColorDrawable";
_coloroff = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 14;BA.debugLine="Dim colortemp As ColorDrawable";
_colortemp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 15;BA.debugLine="Private dirview As customlistview";
_dirview = new b4a.example3.customlistview();
 //BA.debugLineNum = 16;BA.debugLine="Private button4 As Button";
_button4 = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 17;BA.debugLine="Private bGetfile As Button";
_bgetfile = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 18;BA.debugLine="Private buttonRight As Button";
_buttonright = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 19;BA.debugLine="Private buttonLeft As Button";
_buttonleft = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 20;BA.debugLine="Private labelFiles As Label";
_labelfiles = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 21;BA.debugLine="Dim filenumber As Short";
_filenumber = 0;
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
/**
 * Left empty. The Dialog_Ready event is taken by the WaitFor in ShowAsync.
 */
public void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _dialogpanel) throws Exception{
 //BA.debugLineNum = 42;BA.debugLine="Sub Dialog_Ready (DialogPanel As Panel)";
 //BA.debugLineNum = 44;BA.debugLine="End Sub";
}
/**
 * Left empty. The Dialog_Result event is taken by the WaitFor in ShowAsync.
 */
public void  _dialog_result(int _result) throws Exception{
 //BA.debugLineNum = 36;BA.debugLine="Sub Dialog_Result(Result As Int)";
 //BA.debugLineNum = 40;BA.debugLine="End Sub";
}
/**
 * Runs innerInitialize first, so that every field is created before the caller uses the instance.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 24;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 26;BA.debugLine="End Sub";
return "";
}
/**
 * Runs synchronously only up to the first WaitFor and returns then. The outcome comes later
 * through Color_Result on the callback.
 */
public void  _showasync(Object _callback,String _title) throws Exception{
ResumableSub_ShowAsync rsub = new ResumableSub_ShowAsync(this,_callback,_title);
rsub.resume(ba, null);
}
/**
 * Polled every 1000 ms while waiting for a device reply. The broker2 flags are tested in a fixed
 * order (frame, param, dir, flags, file), so only the first raised flag is handled per tick and
 * any others wait for a later tick. Each handled branch stops the timer, clears its flag and
 * highlights its own button with coloron.
 */
public String  _waitmqtt_tick() throws Exception{
// The format is HH:mm:ss, followed by Chr(10), so the reply text starts on a new line below the
// time.
String _timestamp = "";
 //BA.debugLineNum = 296;BA.debugLine="Sub waitMqtt_Tick ' waitting for ...";
 //BA.debugLineNum = 297;BA.debugLine="DateTime.TimeFormat = \"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLineNum = 298;BA.debugLine="Dim timeStamp As String = DateTime.Time(DateTime.";
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)));
 //BA.debugLineNum = 299;BA.debugLine="If broker2.frameflag = True Then";
if (_broker2._frameflag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 300;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 301;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 302;BA.debugLine="dirview.defaulttextcolor = Colors.Yellow";
_dirview._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
 //BA.debugLineNum = 303;BA.debugLine="dirview.addtextitem(timeStamp & Chr(13) & broker";
_dirview._addtextitem(_timestamp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+_broker2._framedata,"");
 //BA.debugLineNum = 304;BA.debugLine="dirview.scrolltoitem(dirview.getsize - 1)";
_dirview._scrolltoitem((int) (_dirview._getsize()-1));
 //BA.debugLineNum = 305;BA.debugLine="broker2.frameflag = False";
_broker2._frameflag = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 306;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 307;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 308;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 309;BA.debugLine="bGetfile.Background = coloroff";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 310;BA.debugLine="button1.Background = coloron";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
 //BA.debugLineNum = 311;BA.debugLine="button1.TextColor = Colors.DarkGray";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 312;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 313;BA.debugLine="button3.TextColor = Colors.White";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 314;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 315;BA.debugLine="bGetfile.TextColor = Colors.White";
_bgetfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 316;BA.debugLine="mqtt.objmqtt.Publish(Me , broker2.dvcname & \"/fra";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/frameToggle","0",0,anywheresoftware.b4a.keywords.Common.False);
 }else if(_broker2._paramflag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 319;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 320;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 322;BA.debugLine="dirview.addtextitem(broker2.espparam,\"\")";
_dirview._addtextitem(_broker2._espparam,"");
 //BA.debugLineNum = 323;BA.debugLine="dirview.scrolltoitem(dirview.getsize - 1)";
_dirview._scrolltoitem((int) (_dirview._getsize()-1));
 //BA.debugLineNum = 324;BA.debugLine="broker2.paramflag = False";
_broker2._paramflag = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 325;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 326;BA.debugLine="button2.Background = coloron";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
 //BA.debugLineNum = 327;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 328;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 329;BA.debugLine="bGetfile.Background = coloroff";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 331;BA.debugLine="button2.TextColor = Colors.DarkGray";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 332;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 333;BA.debugLine="button3.TextColor = Colors.White";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 334;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 335;BA.debugLine="bGetfile.TextColor = Colors.White";
_bgetfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else if(_broker2._dirflag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 337;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 338;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 339;BA.debugLine="broker2.dirflag = False";
_broker2._dirflag = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 340;BA.debugLine="dirview.addtextitem(timeStamp & Chr(13) & broker";
_dirview._addtextitem(_timestamp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+_broker2._directory,"");
 //BA.debugLineNum = 341;BA.debugLine="dirview.scrolltoitem(dirview.getsize - 1)";
_dirview._scrolltoitem((int) (_dirview._getsize()-1));
 //BA.debugLineNum = 342;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 343;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 344;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 345;BA.debugLine="bGetfile.Background = coloroff";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 346;BA.debugLine="button3.Background = coloron";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
 //BA.debugLineNum = 347;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 348;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 349;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 350;BA.debugLine="bGetfile.TextColor = Colors.White";
_bgetfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 351;BA.debugLine="button3.TextColor = Colors.DarkGray";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 }else if(_broker2._flagsflag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 353;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 354;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 355;BA.debugLine="broker2.flagsflag = False";
_broker2._flagsflag = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 356;BA.debugLine="dirview.addtextitem(timeStamp & Chr(13) & broker";
_dirview._addtextitem(_timestamp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+_broker2._flags,"");
 //BA.debugLineNum = 357;BA.debugLine="dirview.scrolltoitem(dirview.getsize - 1)";
_dirview._scrolltoitem((int) (_dirview._getsize()-1));
 //BA.debugLineNum = 358;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 359;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 360;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 361;BA.debugLine="bGetfile.Background = coloroff";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 362;BA.debugLine="button4.Background = coloron";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
 //BA.debugLineNum = 363;BA.debugLine="button3.TextColor = Colors.White";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 364;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 365;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 366;BA.debugLine="bGetfile.TextColor = Colors.White";
_bgetfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 367;BA.debugLine="button4.TextColor = Colors.DarkGray";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 }else if(_broker2._fileflag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 370;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 371;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 372;BA.debugLine="broker2.fileflag = False";
_broker2._fileflag = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 373;BA.debugLine="dirview.addtextitem(timeStamp & Chr(13) & broker";
_dirview._addtextitem(_timestamp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+_broker2._filedata,"");
 //BA.debugLineNum = 374;BA.debugLine="dirview.scrolltoitem(dirview.getsize - 1)";
_dirview._scrolltoitem((int) (_dirview._getsize()-1));
 //BA.debugLineNum = 375;BA.debugLine="button1.Background = coloroff";
_button1.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 376;BA.debugLine="button2.Background = coloroff";
_button2.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 377;BA.debugLine="button3.Background = coloroff";
_button3.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 378;BA.debugLine="button4.Background = coloroff";
_button4.setBackground((android.graphics.drawable.Drawable)(_coloroff.getObject()));
 //BA.debugLineNum = 379;BA.debugLine="bGetfile.Background = coloron";
_bgetfile.setBackground((android.graphics.drawable.Drawable)(_coloron.getObject()));
 //BA.debugLineNum = 380;BA.debugLine="button3.TextColor = Colors.White";
_button3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 381;BA.debugLine="button2.TextColor = Colors.White";
_button2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 382;BA.debugLine="button1.TextColor = Colors.White";
_button1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 383;BA.debugLine="button4.TextColor = Colors.White";
_button4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 384;BA.debugLine="bGetfile.TextColor = Colors.DarkGray";
_bgetfile.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 }else {
 //BA.debugLineNum = 387;BA.debugLine="waittick = waittick + 1";
_waittick = (short) (_waittick+1);
 //BA.debugLineNum = 388;BA.debugLine="If waittick >= 7 Then ' 7 sec";
if (_waittick>=7) { 
 //BA.debugLineNum = 389;BA.debugLine="waitmqtt.Enabled = False";
_waitmqtt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 390;BA.debugLine="waittick = 0";
_waittick = (short) (0);
 //BA.debugLineNum = 391;BA.debugLine="mqtt.objmqtt.Publish(Me , broker2.dvcname & \"/f";
_mqtt._objmqtt.Publish(ba,_broker2._dvcname+"/frameToggle","0",0,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 392;BA.debugLine="Msgbox2(\"data not received\",\"Error\",\"Ok\",\"\",\"\"";
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("data not received"),BA.ObjectToCharSequence("Error"),"Ok","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
 };
 };
 //BA.debugLineNum = 395;BA.debugLine="End Sub";
return "";
}
/**
 * No sub is dispatched here. This only records the sender and reports SubNotFound, so that the
 * framework falls back to its sub table.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
