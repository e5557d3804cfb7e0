/*
 * Tests call startMain for a fresh activity, then click or await to run the work posted to the
 * main looper; idle runs only what is due at that moment.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts screens as the platform does and waits for what background threads post to the UI
 * thread. MainActivity's audio objects are static, so each test starts with new ones.
 */
final class AppTestSupport {

	private AppTestSupport() {
	}

	static ActivityController<MainActivity> startMain() throws Exception {
		// Set to null through reflection before the activity is built; getDeclaredField throws if
		// any of these names changes.
		for (String name : new String[]{"ttsController", "noisePlayer", "recorder"}) {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// setup takes the activity through create, start and resume, as a real launch does.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(View view) {
		return ((android.widget.TextView) view).getText().toString();
	}

	/**
	 * Runs the UI thread's queue until the condition holds, for at most five seconds.
	 */
	static boolean await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.call()) {
				return true;
			}
			// Sleeping gives background threads time to post their work before the next idle,
			// allowing up to about 500 checks in five seconds.
			Thread.sleep(10);
		}
		return false;
	}
}
