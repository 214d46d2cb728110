/*
 * Static helpers for colour values, a check letter and MQTT topic subscriptions, plus a merge of
 * the stored config file with the bundled one. Both topic routines build each topic path from the
 * shared main._config map: a prefix taken from serialNumber or deviceName, chosen by the
 * checkBroker flag, followed by a suffix stored under a topic key. Both then act on the single
 * mqtt._objmqtt client, so config must be loaded and that client set up before either is called.
 * _updateconfig copies keys found only in the bundled config.txt into the stored copy and writes
 * that copy back.
 */
package watering.Batt;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class functions {
private static functions mostCurrent = new functions();
public Common __c = null;
public main _main = null;
public broker2 _broker2 = null;
public mqtt _mqtt = null;
public charts _charts = null;
public starter _starter = null;

/**
 * Every call throws, so the module is used only through its static methods, never as an object
 * instance.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _displayrgbcode(BA _ba,int _color) throws Exception{
		return "";
	}
/**
 * The threshold is half of 0xFFFFFF (16777215 / 2). For inputs from 0 to 0xFFFFFF the test is true
 * exactly when the red byte is 0x80 or more: 0x7FFFFF gives 0xffffff, while 0x800000 gives 0.
 * Negative input, such as a colour with its alpha byte set, falls below the threshold and gives
 * 0xffffff.
 */
public static int  _getcontrast50(BA _ba,int _hex) throws Exception{
// black text on light colours, white text on dark ones
if (_hex>8388607.5) { 
return (int) (0x0);
 }else {
return (int) (0xffffff);
 }
}
/**
 * Reads the first six characters as RRGGBB pairs in base 16, with no leading '#' expected:
 * "FF8000" gives r=255, g=128, b=0. A string shorter than six characters makes substring throw,
 * non-hex digits make ParseInt throw, and characters after the sixth are ignored.
 */
public static anywheresoftware.b4a.objects.collections.Map  _hex2rgb(BA _ba,String _hex) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
int _r = 0;
int _b = 0;
int _g = 0;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_r = 0;
_b = 0;
_g = 0;
_r = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex.substring((int) (0),(int) (2)),(int) (16));
_g = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex.substring((int) (2),(int) (4)),(int) (16));
_b = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex.substring((int) (4),(int) (6)),(int) (16));
// Values go in as boxed ints under the lowercase keys "r", "g" and "b", which callers must use to
// read them back.
_m.Put((Object)("r"),(Object)(_r));
_m.Put((Object)("g"),(Object)(_g));
_m.Put((Object)("b"),(Object)(_b));
return _m;
}
public static String  _process_globals() throws Exception{
return "";
}
public static char  _serialnumberletter(BA _ba,long _number) throws Exception{
String _letras = "";
int _index = 0;
_letras = "";
_index = 0;
try { 
// check letter picked by the number modulo 23
_letras = "TRWAGMYFPDXBNJZSQVHLCKE";
// A long modulo 23 lies in -22..22, so the int cast cannot overflow. Example: 12345678 % 23 = 14,
// giving index 14, 'Z'. Java's % keeps the dividend's sign, so a negative number gives a negative
// index, charAt throws, and the catch below returns '?'.
_index = (int) (_number%23);
return _letras.charAt(_index);
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
return BA.ObjectToChar("?");
 }
}
/**
 * Subscribes at QoS 1 to each config-named topic and to five literal suffixes, all under one
 * prefix. Example: with checkBroker "1", serialNumber "AB12" and topicBattVoltage "/volt", the
 * first topic is "AB12/volt". checkBroker must be present in the map, since .equals is called on
 * its value.
 */
public static String  _subscriptions(BA _ba) throws Exception{
String _topic = "";
_topic = "";
// Only the string "1" selects serialNumber; any other value, including an Integer 1, selects
// deviceName.
if ((main._config.Get((Object)("checkBroker"))).equals((Object)("1"))) { 
_topic = BA.ObjectToString(main._config.Get((Object)("serialNumber")));
 }else {
_topic = BA.ObjectToString(main._config.Get((Object)("deviceName")));
 };
// The ternary passes the process-wide BA when the caller's BA has one, otherwise the caller's own.
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicBattVoltage")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNWeeks")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNCycles")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNHours")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicCheckCharger")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTankLevel1")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTankLevel2")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicRgbCode")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicChargedFlag")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicFastDischargeCounter")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTimeLeft")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicCycles")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicRssi")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicLastWatering")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicSendFile")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTypeBatt")))),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNtpFlag")))),(int) (1));
// These five suffixes are fixed literals rather than values read from config.
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+"/heap"),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+"/frameData"),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+"/sendEspParam"),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+"/myDirectory"),(int) (1));
mqtt._objmqtt /*com.velreria.mqtt*/ .Subscribe2((_ba.processBA == null ? _ba : _ba.processBA),(_topic+"/sendFlags"),(int) (1));
return "";
}
/**
 * Unsubscribes thirteen config-named topics, building the prefix the same way as _subscriptions.
 * If checkBroker, serialNumber or deviceName changed since subscribing, the paths built here
 * differ from the subscribed ones. Topics not listed here, such as the five literal suffixes, stay
 * subscribed.
 */
public static String  _unsubscription(BA _ba) throws Exception{
String _topic = "";
_topic = "";
if ((main._config.Get((Object)("checkBroker"))).equals((Object)("1"))) { 
_topic = BA.ObjectToString(main._config.Get((Object)("serialNumber")));
 }else {
_topic = BA.ObjectToString(main._config.Get((Object)("deviceName")));
 };
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicBattVoltage")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNWeeks")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNCycles")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicNHours")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicCheckCharger")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTankLevel1")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTankLevel2")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicRgbCode")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicChargedFlag")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicFastDischargeCounter")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicTimeLeft")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicCycles")))));
mqtt._objmqtt /*com.velreria.mqtt*/ .Unsubscribe((_ba.processBA == null ? _ba : _ba.processBA),(_topic+BA.ObjectToString(main._config.Get((Object)("topicLastWatering")))));
return "";
}
/**
 * The stored copy lives in main._shared and the bundled default in the assets folder; both are
 * read fresh on each call.
 */
public static String  _updateconfig(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _configold = null;
anywheresoftware.b4a.objects.collections.Map _confignew = null;
Object _k = null;
_configold = new anywheresoftware.b4a.objects.collections.Map();
_confignew = new anywheresoftware.b4a.objects.collections.Map();
_configold.Initialize();
_confignew.Initialize();
_configold = anywheresoftware.b4a.keywords.Common.File.ReadMap(main._shared,"config.txt");
_confignew = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"config.txt");
anywheresoftware.b4a.keywords.Common.LogColor("config size = "+BA.NumberToString(_configold.getSize())+" configNew size = "+BA.NumberToString(_confignew.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Green);
// add keys that exist only in the bundled config to the stored one
if (_confignew.getSize()!=_configold.getSize()) { 
{
final BA.IterableList group6 = _confignew.Keys();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_k = group6.Get(index6);
if (anywheresoftware.b4a.keywords.Common.Not(_configold.ContainsKey(_k))) { 
_configold.Put(_k,_confignew.Get(_k));
 };
 }
};
// The write sits inside the size check, so when the counts match the stored file is left
// untouched.
anywheresoftware.b4a.keywords.Common.File.WriteMap(main._shared,"config.txt",_configold);
 };
return "";
}
}
