/*
 * Wraps an asynchronous Paho MQTT client for an event-driven host: the host calls in to connect,
 * subscribe and publish, and broker activity comes back as named events. Initialize must run
 * first, because it builds the connect options that setWill and Connect later change and read.
 * Connect then builds the client that the subscribe, publish, unsubscribe and disconnect calls all
 * use. Each event name is the lowercased prefix given to Initialize plus a fixed suffix, and it is
 * raised only when the host defines that handler. Caught exceptions are logged, and the methods
 * that return a value report them as an empty string or false.
 */
package com.velreria;

import android.util.Log;

import anywheresoftware.b4a.BA;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

@BA.Author("Example Author - author@mail.example")
@BA.ShortName("MQTT")
@BA.Version(1.07f)
public class mqtt implements MqttCallback {
	// When non-empty, prefixed to every outgoing message and to the version string
	private  String msgDEMO = "";
	
	/**
	 * These match the MQTT QoS levels taken by Subscribe2, Subscribe4, Publish, Publish2 and
	 * setWill.
	 */
	public static final int QoS_AtMostOnce=0;
    public static final int QoS_AtLeastOnce=1;
    public static final int QoS_ExactlyOnce=2;
    
    /**
     * Null until the first Connect, and replaced by a new client on each later Connect.
     */
    private IMqttAsyncClient		client = null; 
	MemoryPersistence persistence = new  MemoryPersistence();	
	/**
	 * Built once in Initialize and reused by every Connect, so a will, user name or password set
	 * once stays in effect for later connects.
	 */
	private MqttConnectOptions		options; 

	/**
	 * Set by Connect to the given clientId, or to a library-generated id when that argument is
	 * empty.
	 */
	public  String 		generatedClientId = ""; 
	public  boolean 	JavaDebug = false; 
	/**
	 * Read only inside Initialize, so it must be set before that call; later changes have no
	 * effect.
	 */
	public  boolean 	CleanSession = false; 
	/**
	 * Read by Connect, where 0 or less leaves the keep-alive already held in options.
	 */
	public  int			KeepAliveInterval = 0;
	
	@BA.Hide 
	private BA objba;	
	@BA.Hide 
	private String eventName;
	
	public void Initialize(BA _objba, String _eventname) { 
		this.objba = _objba;
		// Lowercasing here means each handler is looked up as the lowercase prefix plus a suffix
		// such as "_onconnect".
		eventName = _eventname.toLowerCase(BA.cul);
		if (JavaDebug) Log.d("B4A", "JAVA [Initialize] eventname = " + _eventname);
		options = new MqttConnectOptions();
		options.setCleanSession(CleanSession);
		// Raised synchronously, before Initialize returns.
		if (objba.subExists(eventName + "_oninitialized")) {
			objba.raiseEvent2(null, true, eventName + "_oninitialized", false, null);
		}
	} 
	
