package watering.Batt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves out: it creates and starts each service and activity
 * that the app starts (or brings a live one to the front, as REORDER_TO_FRONT asks), pauses the one
 * it covers, ends those that finish, and runs the main looper in step with the clock.
 */
public class Host {
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	private final ArrayList<ActivityController<? extends Activity>> live = new ArrayList<>();
	private final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	private ActivityController<? extends Activity> front;
	private final long realStart = System.nanoTime();
	private long clock;
	private int startId;

	/** Starts activity main, as the launcher does. */
	public Host() {
		show(Robolectric.buildActivity(main.class), null);
	}

	/** Puts next in front: a new one is set up, a live one gets the intent and resumes. */
	private void show(ActivityController<? extends Activity> next, Intent intent) {
		// Showing the front one again changes nothing.
		if (next == front)
			return;
		// A finishing front is not paused here; host() pauses it when it removes it.
		if (front != null && !front.get().isFinishing())
			front.pause();
		// live keeps the stack order, and its last entry is the one on top.
		boolean running = live.remove(next);
		live.add(next);
		front = next;
		if (running)
			next.newIntent(intent).resume();
		else
			next.setup();
	}

	/** Runs the looper for at least ms of clock and of wall time; the clock is never ahead. */
	public void run(long ms) {
		long end = clock + ms;
		long realEnd = System.nanoTime() + ms * 1000000;
		// Both clocks must pass: the looper runs on the simulated clock, while the MQTT client
		// works in wall time.
		while (clock < end || System.nanoTime() < realEnd)
			step();
	}

	/** Runs until the condition holds, at most ms of clock; returns the condition. */
	public boolean until(BooleanSupplier condition, long ms) {
		long end = clock + ms;
		while (!condition.getAsBoolean() && clock < end)
			step();
		return condition.getAsBoolean();
	}

	/** Advances the clock by 10 ms, or up to the wall clock where it fell behind (a blocking call). */
	private void step() {
		long real = (System.nanoTime() - realStart) / 1000000;
		// Sleeps so the clock never runs ahead of wall time.
		if (clock + 10 > real) {
			try {
				Thread.sleep(clock + 10 - real);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// After a blocking call the clock catches up in 10 ms steps, running the host after each.
		// For example, clock 500 with wall time 740 gives 24 steps.
		long end = Math.max(clock + 10, real);
		while (clock < end) {
			clock += 10;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			host();
		}
	}

	@SuppressWarnings("unchecked")
	private void host() {
		Intent intent;
		// Services are handled before activities. Each service class is created only once; later
		// starts only send another start command, with ids counting up from 1.
		while ((intent = app.getNextStartedService()) != null) {
			Class<? extends Service> c = (Class<? extends Service>) load(intent);
			ServiceController<? extends Service> sc = services.get(c);
			if (sc == null) {
				sc = Robolectric.buildService(c, intent).create();
				services.put(c, sc);
			}
			sc.withIntent(intent).startCommand(0, ++startId);
		}
		while ((intent = app.getNextStartedActivity()) != null) {
			ActivityController<? extends Activity> running = running(intent);
			show(running != null ? running : Robolectric.buildActivity((Class<? extends Activity>) load(intent), intent), intent);
		}
		// Iterates over a copy, since live changes inside the loop.
		for (ActivityController<? extends Activity> ac : new ArrayList<>(live)) {
			if (ac.get().isFinishing()) {
				live.remove(ac);
				if (ac == front) {
					ac.pause();
					// The activity below, the newest live one left, comes to the front and
					// resumes.
					front = live.isEmpty() ? null : live.get(live.size() - 1);
					if (front != null)
						front.resume();
				}
				ac.stop().destroy();
			}
		}
	}

	/** The live activity that a REORDER_TO_FRONT intent brings to the front, or null. */
	private ActivityController<? extends Activity> running(Intent intent) {
		// Without REORDER_TO_FRONT every start builds a new instance.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0)
			return null;
		Class<?> c = load(intent);
		for (ActivityController<? extends Activity> ac : live)
			if (ac.get().getClass() == c && !ac.get().isFinishing())
				return ac;
		return null;
	}

	private static Class<?> load(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public Activity front() {
		return front == null ? null : front.get();
	}

	/** What a new process starts with: the modules' static state of the last test is dropped. */
	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { main.class, broker2.class, mqtt.class }) {
			set(c, "mostCurrent", null);
			set(c, "processBA", null);
			set(c, "previousOne", null);
			set(c, "afterFirstLayout", false);
			set(c, "isFirst", true);
			set(c, "processGlobalsRun", false);
		}
		// Makes assertNotNull on _objmqtt show that process_globals ran again.
		mqtt._objmqtt = null;
		// The static list of open message boxes is cleared, so no dialog carries over to the next
		// test.
		Field boxes = anywheresoftware.b4a.Msgbox.class.getDeclaredField("open");
		boxes.setAccessible(true);
		((java.util.List<?>) boxes.get(null)).clear();
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Closes the connection of this test, so that no client of it stays. */
	public static void close() {
		// Only a connected client is disconnected.
		if (mqtt._objmqtt != null && mqtt._objmqtt.isConnected())
			mqtt._objmqtt.Disconnect(mqtt.processBA);
	}
}
