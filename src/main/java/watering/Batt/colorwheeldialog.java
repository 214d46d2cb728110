/*
 * Shows a colour-wheel picker in a dialog and reports the choice to a caller. _showasync starts a
 * resumable routine that opens the dialog, waits for its panel to be ready, loads the
 * "WheelPicker" layout and binds the two canvases to their panels. It then waits for the user to
 * close the dialog. Meanwhile, touches on the colour panel update _colorresult, draw a ring on the
 * overlay and repaint the OK button in the picked colour, so these handlers share the wheel
 * fields. _initialize must run first, because class_globals creates the objects that every later
 * step uses.
 */
package watering.Batt;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class colorwheeldialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Lookup table of subs, shared by all instances and loaded only by the first instance to
     * initialise.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is set only once, so a second Initialize call reruns class_globals but keeps the
        // existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "watering.Batt.colorwheeldialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", colorwheeldialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _dialog = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvscolors = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsoverlay = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlcolors = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnloverlay = null;
    public int _colorresult = 0;
    public anywheresoftware.b4a.objects.ButtonWrapper _okbutton = null;
    public anywheresoftware.b4a.objects.drawable.ColorDrawable _preference = null;
    public watering.Batt.main _main = null;
    public watering.Batt.broker2 _broker2 = null;
    public watering.Batt.mqtt _mqtt = null;
    public watering.Batt.functions _functions = null;
    public watering.Batt.charts _charts = null;
    public watering.Batt.starter _starter = null;

/**
 * State machine for ShowAsync: each WaitFor returns from resume, and the next call to resume
 * enters the saved state with the event's arguments in result.
 */
public static class ResumableSub_ShowAsync extends BA.ResumableSub {
public ResumableSub_ShowAsync(watering.Batt.colorwheeldialog parent,Object _callback,String _title,int _nowcolor) {
this.parent = parent;
this._callback = _callback;
this._title = _title;
this._nowcolor = _nowcolor;
}
watering.Batt.colorwheeldialog parent;
Object _callback;
String _title;
int _nowcolor;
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
// The returned sender object (_sf) ties both later WaitFor calls to this particular dialog's
// events.
_sf = parent._dialog.ShowAsync(_title,"Ok","Cancel","",ba,(android.graphics.Bitmap)(parent.__c.Null),anywheresoftware.b4a.keywords.Common.True);
// Dialog is sized to the full screen width and 75% of its height.
parent._dialog.SetSize(parent.__c.PerXToCurrent((float) (100),ba),parent.__c.PerYToCurrent((float) (75),ba));
parent.__c.WaitFor("dialog_ready", ba, this, _sf);
this.state = 10;
return;
case 10:
this.state = 1;
// The ready event delivers the dialog's content panel, and the wheel layout is loaded into it.
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
_dialogpanel.LoadLayout("WheelPicker",ba);
// Rounded drawable (radius 15, border width 2) filled with the starting colour, so the OK button
// shows it before any touch.
parent._preference.Initialize2(_nowcolor,(int) (15),(int) (2),(int) (0xdddddd));
parent._okbutton.setBackground((android.graphics.drawable.Drawable)(parent._preference.getObject()));
// Starting colour is the result if the user presses Ok without touching the wheel.
parent._colorresult = _nowcolor;
parent._cvscolors.Initialize((android.view.View)(parent._pnlcolors.getObject()));
parent._cvsoverlay.Initialize((android.view.View)(parent._pnloverlay.getObject()));
parent.__c.WaitFor("dialog_result", ba, this, _sf);
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Integer) result[0];
 // The callback receives only a boolean: true when the Ok (positive) button closed the dialog. The
 // call is queued rather than made at once.
 parent.__c.CallSubDelayed2(ba,_callback,"Color_Result",(_result==parent.__c.DialogResponse.POSITIVE));
if (true) break;

case 1:
this.state = -1;
 if (true) break;

            }
        }
    }
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 4;BA.debugLine="Private Dialog As CustomLayoutDialog";
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
 //BA.debugLineNum = 5;BA.debugLine="Private cvsColors As Canvas";
_cvscolors = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private cvsOverlay As Canvas";
_cvsoverlay = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 //BA.debugLineNum = 7;BA.debugLine="Private pnlColors, pnlOverlay As Panel";
_pnlcolors = new anywheresoftware.b4a.objects.PanelWrapper();
_pnloverlay = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 8;BA.debugLine="Private ColorResult As Int";
_colorresult = 0;
 //BA.debugLineNum = 9;BA.debugLine="Private OKButton As Button";
_okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 10;BA.debugLine="Private Preference As ColorDrawable";
_preference = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 14;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 19;BA.debugLine="End Sub";
return "";
}
public String  _pnlcolors_touch(int _action,float _x,float _y) throws Exception{
 //BA.debugLineNum = 23;BA.debugLine="Private Sub pnlColors_Touch (Action As Int, X As F";
// Only a touch point inside the panel (and so inside the wheel's bitmap) picks a colour; a finger
// dragged past the panel's edge is ignored.
if (!(_x<0 || _y<0 || _x>=_pnlcolors.getWidth() || _y>=_pnlcolors.getHeight())) { 
// pick the color under the touch point
_colorresult = _cvscolors.getBitmap().GetPixel((int) (_x),(int) (_y));
 //BA.debugLineNum = 38;BA.debugLine="cvsOverlay.DrawColor(0)";
_cvsoverlay.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
 //BA.debugLineNum = 39;BA.debugLine="cvsOverlay.DrawCircle(X, Y, 15dip, Colors.Black,";
_cvsoverlay.DrawCircle(_x,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),__c.Colors.Black,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 //BA.debugLineNum = 40;BA.debugLine="pnlOverlay.Invalidate";
_pnloverlay.Invalidate();
// The drawable is reinitialised with the new colour and reassigned, so the OK button previews the
// pick.
_preference.Initialize2(_colorresult,(int) (15),(int) (2),(int) (0xdddddd));
 //BA.debugLineNum = 43;BA.debugLine="OKButton.Background = Preference";
_okbutton.setBackground((android.graphics.drawable.Drawable)(_preference.getObject()));
 };
 //BA.debugLineNum = 45;BA.debugLine="End Sub";
return "";
}
public void  _showasync(Object _callback,String _title,int _nowcolor) throws Exception{
// Each call creates a fresh state machine starting at state 0, which shows the dialog at once.
ResumableSub_ShowAsync rsub = new ResumableSub_ShowAsync(this,_callback,_title,_nowcolor);
rsub.resume(ba, null);
}
/**
 * Empty body; the panel reaches the waiting ResumableSub_ShowAsync through WaitFor.
 */
public void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _dialogpanel) throws Exception{
}
/**
 * Empty body; the response code reaches ResumableSub_ShowAsync through WaitFor.
 */
public void  _dialog_result(int _result) throws Exception{
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every name as not found, so no sub is run from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