	public  void Subscribe(BA ba, String topic) {
		try{
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe] Topic = " + topic);		
			// Needs a client from Connect, and only MqttException is caught here; the call does
			// not wait for the broker's acknowledgement.
			IMqttToken token = client.subscribe(topic, 0);
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe] token = " + token.toString());
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe]:MqttException:" + e);
		}
	}
	
	public  void Subscribe2(BA ba, String topic, int qos) {
		try{
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe2] Topic = " + topic);		
			IMqttToken token = client.subscribe(topic, qos);
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe2] token = " + token.toString());
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe2]:MqttException:" + e);
		}
	}
	
	public  String Subscribe3(BA ba, String topic) {
		try{
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe3] Topic = " + topic);		
			IMqttToken token = client.subscribe(topic, 0);
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe3] token = " + token.toString());
			// The caller gets the token text on success and an empty string after an
			// MqttException.
			return (token.toString());			
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe3]:MqttException:" + e);
		}
		return ("");
	}
	
	public  String Subscribe4(BA ba, String topic, int qos) {
		try{
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe4] Topic = " + topic);		
			IMqttToken token = client.subscribe(topic, qos);
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe4] token = " + token.toString());
			return (token.toString());			
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Subscribe4]:MqttException:" + e);
		}
		return ("");
	}
	
	public  void Unsubscribe(BA ba, String topic) {
		try {
			if (JavaDebug) Log.d("B4A", "JAVA [Unsubscribe] Topic = " + topic);		
			// The request is not waited on, so the topic may still deliver messages briefly after
			// this returns.
			client.unsubscribe(topic);
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Unsubscribe]:MqttException:" + e);
		}
	}
	
	public  void Publish(BA ba, String topic, String msg, int qos, boolean retained) {
		try{
			String msgALL = msg;
			// With a prefix P, the message "on" becomes the payload "P on".
			if (! msgDEMO.equals("")) msgALL  = msgDEMO  + " " + msg;
			if (JavaDebug) Log.d("B4A", "JAVA [Publish] Message = " + msgALL);		
			MqttMessage message = new MqttMessage();
			// getBytes uses the platform default charset, and messageArrived turns payloads back
			// into text the same way.
			message.setPayload(msgALL.getBytes());
			message.setQos(qos);
			message.setRetained(retained);
			// The publish is not waited on; completion comes later through deliveryComplete.
			client.publish(topic, message);
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Publish]:MqttException:" + e);
		}
	}
	
	public  String Publish2(BA ba, String topic, String msg, int qos, boolean retained) {
		try {
			String msgALL = msg;
			if (! msgDEMO.equals("")) msgALL  = msgDEMO  + " " + msg;
			if (JavaDebug) Log.d("B4A", "JAVA [Publish2] Message = " + msgALL);		
			MqttMessage message = new MqttMessage();
			message.setPayload(msgALL.getBytes());
			message.setQos(qos);
			message.setRetained(retained);
			IMqttDeliveryToken token = client.publish(topic, message);
			if (JavaDebug) Log.d("B4A", "JAVA [Publish2] token = " + token.toString());
			return (token.toString());
		} catch (MqttException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Publish2]:MqttException:" + e);
		}
		return ("");
	}
	
	public  void setWill(BA ba, String topic, String msg, int qos, boolean retained) {
		try {
			String msgALL = msg;
			if (! msgDEMO.equals("")) msgALL  = msgDEMO  + " " + msg;
			if (JavaDebug) Log.d("B4A", "JAVA [setWill] Message = " + msgALL);		
			// Only stored in options, so the will takes effect at the next Connect, not on a
			// client that is already connected.
			options.setWill(topic, msgALL.getBytes(),qos,retained);
		} catch (Exception e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [setWill]:MqttException:" + e);
		}
	}	

	public  boolean Connect(BA ba, String url , String clientId, String username, String password) {
		if (JavaDebug) Log.d("B4A", "JAVA [Connect]");
		if (KeepAliveInterval > 0) options.setKeepAliveInterval(KeepAliveInterval);
		// An empty user name or password leaves any value set by an earlier Connect in place.
		if (! username.equals("")) options.setUserName(username);
		if (! password.equals("")) options.setPassword(password.toCharArray());
		try {		
			if (clientId.equals("")) generatedClientId = MqttAsyncClient.generateClientId();
			else generatedClientId = clientId;
			if (JavaDebug) Log.d("B4A", "JAVA [Connect] generatedClientId = " + generatedClientId);
			if (JavaDebug) Log.d("B4A", "JAVA [Connect] broker = " + url);
			// Each call builds a new client with fresh in-memory persistence; an earlier client is
			// closed first, and shut down first where it is still connected or connecting.
			if (client != null) {
				try {
					client.close();
				} catch (MqttException e) {
					client.disconnectForcibly(0, 1000);
					client.close();
				}
			}
			client = new MqttAsyncClient(url, generatedClientId, new MemoryPersistence());
			// The callback is registered before the connect, so connectionLost, messageArrived and
			// deliveryComplete reach here even when the connect completes after the wait below.
			client.setCallback(this);		
		    IMqttToken token = client.connect(options);
		    // Blocks the calling thread for up to 3500 ms while the connect runs.
		    token.waitForCompletion(3500);
			if (JavaDebug) Log.d("B4A", "JAVA [Connect]:token:" + token.toString());
			if (JavaDebug) Log.d("B4A", "JAVA [Connect]:Connected = " + client.isConnected());
			// ================= OK connected
			if (objba.subExists(eventName + "_onconnect"))
				objba.raiseEvent2(null, true, eventName + "_onconnect", false, client.isConnected()); 
		} catch (MqttException | IllegalArgumentException e) {
			e.printStackTrace();
			if (JavaDebug) Log.d("B4A", "JAVA [Connect]:MqttException:" + e);			
		}
		// Runs after the catch; a malformed address leaves no client (first call) or the closed
		// previous one, and isConnected then gives false.
		return(isConnected());
	}

	public  boolean Disconnect(BA ba) {
		if (JavaDebug) Log.d("B4A", "JAVA [Disconnect]");
		try{
			// The disconnect is not waited on, so the state sent to the event and the value
			// returned may still read true.
			client.disconnect();
			if (JavaDebug) Log.d("B4A", "JAVA [Disconnect]");
			if (objba.subExists(eventName + "_ondisconnect"))
				objba.raiseEvent2(null, true, eventName + "_ondisconnect", false, client.isConnected());
		} catch (MqttException  e) {
			if (JavaDebug) Log.d("B4A", "JAVA [Disconnect]:MqttException:" + e);
		} catch (Exception  e) {
			if (JavaDebug) Log.d("B4A", "JAVA [Disconnect]:Exception:" + e);
		}
		return(isConnected());
	}

	public  boolean isConnected() {
		boolean result = false;
		try{
			// With no client yet this throws, the catch absorbs it, and the result stays false.
			result = client.isConnected();
			if (JavaDebug) Log.d("B4A", "JAVA [isConnected]");
		} catch (Exception  e) {
			if (JavaDebug) Log.d("B4A", "JAVA [isConnected]:MqttException:" + e);
		}
		if (JavaDebug) Log.d("B4A", "JAVA [return isConnected]" + result);		
		return(result);
	}

	@Override
	@BA.Hide
	public  void connectionLost(Throwable cause) {
		if (JavaDebug) Log.d("B4A", "JAVA [connectionLost]");
		if (objba.subExists(eventName + "_connectionlost"))
			objba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connectionlost", false, null);
	}

	@Override
	@BA.Hide
	public  void messageArrived(String topic, MqttMessage message) throws Exception {
		if (JavaDebug) Log.d("B4A", "JAVA [messageArrived] topic = " + topic);
		if (JavaDebug) Log.d("B4A", "JAVA [messageArrived] message = " + message);
		if (objba.subExists(eventName + "_messagearrived"))
			objba.raiseEventFromDifferentThread(this, null, 0, eventName + "_messagearrived", false, new Object[]{topic,message.toString()});
	}

	@Override
	@BA.Hide
	public void deliveryComplete(IMqttDeliveryToken token) {
		if (JavaDebug) Log.d("B4A", "JAVA [deliveryComplete]" + token);		
		if (objba.subExists(eventName + "_deliverycomplete"))
			objba.raiseEventFromDifferentThread(this, null, 0, eventName + "_deliverycomplete", false, new Object[]{token.toString()});
	}
	
	public String  Version() {
		String version = "1.0.7";
		if (JavaDebug) Log.d("B4A", "JAVA [Version]");
		// A prefix is appended after the version, so "1.0.7" with prefix P gives "1.0.7 P".
		if (! msgDEMO.equals("")) version =  version + " " + msgDEMO;
		return(version); 
	}	
	
	public String  About() {
		if (JavaDebug) Log.d("B4A", "JAVA [About]");
		return("MQTT Library - By Example Author (author@mail.example)");
	}	
}
