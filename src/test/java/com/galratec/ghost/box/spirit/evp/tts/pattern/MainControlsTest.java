/*
 * Robolectric tests that work the main screen's sliders and letter buttons, check the views, then
 * check what SettingsStore holds after a pause and what a freshly started MainActivity shows.
 * drag, progress and labels find views by id in the given activity. Each test starts the activity
 * with AppTestSupport.startMain and acts on it. It reads the settings only after
 * controller.pause(), and finally destroys the activity and starts another to prove the values
 * were kept.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.click;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.idle;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.startMain;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.galratec.relativeui.views.RelativeSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The sliders, the letter pattern and the settings kept between starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainControlsTest {

	/**
	 * Calls the listener the app registered on the slider, with fromUser true as a real drag would
	 * pass, so the app's own change handler runs for the given progress.
	 */
	private static void drag(MainActivity activity, int id, int progress) {
		RelativeSlider slider = (RelativeSlider) activity.findViewById(id);
		shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, progress, true);
	}

	private static int progress(MainActivity activity, int id) {
		return ((RelativeSlider) activity.findViewById(id)).getProgress();
	}

	/**
	 * The letters row keeps hidden children for unused slots, so only visible children are joined;
	 * a one-letter pattern gives "V", not six labels.
	 */
	private static String labels(MainActivity activity) {
		ViewGroup letters = (ViewGroup) activity.findViewById(ViewIds.relativeLinearLayoutForLetters);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < letters.getChildCount(); i++) {
			if (letters.getChildAt(i).getVisibility() == View.VISIBLE) {
				labels.append(text(letters.getChildAt(i)));
			}
		}
		return labels.toString();
	}

	@Test
	public void slidersAndTheirPropertiesFollowEachOtherAndAreKept() throws Exception {
		ActivityController<MainActivity> controller = startMain();
		MainActivity activity = controller.get();
		assertEquals(800, progress(activity, ViewIds.sliderNoiseVolume));
		// The delay slider maps 150..10000 onto progress 0..1000, so the default of 500 gives
		// round(350 * 1000 / 9850) = round(35.53) = 36.
		assertEquals(Math.round((500 - 150) * 1000f / 9850), progress(activity, ViewIds.sliderTtsDelay));

		drag(activity, ViewIds.sliderNoiseVolume, 300);
		drag(activity, ViewIds.sliderTtsVolume, 600);
		// Progress 500 maps back to 150 + 500 * 9850 / 1000 = 5075, the delay checked below.
		drag(activity, ViewIds.sliderTtsDelay, 500);
		controller.pause();
		SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
		// Volume sliders store progress / 1000, so 300 becomes 0.3 and 600 becomes 0.6.
		assertEquals(0.3f, settings.getNoiseVolume(), 1e-6);
		assertEquals(0.6f, settings.getTtsVolume(), 1e-6);
		assertEquals(5075, settings.getTtsDelay());

		// A property change (here the stored delay, loaded on resume) moves the slider.
		settings.setTtsDelay(10000);
		controller.resume();
		idle();
		// A delay of 10000 is the top of the range, (10000 - 150) * 1000 / 9850 = 1000, the
		// slider's last step.
		assertEquals(1000, progress(activity, ViewIds.sliderTtsDelay));
		controller.pause().stop().destroy();

		// A new activity has only the stored settings to go on, so these values prove they were
		// persisted.
		MainActivity again = startMain().get();
		assertEquals(300, progress(again, ViewIds.sliderNoiseVolume));
		assertEquals(600, progress(again, ViewIds.sliderTtsVolume));
		assertEquals(1000, progress(again, ViewIds.sliderTtsDelay));
	}

	@Test
	public void letterButtonsCycleAddAndDeleteWithinOneToSixAndAreKept() throws Exception {
		ActivityController<MainActivity> controller = startMain();
		MainActivity activity = controller.get();
		ViewGroup letters = (ViewGroup) activity.findViewById(ViewIds.relativeLinearLayoutForLetters);
		// The pattern starts with a single vowel slot, and each click on a letter cycles it V, C,
		// ? and back to V.
		assertEquals("V", labels(activity));
		letters.getChildAt(0).performClick();
		assertEquals("C", labels(activity));
		letters.getChildAt(0).performClick();
		assertEquals("?", labels(activity));
		letters.getChildAt(0).performClick();
		assertEquals("V", labels(activity));

		// Delete does nothing when one letter is left, so the pattern never becomes empty.
		click(activity, ViewIds.buttonDeleteLetter);
		assertEquals("V", labels(activity));
		// Seven adds from one letter stop at six; new slots start as "?", so the row reads
		// "V?????".
		for (int i = 0; i < 7; i++) {
			click(activity, ViewIds.buttonAddLeter);
		}
		assertEquals("V?????", labels(activity));
		// The second slot goes from "?" to "V", and delete then removes the last slot, giving
		// "VV???".
		letters.getChildAt(1).performClick();
		click(activity, ViewIds.buttonDeleteLetter);
		assertEquals("VV???", labels(activity));
		// The generator's pattern follows the labels: V is VOWEL and ? is ANY.
		assertArrayEquals(new LetterType[]{LetterType.VOWEL, LetterType.VOWEL, LetterType.ANY, LetterType.ANY, LetterType.ANY},
				activity.wordGenerator.getPattern());
		controller.pause().stop().destroy();

		assertEquals("VV???", labels(startMain().get()));
	}
}
