package watering.Batt;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * MQTT service: owns the connection and routes the library's events to the screens.
 */
public class mqtt extends android.app.Service {
	public static mqtt mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return mqtt.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// mostCurrent is set before any event, so subs raised from service_create can already
		// reach the instance.
		mostCurrent = this;
		// processBA is created once per process; service_create runs on each create of the service.
		if (processBA == null) {
			processBA = new BA(this, null, null, "watering.Batt", "watering.Batt.mqtt");
			processBA.loadHtSubs(this.getClass());
		}
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (mqtt) Create **");
		processBA.raiseEvent(null, "service_create");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (mqtt) Start **");
		processBA.raiseEvent(null, "service_start");
		// START_NOT_STICKY: after the process is killed, the system does not start the service
		// again by itself.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (mqtt) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public static com.velreria.mqtt _objmqtt = null;
/**
 * A connect subscribes the device topics and turns main's MQTT button green.
 */
public static String  _objmqtt_onconnect(boolean _connected) throws Exception{
if (_connected) { 
watering.Batt.functions._subscriptions(processBA);
anywheresoftware.b4a.keywords.Common.LogColor("[Connect] subscribed to the device topics of "+watering.Batt.main._devicename,anywheresoftware.b4a.keywords.Common.Colors.Blue);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(watering.Batt.main.getObject()),"mqttLed",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
return "";
}
/**
 * A disconnect or a lost connection turns the button red and starts main's timer, which connects
 * again.
 */
public static String  _objmqtt_ondisconnect(boolean _connected) throws Exception{
_reconnect();
return "";
}
public static String  _objmqtt_connectionlost() throws Exception{
_reconnect();
return "";
}
public static String  _reconnect() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(watering.Batt.main.getObject()),"mqttLed",(Object)(anywheresoftware.b4a.keywords.Common.False));
// The service does not connect again itself; main's timer does it.
watering.Batt.main._mqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Hands each message to the screens as a map of topic and message; a paused screen gets nothing.
 */
public static String  _objmqtt_messagearrived(String _topic,String _message) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("topic"),(Object)(_topic));
_data.Put((Object)("message"),(Object)(_message));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(watering.Batt.main.getObject()),"messageArrived",(Object)(_data));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(watering.Batt.broker2.getObject()),"messageArrived",(Object)(_data));
return "";
}
public static String  _process_globals() throws Exception{
// The object is only created here. Events start after service_create initializes it.
_objmqtt = new com.velreria.mqtt();
return "";
}
public static String  _service_create() throws Exception{
// "objmqtt" is the event prefix, so the library's events reach the _objmqtt_* subs. The prefix and
// those sub names must stay in step.
_objmqtt.Initialize(processBA,"objmqtt");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
return "";
}
}
