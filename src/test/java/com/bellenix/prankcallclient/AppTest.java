/*
 * Base for Robolectric tests. Once per class it makes sure a call server listens on local port
 * 7700, launching stubs/CallServer.java with the running JVM's java and logging to LOG. Before
 * each test it saves two favorites; after each it stops the microphone and the call socket. The
 * helpers drive the UI by advancing the main looper, and waitFor polls a condition.
 */
package com.bellenix.prankcallclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.DragEventBuilder;

import app.control.*;
import voice.*;

/** Starts the stand-in once (its calls last 3 s), and MainActivity as Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	static final File LOG = new File("target/stand-in.log");
	MainActivity activity;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		if (connects())
			return;
		// Output and errors both go to LOG; the process is destroyed when the test JVM shuts down.
		Process standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CallServer.java",
				"7700", "01012345678", "Tester", "3").redirectErrorStream(true).redirectOutput(LOG).start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
		// Waits at most 500 × 20 ms = 10 s, then goes on even if nothing listens.
		for (int i = 0; (connects() == false) && (i < 500); ++i)
			Thread.sleep(20);
	}

	static boolean connects()
	{
		try (Socket socket = new Socket("127.0.0.1", 7700)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void keepFavorites()
	{
		// Uses the application's preferences, so the CallManager that MainActivity creates later
		// loads these favorites.
		CallManager manager = new CallManager(RuntimeEnvironment.getApplication());
		manager.store.enable(new CallProfile("Fav", "01011112222", "KR", 0x1F600));
		// Its flag key is not a country code, unlike the locale default given to new profiles.
		manager.store.enable(new CallProfile("Bo", "01055556666", "ZZ", 0x1F600));
	}

	@After
	public void hangUp()
	{
		VoiceRecorder.getInstance().stop();
		CallSession.getInstance().stop();
	}

	MainActivity start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	void click(int id)
	{
		activity.findViewById(id).performClick();
		idle();
	}

	void openCall(String number)
	{
		// What 11 sets the typed number before Send is clicked.
		MainActivity.getInstance().handler.obtainMessage(11, number).sendToTarget();
		MainFragment.sendButton.performClick();
		idle();
	}

	void drag(int action, float fraction)
	{
		View area = activity.findViewById(R.id.drop_area);
		area.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
		// x is a fraction of the drop area's width; 0.1 lands in the left third and 0.9 in the
		// right.
		area.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(area.getWidth() * fraction).build());
		idle();
	}

	static boolean logged(String line)
	{
		try {
			// False until the log file exists.
			return Files.readString(LOG.toPath()).contains(line);
		} catch (Exception e) {
			return false;
		}
	}

	static void idle()
	{
		// Past a frame, so that new screens are laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 500 rounds of 50 ms looper time plus 20 ms real sleep, about 10 s of real time.
		for (int i = 0; i < 500; ++i) {
			idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
