package watering.Batt;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app as it joins itself: a mosquitto on a free port of 127.0.0.1, config.txt pointing at it,
 * activity main started by the host, and the device played with Paho.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	static final String SERIAL = "12345678Z";
	static int port;
	Host host;
	Device device;
	String shared;

	@Before
	public void prepare() throws Exception {
		// Runs first, so no module keeps the static state of the last test.
		Host.reset();
		shared = new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("");
		new java.io.File(shared, "historian.txt").delete();
		// The shared copy points both the default and the own broker at the local mosquitto.
		Map config = File.ReadMap(File.getDirAssets(), "config.txt");
		config.Put("brokerUrl", "127.0.0.1");
		// The same port for every test; the broker starts once per JVM.
		config.Put("port", String.valueOf(broker()));
		config.Put("brokerUrl_Own", "127.0.0.1");
		config.Put("port_Own", String.valueOf(broker()));
		File.WriteMap(shared, "config.txt", config);
		device = new Device(SERIAL);
	}

	@After
	public void finish() throws Exception {
		Host.close();
		device.close();
	}

	/** Changes a key of the stored config.txt, before start. */
	void config(String key, String value) throws Exception {
		Map config = File.ReadMap(shared, "config.txt");
		config.Put(key, value);
		File.WriteMap(shared, "config.txt", config);
	}

	Map stored(String name) throws Exception {
		return File.ReadMap(shared, name);
	}

	/** Starts the app and runs it until main has resumed. */
	void start() {
		host = new Host();
		// Also waits for the mqtt service, whose processBA is made in its onCreate.
		check(() -> main.mostCurrent != null && main.mostCurrent.activityBA != null && mqtt.processBA != null, 3000);
	}

	/** Taps the settings button and runs until the settings screen has resumed. */
	void openSettings() {
		main.mostCurrent._bconfig.getObject().performClick();
		check(() -> broker2.mostCurrent != null && broker2.mostCurrent.activityBA != null, 3000);
	}

	void startConnected() {
		start();
		connected();
	}

	/** Runs until the app is connected and its subscriptions have reached the broker. */
	void connected() {
		check(() -> main._mqttstatus, 10000);
		host.run(300);
	}

	void check(java.util.function.BooleanSupplier condition, long ms) {
		if (!host.until(condition, ms))
			throw new AssertionError("not reached in " + ms + " ms");
	}

	/** The device publishes, and the app runs until the message had its effect. */
	void publish(String suffix, String payload, java.util.function.BooleanSupplier effect) throws Exception {
		device.publish(suffix, payload);
		check(effect, 5000);
	}

	/** The plain colour of the view's background (0 for any other background). */
	static int color(View view) {
		return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The view at that place (the layout file's line order) of the panel of the dialog in front. */
	static View part(int index) {
		return part(dialog(), index);
	}

	static View part(AlertDialog dialog, int index) {
		return panelIn(dialog.getWindow().getDecorView()).getChildAt(index);
	}

	private static android.view.ViewGroup panelIn(View v) {
		// The first BALayout, depth first, whose parent is a BALayout that itself has no BALayout
		// parent. part() indexes the children of that panel.
		if (v instanceof BALayout && v.getParent() instanceof BALayout && !(v.getParent().getParent() instanceof BALayout))
			return (android.view.ViewGroup) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.view.ViewGroup p = panelIn(g.getChildAt(i));
				if (p != null)
					return p;
			}
		}
		return null;
	}

	void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		host.run(100);
	}

	static synchronized int broker() throws Exception {
		if (port == 0) {
			// Port 0 lets the system pick a free port. The socket is closed again so mosquitto can
			// bind it.
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			java.io.File conf = java.io.File.createTempFile("mosquitto", ".conf");
			java.nio.file.Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
			final Process p = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// The broker lives until the JVM exits, not until the test ends.
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			// Waits for the listener, about 100 tries of 50 ms, then gives up with the last
			// connection error.
			for (int i = 0; ; i++) {
				try (Socket s = new Socket("127.0.0.1", port)) {
					break;
				} catch (java.io.IOException e) {
					if (i > 100)
						throw e;
					Thread.sleep(50);
				}
			}
		}
		return port;
	}

	/** The device: publishes its state and answers requests under its prefix, and keeps what it heard. */
	static class Device implements MqttCallback {
		final String prefix;
		final MqttClient client;
		final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
		final java.util.Map<String, String[]> answers = new ConcurrentHashMap<>();
		final ExecutorService replies = Executors.newSingleThreadExecutor();

		Device(String prefix) throws Exception {
			this.prefix = prefix;
			// A unique client id: the broker would drop an earlier client that connected with the
			// same id, such as a second Device.
			client = new MqttClient("tcp://127.0.0.1:" + broker(), "device" + System.nanoTime(), new MemoryPersistence());
			client.setCallback(this);
			client.connect();
			// Subscribes to the whole prefix, so the device also hears its own publishes as well
			// as the app's requests.
			client.subscribe(prefix + "/#", 1);
		}

		void publish(String suffix, String payload) throws Exception {
			client.publish(prefix + suffix, payload.getBytes(), 1, false);
		}

		/** Answers a request on prefix+request (with " payload" only that one) with the payload on prefix+reply. */
		void answer(String request, String reply, String payload) {
			answers.put(prefix + request, new String[] { reply, payload });
		}

		boolean heard(String suffix, String payload) {
			return heard.contains(prefix + suffix + " " + payload);
		}

		public void messageArrived(String topic, MqttMessage message) {
			heard.add(topic + " " + message);
			// An answer for the exact "topic payload" wins over one for the topic alone.
			String[] a = answers.get(topic + " " + message);
			if (a == null)
				a = answers.get(topic);
			final String[] reply = a;
			if (reply != null)
				replies.submit(() -> {
					publish(reply[0], reply[1]);
					return null;
				});
		}

		public void connectionLost(Throwable cause) {
		}

		public void deliveryComplete(IMqttDeliveryToken token) {
		}

		void close() throws Exception {
			// Drops replies not yet published.
			replies.shutdownNow();
			client.disconnect();
			client.close();
		}
	}
}
