/*
 * Drives the app end to end through AppTest's helpers, one test per job. Each test starts the app,
 * lets the simulated device publish or answer on its topics, and then runs the host until the
 * screens, the dialogs or the stored files show the effect. Controls in dialogs are reached by
 * their child index in the dialog's panel. Chart output is checked through the bitmap set as a
 * view's background. The tests read the stub day files under `stubs/device` and the app's assets:
 * labels, config and face images.
 */
package watering.Batt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** One test a job of the app (shared/JOBS.md), in that order. */
public class JobsTest extends AppTest {
	/**
	 * This is the colour main's MQTT button must show once connected.
	 */
	static final int GREEN = Colors.RGB(0, 165, 79);

	/**
	 * The path is relative to the working directory. The same text serves as the device's file
	 * reply and as a stored historian entry.
	 */
	static String day(int n) throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/device/file" + n + ".txt")));
	}

	static Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(File.OpenInput(File.getDirAssets(), name));
	}

	/**
	 * The cast fails unless the view's background is a BitmapDrawable.
	 */
	static Bitmap background(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	/** Every text shown under a view. */
	static String texts(View v) {
		// A text view yields its text and a newline, a view group yields its children's texts
		// depth-first in child order, and any other view yields nothing.
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void startShowsTheMainScreen() throws Exception {
		// Without a stored config.txt, the start must still store serialNumber equal to SERIAL.
		new java.io.File(shared, "config.txt").delete();
		start();
		assertEquals(SERIAL, stored("config.txt").Get("serialNumber"));
		Map en = File.ReadMap(File.getDirAssets(), "labels_en.txt");
		assertEquals(en.Get("title"), main.mostCurrent._labeltitle.getText());
		assertEquals(en.Get("fastDischarge"), main.mostCurrent._labelfastdischarge.getText());
		assertEquals("-", main.mostCurrent._labelwatering.getText());
		assertEquals("0", main.mostCurrent._labeldischarge.getText());
		// Red is the state before any connect, which this test does not wait for.
		assertEquals(Colors.Red, color(main.mostCurrent._bmqtt.getObject()));
		assertFalse(main.mostCurrent._bcheckbat.getVisible());
		assertNotNull(mqtt._objmqtt);
	}

	@Test
	public void brokerConnectsSubscribesAndReconnectsFromTheLogo() throws Exception {
		startConnected();
		assertEquals(GREEN, color(main.mostCurrent._bmqtt.getObject()));
		// A heap message reaching broker2's field shows that messages are routed to the settings
		// module as well as to main.
		publish("/heap", "20480", () -> "20480".equals(broker2._heapsize));
		// The checks come right after the click without running the looper, so the disconnect and
		// the red button must happen within the click.
		main.mostCurrent._blogo.getObject().performClick();
		assertFalse(mqtt._objmqtt.isConnected());
		assertEquals(Colors.Red, color(main.mostCurrent._bmqtt.getObject()));
		// No new start is made here: the connection must return on its own after the drop.
		connected();
		publish("/nWeeks", "5", () -> "5".equals(main.mostCurrent._labelweeks.getText()));
	}

	@Test
	public void showsTheDeviceState() throws Exception {
		startConnected();
		publish("/battVoltage", "12.6", () -> "Vbat. = 12.6 v".equals(main.mostCurrent._labelbattery.getText()));
		publish("/cycles", "137", () -> "137".equals(main.mostCurrent._labelrealcycles.getText()));
		// A battery type of 24 must swap the face image for the 24 v asset.
		publish("/typeBatt", "24", () -> main._battvoltage == 24);
		assertTrue(background(main.mostCurrent._facepanel.getObject()).sameAs(asset("bws_face_24v.gif")));
		publish("/ntpFlag", "0", () -> color(main.mostCurrent._bntp.getObject()) == Colors.Red);
		publish("/lastWatering", "12/12 07:30", () -> "12/12 07:30".equals(main.mostCurrent._labelwatering.getText()));
		openSettings();
		// The last watering must have been stored in config.txt by the time settings opens.
		assertEquals("12/12 07:30", stored("config.txt").Get("lastWatering"));
	}

	@Test
	public void drawsTheDayGraph() throws Exception {
		// Every /getFile request gets the first day file, whatever its payload.
		device.answer("/getFile", "/sendFile", day(0));
		startConnected();
		main.mostCurrent._bbattery.getObject().performClick();
		// The request can be heard before `until` runs, so both orders pass.
		assertTrue(device.heard("/getFile", "0") || host.until(() -> device.heard("/getFile", "0"), 2000));
		// The chart is ready when the data flag is 1 and the text at index 1 is empty.
		check(() -> main._arraydata == 1 && "".equals(((TextView) part(1)).getText().toString()), 5000);
		assertEquals(32, main._battpoints);
		Bitmap chart = background(part(0));
		// The corner lies outside the plot, so it shows the white background fill.
		assertEquals(Colors.White, chart.getPixel(2, 2));
		assertTrue(hasLine(chart));
		// The control at index 6 must change its text to "-" and redraw the chart differently.
		part(6).performClick();
		assertEquals("-", ((TextView) part(6)).getText().toString());
		assertFalse(background(part(0)).sameAs(chart));
		// The control at index 3 must ask the device for file 1. The wait that follows gives that
		// request time to end before the next step.
		part(3).performClick();
		check(() -> device.heard("/getFile", "1"), 3000);
		host.run(3500);
		// The control at index 8 toggles value texts on the chart: the first press shows 12.68 and
		// the second hides it.
		part(8).performClick();
		assertTrue(texts(part(0)).contains("12.68"));
		part(8).performClick();
		assertFalse(texts(part(0)).contains("12.68"));
		// Saving asks for confirmation. Only after the positive button is the day stored in
		// historian.txt under its date, with the expected start.
		part(2).performClick();
		host.run(100);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(stored("historian.txt").Get("12-Dic-2026").toString().startsWith("01:00;12-Dic-2026;600;1797033600;\n1,12.68;"));
	}

	/** Whether the line's dark red (178, 5, 5) is drawn. */
	static boolean hasLine(Bitmap b) {
		// Every pixel is scanned and the first strongly red one is enough.
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				int c = b.getPixel(x, y);
				if (android.graphics.Color.red(c) > 150 && android.graphics.Color.green(c) < 60 && android.graphics.Color.blue(c) < 60)
					return true;
			}
		return false;
	}

	@Test
	public void savedGraphsListDrawAndErase() throws Exception {
		Map historian = new Map();
		historian.Initialize();
		historian.Put("12-Dic-2026", day(0));
		historian.Put("11-Dic-2026", day(1));
		File.WriteMap(shared, "historian.txt", historian);
		start();
		// A long click opens the saved graphs dialog with the newest date selected, yet the list
		// puts 11-Dic-2026 first.
		main.mostCurrent._bbattery.getObject().performLongClick();
		check(() -> "12-Dic-2026".equals(main._battdate), 3000);
		AlertDialog graphs = dialog();
		ListView list = (ListView) ((ViewGroup) part(graphs, 6)).getChildAt(0);
		assertEquals("11-Dic-2026", list.getItemAtPosition(0));
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("11-Dic-2026", main._battdate);
		part(graphs, 2).performClick();
		assertEquals("-", ((TextView) part(graphs, 2)).getText().toString());
		// Each confirmed erase removes one stored day, and erasing the last one must close the
		// dialog.
		part(graphs, 1).performClick();
		host.run(100);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, stored("historian.txt").getSize());
		part(graphs, 1).performClick();
		host.run(100);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, stored("historian.txt").getSize());
		assertFalse(graphs.isShowing());
	}

	@Test
	public void settingsSaveTheOwnBrokerInAnotherLanguage() throws Exception {
		startConnected();
		openSettings();
		broker2 s = broker2.mostCurrent;
		assertEquals(SERIAL, s._devicename.getText());
		assertFalse(s._brokerurl.getVisible());
		// Choosing the own broker shows its URL field and switches the device name to the own one.
		s._checkbroker.getObject().performClick();
		assertTrue(s._brokerurl.getVisible());
		assertEquals("bws01", s._devicename.getText());
		s._checkspa.getObject().performClick();
		// Saving stores the own broker choice and the language, returns to main under the new name
		// and connects again.
		s._salvar.getObject().performClick();
		Map config = stored("config.txt");
		assertEquals("0", config.Get("checkBroker"));
		assertEquals("spanish", config.Get("language"));
		check(() -> main.mostCurrent != null && "bws01".equals(main._devicename), 3000);
		connected();
		assertEquals(File.ReadMap(File.getDirAssets(), "labels_sp.txt").Get("title"), main.mostCurrent._labeltitle.getText());
		// A second device under the new prefix proves that the subscriptions moved to it.
		Device own = new Device("bws01");
		own.publish("/nHours", "77");
		check(() -> "77".equals(main.mostCurrent._labelhours.getText()), 5000);
		own.close();
	}

	@Test
	public void settingsBackReturnsToMain() throws Exception {
		startConnected();
		openSettings();
		broker2 s = broker2.mostCurrent;
		// Back must finish settings, resume main and leave the stored serial unchanged.
		s._volver.getObject().performClick();
		check(() -> main.mostCurrent != null && main.mostCurrent.activityBA != null, 3000);
		assertTrue(s.isFinishing());
		assertEquals(SERIAL, stored("config.txt").Get("serialNumber"));
	}

	@Test
	public void settingsColourComesFromTheWheel() throws Exception {
		startConnected();
		openSettings();
		// A long click on the settings background opens the colour wheel dialog.
		broker2.mostCurrent._activity.getObject().performLongClick();
		host.run(100);
		View wheel = part(0);
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		// The down touch at the centre picks that pixel. The later move to x = -5, off the wheel,
		// must not change the picked colour.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		int picked = background(wheel).getPixel((int) x, (int) y);
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5, y, 0));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(picked, color(broker2.mostCurrent._activity.getObject()));
		assertEquals(picked, broker2.mostCurrent._brokerconf.Get("configColor"));
	}

	@Test
	public void deviceMonitorListsEachReply() throws Exception {
		// The frame reply only answers a toggle with payload 1, while the parameter reply answers
		// any payload.
		device.answer("/frameToggle 1", "/frameData", "{\"frame\":1}");
		device.answer("/espParam", "/sendEspParam", "{\"ssid\":\"home\"}");
		startConnected();
		openSettings();
		broker2.mostCurrent._buttonheap.getObject().performClick();
		assertTrue(broker2.mostCurrent._heapvalue.getVisible());
		broker2.mostCurrent._bmonitor.getObject().performClick();
		check(() -> texts(part(8)).contains("{\"frame\":1}"), 5000);
		// Each monitor entry is a time of day on one line, followed by a carriage return and the
		// reply.
		assertTrue(texts(part(8)).matches("(?s)\\d\\d:\\d\\d:\\d\\d\n\r\\{\"frame\":1\\}.*"));
		part(1).performClick();
		check(() -> texts(part(8)).contains("{\"ssid\":\"home\"}"), 5000);
		AlertDialog monitor = dialog();
		// This answer only fires for a /getFile request whose payload is 1.
		device.answer("/getFile 1", "/sendFile", "file one");
		part(monitor, 4).performClick();
		assertEquals("File nº -1", ((TextView) part(monitor, 5)).getText().toString());
		part(monitor, 7).performClick();
		check(() -> texts(part(monitor, 8)).contains("file one"), 5000);
		// The control at index 2 gets no reply, and within 9 s a new dialog must report that data
		// was not received.
		part(monitor, 2).performClick();
		check(() -> dialog() != monitor, 9000);
		assertEquals("data not received", org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void settingsShowRssiAndHeap() throws Exception {
		startConnected();
		openSettings();
		publish("/rssi", "-60", () -> "-60 dbm".equals(broker2.mostCurrent._labelrssi.getText()));
		// An RSSI of -60 dBm must show in green.
		assertEquals(Colors.Green, broker2.mostCurrent._labelrssi.getTextColor());
		publish("/heap", "21500", () -> "21500 B.".equals(broker2.mostCurrent._heapvalue.getText()));
	}
}
