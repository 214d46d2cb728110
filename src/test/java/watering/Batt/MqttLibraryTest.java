/*
 * Drives the MQTT library the way a B4A module does. A BA built over Caller receives each library
 * event as a call to a matching static method. That method appends a short text to the shared
 * events list, and the tests assert on the list after calls that subscribe, publish, unsubscribe
 * and disconnect. The second test puts a relay between the library and the broker that holds the
 * link for 4 s. It shows that a connect which reports false still completes and delivers messages.
 */
package watering.Batt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The MQTT library as any B4A module uses it: its calls, and its events raised on the module. */
public class MqttLibraryTest extends AppTest {
	/**
	 * Static and shared by both tests, so each test clears it first. A copy-on-write list lets
	 * contains iterate while another thread adds an event.
	 */
	static final List<String> events = new CopyOnWriteArrayList<>();

	/** A module with a sub for each of the library's events. */
	public static class Caller {
		/**
		 * loadHtSubs turns each _lib_xxx method into the sub lib_xxx. These match a library
		 * initialized with the name "Lib", because raiseEvent2 lowercases event names before
		 * looking them up.
		 */
		public static void _lib_oninitialized() {
			events.add("initialized");
		}

		public static void _lib_onconnect(boolean connected) {
			events.add("connect " + connected);
		}

		public static void _lib_ondisconnect(boolean connected) {
			events.add("disconnect " + connected);
		}

		public static void _lib_connectionlost() {
			events.add("lost");
		}

		public static void _lib_messagearrived(String topic, String message) {
			events.add(topic + " " + message);
		}

		public static void _lib_deliverycomplete(String token) {
			events.add("delivered");
		}
	}

	static BA caller() {
		// A null processBA makes this the process BA of its own module, and its subs come only
		// from Caller.
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "watering.Batt", "watering.Batt.Caller");
		ba.loadHtSubs(Caller.class);
		return ba;
	}

	@Test
	public void callsAndEvents() throws Exception {
		events.clear();
		start();
		BA ba = caller();
		com.velreria.mqtt lib = new com.velreria.mqtt();
		lib.CleanSession = true;
		lib.Initialize(ba, "Lib");
		assertTrue(events.contains("initialized"));
		assertFalse(lib.Connect(ba, "127.0.0.1:1883", "", "", ""));
		String url = "tcp://127.0.0.1:" + broker();
		// Set before connecting so the broker holds the will for the session. It is published
		// later, when another client takes the same client id.
		lib.setWill(ba, SERIAL + "/will", "gone", 0, false);
		assertTrue(lib.Connect(ba, url, "", "", ""));
		assertTrue(events.contains("connect true"));
		assertFalse(lib.generatedClientId.isEmpty());
		lib.Subscribe(ba, SERIAL + "/a");
		lib.Subscribe2(ba, SERIAL + "/b", 1);
		assertFalse(lib.Subscribe3(ba, SERIAL + "/c").isEmpty());
		assertFalse(lib.Subscribe4(ba, SERIAL + "/d", 2).isEmpty());
		// Gives the four subscriptions time to reach the broker before the device publishes on
		// them.
		host.run(300);
		device.publish("/a", "1");
		device.publish("/d", "4");
		check(() -> events.contains(SERIAL + "/a 1") && events.contains(SERIAL + "/d 4"), 3000);
		lib.Publish(ba, SERIAL + "/b", "2", 1, false);
		assertFalse(lib.Publish2(ba, SERIAL + "/c", "3", 0, false).isEmpty());
		// "delivered" comes from the deliverycomplete sub once one of the two publishes completes.
		check(() -> events.contains(SERIAL + "/b 2") && events.contains(SERIAL + "/c 3") && events.contains("delivered")
				&& device.heard("/b", "2"), 3000);
		lib.Unsubscribe(ba, SERIAL + "/a");
		host.run(300);
		// Only "/b after" is awaited. Once it has arrived, a message on /a has had the same time
		// to arrive, so its absence shows the unsubscribe took effect.
		device.publish("/a", "again");
		device.publish("/b", "after");
		check(() -> events.contains(SERIAL + "/b after"), 3000);
		assertFalse(events.contains(SERIAL + "/a again"));
		// Disconnect returns the connected state afterwards, false, and the disconnect event
		// carries the same value.
		assertFalse(lib.Disconnect(ba));
		assertTrue(events.contains("disconnect false"));
		assertFalse(lib.isConnected());

		// A given client id is kept as generatedClientId instead of a generated one.
		assertTrue(lib.Connect(ba, url, "same-id", "user", "secret"));
		assertEquals("same-id", lib.generatedClientId);
		com.velreria.mqtt other = new com.velreria.mqtt();
		other.Initialize(ba, "other");
		// A second client with the same id makes the broker drop the first connection, as MQTT
		// requires. lib then raises connectionlost and the broker publishes its will. Caller has
		// no other_ subs, so the second client's own events are not recorded.
		other.Connect(ba, url, "same-id", "", "");
		check(() -> events.contains("lost") && device.heard("/will", "gone"), 3000);
		other.Disconnect(ba);
		assertEquals("1.0.7", lib.Version());
		assertTrue(lib.About().startsWith("MQTT Library"));
	}

	/** A broker that accepts after the library's 3.5 s wait still has its messages reach the caller. */
	@Test
	public void slowBrokerStillDeliversItsMessages() throws Exception {
		events.clear();
		start();
		// Port 0 picks a free port. The relay accepts the app's socket, sleeps 4000 ms, then
		// copies bytes both ways between it and the real broker.
		ServerSocket slow = new ServerSocket(0);
		new Thread(() -> {
			try (Socket app = slow.accept()) {
				Thread.sleep(4000);
				Socket broker = new Socket("127.0.0.1", broker());
				new Thread(() -> {
					try {
						broker.getInputStream().transferTo(app.getOutputStream());
					} catch (IOException e) {
					}
				}).start();
				app.getInputStream().transferTo(broker.getOutputStream());
			} catch (Exception e) {
			}
		}).start();
		BA ba = caller();
		com.velreria.mqtt lib = new com.velreria.mqtt();
		lib.Initialize(ba, "Lib");
		// Connect stops waiting and returns false, yet the connection completes once the relay
		// starts forwarding, so isConnected becomes true within 8 s.
		assertFalse(lib.Connect(ba, "tcp://127.0.0.1:" + slow.getLocalPort(), "", "", ""));
		check(lib::isConnected, 8000);
		lib.Subscribe(ba, SERIAL + "/slow");
		host.run(300);
		device.publish("/slow", "1");
		check(() -> events.contains(SERIAL + "/slow 1"), 3000);
		lib.Disconnect(ba);
		slow.close();
	}
}
