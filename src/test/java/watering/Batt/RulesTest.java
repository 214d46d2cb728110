/*
 * Tests the app's decision rules by calling the main and settings modules directly, or by feeding
 * main the messages the device would send. It then reads labels, colours, timers, stored config
 * and dialogs. arrives builds the same topic map that main receives from the MQTT layer, so a test
 * can step through LED codes, tank levels, warnings and logger choices in a fixed order. Other
 * tests start the app against a closed port or a rival client to check the connect, retry and
 * reconnect paths. The last ones check the graph and history views.
 */
package watering.Batt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends AppTest {
	/**
	 * The colour the LED button takes in one half of a white blink, as the fast-white case checks.
	 */
	static final int GREY = Colors.RGB(179, 179, 179);

	/** What main does with a message of the device on that config topic. */
	void arrives(String topicKey, String message) throws Exception {
		// Topic is the serial followed by the suffix stored under topicKey in config, so a changed
		// suffix in config is followed here too.
		Map data = new Map();
		data.Initialize();
		data.Put("topic", SERIAL + main._config.Get(topicKey));
		data.Put("message", message);
		main._messagearrived(data);
	}

	Object label(String key) {
		return main._language.Get(key);
	}

	static String message(AlertDialog d) {
		// Reads the dialog's message through Robolectric's shadow, since AlertDialog has no public
		// getter for it.
		return Shadows.shadowOf(d).getMessage().toString();
	}

	@Test
	public void dataDecoderReadsHeaderSamplesAndEnd() throws Exception {
		// Resets main's globals so values left by other tests do not leak into the decode.
		main._process_globals();
		// Header fields are time, date, logger time, timestamp and an optional UTC flag. Each
		// sample is an offset and a voltage, and # ends the data. Offsets add up from the
		// timestamp: the second sample gets 1000 + 1 + 600 = 1601.
		main._datadecoder("01:00;12-Dic-2026;600;1000;1;\n1,12.68;600,12.5;#");
		assertEquals(1, main._utc);
		assertEquals("01", main._batthour);
		assertEquals("00", main._battminute);
		assertEquals("12-Dic-2026", main._battdate);
		assertEquals("600", main._loggertime);
		assertEquals(2, main._battpoints);
		assertEquals(12.5f, main._battvalue[1], 0);
		assertEquals(1601, main._fulltimest[1]);
		assertEquals(12.68f, main._battmaxvalue, 0);
		assertEquals(1, main._arraydata);
		// With no fifth header field the UTC flag falls back to 0. The point count restarts at 1
		// for the new data, and the single sample gets 2000 + 5 = 2005.
		main._datadecoder("00:30;11-Dic-2026;600;2000;\n5,13.1;#");
		assertEquals(0, main._utc);
		assertEquals(13.1f, main._battvalue[0], 0);
		assertEquals(2005, main._fulltimest[0]);
		assertEquals(1, main._battpoints);
		// A string with no sample section leaves the timestamp of the previous decode, 2000.
		main._datadecoder("0:0;1;2;3;4;5;");
		assertEquals(2000, main._timest);
		// 500 samples of 600 s each, but only the first 400 are kept: sample 399 is 10 + 399/100 =
		// 13.99 and the span is 400 × 600 = 240000.
		StringBuilder many = new StringBuilder("00:00;10-Dic-2026;600;0;\n");
		for (int i = 0; i < 500; i++)
			many.append("600,").append(10 + i / 100.0).append(";");
		main._datadecoder(many.append("#").toString());
		assertEquals(13.99f, main._battvalue[399], 0.001);
		assertEquals(400 * 600, main._maxtime);
	}

	@Test
	public void serialLetterAndTheSaveCheck() throws Exception {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "watering.Batt", "watering.Batt.test");
		// The check letter depends only on the number. A negative number gives '?'.
		assertEquals('Z', functions._serialnumberletter(ba, 12345678));
		assertEquals('R', functions._serialnumberletter(ba, 24));
		assertEquals('?', functions._serialnumberletter(ba, -1));
		startConnected();
		openSettings();
		broker2 s = broker2.mostCurrent;
		// Both a wrong letter and an empty field are refused with the wrongSerial dialog; settings
		// stay open and the stored serial is unchanged.
		for (String wrong : new String[] { "12345678A", "" }) {
			s._devicename.setText(wrong);
			s._salvar.getObject().performClick();
			assertEquals(label("wrongSerial"), message(dialog()));
			assertFalse(s.isFinishing());
		}
		assertEquals(SERIAL, stored("config.txt").Get("serialNumber"));
		// A serial whose letter matches is stored in config.txt and closes the settings screen.
		s._devicename.setText("87654321X");
		s._salvar.getObject().performClick();
		assertEquals("87654321X", stored("config.txt").Get("serialNumber"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void updateConfigAddsNewKeysAndKeepsStoredValues() throws Exception {
		// A stored config that lacks a key and holds a changed value: start adds the key with its
		// default and keeps the changed value.
		Map config = stored("config.txt");
		config.Remove("topicNtpFlag");
		config.Put("deviceName", "mine");
		File.WriteMap(shared, "config.txt", config);
		start();
		assertEquals("/ntpFlag", stored("config.txt").Get("topicNtpFlag"));
		assertEquals("mine", stored("config.txt").Get("deviceName"));
	}

	@Test
	public void ledCodesSteadySlowFastAndUnknown() throws Exception {
		startConnected();
		main m = main.mostCurrent;
		// Code 1 is steady blue with no blink label. Code 9 starts the slow timer with the 12 V
		// red label, since the battery type is still 12.
		arrives("topicRgbCode", "1");
		assertEquals(Colors.RGB(48, 62, 240), m._brgbled.getTextColor());
		assertFalse(m._labelblink.getVisible());
		arrives("topicRgbCode", "9");
		assertTrue(main._rgbtimerslow.getEnabled());
		assertEquals(label("slowRed12"), m._labelblink.getText());
		int before = m._brgbled.getTextColor();
		check(() -> m._brgbled.getTextColor() != before, 2000);
		// Switching to fast blinking stops the slow timer, so only one timer runs at a time.
		arrives("topicRgbCode", "10");
		assertTrue(main._rgbtimerfast.getEnabled());
		assertFalse(main._rgbtimerslow.getEnabled());
		assertEquals(label("fastRed12"), m._labelblink.getText());
		// With a 24 V battery, code 11 is a fast white blink that alternates between grey and
		// pink.
		arrives("topicTypeBatt", "24");
		arrives("topicRgbCode", "11");
		assertEquals(label("fastWhite24"), m._labelblink.getText());
		check(() -> m._brgbled.getTextColor() == GREY, 1000);
		check(() -> m._brgbled.getTextColor() == Colors.RGB(239, 170, 203), 1000);
		openSettings();
		// Returning from settings resumes the same main instance, and the fast blink timer keeps
		// running across the round trip.
		broker2.mostCurrent._volver.getObject().performClick();
		check(() -> host.front() == m && main.mostCurrent == m, 3000);
		assertTrue(main._rgbtimerfast.getEnabled());
		int flip = m._brgbled.getTextColor();
		check(() -> m._brgbled.getTextColor() != flip, 1000);
		arrives("topicRgbCode", "12");
		assertTrue(main._rgbtimerslow.getEnabled());
		assertEquals(label("slowWhite24"), m._labelblink.getText());
		// Code 8 is not handled as a change here: the slow timer and the slow white label stay as
		// they were.
		arrives("topicRgbCode", "8");
		assertTrue(main._rgbtimerslow.getEnabled());
		assertEquals(label("slowWhite24"), m._labelblink.getText());
		// Code 3 stops both timers and leaves a steady colour.
		arrives("topicRgbCode", "3");
		assertFalse(main._rgbtimerslow.getEnabled() || main._rgbtimerfast.getEnabled());
		assertEquals(Colors.RGB(0, 173, 238), m._brgbled.getTextColor());
	}

	@Test
	public void tankLevelsOneAndTwo() throws Exception {
		start();
		main m = main.mostCurrent;
		// Level 1 alone shows the cyan tank; level 2 turns it red with the empty label in red.
		arrives("topicTankLevel1", "1");
		assertTrue(JobsTest.background(m._btank.getObject()).sameAs(JobsTest.asset("watertank_cyan.gif")));
		arrives("topicTankLevel2", "1");
		assertTrue(JobsTest.background(m._btank.getObject()).sameAs(JobsTest.asset("watertank_red.gif")));
		assertEquals(label("labelTankEmpty"), m._labeltankstatus.getText());
		assertEquals(Colors.Red, m._labeltankstatus.getTextColor());
		// Clearing level 1 while level 2 is still set keeps the red tank.
		arrives("topicTankLevel1", "0");
		assertTrue(JobsTest.background(m._btank.getObject()).sameAs(JobsTest.asset("watertank_red.gif")));
		// After both levels are cleared, the plain tank image and the waterTank label return.
		arrives("topicTankLevel2", "0");
		arrives("topicTankLevel1", "0");
		assertTrue(JobsTest.background(m._btank.getObject()).sameAs(JobsTest.asset("watertank1.gif")));
		assertEquals(label("waterTank"), m._labeltankstatus.getText());
	}

	@Test
	public void fastDischargeAndChargerWarnings() throws Exception {
		// A stored fastDischarge count other than 0 makes start show the check-battery button and
		// blink it.
		config("fastDischarge", "3");
		start();
		main m = main.mostCurrent;
		assertTrue(m._bcheckbat.getVisible());
		int before = m._bcheckbat.getTextColor();
		check(() -> m._bcheckbat.getTextColor() != before, 1500);
		// A counter of 0 hides the button, stops its timer and stores "0" back into config.
		arrives("topicFastDischargeCounter", "0");
		assertFalse(m._bcheckbat.getVisible() || main._checkbatterytimer.getEnabled());
		assertEquals("0", main._config.Get("fastDischarge"));
		// Charger flag 1 shows the button and starts its timer; 0 hides both the button and its
		// label.
		arrives("topicCheckCharger", "1");
		assertTrue(m._bcheckcharger.getVisible() && main._checkchargertimer.getEnabled());
		arrives("topicCheckCharger", "0");
		assertFalse(m._bcheckcharger.getVisible() || m._labelcheckcharger.getVisible());
	}

	long attempts() {
		// Each connect attempt logs a line starting with "broker = " under the B4A tag, so
		// counting those lines counts attempts.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith("broker = ")).count();
	}

	@Test
	public void failedConnectIsRetriedAfterFiveSeconds() throws Exception {
		// Opening and closing a server socket yields a port on which nothing listens, so each
		// connect fails.
		int closed;
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		config("port", String.valueOf(closed));
		start();
		// One attempt after 2.5 s, still one at 6.5 s, two by 7.5 s: the retry follows some 5 s
		// after the failed attempt.
		host.run(2500);
		assertEquals(1, attempts());
		assertFalse(main._mqttstatus);
		host.run(4000);
		assertEquals(1, attempts());
		host.run(1000);
		assertEquals(2, attempts());
	}

	@Test
	public void lostConnectionTurnsRedAndReconnects() throws Exception {
		startConnected();
		// A Paho client reusing the app's client id makes the broker drop the app's connection,
		// which turns the status off and the MQTT button red.
		org.eclipse.paho.client.mqttv3.MqttClient taker = new org.eclipse.paho.client.mqttv3.MqttClient(
				"tcp://127.0.0.1:" + broker(), mqtt._objmqtt.generatedClientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
		taker.connect();
		check(() -> !main._mqttstatus, 3000);
		assertEquals(Colors.Red, color(main.mostCurrent._bmqtt.getObject()));
		taker.disconnect();
		taker.close();
		// Once the rival disconnects, the app reconnects by itself and the button turns green
		// again.
		connected();
		assertEquals(JobsTest.GREEN, color(main.mostCurrent._bmqtt.getObject()));
	}

	@Test
	public void bothLoggerBoxesAreRefusedAndOneIsPublished() throws Exception {
		startConnected();
		openSettings();
		broker2 s = broker2.mostCurrent;
		// Both logger boxes checked is refused with msgCheckError and settings stay open. With
		// only the new-logger box checked, /nextLogger 1 is published and /startLogger is not.
		s._checkfile.setChecked(true);
		s._checknewlogg.setChecked(true);
		s._salvar.getObject().performClick();
		assertEquals(label("msgCheckError"), message(dialog()));
		assertFalse(s.isFinishing());
		s._checkfile.setChecked(false);
		s._salvar.getObject().performClick();
		check(() -> device.heard("/nextLogger", "1"), 3000);
		assertFalse(device.heard("/startLogger", "1"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void ownBrokerSettingsHearTheDeviceByName() throws Exception {
		// With checkBroker set to 0, settings follow topics under the device name, so a device
		// named bws01 publishing its RSSI is shown with " dbm" appended.
		config("checkBroker", "0");
		Device named = new Device("bws01");
		startConnected();
		openSettings();
		named.publish("/rssi", "-80");
		check(() -> "-80 dbm".equals(broker2.mostCurrent._labelrssi.getText()), 5000);
		named.close();
	}

	@Test
	public void messagesInsteadOfScreens() throws Exception {
		// Port 1 keeps the server LED red, so each button answers with a message instead of
		// opening its screen.
		config("port", "1");
		start();
		// The short-click text is fixed in English, while the settings button uses the serverRed
		// label.
		main.mostCurrent._bbattery.getObject().performClick();
		assertEquals("Server Led is Red. Wait until green", message(dialog()));
		main.mostCurrent._bconfig.getObject().performClick();
		assertEquals(label("serverRed"), message(dialog()));
		// A long click with no stored history shows noHistorian, and its positive button closes
		// the dialog.
		main.mostCurrent._bbattery.getObject().performLongClick();
		check(() -> dialog() != null && label("noHistorian").equals(message(dialog())), 2000);
		AlertDialog none = dialog();
		press(none, AlertDialog.BUTTON_POSITIVE);
		host.run(200);
		assertFalse(none.isShowing());
	}

	@Test
	public void noDataForTheDay() throws Exception {
		// The device answers only the first /getFile request, with data for 11-Dic-2026.
		device.answer("/getFile 1", "/sendFile", JobsTest.day(1));
		startConnected();
		main.mostCurrent._bbattery.getObject().performClick();
		AlertDialog graph = dialog();
		// After 3.3 s without an answer, the noDataGraph dialog appears over the graph.
		host.run(3300);
		AlertDialog none = dialog();
		assertEquals(label("noDataGraph"), message(none));
		// Each click on part 3 of the graph requests the next number: 1 brings the answered day,
		// and 2 gets no answer, so noDataGraph shows again.
		part(graph, 3).performClick();
		check(() -> device.heard("/getFile", "1"), 3000);
		host.run(3300);
		assertEquals("11-Dic-2026", main._battdate);
		part(graph, 3).performClick();
		check(() -> device.heard("/getFile", "2"), 3000);
		check(() -> dialog() != none, 5000);
		assertEquals(label("noDataGraph"), message(dialog()));
		part(graph, 3).performClick();
		check(() -> device.heard("/getFile", "3"), 3000);
	}

	@Test
	public void shortRecordingWithManySamplesIsDrawn() throws Exception {
		Map historian = new Map();
		historian.Initialize();
		// Twelve samples 100 s apart in a recording whose logger time is 60 s.
		historian.Put("10-Dic-2026", "00:00;10-Dic-2026;60;1797033600;\n" + "100,12.50;".repeat(12) + "#");
		File.WriteMap(shared, "historian.txt", historian);
		start();
		// A long click draws from the stored history. After 12 points are decoded, the graph
		// background must hold a line.
		main.mostCurrent._bbattery.getObject().performLongClick();
		check(() -> main._battpoints == 12, 3000);
		host.run(100);
		assertTrue(JobsTest.hasLine(JobsTest.background(part(0))));
	}
}
